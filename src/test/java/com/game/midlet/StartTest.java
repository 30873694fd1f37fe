/*
 * Closes whatever MIDlet is running and lets Emulator.start launch a new one, then checks that it
 * opens on the main menu with no overlay and that the title picture is painted.
 */
package com.game.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest
{
	@Test
	public void theMidletStartsOnTheMainMenu() throws Exception
	{
		Emulator.start().midlet.close(); // whatever ran before, the host starts the MIDlet anew
		GameScreen s = Emulator.start();
		assertTrue(s.menuScreen.active);
		assertFalse(s.helpScreen.active || s.aboutScreen.active || s.levelSelectScreen.active);
		// Painting the slide to its end lets the pixels be read from the finished picture.
		Image picture = Emulator.paintMenu(s);
		// The title picture fills the screen behind the five buttons.
		assertEquals(0x145028, Emulator.pixel(picture, 10, 10));
		assertEquals(0x3c3c8c, Emulator.pixel(picture, 120, 80));
	}
}
