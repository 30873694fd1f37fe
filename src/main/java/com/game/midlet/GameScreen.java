package com.game.midlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.AboutScreen;
import unnamed.HelpScreen;
import unnamed.MainMenu;
import unnamed.SnakeGame;
import unnamed.SplashScreen;

/**
 * Main canvas — manages all screens, timers, input routing, and game lifecycle.
 */
public final class GameScreen extends GameCanvas
{

	// ---- Screen instances ----

	/** Main menu overlay. */
	MainMenu menuScreen;

	/** Help screen. */
	HelpScreen helpScreen;

	/** About screen. */
	AboutScreen aboutScreen;

	/** Level selection screen. */
	SplashScreen levelSelectScreen;

	/** The actual game board. */
	SnakeGame gameBoard;

	// ---- Application reference ----

	Main midlet;

	// ---- Sound ----

	SoundPlayer sound;

	// ---- Input state ----

	/** Key state set by pointer gestures; returned while no key is held. */
	volatile int keyStates = 0;

	/** Swipe-gesture detector for pen input. */
	private SwipeDetector swipeDetector;

	// ---- Timers ----

	/** Drives the render heartbeat at 5Hz. */
	private Timer renderTimer;

	/** Drives the game-logic input poll at 15Hz. */
	private Timer inputTimer;

	// ---- Redraw helper ----

	/**
	 * Redraw flag; cleared whenever the canvas size changes.
	 */
	private boolean pendingRedraw = false;

	// ---- Constructor ----

	public GameScreen(Main midlet)
	{
		// false keeps key events flowing to keyPressed, which the menus rely on.
		super(false);
		this.setFullScreenMode(true);
		this.midlet = midlet;
		// Created here so showNotify can read resumeAfterPause on every show.
		this.sound = new SoundPlayer(midlet);
	}

	// ---- MIDP lifecycle ----

	protected final void showNotify()
	{
		// Restarts the title music if it was playing when the canvas was hidden.
		if (this.sound.resumeAfterPause)
		{
			midlet.soundFlag =false;
			this.sound.play(0);
		}
		// Each screen is built on the first show only. Later shows reuse it and keep its state.
		if (this.levelSelectScreen == null)
		{
			this.levelSelectScreen = new SplashScreen(this.getWidth(),
					this.getHeight(),
					new LevelSelectListener(this));
		}
		if (this.menuScreen == null)
		{
			this.menuScreen = new MainMenu(this.getWidth(),
					this.getHeight(),
					new MainMenuListener(this));
		}
		// Board state is restored once, from the first record of "GameState". If there is no
		// record, loadState returns false or the store fails, the game restarts at the board's
		// current levelNumber.
		if (this.gameBoard == null)
		{
			this.gameBoard = new SnakeGame(this.getWidth(),
					this.getHeight(), this.sound);

			 try
		        {
		            RecordStore rms;
		            byte[] data;
		            int recordId;

		           
		            rms = RecordStore.openRecordStore("GameState", true);
		            if (rms.getNumRecords() != 0)
		            {
		            	recordId = firstRecordId(rms);
		                data = rms.getRecord(recordId);
		                if (this.gameBoard.loadState(data))
		                {
		                	
		                	// On a successful load, only the level layout for the restored number
		                	// is loaded, without restarting the game.
		                	this.gameBoard.loadLevel(this.gameBoard.levelNumber);
		                }
		                else
		                	this.setLevel(this.gameBoard.levelNumber);
		            }
		            else
		            	this.setLevel(this.gameBoard.levelNumber);
		            rms.closeRecordStore();
		        }
		        catch (RecordStoreException ex)
		        {
		        	this.setLevel(this.gameBoard.levelNumber);
		        }
		}
		if (this.helpScreen == null)
		{
			this.helpScreen = new HelpScreen(this.getWidth(),
					this.getHeight(),
					this.hasPointerEvents(),
					new OptionsScreenListener(this));
		}
		if (this.aboutScreen == null)
		{
			this.aboutScreen = new AboutScreen(this.getWidth(),
					this.getHeight(),

					new HelpScreenListener(this));
		}
		if (this.swipeDetector == null)
		{
			this.swipeDetector = new SwipeDetector(this.getWidth(), this.getHeight(),
					new KeyInput(this));
		}

		// hideNotify cancels the render timer, so every show starts it again. The input timer
		// stays stopped while the menu is open.
		this.startRenderTimer();

		                // send the player straight into the main menu
                this.showMenu();
		
	}

