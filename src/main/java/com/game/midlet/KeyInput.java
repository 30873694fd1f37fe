package com.game.midlet;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Maps high-level actions back to the game's key state constants.
 * Thin adapter between gesture detector and GameScreen.
 */
public class KeyInput
{
	private final GameScreen game;

	KeyInput(GameScreen game)
	{
		this.game = game;
	}

	public void pressUp()
	{
		this.press(GameCanvas.UP_PRESSED);
	}

	public void pressRight()
	{
		this.press(GameCanvas.RIGHT_PRESSED);
	}

	public void pressLeft()
	{
		this.press(GameCanvas.LEFT_PRESSED);
	}

	public void pressDown()
	{
		this.press(GameCanvas.DOWN_PRESSED);
	}

	public void pressFire()
	{
		this.press(GameCanvas.FIRE_PRESSED);
	}

	private void press(int keyState)
	{
		// Each press replaces the whole state with one flag, so only the latest gesture counts.
		// GameScreen.getKeyStates reads and clears it; both hold the screen's lock, so a press
		// never lands between its check and its clear.
		synchronized (this.game)
		{
			this.game.keyStates = keyState;
		}
	}

	public void handleLeftSoftKey()
	{
		this.game.handleLeftSoftKey();
	}

	public void handleRightSoftKey()
	{
		this.game.handleRightSoftKey();
	}

}
