/*
 * Maps a choice on the level select list to a new game: item ids 0 to 4 pick levels 1 to 5, and
 * any other id is ignored.
 */
package com.game.midlet;

import unnamed.MenuListener;

/**
 * Listener invoked when the player selects an option on the level select screen.
 */
final class LevelSelectListener implements MenuListener
{
	private final GameScreen game;

	LevelSelectListener(GameScreen game)
	{
		this.game = game;
	}

	public final void itemSelected(int itemId)
	{
		switch(itemId)
		{
			case 0:
				{
					// setLevel restarts the board at the chosen level before hideLevelSelect shows
					// it and starts input polling.
					this.game.setLevel(1);
					this.game.hideLevelSelect();
				return;
				}
			case 1:
				{
					this.game.setLevel(2);
					this.game.hideLevelSelect();
				return;
				}
			case 2:
			{
				this.game.setLevel(3);
				this.game.hideLevelSelect();
			return;
		    }
			case 3:
			{
				this.game.setLevel(4);
				this.game.hideLevelSelect();
			return;
		    }
			case 4:
			{
				this.game.setLevel(5);
				this.game.hideLevelSelect();
			return;
		    }
		}

	}

}