	public final void hideLevelSelect()
	{
		// shown true is the state in which RenderTask draws the board and play runs. It is set
		// even if level select was already hidden.
		this.gameBoard.shown = true;
		if (!this.levelSelectScreen.active)
			return;
		this.levelSelectScreen.active = false;
		this.startInputTimer();
	}

	public final void showLevelSelect()
	{
		
		this.gameBoard.shown = false;
		if (this.levelSelectScreen.active)
			return;
		this.stopInputTimer();

		// Pointer devices start with nothing focused (-1); key-only devices focus the first item.
		this.levelSelectScreen.focusItem(this.hasPointerEvents() ? -1 : 0);
		this.levelSelectScreen.active = true;
	}
	
	void setLevel(int level) 
	{
		gameBoard.levelNumber = level;
		gameBoard.restartGame();
	}

	protected final void hideNotify()
	{
		// While hidden, no timer runs, and the music state is kept for showNotify.
		this.stopRenderTimer();
		this.stopInputTimer();

		this.sound.pause();

	}

	/**
	 * Can arrive before showNotify builds the screens, hence the null checks. pendingRedraw ends
	 * up false on every path.
	 */
	protected final void sizeChanged(int w, int h)
	{
		// The redraw flag is cleared on every path
		if (this.menuScreen != null && this.menuScreen.titleWidth != w)
		{
			if (this.helpScreen.active || this.aboutScreen.active)
				this.pendingRedraw = false;
			else
				this.pendingRedraw = false;
		}
		else
			this.pendingRedraw = false;

		if (this.menuScreen != null)
			this.menuScreen.layout(w, h);
		if (this.helpScreen != null)
			this.helpScreen.layout(w, h);
		if (this.aboutScreen != null)
			this.aboutScreen.layout(w, h);
		if (this.gameBoard != null)
			this.gameBoard.setViewSize(w, h);
		if (this.swipeDetector != null)
			this.swipeDetector.setBounds(w, h);
		// The drawing surface taken before the change no longer reaches the screen, so a shown
		// canvas goes on drawing with a new one.
		if (this.gameBoard != null && this.isShown())
			this.startRenderTimer();
	}

	// ---- Input handlers ----

	protected final void keyPressed(int keyCode)
	{
		// All input is ignored while the menu is dirty.
		if ( this.menuScreen.dirty)
            return;
		if (this.helpScreen.active)
		{
			// Only the top overlay gets arrow and fire keys. The order matches RenderTask:
			// help, about, menu, level select.
			switch (this.getGameAction(keyCode))
			{
				case Canvas.UP:
					this.helpScreen.focusPrevious();
					break;
				case Canvas.FIRE:
					this.helpScreen.activateFocused();
					break;
				case Canvas.DOWN:
					this.helpScreen.focusNext();
					break;
			}
		}
		else if (this.aboutScreen.active)
		{
			switch (this.getGameAction(keyCode))
			{
				case Canvas.UP:
					this.aboutScreen.focusPrevious();
					break;
				case Canvas.FIRE:
					this.aboutScreen.activateFocused();
					break;
				case Canvas.DOWN:
					this.aboutScreen.focusNext();
					break;
			}
		}
		else if (this.menuScreen.active)
		{
			switch (this.getGameAction(keyCode))
			{
				case Canvas.UP:
					this.menuScreen.focusPrevious();
					break;
				case Canvas.FIRE:
					this.menuScreen.activateFocused();
					break;
				case Canvas.DOWN:
					this.menuScreen.focusNext();
					break;
			}
		}
		else if(this.levelSelectScreen.active)
		{
			switch (this.getGameAction(keyCode))
			{
				case Canvas.UP:
					this.levelSelectScreen.focusPrevious();
					break;
				case Canvas.FIRE:
					this.levelSelectScreen.activateFocused();
					break;
				case Canvas.DOWN:
					this.levelSelectScreen.focusNext();
					break;
			}
		}

		// Soft key codes
		switch (keyCode)
		{
			case -7:
				this.handleRightSoftKey();
				break;
			case -6:
				this.handleLeftSoftKey();
				break;
		}
	}

	protected final void pointerPressed(int x, int y)
	{
		if (this.menuScreen.dirty)
            return;
		if (this.helpScreen.active)
		{
			// Action codes passed to handlePointer: 0 press, 1 drag, 2 release.
			this.helpScreen.handlePointer(0, x, y);
			return;
		}
		if (this.aboutScreen.active)
		{
			this.aboutScreen.handlePointer(0, x, y);
			return;
		}
		if (this.menuScreen.active)
		{
			this.menuScreen.handlePointer(0, x, y);
			return;
		}
		if (this.levelSelectScreen.active)
		{
			this.levelSelectScreen.handlePointer(0, x, y);
			return;
		}
		// On the board, a press only records the swipe origin; the action is decided on release.
		this.swipeDetector.setOrigin(x, y);
	}

