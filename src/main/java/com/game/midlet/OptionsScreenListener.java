package com.game.midlet;

import unnamed.MenuListener;

/**
 * Listener invoked when the player selects an option on the help screen.
 */
final class OptionsScreenListener implements MenuListener
{
	private final GameScreen game;

	OptionsScreenListener(GameScreen game)
	{
		this.game = game;
	}

	public final void itemSelected(int itemId)
	{
		switch(itemId)
		{
			// Only item 0 is handled. It closes help and leaves the menu showing beneath.
			case 0:
			{

				this.game.hideHelp();
				return;

		    }
		}
	}

}
