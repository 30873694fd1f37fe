package com.game.midlet;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

/**
 * Render task: draws the current screen to the graphics context.
 * Scheduled at 5Hz (200ms interval).
 */
final class RenderTask extends TimerTask
{
	private final GameScreen game;
	private final Graphics graphics;

	RenderTask(GameScreen game, Graphics graphics)
	{
		this.game = game;
		this.graphics = graphics;
	}

	public final void run()
	{
		// The order sets drawing priority. Help and about must come before the menu because
		// showHelp and showAbout leave the menu active.
		if (this.game.helpScreen.active)
			this.game.helpScreen.paint(this.graphics);
		else if (this.game.aboutScreen.active)
			this.game.aboutScreen.paint(this.graphics);
		else if (this.game.menuScreen.active)
			this.game.menuScreen.paint(this.graphics);
		else if (this.game.levelSelectScreen.active)
			this.game.levelSelectScreen.paint(this.graphics);
		else if (this.game.gameBoard.shown)
			{
			this.game.gameBoard.draw(this.graphics);
			if(!game.gameBoard.gameActive)
			{
				 // While the board is idle and paused with music playing, the pause is cleared and
				 // musicOff is set.
				 if(game.gameBoard.paused && game.sound.playing)
				 {
					 game.menuScreen.musicOff =true;
					 game.gameBoard.paused=false;
				 }
			}
			}
		// Flushes on every tick, even when no screen drew anything.
		this.game.flushGraphics();
	}

}
