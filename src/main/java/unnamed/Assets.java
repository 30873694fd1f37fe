/*
 * Loads a set of images once, each from the root of the resource path, and exposes them as public
 * fields that the screens read: Hud, Banner and GameOverScreen take their images from here. Every
 * image goes through loadImage, which joins basePath and a file name. A resource that throws
 * IOException leaves its field null and construction carries on, so each reader sees null for an
 * image that failed.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Assets {

	/**
	 * The leading slash makes every name absolute, so Image.createImage looks it up from the root
	 * of the resource path.
	 */
	private String basePath = "/";

	public Image hudStrip;

	public Image talkBox;

	public Image talkBoxCollide;

	public Image homeIcon;

	public Image playIcon;

	public Image newGameIcon;

	public Image gameOverImage;

	public Image animation;

	public Image animDestroy;

	public Image levelImage;

	public Image scoreImage;
	
	public Image hudTile;
	
	/**
	 * Fixed at 8 here; Hud halves it to get a 4 px margin for its icons.
	 */
	public final int tileSize;

	public Image lifeIcon;
	
	/**
	 * Final, so the constructor is the only place that assigns it; Hud cuts 15 px wide digit
	 * frames from this strip.
	 */
	public final Image numberStrip;
	
	public Image lifeImage;
	
	public Image backIcon;
	
	public Image hudStrip2;
	
	public Image lifeFlyer;
	
	public Image snakeLeft;
	public Image snakeRight;
	public Image snakeUp;
	public Image snakeDown;
	

	public Assets() {

		this.tileSize = 8;

		this.hudStrip = loadImage("hud_strip.png");

		this.talkBox = loadImage("talk_box_grep.png");

		this.talkBoxCollide = loadImage("talk_box_colide.png");
		
		loadImage("map_icon.png");

		this.homeIcon = loadImage("home_icon.png");
		
		loadImage("nextLevel_icon.png");

		this.newGameIcon = loadImage("newgame_icon.png");

		this.gameOverImage = loadImage("game_over.png");

		this.animation = loadImage("animation2.png");

		this.animDestroy = loadImage("animDestroy.png");
		
		this.lifeImage = loadImage("life.png");
		
		this.scoreImage = loadImage("score.png");
		this.hudTile = loadImage("hud_tile.png") ;
		
		this.lifeIcon = loadImage("life_icon.png") ;	
		this.levelImage = loadImage("level.png") ;
		this.numberStrip = loadImage("number_strip.png") ;
		this.playIcon = loadImage("play_iconn.png");
		this.backIcon = loadImage("back_iconn.png");
		this.hudStrip2 = loadImage("hud_strip.png") ;
		
		this.lifeFlyer = loadImage("life_flyer.png");
		
		this.snakeRight = loadImage("snake_right.png");
		this.snakeLeft = loadImage("snake_left.png");
		this.snakeUp = loadImage("snake_up.png");
		this.snakeDown = loadImage("snake_down.png");
	}

	/**
	 * Loads an asset; returns null if failed.
	 * 
	 * @param name
	 *            resource name
	 * @return the image
	 */
	private Image loadImage(String name) {
		try {
			// For example, "life.png" becomes "/life.png".
			return Image.createImage(this.basePath + name);
		} catch (IOException ioex) {
			// The failure is swallowed, and null goes back to the constructor, which stores it in
			// the field.
			return null;
		}
	}
}
