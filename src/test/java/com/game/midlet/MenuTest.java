/*
 * Drives the menus only through GameScreen's key and pointer handlers, starting each test from
 * Emulator.menu. The main menu items are 0 resume, 1 new game, 2 help, 3 about and 4 exit, so a
 * tap at y 80 + 32 * item picks one. A test that leaves the board or a changed size behind
 * restores it before it ends, because the next test reuses the same screen.
 */
package com.game.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.SnakeGame;

/**
 * The menus through GameScreen's own key and pointer handlers. Main menu buttons are centred at x
 * 120, y 80 + 32 * item; level buttons at y 135 + 34 * item; a back button at y 304.
 */
public class MenuTest
{
	/**
	 * With nothing focused, DOWN focuses item 0, UP wraps it to item 4, and a second UP reaches
	 * item 3, about.
	 */
	@Test
	public void keysMoveTheFocusWrappingRoundAndFireActivatesIt() throws Exception
	{
		GameScreen s = Emulator.menu();
		Emulator.key(s, Canvas.DOWN); // nothing focused: the first item
		Emulator.key(s, Canvas.UP); // wraps to the last
		Emulator.key(s, Canvas.UP);
		Emulator.key(s, Canvas.FIRE);
		assertTrue(s.aboutScreen.active); // about, item 3
		// Key code -7 is the right soft key in these tests; it closes about, and the trace below
		// assumes the focus is cleared again.
		s.keyPressed(-7);

		Emulator.key(s, Canvas.UP); // nothing focused: the last item
		Emulator.key(s, Canvas.DOWN); // wraps to the first
		Emulator.key(s, Canvas.DOWN);
		Emulator.key(s, Canvas.FIRE);
		assertTrue(s.levelSelectScreen.active); // new game, item 1
	}

	@Test
	public void aReleaseOnAButtonActivatesItAndOneOffButtonsClearsTheFocus() throws Exception
	{
		GameScreen s = Emulator.menu();
		// The press lands on new game (y 112), but the release lands off every button.
		s.pointerPressed(120, 112);
		s.pointerReleased(10, 10);
		// FIRE activating nothing shows that the stray release also dropped the focus.
		Emulator.key(s, Canvas.FIRE);
		assertTrue(s.menuScreen.active);
		assertFalse(s.helpScreen.active || s.aboutScreen.active || s.levelSelectScreen.active);

		Emulator.tap(s, 120, 144);
		assertTrue(s.helpScreen.active);
	}

	@Test
	public void inputIsIgnoredWhileTheMenuSlidesOpen() throws Exception
	{
		GameScreen s = Emulator.menu();
		// Setting dirty marks the opening slide as still running, and the menu drops input while
		// it is set.
		s.menuScreen.dirty = true;
		try
		{
			Emulator.tap(s, 120, 144);
			Emulator.key(s, Canvas.DOWN);
			Emulator.key(s, Canvas.FIRE);
		}
		finally
		{
			// This is reset in finally so that a failed assertion does not leave the shared menu
			// deaf for later tests.
			s.menuScreen.dirty = false;
		}
		assertFalse(s.helpScreen.active || s.aboutScreen.active || s.levelSelectScreen.active);
	}

	@Test
	public void resumeClosesTheMenuAndTheBoardPlaysOn() throws Exception
	{
		GameScreen s = Emulator.menu();
		// Loads level 3 first, so resume has a board to go back to.
		s.setLevel(3);
		Object head = Emulator.field(s.gameBoard, "player");
		int x = ((Integer) Emulator.field(head, "x")).intValue();
		Emulator.tap(s, 120, 80);
		assertFalse(s.menuScreen.active);
		assertTrue(s.gameBoard.shown);
		Thread.sleep(400); // the input timer moves the snake 4 px a frame
		assertTrue(((Integer) Emulator.field(head, "x")).intValue() > x);
		// Leaves the board, which the timers would otherwise keep stepping after the test ends.
		s.handleRightSoftKey();
	}

	@Test
	public void newGameOpensTheLevelSelectWhoseButtonsStartLevelsOneToFive() throws Exception
	{
		// Calls menu on every pass; for level 3, for instance, the button is tapped at y 135 + 34
		// * 2 = 203.
		for (int level = 1; level <= 5; level++)
		{
			GameScreen s = Emulator.menu();
			Emulator.tap(s, 120, 112);
			assertTrue(s.levelSelectScreen.active);
			assertFalse(s.menuScreen.active);
			Emulator.tap(s, 120, 135 + 34 * (level - 1));
			assertFalse(s.levelSelectScreen.active);
			assertTrue(s.gameBoard.shown);
			assertEquals(level, s.gameBoard.levelNumber);
			s.handleRightSoftKey();
		}
	}

