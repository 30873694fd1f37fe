/*
 * Draws a single banner image over the game while visible. showBanner picks the image by comparing
 * the type string with SnakeGame's message constants using ==, so a caller must pass those same
 * String objects and not equal copies. Any other type draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Banner extends TiledBackground {
	
	private String bannerType;

	private volatile int tick = 0;

	private Image bannerImage;
 
	public Banner(Assets assets) {
		super(assets);
		// The game-over banner uses the collide talk box image.
		bannerImage = assets.talkBoxCollide;
	}

	public final void showBanner(String type) {
		this.bannerType = type;
		// visible is inherited, and Banner itself never sets it back to false.
		this.visible = true;
	}

	public final void paint(Graphics g, int width, int height) {
		if (!visible) {
			return;
		}

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));
		int center = g.getFont().getHeight();

		if (bannerType == SnakeGame.lifeMessage) {	
			// The life banner is centred on both axes, while the game-over banner sits on the
			// bottom edge.
			g.drawImage(assets.lifeFlyer, width / 2, height / 2, Graphics.VCENTER
					| Graphics.HCENTER);
		} else if (bannerType == SnakeGame.gameOverMessage) {
			
			g.drawImage(bannerImage, width / 2, height, Graphics.BOTTOM
					| Graphics.HCENTER);		
		}

	
		g.setColor(0x000000);
	}

}
