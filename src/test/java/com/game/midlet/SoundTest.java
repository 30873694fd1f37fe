/*
 * Checks music, effects, pausing and the saved game through the running MIDlet. Every test starts
 * from quietMenu, so the music state is known, and reads the current track and the soft-key icon
 * pixel at (10, 310) to see what the sound and HUD are doing. hold stops the timers without
 * touching the sound, so the board can be stepped by hand while the music keeps its state.
 */
package com.game.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import unnamed.SnakeGame;

/** Music, effects, pause and the saved game, through the real MIDlet. */
public class SoundTest
{
	/**
	 * These are the pixel values expected at (10, 310) while the music is on and while it is off.
	 */
	private static final int PLAY_ICON = 0xc878dc;
	private static final int BACK_ICON = 0xb4b4b4;

	/** The menu with the music off. */
	private static GameScreen quietMenu() throws Exception
	{
		GameScreen s = Emulator.menu();
		// Stops the player and marks the menu's music as off, so the first toggle is known to turn
		// it on.
		s.sound.stop();
		s.menuScreen.musicOff = true;
		return s;
	}

	private static int track(GameScreen s) throws Exception
	{
		// In these tests track 0 is the music, 2 follows eating and 1 follows a death.
		return Emulator.number(s.sound, "currentTrack");
	}

	private static boolean stopped(Timer timer)
	{
		try
		{
			// A cancelled java.util.Timer throws IllegalStateException from schedule. A live timer
			// is cancelled here too, so either way the probe leaves the timer cancelled.
			timer.schedule(new TimerTask()
			{
				public void run()
				{
				}
			}, 1000L);
			timer.cancel();
			return false;
		}
		catch (IllegalStateException cancelled)
		{
			return true;
		}
	}

	/** Stops the timers, as hideNotify does, but leaves the sound alone. */
	private static void hold(GameScreen s) throws Exception
	{
		((Timer) Emulator.field(s, "inputTimer")).cancel();
		((Timer) Emulator.field(s, "renderTimer")).cancel();
		// Waits so that a frame already begun by the timers ends before the test steps the board.
		Thread.sleep(100); // a frame already begun ends
	}

	@Test
	public void theThreeTracksAreLoadedAndPrefetched() throws Exception
	{
		GameScreen s = Emulator.start();
		// Builds a separate SoundPlayer and reads its players array.
		Player[] players = (Player[]) Emulator.field(new SoundPlayer(s.midlet), "players");
		assertEquals(3, players.length);
		// A track that fails stops the loading, leaving it and the later ones null.
		for (int i = 0; i < 3; i++)
			assertNotNull(players[i]);
	}

	@Test
	public void theLeftSoftKeyOrCornerTogglesTheMusicOnTheMenu() throws Exception
	{
		GameScreen s = quietMenu();
		assertEquals(BACK_ICON, Emulator.pixel(Emulator.paintMenu(s), 10, 310));
		// The left soft key (-6) turns the menu music on with track 0, and the icon changes with
		// it.
		s.keyPressed(-6);
		assertTrue(s.sound.playing);
		assertEquals(0, track(s));
		assertFalse(s.menuScreen.musicOff);
		assertEquals(PLAY_ICON, Emulator.pixel(Emulator.paintMenu(s), 10, 310));

		// The bottom-left corner toggles the music back off.
		Emulator.tap(s, 10, 315);
		assertFalse(s.sound.playing);
		assertTrue(s.menuScreen.musicOff);
	}

	@Test
	public void theLeftSoftKeyTogglesTheMusicInPlayAndTheHudFollows() throws Exception
	{
		GameScreen s = quietMenu();
		Emulator.tap(s, 120, 80);
		Image screen = Image.createImage(240, 320);
		s.gameBoard.draw(screen.getGraphics());
		assertEquals(BACK_ICON, Emulator.pixel(screen, 10, 310));

		s.keyPressed(-6);
		assertTrue(s.sound.playing);
		assertTrue(SoundPlayer.soundPlaying);
		// Stops the timers so that the draw below is the only one and the board stays still.
		hold(s);
		s.gameBoard.draw(screen.getGraphics());
		assertEquals(PLAY_ICON, Emulator.pixel(screen, 10, 310));

		s.keyPressed(-6);
		assertFalse(SoundPlayer.soundPlaying);
		s.handleRightSoftKey();
	}