	@Test
	public void helpOpensOverTheMenuAndClosesByBackOrTheRightSoftKey() throws Exception
	{
		GameScreen s = Emulator.menu();
		Emulator.tap(s, 120, 144);
		assertTrue(s.helpScreen.active);
		// y 304 is the back button that help and about share.
		Emulator.tap(s, 120, 304);
		assertFalse(s.helpScreen.active);
		assertTrue(s.menuScreen.active);

		Emulator.tap(s, 120, 144);
		s.keyPressed(-7);
		assertFalse(s.helpScreen.active);
		assertTrue(s.menuScreen.active);
	}

	@Test
	public void aboutOpensOverTheMenuAndClosesByBackOrTheRightSoftKey() throws Exception
	{
		GameScreen s = Emulator.menu();
		Emulator.tap(s, 120, 176);
		assertTrue(s.aboutScreen.active);
		Emulator.tap(s, 120, 304);
		assertFalse(s.aboutScreen.active);
		assertTrue(s.menuScreen.active);

		Emulator.tap(s, 120, 176);
		s.keyPressed(-7);
		assertFalse(s.aboutScreen.active);
		assertTrue(s.menuScreen.active);
	}

	@Test
	public void theRightSoftKeyOrTheBottomRightCornerGoesBackToTheMenu() throws Exception
	{
		GameScreen s = Emulator.menu();
		Emulator.tap(s, 120, 80);
		// Tapping resume and then pressing the right soft key returns to the menu and hides the
		// board.
		s.keyPressed(-7);
		assertTrue(s.menuScreen.active);
		assertFalse(s.gameBoard.shown);

		Emulator.tap(s, 120, 80);
		// (230, 315) lies in the bottom-right corner, which works like the right soft key, both on
		// the board and on the level select.
		Emulator.tap(s, 230, 315);
		assertTrue(s.menuScreen.active);

		Emulator.tap(s, 120, 112);
		Emulator.tap(s, 230, 315);
		assertTrue(s.menuScreen.active);
		assertFalse(s.levelSelectScreen.active);
	}

	@Test
	public void exitSavesTheGameAndEndsTheMidlet() throws Exception
	{
		GameScreen s = Emulator.menu();
		s.setLevel(4);
		s.gameBoard.lives = 2;
		// Tapping exit (item 4, y 208) saves the game and ends the MIDlet.
		Emulator.tap(s, 120, 208);
		assertNotSame(s.midlet, MIDletBridge.getCurrentMIDlet());
		RecordStore rms = RecordStore.openRecordStore("GameState", false);
		// Reads the first record of the store that exit wrote. Byte 3 holds the level and byte 7
		// the lives.
		byte[] saved = rms.getRecord(rms.enumerateRecords(null, null, false).nextRecordId());
		rms.closeRecordStore();
		assertEquals(16, saved.length);
		assertEquals(4, saved[3]);
		assertEquals(2, saved[7]);
		// Starts the MIDlet again, so the tests that follow have a running screen.
		Emulator.start();
	}

	@Test
	public void theScreensTheBoardAndTheCornersFollowANewSize() throws Exception
	{
		GameScreen s = Emulator.menu();
		Object renderTimer = Emulator.field(s, "renderTimer");
		// Going to landscape makes the screen rebuild its render timer and its layout.
		s.sizeChanged(320, 240);
		try
		{
			// Drawing goes on, on a surface taken anew.
			assertNotSame(renderTimer, Emulator.field(s, "renderTimer"));
			Emulator.paintMenu(s); // on the wider screen the menu slides on, ignoring input meanwhile
			// Buttons from y 60, 32 apart, about x 160; back buttons at y 224; corners below y 216.
			Emulator.tap(s, 160, 124);
			assertTrue(s.helpScreen.active);
			Emulator.tap(s, 160, 224);
			Emulator.tap(s, 160, 156);
			assertTrue(s.aboutScreen.active);
			Emulator.tap(s, 160, 224);
			assertFalse(s.helpScreen.active || s.aboutScreen.active);

			Emulator.tap(s, 160, 60);
			// Tapping resume at y 60 shows the board, which now draws 320 px wide.
			assertEquals(new Integer(320), Emulator.field(s.gameBoard, "viewWidth"));
			// (300, 230) is the bottom-right corner of the 320 by 240 screen.
			Emulator.tap(s, 300, 230);
			assertTrue(s.menuScreen.active);
		}
		finally
		{
			// Restores portrait, even on failure, because the other tests' coordinates assume 240
			// by 320.
			s.sizeChanged(240, 320);
		}
	}
}
