package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public final class Settings {

	/**
	 * The constructor always replaces this default heading, right.
	 */
	public int direction = GameCanvas.RIGHT_PRESSED;
	
	public Settings(int direction) {
		
		this.direction = direction;
	}

}