	protected final void pointerDragged(int x, int y)
	{
		if (this.menuScreen.dirty)
            return;

		if (this.helpScreen.active)
		{
			this.helpScreen.handlePointer(1, x, y);
			return;
		}
		if (this.aboutScreen.active)
		{
			this.aboutScreen.handlePointer(1, x, y);
			return;
		}
		if (this.menuScreen.active)
		{
			this.menuScreen.handlePointer(1, x, y);
		}
		else if(this.levelSelectScreen.active)
		{
			this.levelSelectScreen.handlePointer(1, x, y);
		}
	}

	protected final void pointerReleased(int x, int y)
	{
		if (this.menuScreen.dirty)
            return;
		
		if (this.helpScreen.active)
		{
			this.helpScreen.handlePointer(2, x, y);
			return;
		}
		if (this.aboutScreen.active)
		{
			this.aboutScreen.handlePointer(2, x, y);
			return;
		}
		if (this.menuScreen.active)
		{
			this.menuScreen.handlePointer(2, x, y);
			// Corner taps also work over the menu and level select. The result is ignored because
			// the screen has already handled the release.
			this.swipeDetector.isEdgeTap(x, y);
			return;
		}
		if (this.levelSelectScreen.active)
		{
			this.levelSelectScreen.handlePointer(2, x, y);
			this.swipeDetector.isEdgeTap(x, y);
			return;
		}
		this.swipeDetector.onRelease(x, y);
	}

	// ---- Helpers ----

	void handleLeftSoftKey()
	{
		// Left soft key. In the game it starts or pauses play and toggles music; on the menu it
		// only toggles music.
		if (!this.menuScreen.active && null != this.gameBoard)
		{
			// Both timers stop so no frame or draw runs while tryStartGame changes the board. They
			// restart afterwards.
			this.stopRenderTimer();
			this.stopInputTimer();
			this.gameBoard.tryStartGame();

			this.startInputTimer();
			if (this.gameBoard.gameActive)
				{
				  
					// musicOff is set false when music starts and true when it stops.
					if(this.gameBoard.shown == true && this.sound.playing ==false )
					{
						this.sound.play(0);
						this.menuScreen.musicOff = false;
						System.out.println("game play sound");
					}
	                   else if(	this.gameBoard.shown ==true)
	                   {
	                	   this.sound.stop();
	                	   this.menuScreen.musicOff = true;
	                	   System.out.println("game STOP sound");
	                	  
	                   }
				}
				else
				{
					if(!this.gameBoard.gameActive && this.gameBoard.shown==true && this.sound.playing ==false && !this.gameBoard.paused)
					{
						this.sound.play(0);
						this.menuScreen.musicOff = false;
					}
				}
			this.startRenderTimer();
		}
		else if (this.menuScreen.active)
		{
			if(this.menuScreen.musicOff && this.sound.playing ==false)
			{
				this.sound.play(0);
				this.menuScreen.musicOff = false;
				System.out.println("menu play sound");
			}
	        else if(this.menuScreen.musicOff !=true)
	        {
	        	this.sound.stop();
	        	this.menuScreen.musicOff = true;
	        	System.out.println("menu Stop sound");
	        }
		}
	}

	/**
	 * Back navigation: closes an open help or about screen,
	 * otherwise returns to the main menu.
	 */
	void handleRightSoftKey()
	{
		// Help and about close onto the menu beneath. Level select is closed, then the menu
		// shown. hideLevelSelect starts the input timer, and showMenu stops it again.
		if (this.helpScreen.active)
		{
			this.hideHelp();
			return;
		}
		if (this.aboutScreen.active)
		{
			this.hideAbout();
			return;
		}
		if (this.levelSelectScreen.active)
		{
			this.hideLevelSelect();
		}
		this.showMenu();
	}

	// ---- Timer management ----

	private void startRenderTimer()
	{
		// Cancels any earlier timer so only one render task runs. A cancelled Timer cannot be
		// reused, so a new one is made each time.
		this.stopRenderTimer();
		Graphics surface = this.getGraphics();
		this.renderTimer = new Timer();
		// A 200 ms period gives 5 draws per second.
		this.renderTimer.schedule(new RenderTask(this, surface), 0L, 200L);
	}

