/*
 * Holds the snake head's pixel position and spawn point, its own copy of the heading, and a 16×16
 * animated sprite built from snake_right.png that cycles through frames 0 to 5.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Snake  {

	public Sprite sprite;
	
	public Settings config;
	
	public int x, y;
	
	public int startX = 0, startY = 0;
	
	private Image snakeImage;

	private int[] frames;

	public Snake(Settings config, int x, int y) {
		this.frames = new int[]{0, 1, 2, 3, 4, 5};
		int[] frames1 = new int[]{6, 7, 8, 9, 10, 11};
		int[] frames2 = new int[]{12, 13, 14, 15, 16, 17};
		int[] frames3 = new int[]{18, 19, 20, 21, 22, 23};
		

		// Copies only the direction, so later changes to the caller's Settings do not reach this snake.
		this.config = new Settings(config.direction);
		this.x = x;
		this.y = y;

		// startX and startY keep the spawn point while x and y change.
		this.startX = x;
		this.startY = y;
		
		try {
			snakeImage = Image.createImage("/snake_right.png");
		} catch (IOException e) {
			e.printStackTrace();
		} 

		// The image is cut into 16×16 frames, and only the first six of them are used in the
		// sequence.
		sprite = new Sprite(snakeImage, 16, 16);
		sprite.setFrameSequence(frames);

	}
	
	
	
}
