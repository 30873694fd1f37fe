/*
 * Gives the tests one running game in a headless emulator inside the test JVM. start launches or
 * relaunches the MIDlet and waits for its GameScreen, and menu brings that shared screen back to a
 * known menu state. The other helpers press keys and taps through the screen's own handlers, reach
 * private fields by reflection, step the board and read pixels. Since all tests share one screen,
 * each should begin with menu or start.
 */
package com.game.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import unnamed.Food;
import unnamed.SnakeGame;

/**
 * Starts the real MIDlet once, in MicroEmulator's headless emulator in this JVM, and brings its
 * screen back to the main menu for each test.
 */
final class Emulator
{
	/**
	 * This is shared by every test class; it is replaced only when a new MIDlet shows a new
	 * GameScreen.
	 */
	private static GameScreen screen;

	/** The running game's screen; after an exit the host starts the MIDlet again, as its launcher does. */
	static synchronized GameScreen start() throws InterruptedException
	{
		// The first call boots a 240 by 320 resizable device. Once the running MIDlet is no longer
		// the one that owns the screen, as after exit, it is restarted instead. Otherwise the
		// cached screen is returned without waiting.
		if (screen == null)
			Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system",
					"com.game.midlet.Main" });
		else if (MIDletBridge.getCurrentMIDlet() != screen.midlet)
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		else
			return screen;
		GameScreen old = screen;
		// Polls every 100 ms, for at most 100 tries (about 10 s), until the display shows a
		// GameScreen other than the old one. On timeout it returns the old value, which is null on
		// the first launch.
		for (int i = 0; i < 100 && screen == old; i++)
		{
			Thread.sleep(100);
			Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			if (current instanceof GameScreen)
				screen = (GameScreen) current;
		}
		return screen;
	}

	/** The main menu with nothing over it, its opening slide over and nothing focused. */
	static GameScreen menu() throws InterruptedException
	{
		GameScreen s = start();
		// The order matters: the overlays are closed, handleRightSoftKey leaves a board or level
		// select, and showNotify restarts what a hidden canvas stopped. Only then is the slide
		// painted to its end and the focus cleared.
		s.hideHelp();
		s.hideAbout();
		s.handleRightSoftKey();
		s.showNotify();
		paintMenu(s);
		s.menuScreen.focusItem(-1);
		return s;
	}

	/** Paints the menu as RenderTask does until its opening slide is over; returns the picture. */
	static Image paintMenu(GameScreen s)
	{
		Image image = Image.createImage(s.getWidth(), s.getHeight());
		// The do-while paints at least once, so the image always holds a picture even when nothing
		// is left to slide.
		do
			s.menuScreen.paint(image.getGraphics());
		while (s.menuScreen.dirty);
		return image;
	}

	static void key(GameScreen s, int gameAction)
	{
		// Turns a game action into the device key code, so keyPressed runs the same path as a real
		// key.
		s.keyPressed(s.getKeyCode(gameAction));
	}

	static void tap(GameScreen s, int x, int y)
	{
		s.pointerPressed(x, y);
		s.pointerReleased(x, y);
	}

	/** Reads a field that the game keeps to itself. */
	static Object field(Object owner, String name) throws Exception
	{
		// getDeclaredField sees only the owner's own class, so a field declared in a superclass
		// throws NoSuchFieldException.
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static void set(Object owner, String name, int value) throws Exception
	{
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(owner, value);
	}

	static int number(Object owner, String name) throws Exception
	{
		// The cast expects an int field, which reflection returns boxed.
		return ((Integer) field(owner, name)).intValue();
	}

	/** Puts food 1 at (x, y), where the board looks for it. */
	static void placeFood(SnakeGame board, int x, int y) throws Exception
	{
		// The position is written both into the Food object and into the board's own food1X and
		// food1Y, because the board checks for eating against its own copies.
		Food food = (Food) field(board, "cursor");
		food.food1X = x;
		food.food1Y = y;
		set(board, "food1X", x);
		set(board, "food1Y", y);
	}

	/** Steps the board until a life is lost, at most a given number of frames. */
	static void untilALifeIsLost(SnakeGame board, int frames)
	{
		// Runs with no keys pressed and stops on the first change to lives, or after the given
		// number of frames.
		int lives = board.lives;
		for (int i = 0; i < frames && board.lives == lives; i++)
			board.runFrame(0);
	}

	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte, so results compare directly with 0xRRGGBB constants.
		return rgb[0] & 0xffffff;
	}
}
