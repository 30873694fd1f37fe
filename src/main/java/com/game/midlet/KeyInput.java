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
		// Each press replaces the whole state with one flag, so only the latest gesture counts.
		// GameScreen.getKeyStates reads and clears it.
		this.game.keyStates = GameCanvas.UP_PRESSED;
	}

	public void pressRight()
	{
		this.game.keyStates = GameCanvas.RIGHT_PRESSED;
	}

	public void pressLeft()
	{
		this.game.keyStates = GameCanvas.LEFT_PRESSED;
	}

	public void pressDown()
	{
		this.game.keyStates = GameCanvas.DOWN_PRESSED;
	}

	public void pressFire()
	{
		this.game.keyStates = GameCanvas.FIRE_PRESSED;
	}

	public void updateState()
	{
		this.game.updateState();
	}

	public void handleSoftKey()
	{
		this.game.handleSoftKey();
	}

}
