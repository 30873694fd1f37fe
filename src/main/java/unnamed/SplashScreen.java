/*
 * Shows five numbered buttons over the splash art; Menu hands the listener the activated button's
 * index, 0 to 4. layout runs only from the constructor, and it fixes the button positions and the
 * spot for the level3.png label. paintItems draws the art, overlay, label, home icon and buttons.
 * When the art's width differs from the surface width by more than 25 px, it draws only an
 * orientation message instead.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Menu {

	private final Image splashImage;
	private final Image overlayImage;
	private final Image levelImage;
	private final Image homeIcon;

	private int menuX;
	private int menuY;
	private int viewW;
	private int viewH;

	/**
	 * Creates a new level selection screen.
	 * 
	 * @param surfaceWidth
	 *            the width of the surface
	 * @param surfaceHeight
	 *            the height of the surface
	 * @param listener
	 *            the activation listener
	 */
	public SplashScreen(int surfaceWidth, int surfaceHeight,
			MenuListener listener) {
		// Five slots, filled as items 0 to 4 below.
		super(5, listener);

		splashImage = loadImage("splash.png");
		// The overlay is drawn centred over the splash art.
		overlayImage = loadImage("semi_x-prent.png");
		levelImage = loadImage("level3.png");
		homeIcon = loadImage("home_icon.png");
		
		int w = splashImage.getWidth();
		
		// loadSprite ignores the second argument and splits the image into two half-height frames.
		Button level1 = new Button(loadSprite("1.png", 2));
		setItem(0, level1);
		Button level2 = new Button(loadSprite("2.png", 2));
		setItem(1, level2);
		Button level3 = new Button(loadSprite("3.png", 2));
		setItem(2, level3);
		Button level4 = new Button(loadSprite("4.png", 2));
		setItem(3, level4);
		Button level5 = new Button(loadSprite("5.png", 2));
		setItem(4, level5);

		layout(surfaceWidth, surfaceHeight);
	}

	/**
	 * Lays out the items. Items can be laid out only after knowing the size of
	 * the screen.
	 * 
	 * @param surfaceWidth
	 *            the width of the surface
	 * @param surfaceHeight
	 *            the height of the surface
	 */
	private void layout(int surfaceWidth, int surfaceHeight) {
		viewW = surfaceWidth;
		viewH = surfaceHeight;

		int imageW = splashImage.getWidth();
		int imageH = splashImage.getHeight();
		int imageX = (surfaceWidth - imageW) / 2;
		// Centres the art; x may go negative, but y is clamped to 0.
		int imageY = (surfaceHeight - imageH) / 2;
		if (imageY <= 0) {
			imageY = 0;
		}
		int width = Math.min(surfaceWidth, imageW);
		int height = Math.min(surfaceHeight, imageH);
		// The buttons start 25 px above the art's centre; a 240×320 surface and image give x 120,
		// y 135.
		int buttonY = imageY + height / 2 - 25;
		int buttonX = imageX + width / 2;

		menuX = imageX + (width / 2);
		// The label sits 45 px below the centre, which is 205 in that example.
		menuY = imageY + (height / 2) + 45;

		// Lay out items consecutively.
		for (int i = 0; i < getItemCount(); ++i) {
			Button item = getItem(i);

			item.setPosition(buttonX, buttonY);
			// Each button sits 8 px below the one before.
			buttonY += item.getHeight() + 8;
		}
	}

	/**
	 * Paints the menu items.
	 * 
	 * @param g
	 *            graphics
	 */
	protected final void paintItems(Graphics g) {

		// paints the background
		g.setColor(0x000000);
		// The black fill covers the whole surface, including any area the art leaves uncovered.
		g.fillRect(0, 0, viewW, viewH);
		
		int splashDiff = Math.abs(splashImage.getWidth()-viewW);

		// For example, 240 px wide art on a 320 px surface differs by 80, so the message is shown.
		if (splashDiff > 25) {
			int nextTextY = 0;
			int x = viewW / 2;
			g.setColor(0xffffff);

			Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			int line1 = viewH / 2 - (4 * font.getHeight());
			nextTextY = line1;
			g.setFont(font);
			// Art taller than it is wide means portrait art, so the message asks for portrait
			// view.
			if (splashImage.getWidth() < splashImage.getHeight()) {
				g.drawString("Landscape view is not", x, line1, Graphics.HCENTER | Graphics.BASELINE);
			}
			else{
				g.drawString("Portrait view is not", x, line1, Graphics.HCENTER | Graphics.BASELINE);
			}
			
			nextTextY += font.getHeight()+1;

			g.drawString("supported. Please switch", x, nextTextY, Graphics.HCENTER | Graphics.BASELINE);
		
			nextTextY += font.getHeight()+1;
			
			if (splashImage.getWidth() < splashImage.getHeight()) {
				g.drawString("back to Portrait view", x, nextTextY, Graphics.HCENTER | Graphics.BASELINE);
			}
			else{
				g.drawString("back to Landscape view", x, nextTextY, Graphics.HCENTER | Graphics.BASELINE);
			}
		} else {
		    g.drawImage(splashImage, viewW / 2, viewH / 2, Graphics.VCENTER
					| Graphics.HCENTER);

			g.drawImage(overlayImage, viewW / 2, viewH / 2, Graphics.VCENTER
					| Graphics.HCENTER);
			
			g.drawImage(levelImage, menuX, menuY, Graphics.VCENTER
					| Graphics.HCENTER);

			// With a 40 px icon and a 16 px font this gives 12, and a third of it places the icon
			// 4 px above the bottom and 4 px from the right edge.
			int homeViewY = (homeIcon.getHeight() - g.getFont().getHeight()) / 2;
			
			g.drawImage(homeIcon, viewW - 4, viewH - homeViewY / 3, Graphics.BOTTOM
					| Graphics.RIGHT);
			
			// The buttons are painted last so that they appear on top of the art.
			super.paintItems(g);
		}
	
	}

}
