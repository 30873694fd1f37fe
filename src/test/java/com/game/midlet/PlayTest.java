/*
 * Plays levels on the real board but steps it by hand. play opens a level with taps, then hides
 * the canvas so that no timer moves the snake, and the tests call runFrame with a key mask and
 * draw directly. The expected positions come from the level tables, read through cell, with
 * 16-pixel tiles. Board state such as SnakeGame.bodies is static and lives on between tests, so
 * each test opens its level anew.
 */
package com.game.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.Test;

import unnamed.Food;
import unnamed.Level1;
import unnamed.Level3;
import unnamed.Level4;
import unnamed.Level5;
import unnamed.LevelData;
import unnamed.Snake;
import unnamed.SnakeGame;
import unnamed.Tail;

/**
 * Play on the board. A level opens the way the level select does; then the host hides the canvas,
 * which stops the timers, and the test steps the board as InputPollTask and RenderTask do.
 */
public class PlayTest
{
	/**
	 * Index level - 1 selects a level's rows; level 2's tables live in LevelData.
	 */
	private static final int[][][] MAPS = { Level1.mapRows, LevelData.mapRows, Level3.mapRows,
			Level4.mapRows, Level5.mapRows };
	private static final int[][] FLOORS = { Level1.tileIds, LevelData.tileIds, Level3.tileIds,
			Level4.tileIds, Level5.tileIds };
	/**
	 * These are the tile ids marking each level's start cell and enemy cells; each enemy id is its
	 * start id plus one.
	 */
	private static final int[] STARTS = { 99, 19, 87, 108, 99 };
	private static final int[] ENEMIES = { 100, 20, 88, 109, 100 };

	/**
	 * A fresh off-screen surface the size of the device, for draw calls that must not touch the
	 * real screen.
	 */
	private static Graphics g()
	{
		return Image.createImage(240, 320).getGraphics();
	}

	/**
	 * Taps new game and then the level's button, using the same y formula as MenuTest.
	 */
	private static SnakeGame play(GameScreen s, int level)
	{
		Emulator.tap(s, 120, 112);
		Emulator.tap(s, 120, 135 + 34 * (level - 1));
		s.hideNotify();
		try
		{
			// Waits so that a frame already begun by the input timer ends before the test steps
			// the board itself.
			Thread.sleep(100); // a frame that the input timer began ends
		}
		catch (InterruptedException e)
		{
		}
		return s.gameBoard;
	}

	private static Snake head(SnakeGame board) throws Exception
	{
		return (Snake) Emulator.field(board, "player");
	}

	private static Tail tail(int i)
	{
		// Element 0 is the tail nearest the head, as the load test shows it 16 px behind.
		return (Tail) SnakeGame.bodies.elementAt(i);
	}

	private static int cell(int level, int x, int y)
	{
		// Shifting by 4 divides by the 16-pixel tile size; for example, (100, 40) falls in row 2,
		// column 6.
		return MAPS[level - 1][y >> 4][x >> 4];
	}

	private static boolean floor(int level, int x, int y)
	{
		// A plain linear search through the level's floor ids.
		for (int id : FLOORS[level - 1])
			if (id == cell(level, x, y))
				return true;
		return false;
	}

	private static Vector enemies(SnakeGame board) throws Exception
	{
		// The enemy sprites sit in the sprites Vector of the board's enemies object.
		return (Vector) Emulator.field(Emulator.field(board, "enemies"), "sprites");
	}

	private static void steps(SnakeGame board, int keys, int frames)
	{
		for (int i = 0; i < frames; i++)
			board.runFrame(keys);
	}

	@Test
	public void eachLevelLoadsOnItsStartAndEnemyCells() throws Exception
	{
		for (int level = 1; level <= 5; level++)
		{
			SnakeGame board = play(Emulator.menu(), level);
			Snake head = head(board);
			// The head starts on the start cell with two tails behind it in the same row, 16 and
			// 32 px to its left.
			assertEquals(STARTS[level - 1], cell(level, head.x, head.y));
			assertEquals(head.x - 16, tail(0).posX);
			assertEquals(head.x - 32, tail(1).posX);
			assertEquals(head.y, tail(1).posY);

			int enemyCells = 0;
			for (int[] row : MAPS[level - 1])
				for (int id : row)
					if (id == ENEMIES[level - 1])
						enemyCells++;
			Vector enemies = enemies(board);
			// There is exactly one enemy for each enemy cell in the map, and each enemy stands on
			// one of those cells.
			assertEquals(enemyCells, enemies.size());
			for (int i = 0; i < enemies.size(); i++)
			{
				Sprite enemy = (Sprite) enemies.elementAt(i);
				assertEquals(ENEMIES[level - 1], cell(level, enemy.getX(), enemy.getY()));
			}
			Food food = (Food) Emulator.field(board, "cursor");
			assertTrue(floor(level, food.food1X, food.food1Y));
			assertTrue(floor(level, food.food2X, food.food2Y));

			// The HUD fields are read only after a draw, which fills them in.
			board.draw(g());
			Object hud = Emulator.field(board, "hud");
			assertEquals(level, Emulator.number(hud, "level"));
			assertEquals(5, Emulator.number(hud, "lives"));
			assertEquals(0, Emulator.number(hud, "score"));
		}
	}

