/*
 * Main menu with five buttons, stacked in a column placed from the title image. paintItems fills
 * the background, then shows its content through a clip that widens from the centre on each paint,
 * and keeps dirty set while the reveal runs. When the title width differs from the surface width
 * by more than 25 px, it prints an orientation message and draws neither the image nor the
 * buttons. Menu.paint calls paintItems only while active is set.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends Menu {

	private final Image titleImage;
	private int viewW, viewH;
	private Image backIcon;
	private Image playIcon;

	public int titleWidth = 0;

	/**
	 * While true, the bottom-left corner shows backIcon; when false, it shows playIcon.
	 */
	public boolean musicOff = true;

	public MainMenu(int surfaceWidth, int surfaceHeight, MenuListener listener) {
		super(5/* resume, start, help, about, exit */, listener);

		titleImage = loadImage("splash.png");

		Image image = loadImage("splash1.png");

		titleWidth = titleImage.getWidth();

		int key = 2;
		// loadSprite splits each image into two frames, each half the image's height.
		Button resume = new Button(loadSprite("resume.png", key));
		setItem(0, resume);
		Button start = new Button(loadSprite("new_game.png", key));
		setItem(1, start);
		playIcon = loadImage("play_iconn.png");
		backIcon = loadImage("back_iconn.png");
		Button help = new Button(loadSprite("help.png", key));
		setItem(2, help);
		Button about = new Button(loadSprite("about.png", key));
		setItem(3, about);
		Button exit = new Button(loadSprite("exit.png", key));
		setItem(4, exit);

		layout(surfaceWidth, surfaceHeight);
	}

	public final void layout(int surfaceWidth, int surfaceHeight) {
		viewW = surfaceWidth;
		viewH = surfaceHeight;

		int imageW = titleImage.getWidth();
		int imageH = titleImage.getHeight();
		// Centres the title image; x may go negative, but y is clamped to 0.
		int imageX = (surfaceWidth - imageW) / 2;
		int imageY = (surfaceHeight - imageH) / 2;
		if (imageY <= 0) {
			imageY = 0;
		}
		int width = Math.min(surfaceWidth, imageW);
		int height = Math.min(surfaceHeight, imageH);
		// The buttons start at the image's horizontal centre and a quarter of the way down; a
		// 240×320 surface and image give x 120, y 80.
		int buttonX = imageX + width / 2;
		int buttonY = imageY + height / 4;

		// Lay out items consecutively.
		for (int i = 0; i < getItemCount(); i++) {
			Button item = getItem(i);
			item.setPosition(buttonX, buttonY);
			// Each button sits 2 px below the one before.
			buttonY += item.getHeight() + 2;
		}
	}

	/**
	 * Half the width of the reveal clip. It grows on each paint until it passes viewW and is never
	 * reset in this class.
	 */
	private int slideOffset = 0;

	protected final void paintItems(Graphics g) {

		// paints the background
		g.setColor(0x9ba433);
		g.fillRect(0, 0, viewW, viewH);

		// The clip is set before the offset grows, so on the first paint it is 0 px wide and only
		// the fill shows. With viewW 240 the offset grows by 9 per paint and stops at 243.
		g.setClip(viewW / 2 - slideOffset, 0, (slideOffset << 1), viewH);
		if (slideOffset <= viewW) {
			slideOffset += viewW / 25;
			// dirty stays true while the reveal is still widening and is cleared once the reveal
			// is complete.
			if (!dirty) {
				dirty = true;
			}
		} else if (dirty) {
			dirty = false;

		}

		g.setColor(0x000000);

		// A width gap of more than 25 px between the title image and the surface counts as the
		// wrong orientation.
		int titleImageDiff = Math.abs(titleImage.getWidth()-viewW);

		if (titleImageDiff> 25) {
			int nextTextY = 0;
			int x = viewW / 2;
			g.setColor(0xffffff);
		
			Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			int line1 = viewH / 2 - (4 * font.getHeight());
			nextTextY = line1;
			g.setFont(font);
			// A title image taller than it is wide means portrait art, so the message asks for
			// portrait view.
			if (titleImage.getWidth() < titleImage.getHeight()) {
				g.drawString("Landscape view is not", x, line1, Graphics.HCENTER | Graphics.BASELINE);
			}
			else{
				g.drawString("Portrait view is not", x, line1, Graphics.HCENTER | Graphics.BASELINE);
			}
			
			nextTextY += font.getHeight()+1;

			g.drawString("supported. Please switch", x, nextTextY, Graphics.HCENTER | Graphics.BASELINE);
		
			nextTextY += font.getHeight()+1;

			if (titleImage.getWidth() < titleImage.getHeight()) {
				g.drawString("back to Portrait view", x, nextTextY, Graphics.HCENTER | Graphics.BASELINE);
			}
			else{
				g.drawString("back to Landscape view", x, nextTextY, Graphics.HCENTER | Graphics.BASELINE);
			}
		} else {
			g.drawImage(titleImage, viewW / 2, viewH / 2, Graphics.VCENTER
					| Graphics.HCENTER);
			
			// The bottom-left icon follows musicOff.
			if (musicOff)
				g.drawImage(backIcon, 4, viewH,
						Graphics.BOTTOM | Graphics.LEFT);
			else
				g.drawImage(playIcon, 4, viewH,
						Graphics.BOTTOM | Graphics.LEFT);
			// The buttons are painted last, over the title image.
			super.paintItems(g);
		}

	}

}
