package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends TiledBackground {

	private volatile int tick = 0;

	public GameOverScreen(Assets assets) {
		super(assets);

	}

	/**
	 * Draws nothing while hidden. Otherwise the background is painted first, then the game-over
	 * image centred over it.
	 */
	public final void paint(Graphics g, int viewX, int viewY) {
		if (!visible) {
			return;
		}
		
		super.paint(g, viewX, viewY);

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));


		int center = g.getFont().getHeight();
		g.setColor(0xffffff);
		
		g.drawImage(assets.gameOverImage, viewX / 2, viewY / 2, Graphics.VCENTER
				| Graphics.HCENTER);
	}

}
