/*
 * Entry point of the MIDlet. The first startApp builds a single GameScreen and makes it current.
 * destroyApp, whether called by the system or through close, saves game progress through that
 * screen. It also holds the sound switches that SoundPlayer and GameScreen read and write.
 */
package com.game.midlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet class — entry point of the application.
 */
public class Main extends MIDlet
{

	/**
	 * Drawing surface.
	 */
	private GameScreen gameScreen = null;

	/**
	 * Static LCDUI display to access display methods.
	 */
	private static Display display;

	public boolean soundFlag=true;
	/**
	 * SoundPlayer.play starts a track only when this is 1. A value of 0, or any other value,
	 * leaves sound silent.
	 */
	public int soundEnable=1;

	public Main()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp()
	{
		// startApp runs again after each pause, so the screen is built only once and keeps its
		// state.
		if (gameScreen == null)
		{
			gameScreen = new GameScreen(this);
			display = Display.getDisplay(this);
			display.setCurrent(gameScreen);
		}
	}

	public void pauseApp()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see javax.microedition.midlet.MIDlet#destroyApp(boolean)
	 */
	public void destroyApp(boolean unconditional)
	{
		if (gameScreen != null)
			gameScreen.saveGame();
	}

	public void close()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	public static boolean isTrial()
	{
		return false;
	}

	public static void setTrial(boolean b)
	{
	}

	public static boolean purchaseFullVersion()
	{
		return true;
	}

	public static boolean restoreFullVersion()
	{
		return true;
	}

	public void showAlertMessage(String title, String message, AlertType type)
	{
		showAlertMessage(display, title, message, type);
	}

	public static void showAlertMessage(Display display, String title, String message, AlertType type)
	{
		Alert alert = new Alert(title, message, null, type);
		display.setCurrent(alert, display.getCurrent());
	}


}