	@Test
	public void aMapWithFewerColumnsThanRowsLoadsWhole() throws Exception
	{
		// clone copies only the outer array, so the original row arrays stay in rows while the
		// map's rows are swapped below.
		int[][] rows = Level1.mapRows.clone();
		try
		{
			for (int y = 0; y < rows.length; y++)
			{
				// Cuts every row to 32 columns and keeps the wall from column 39 as the new last
				// column, which leaves 32 columns against 40 rows.
				Level1.mapRows[y] = java.util.Arrays.copyOf(rows[y], 32);
				Level1.mapRows[y][31] = rows[y][39]; // the right wall
			}
			SnakeGame board = play(Emulator.menu(), 1);
			TiledLayer layer = (TiledLayer) Emulator.field(board, "tileLayer");
			assertEquals(32, layer.getColumns());
			assertEquals(40, layer.getRows());
			assertEquals(rows[39][0], layer.getCell(0, 39));
			assertEquals(STARTS[0], cell(1, head(board).x, head(board).y));
		}
		finally
		{
			// Puts the original row arrays back, because Level1.mapRows is shared by every test.
			System.arraycopy(rows, 0, Level1.mapRows, 0, rows.length);
		}
	}

	@Test
	public void directionKeysTurnTheSnakeAndItsTailsFollowThroughTheTurn() throws Exception
	{
		SnakeGame board = play(Emulator.menu(), 1);
		Snake head = head(board);
		int x = head.x, y = head.y;
		// The snake starts heading right, so LEFT would reverse it; the head only moves on 4 px.
		steps(board, GameCanvas.LEFT_PRESSED, 1); // straight back: ignored
		assertEquals(x + 4, head.x);
		// Twelve frames down in all, at 4 px each, gives y + 48, while x stays where the turn
		// began.
		steps(board, GameCanvas.DOWN_PRESSED, 1);
		steps(board, 0, 11);
		assertEquals(x + 4, head.x);
		assertEquals(y + 48, head.y);
		// Each tail goes on to the turn point, then down the same column.
		assertEquals(x + 4, tail(0).posX);
		assertEquals(y + 32, tail(0).posY);
		assertEquals(x + 4, tail(1).posX);
		assertEquals(y + 16, tail(1).posY);

		// Thirty-one frames right take the head past x 160, and the view scrolls with it, so viewX
		// leaves 0.
		steps(board, GameCanvas.RIGHT_PRESSED, 1);
		steps(board, 0, 30);
		assertTrue(head.x > 160);
		assertTrue(Emulator.number(board, "viewX") > 0);
	}

	@Test
	public void aSwipeTurnsTheSnakeAndATapSendsFire() throws Exception
	{
		GameScreen s = Emulator.menu();
		SnakeGame board = play(s, 1);
		s.pointerPressed(100, 150);
		s.pointerDragged(100, 170);
		s.pointerReleased(100, 175); // 25 px, more than 24
		int keys = s.getKeyStates();
		// A swipe longer than 24 px becomes the key state of its direction.
		assertEquals(GameCanvas.DOWN_PRESSED, keys);
		int y = head(board).y;
		steps(board, keys, 1);
		assertEquals(y + 4, head(board).y);

		s.pointerPressed(100, 150);
		s.pointerReleased(100, 173); // 23 px: a tap
		assertEquals(GameCanvas.FIRE_PRESSED, s.getKeyStates());
		// The tap's FIRE is reported only once, and the next read is 0.
		assertEquals(0, s.getKeyStates());
	}

	@Test
	public void eatingGrowsTheSnakeScoresFiveAndMovesTheFoodToFreeFloor() throws Exception
	{
		SnakeGame board = play(Emulator.menu(), 3);
		Snake head = head(board);
		// Putting the food one tile ahead means the next frame eats it.
		Emulator.placeFood(board, head.x + 16, head.y);
		steps(board, 0, 1);
		// Eating grows the snake from two tails to three, and the score, shown after a draw, is 5.
		assertEquals(3, SnakeGame.bodies.size());
		board.draw(g());
		assertEquals(5, Emulator.number(Emulator.field(board, "hud"), "score"));

		Food food = (Food) Emulator.field(board, "cursor");
		Vector enemies = enemies(board);
		for (int n = 0; n < 40; n++)
		{
			// Forty respawns check that food 1 lands on floor, and that neither food comes within
			// 48 px of an enemy on both axes at once.
			food.respawnFood1();
			food.respawnFood2();
			assertTrue(floor(3, food.food1X, food.food1Y));
			for (int i = 0; i < enemies.size(); i++)
			{
				Sprite enemy = (Sprite) enemies.elementAt(i);
				assertFalse(Math.abs(food.food1X - enemy.getX()) < 48
						&& Math.abs(food.food1Y - enemy.getY()) < 48);
				assertFalse(Math.abs(food.food2X - enemy.getX()) < 48
						&& Math.abs(food.food2Y - enemy.getY()) < 48);
			}
		}
	}

