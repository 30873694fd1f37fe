package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WinScreen extends TiledBackground {

	public WinScreen(Assets assets) {
		super(assets);
	}

	/**
	 * Draws nothing while hidden. Otherwise it paints the tiled background, then two white centred
	 * lines; the second line shows the level.
	 */
	public final void paint(Graphics g, int width, int height) {
		if (!visible) {
			return;
		}
		super.paint(g, width, height);

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));
		int h = g.getFont().getHeight();
		g.setColor(0xffffff);

		g.drawString("You've WON!!", width / 2, height / 2 - h,
				Graphics.HCENTER | Graphics.BASELINE);
		g.drawString("Level: " + level, width / 2, height / 2, Graphics.HCENTER
				| Graphics.BASELINE);
	}
}
