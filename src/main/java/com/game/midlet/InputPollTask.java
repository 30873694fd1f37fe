package com.game.midlet;

import java.util.TimerTask;

/**
 * Input polling task: dispatches current key state to the game at 15Hz.
 */
final class InputPollTask extends TimerTask
{
	private final GameScreen game;

	InputPollTask(GameScreen game)
	{
		this.game = game;
	}

	public final void run()
	{
		// Runs every 66 ms. getKeyStates merges real keys with the gesture state.
		this.game.gameBoard.runFrame(game.getKeyStates());
	}

}
