package com.game.midlet;

import unnamed.MenuListener;

/**
 * Listener invoked when the player selects an option on the main menu.
 */
final class MainMenuListener implements MenuListener
{
	private final GameScreen game;

	MainMenuListener(GameScreen game)
	{
		this.game = game;
	}

	public final void itemSelected(int itemId)
	{
		switch(itemId)
		{
			// Item 0 closes the menu and resumes the board. Item 1 closes it before opening level
			// select.
			case 0:
				{

				this.game.hideMenu();
				return;
				}
			case 1:
			{
				this.game.hideMenu();
				this.game.showLevelSelect();
				return;
			}
			// Help and about open on top of the menu, which stays active underneath.
			case 2:
				{

				this.game.showHelp();
				return;
				}
			case 3:
			{
				this.game.showAbout();
				return;
			}
			case 4:
				{
				// Exit goes through close(), which saves first.
				this.game.midlet.close();
				return;
			}
		}

	}



}