	@Test
	public void theFifteenthFoodBringsTheDiamondWhoseLifeHoldsTheBoardForTwoSeconds() throws Exception
	{
		SnakeGame board = play(Emulator.menu(), 1);
		Snake head = head(board);
		board.lives = 3;
		// Starting from 13 eaten, the next two meals are the 14th and 15th. lives is set to 3 so
		// that the gain is seen as 3 to 4.
		board.eatCount = 13;
		Emulator.placeFood(board, head.x + 16, head.y);
		steps(board, 0, 1);
		Food food = (Food) Emulator.field(board, "cursor");
		assertFalse(food.diamondSprite.isVisible()); // the 14th

		Emulator.placeFood(board, head.x + 16, head.y);
		steps(board, 0, 1);
		assertTrue(food.diamondSprite.isVisible()); // the 15th
		Emulator.placeFood(board, head.x + 16, head.y);
		board.draw(g());
		steps(board, 0, 1);
		// The frame after the draw adds one life and shows the messages banner.
		assertEquals(4, board.lives);
		assertTrue(((unnamed.Banner) Emulator.field(board, "messages")).isVisible());

		int x = head.x;
		// The head stays put for three frames during the hold; after 2 s, two frames move it on 4
		// px and the banner goes away.
		steps(board, 0, 3);
		assertEquals(x, head.x);
		Thread.sleep(2000);
		steps(board, 0, 2);
		assertEquals(x + 4, head.x);
		assertFalse(((unnamed.Banner) Emulator.field(board, "messages")).isVisible());
	}

	@Test
	public void aWallAnEnemyOrTheTailCostsALifeAndPutsTheSnakeBackOnTheStart() throws Exception
	{
		SnakeGame board = play(Emulator.menu(), 1);
		int x = Emulator.number(board, "startX"), y = Emulator.number(board, "startY");
		// Heading up from the start on level 1 runs into a wall within 30 frames, which costs a
		// life (5 to 4) and puts the head back at startX and startY.
		steps(board, GameCanvas.UP_PRESSED, 1);
		Emulator.untilALifeIsLost(board, 30);
		assertEquals(4, board.lives);
		Snake head = head(board);
		assertEquals(x, head.x);
		assertEquals(y, head.y);

		((Sprite) enemies(board).elementAt(0)).setPosition(head.x + 20, head.y);
		// An enemy placed 20 px ahead of the head is hit within two frames.
		Emulator.untilALifeIsLost(board, 2);
		assertEquals(3, board.lives);

		head = head(board);
		Emulator.placeFood(board, head.x + 16, head.y);
		steps(board, 0, 1); // a third tail, 48 px behind
		steps(board, GameCanvas.UP_PRESSED, 1);
		// Up, left and back down turns the head into the third tail, which costs the third life
		// and again puts the head back at startX.
		steps(board, GameCanvas.LEFT_PRESSED, 4);
		steps(board, GameCanvas.DOWN_PRESSED, 2);
		assertEquals(2, board.lives);
		assertEquals(x, head(board).x);
	}

	@Test
	public void atNoLivesTheGameIsOverUntilTheLeftSoftKeyRestartsLevelOne() throws Exception
	{
		GameScreen s = Emulator.menu();
		SnakeGame board = play(s, 3);
		// With no lives left, the next draw ends the game.
		board.lives = 0;
		Image screen = Image.createImage(240, 320);
		board.draw(screen.getGraphics());
		assertFalse(board.gameActive);
		assertEquals(0x780000, Emulator.pixel(screen, 120, 160)); // the game-over picture
		board.draw(screen.getGraphics());
		int icon = Emulator.pixel(screen, 10, 310); // the green new-game icon, dimmed
		// Green is more than twice red; pixel has already masked the colour to 24 bits, so the
		// shift by 16 leaves only red.
		assertTrue((icon >> 8 & 0xff) > 2 * (icon >> 16));

		// Key code -6, the left soft key, restarts at level 1 with 5 lives. hideNotify is called
		// again so that no timer steps the board during the checks.
		s.keyPressed(-6);
		s.hideNotify();
		assertEquals(1, board.levelNumber);
		assertEquals(5, board.lives);
		board.draw(screen.getGraphics());
		assertTrue(board.gameActive);

		board.lives = 0;
		board.draw(screen.getGraphics());
		s.setLevel(2);
		board.lives = 0;
		board.draw(screen.getGraphics());
		// A press and release in the bottom-left corner restarts level 1 the same way, even when
		// the game was lost on level 2.
		s.pointerPressed(10, 315);
		s.pointerReleased(10, 315);
		s.hideNotify();
		assertEquals(1, board.levelNumber);
		assertEquals(5, board.lives);
	}
}