	@Test
	public void eatingAndDyingPlayTheirEffectsThenTheMusicComesBack() throws Exception
	{
		GameScreen s = quietMenu();
		s.keyPressed(-6);
		Emulator.tap(s, 120, 112);
		Emulator.tap(s, 120, 135);
		hold(s);
		SnakeGame board = s.gameBoard;
		s.gameBoard.draw(Image.createImage(240, 320).getGraphics());

		Object head = Emulator.field(board, "player");
		Emulator.placeFood(board, Emulator.number(head, "x") + 16, Emulator.number(head, "y"));
		board.runFrame(0);
		// Eating switches to track 2; a frame run 600 ms later is back on the music.
		assertEquals(2, track(s));
		Thread.sleep(600);
		board.runFrame(0);
		assertEquals(0, track(s));

		// Both foods go to the wall's corner, off the way up: an eating effect still running
		// holds back the death's.
		Emulator.placeFood(board, 0, 0);
		// Moves food 2 off the path upward, so the death is not delayed by another eating effect.
		Emulator.set(board, "food2X", 0);
		Emulator.set(board, "food2Y", 0);
		board.runFrame(javax.microedition.lcdui.game.GameCanvas.UP_PRESSED);
		Emulator.untilALifeIsLost(board, 30);
		// The death plays track 1, and the music returns after it.
		assertEquals(1, track(s));
		Thread.sleep(600);
		board.runFrame(0);
		assertEquals(0, track(s));
		assertTrue(s.sound.playing);
	}

	@Test
	public void hidingStopsTheTimersAndTheMusicAndShowingBringsThemBack() throws Exception
	{
		GameScreen s = quietMenu();
		Emulator.tap(s, 120, 80);
		s.keyPressed(-6);
		// hideNotify cancels both timers and stops the music that the left soft key started.
		s.hideNotify();
		assertTrue(stopped((Timer) Emulator.field(s, "inputTimer")));
		assertTrue(stopped((Timer) Emulator.field(s, "renderTimer")));
		assertFalse(s.sound.playing);

		// showNotify plays the music again, returns to the menu and makes a live render timer.
		s.showNotify();
		assertTrue(s.sound.playing);
		assertTrue(s.menuScreen.active);
		assertFalse(stopped((Timer) Emulator.field(s, "renderTimer")));

		// Music stopped before hiding stays off after showing.
		s.sound.stop();
		s.hideNotify();
		s.showNotify();
		assertFalse(s.sound.playing);
	}

	@Test
	public void theSavedGameIsRestoredOnTheNextStartAndAShortOneRestartsTheLevel() throws Exception
	{
		GameScreen s = quietMenu();
		s.setLevel(4);
		s.gameBoard.lives = 2;
		// score has no setter, so it is set through reflection.
		Emulator.set(s.gameBoard, "score", 35);
		Emulator.tap(s, 120, 208); // exit

		s = Emulator.start();
		assertEquals(4, s.gameBoard.levelNumber);
		assertEquals(2, s.gameBoard.lives);
		assertEquals(35, Emulator.number(s.gameBoard, "score"));
		// Paints the opening slide to its end first, because the menu ignores taps while it
		// slides.
		Emulator.paintMenu(s);
		Emulator.tap(s, 120, 80); // resume
		assertTrue(s.gameBoard.shown);
		assertEquals(2, s.gameBoard.lives);
		assertEquals(35, Emulator.number(s.gameBoard, "score"));

		s.handleRightSoftKey();
		Emulator.paintMenu(s);
		Emulator.tap(s, 120, 208);
		RecordStore rms = RecordStore.openRecordStore("GameState", false);
		int id = rms.enumerateRecords(null, null, false).nextRecordId();
		// Replaces the saved record with 8 bytes holding level 2 and 3 lives.
		rms.setRecord(id, new byte[] { 0, 0, 0, 2, 0, 0, 0, 3 }, 0, 8);
		rms.closeRecordStore();
		s = Emulator.start();
		// The short record keeps the level but restarts it: 5 lives and a score of 0, not the
		// saved 3.
		assertEquals(2, s.gameBoard.levelNumber);
		assertEquals(5, s.gameBoard.lives);
		assertEquals(0, Emulator.number(s.gameBoard, "score"));
	}
}
