/*
 * Paints the in-game heads-up display on every call. TiledLayers for the top bar, score panel,
 * lives panel and level panel are built on the first paint or when the width changes. Each paint
 * then draws the life icons, a three-digit score and a level digit cut from numberStrip, the home
 * icon, and an icon in the bottom-left corner that depends on mode. score, lives, level and mode
 * are public so that the game can update them between paints.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import com.game.midlet.SoundPlayer;

public final class Hud {
	
	/**
	 * 2 adds the new-game icon, 1 adds the sound icon, and any other value adds nothing.
	 */
	public volatile int mode = 0;	
	private volatile int maxLives = 5;  
	
	private final Assets assets;
	private int mapWidth = 0;

	private TiledLayer topLayer;

	private TiledLayer rightLayer;

	private TiledLayer centerLayer;

	private TiledLayer bottomLayer;

	/**
	 * With tileSize 8 this is 4, the gap between the corner icons and the screen edges.
	 */
	private final int halfTile;

	public int score = 0;

	public int lives = 5;

	public volatile int level;
	private int maxY = 240;
	private int hundredsDigit;
	private int tensDigit;
	private int onesDigit;

	/**
	 * Digit d starts at x 150*d/10 = 15*d in the strip; for example 7 starts at 105.
	 */
	private int digitFrameWidth = 150;

	private Image numberStrip = null;

	private int levelDigit;

	private Image soundOnIcon;

	private Image soundOffIcon;  


	/**
	 * Even though mapWidth is seeded here, topLayer is still null, so the first paint builds the
	 * layers.
	 */
	public Hud(Assets assets, int viewportWidth) {
		this.assets = assets;

		numberStrip = assets.numberStrip;
		mapWidth = viewportWidth;

		halfTile = assets.tileSize/2;
		
		// The play icon means sound is on and the back icon means it is off.
		soundOnIcon = this.assets.playIcon;
		soundOffIcon = this.assets.backIcon;
		
	}

	
	public final void paint(Graphics g, int viewX, int viewY) {

		// viewX is the surface width, and a new width rebuilds every layer except topLayer.
		if (topLayer == null || viewX != mapWidth) {
				  			
				mapWidth = viewX;
			
		        Image hudTile = assets.scoreImage;
			  
			    Image levelImage = assets.levelImage;
		        
				Image lifeImage = assets.lifeImage;
				int tileW = hudTile.getWidth();
				int tileH = hudTile.getHeight();
				
				// One column, with a row count equal to the ceiling of viewX over the tile width
				// (240 and 50 give 5). Only cell (0,0) is filled, with tile 1.
				rightLayer = new TiledLayer(1, (viewX - 1) / hudTile.getWidth() + 1, hudTile,
						hudTile.getWidth(), hudTile.getHeight());
				rightLayer.fillCells(0, 0, rightLayer.getColumns(), 1, 1);
				
				// topLayer is built once, so a later change of width leaves it as it was.
				if (topLayer == null) {
					hudTile = assets.hudTile;
					tileW = hudTile.getWidth();
					tileH = hudTile.getHeight();
					topLayer = new TiledLayer(viewX, (viewX - 1) / hudTile.getWidth() + 1, hudTile,
							tileW, tileH);
					topLayer.fillCells(0, 0, viewX, 1, 1);
				}				
				centerLayer = new TiledLayer(1,(viewX - 1) / lifeImage.getWidth() + 1, lifeImage,
						lifeImage.getWidth(), lifeImage.getHeight());
				
				bottomLayer = new TiledLayer(1,(viewX - 1) / levelImage.getWidth() + 1, levelImage,
						levelImage.getWidth(), levelImage.getHeight());
						
				centerLayer.fillCells(0, 0, centerLayer.getColumns(), 1, 1);
				bottomLayer.fillCells(0, 0, bottomLayer.getColumns(), 1, 1);
				
			}
			
			topLayer.setPosition(0, 0);
			topLayer.paint(g);
			   
			rightLayer.setPosition((viewX - assets.scoreImage.getWidth()), 0);
			rightLayer.paint(g);
				  
			centerLayer.setPosition(viewX/2 - assets.lifeImage.getWidth()/2-8, 0);
			centerLayer.paint(g);
			
			g.drawImage(assets.hudStrip2, 0, 0, Graphics.TOP|Graphics.LEFT);	
	 		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			font.getSize();
			font.getHeight();
			g.setFont(font);
			
			// Draws one icon per life, 18 px apart at y 39; lives 0 draws none.
			for(int i = 0; i<lives; i++) {
			g.drawImage(assets.lifeIcon, viewX/2-assets.lifeImage.getWidth()/2+18*i, 39, Graphics.TOP|Graphics.LEFT);
		}
			
		
		int verticalMove = (assets.homeIcon.getHeight() - g.getFont()
				.getHeight()) / 2;
		
		int scoreX = (viewX - assets.scoreImage.getWidth())+ 6;
		int scoreY = (assets.scoreImage.getHeight() - assets.scoreImage.getHeight() / 3);
		g.setColor(0xffffff);

		// For score 254 this gives ones 4, tens 5 and hundreds 2. Only the last three digits of a
		// score of 1000 or more are drawn.
		int numScore = score;
		int ones = numScore % 10;
		numScore /= 10;
		int tens = numScore % 10;
		numScore /= 10;
		int hundreds = numScore % 10;

		hundredsDigit = digitFrameWidth * hundreds / 10;
		tensDigit = digitFrameWidth * tens / 10;
		onesDigit = digitFrameWidth * ones / 10;

		// Only the ones digit of level is drawn, so 12 shows as 2.
		ones = level % 10;

		levelDigit = digitFrameWidth * ones / 10;

		// draw the three score digits
		g.drawRegion(numberStrip, hundredsDigit, 0, 15, 15, 0, scoreX,
				scoreY, Graphics.TOP | Graphics.LEFT);
		// Each digit sits 15 px to the right of the one before and 3 px higher.
		g.drawRegion(numberStrip, tensDigit, 0, 15, 15, 0, scoreX + 15,
				scoreY - 3, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(numberStrip, onesDigit, 0, 15, 15, 0, scoreX + 30,
				scoreY - 6, Graphics.TOP | Graphics.LEFT);
		
		// Lifts the level panel above the bottom edge by its own height plus half the font height.
		int levelSize = (assets.levelImage.getHeight() + g.getFont().getHeight()/2);	
		int levelMove = viewX/2-(assets.levelImage.getWidth()/2+4);
		bottomLayer.setPosition(levelMove, viewY-levelSize);
		bottomLayer.paint(g);
		
		
		g.drawRegion(numberStrip, levelDigit, 0, 15, 15, 0,
				bottomLayer.getX()+assets.levelImage.getWidth()/2+20, bottomLayer.getY()+assets.levelImage.getHeight()/2+12,
				Graphics.BOTTOM | Graphics.RIGHT);

		g.setColor(0x00ff00);
		
		g.setColor(0x000000);
	
		// With a 40 px icon and a 16 px font, verticalMove is 12, so the icons sit 4 px above the
		// bottom.
		int homeMenuY = viewY - verticalMove / 3;
		
		g.drawImage(assets.homeIcon, viewX-halfTile, homeMenuY, Graphics.BOTTOM
				| Graphics.RIGHT);

		//restart menu
		if (mode == 2) {
			g.drawImage(assets.newGameIcon, halfTile, homeMenuY,
					Graphics.BOTTOM | Graphics.LEFT);
			// In mode 2 the method returns here, so the sound icon is not drawn.
			return;
		} else if (mode == 1) {
			if (SoundPlayer.soundPlaying) {
				g
						.drawImage(soundOnIcon, 4, viewY,
								Graphics.BOTTOM | Graphics.LEFT);
			} else {
				g.drawImage(soundOffIcon, 4, viewY,
						Graphics.BOTTOM | Graphics.LEFT);
			}
		} 

	}
}