	private void startInputTimer()
	{
		this.stopInputTimer();
		this.inputTimer = new Timer();
		// 66 ms gives about 15 frames per second.
		this.inputTimer.schedule(new InputPollTask(this), 0L, 66L);
	}
	

	// ---- Key-state dispatch ----

	public final synchronized int getKeyStates()
	{
		// Held keys win and clear the gesture state. A swipe direction stays set across polls
		// until a key or another gesture replaces it. Fire is returned for one poll only.
		int polled = super.getKeyStates();
		if (polled != 0)
		{
			this.keyStates = 0;
		}
		else
		{
			polled = this.keyStates;
			if (this.keyStates == GameCanvas.FIRE_PRESSED)
				this.keyStates = 0;
		}
		return polled;
	}

	private void stopRenderTimer()
	{
		if (this.renderTimer != null)
			this.renderTimer.cancel();
	}

	private void stopInputTimer()
	{
		if (this.inputTimer != null)
			this.inputTimer.cancel();
		// The board's sound timer is updated only when shown is false, which showMenu and
		// showLevelSelect set just before stopping input.
		if (this.gameBoard != null && !this.gameBoard.shown)
			this.gameBoard.updateSoundTimer();
	}

	// ---- Screen transitions ----

	private void showMenu()
	{
		// shown is cleared even when the menu is already active.
		this.gameBoard.shown = false;
		if (this.menuScreen.active)
			return;
		this.stopInputTimer();

		this.menuScreen.focusItem(this.hasPointerEvents() ? -1 : 0);
		this.menuScreen.active = true;
	}

	public final void hideMenu()
	{
		this.gameBoard.shown = true;
		if (!this.menuScreen.active)
			return;
		this.menuScreen.active = false;
		this.startInputTimer();
	}

	public final void showHelp()
	{
		// Opened over an active menu, so closing help or about lands back on the menu.
		this.showMenu();
		this.helpScreen.focusItem(this.hasPointerEvents() ? -1 : 0);
		this.helpScreen.active = true;
	}

	public final void hideHelp()
	{
		this.helpScreen.active = false;
	}

	public final void showAbout()
	{
		this.showMenu();
		this.aboutScreen.focusItem(this.hasPointerEvents() ? -1 : 0);
		this.aboutScreen.active = true;
	}

	public final void hideAbout()
	{
		this.aboutScreen.active = false;
	}

	/**
	 * <p>Saves the state of the game to the rms record store; called
	 * from destroyApp.
	 */
	public final void saveGame()
	{

		RecordStore rms;
		// There is nothing to save if the board was never built.
		if (this.gameBoard == null)
			return;
		try
		{
			rms = RecordStore.openRecordStore("GameState", true);
			if (rms.getNumRecords() == 0)
			{
				// The store holds a single record. An empty one is added first so firstRecordId
				// has a record to overwrite.
				rms.addRecord(null, 0, 0);
			}
			byte[] data = this.gameBoard.saveState();
			rms.setRecord(firstRecordId(rms), data, 0, data.length);
			rms.closeRecordStore();
		
		}
		catch (RecordStoreNotOpenException rsnoe)
		{
			System.out.println("- if the record store is not open");
		}
		catch (InvalidRecordIDException ex2)
		{
			System.out.println("- if the recordId is invalid");
		}
		catch (RecordStoreException ex3)
		{
			System.out.println("- if a general record store exception occurs");
		}
		catch (SecurityException se)
		{
			System.out.println("- if the MIDlet has read-only access to the RecordStore");
		}
		catch (Exception e)
		{
			// Any other exception deletes the whole store, so the next load finds no record and
			// restarts the level.
			try
			{
				
				RecordStore.deleteRecordStore("GameState");
				
			}
			catch (RecordStoreException ex)
			{
				
			}

		}
	     
	}
	
	/**
	 * Record ids need not start at 1, so the id is looked up. The store holds one record, so
	 * enumeration order does not matter. Callers call this only when a record exists.
	 */
	private static int firstRecordId(RecordStore rms) throws RecordStoreException
    {
        RecordEnumeration re;
        int recordId;

        // We assume the enumeration has no filter and no comparator.
        re = rms.enumerateRecords(null, null, false);
        try
        {
            recordId = re.nextRecordId();
        }
        finally
        {
            // Releases the enumeration even if nextRecordId throws.
            re.destroy();
        }

        return recordId;
    }

}
