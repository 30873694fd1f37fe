/*
 * Places two food items on a 16 px grid around the snake. respawnFood1 and respawnFood2 take a
 * random cell from world.randomSpawnCell, turn it into pixels, and call themselves again while the
 * spot is too far from the snake, overlaps a tail in SnakeGame.bodies, or lies near an enemy cell
 * or the other food. The constructor runs both respawns before it builds the sprites, so the
 * sprites start on the chosen spots. Later respawns change only the coordinate fields and not the
 * sprite positions, so the caller must move the sprites itself.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Food {
	
	public int food1X, food2X;
	public int food1Y, food2Y;
	SnakeGame world;
	private Position cell;
	private Position cell2;
	public Sprite food1Sprite;
	public Sprite food2Sprite;
	public Sprite diamondSprite;
	private Image foodImage;
	private Image diamondImage;
	private Snake snake;
	
	
	public Food(SnakeGame world, EnemyManager enemy, Snake snake) {
		
		this.world = world;
		this.snake = snake;
		this.cell = new Position();
		
		// One three-frame sequence is shared by the diamond and both food sprites.
		int[] frames = new int[] { 0, 1, 2 };
		
		respawnFood1();
		respawnFood2();
		
		try {
			diamondImage = Image.createImage("/diamond.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The diamond uses 24×24 frames and stays hidden until other code shows it.
		diamondSprite = new Sprite(diamondImage,24,24);
		diamondSprite.setFrameSequence(frames);	
		diamondSprite.setVisible(false);
		
		try {
			foodImage = Image.createImage("/food1.png");
		} catch (IOException e) {
			e.printStackTrace();
		} 
		// foodImage is reused: it holds food1.png here and is then reloaded with food2.png for the
		// second sprite.
		this.food1Sprite = new Sprite(foodImage, 16, 16);
		this.food1Sprite.setFrameSequence(frames);
		this.food1Sprite.setPosition(this.food1X, this.food1Y);
		

		try {
			foodImage = Image.createImage("/food2.png");
		} catch (IOException e) {
			e.printStackTrace();
		} 
		this.food2Sprite = new Sprite(foodImage, 16, 16);
		this.food2Sprite.setFrameSequence(frames);
		this.food2Sprite.setPosition(this.food2X, this.food2Y);
		
		
	}

	public final void respawnFood1(){
		
		this.cell = (Position)this.world.randomSpawnCell();
		
		int col = this.cell.col;
		// A shift by 4 multiplies by 16, with the row giving x; row 5, col 3 gives x 80, y 48.
		this.food1X = this.cell.row << 4;
		this.food1Y = col << 4;
		
		// Draws a new random cell recursively while the snake is more than 600 px away
		// horizontally or vertically.
		if (Math.abs(this.snake.x-this.food1X)>600 || Math.abs(this.snake.y-this.food1Y)>600) {
			// The recursive call picks and checks a fresh spot. When it returns, this call carries
			// on, so the loops below test that new spot again.
			this.respawnFood1();
		}
		
		for (int i = 0; i < SnakeGame.bodies.size(); i++) {
			Tail tail = (Tail) SnakeGame.bodies.elementAt(i);
			
			// The spot is rejected only when it lies within 24 px of a tail on both axes.
			if (Math.abs(this.food1X - tail.posX) < 24
					&& Math.abs(this.food1Y - tail.posY) < 24) {
				respawnFood1();
			}
		}
		
		for (int i = 0; i < this.world.enemyCells.size(); i++) {
			Position enemy = (Position) this.world.enemyCells.elementAt(i);
			// Rejects a spot that is within 48 px of any enemyCells entry or within 50 px of food 2
			// on both axes. While the constructor runs, food2X and food2Y are still 0. An enemyCells
			// entry holds a cell, row giving x, so it is turned into pixels first.
			if (Math.abs(this.food1X - (enemy.row << 4)) < 48 && Math.abs(this.food1Y - (enemy.col << 4)) < 48 ||
				Math.abs(this.food2X - this.food1X) < 50 && Math.abs(this.food2Y - this.food1Y) < 50) {
				respawnFood1();
			}
		}
	}
	
	public final void respawnFood2(){
		
		this.cell2 = (Position)this.world.randomSpawnCell();
		
		int col = this.cell2.col;
		this.food2X = this.cell2.row << 4;
		this.food2Y = col << 4;
		
		// Food 2 is allowed up to 800 px from the snake, where food 1 is allowed 600.
		if (Math.abs(this.snake.x-this.food2X)>800 || Math.abs(this.snake.y-this.food2Y)>800) {
			this.respawnFood2();
		}
		
		for (int i = 0; i < SnakeGame.bodies.size(); i++) {
			Tail tail = (Tail) SnakeGame.bodies.elementAt(i);
			
			if (Math.abs(this.food2X - tail.posX) < 24
					&& Math.abs(this.food2Y - tail.posY) < 24) {
				respawnFood2();
			}
		}
		
		for (int i = 0; i < this.world.enemyCells.size(); i++) {
			Position enemy = (Position) this.world.enemyCells.elementAt(i);
			if (Math.abs(this.food2X - (enemy.row << 4)) < 48 && Math.abs(this.food2Y - (enemy.col << 4)) < 48 ||
				Math.abs(this.food2X - this.food1X) < 100 && Math.abs(this.food2Y - this.food1Y) < 100) {
				respawnFood2();
			}
		}
	}
}
