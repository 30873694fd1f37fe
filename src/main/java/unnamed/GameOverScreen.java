/*
 * Paints the game-over screen while visible: the inherited tiled background first, then the
 * game-over image centred on the surface.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends TiledBackground {

	private volatile int tick = 0;

	public GameOverScreen(Assets assets) {
		super(assets);

	}

	public final void paint(Graphics g, int width, int height) {
		if (!visible) {
			return;
		}
		
		// The background goes first so that the image is drawn on top of it.
		super.paint(g, width, height);

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));


		int center = g.getFont().getHeight();
		g.setColor(0xffffff);
		
		g.drawImage(assets.gameOverImage, width / 2, height / 2, Graphics.VCENTER
				| Graphics.HCENTER);
	}

}
