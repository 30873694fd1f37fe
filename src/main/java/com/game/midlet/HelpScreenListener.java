package com.game.midlet;

import unnamed.MenuListener;

/**
 * Listener invoked when the player selects an option on the about screen.
 */
final class HelpScreenListener implements MenuListener
{
	private final GameScreen game;

	HelpScreenListener(GameScreen game)
	{
		this.game = game;
	}

	public final void itemSelected(int itemId)
	{
		switch(itemId)
		{
			// Item 0 is the only choice, and it closes about. Other ids are ignored.
			case 0:
				{

				this.game.hideAbout();
				}
		}

	}

}
