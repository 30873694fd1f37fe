/*
 * Runs a tile-based snake game on a MIDP GameCanvas. It builds a level's TiledLayer from static
 * map rows, moves a head sprite and a chain of Tail sprites in 4-pixel steps, and handles walls,
 * food, an extra-life diamond, enemies and self-bites. loadLevel must run before runFrame or draw,
 * because it creates the layer, the snake, the Food and EnemyManager objects, and the cell lists
 * they read back through this object. Each tick, runFrame turns input into a heading, moves the
 * head and drops turn markers that each Tail obeys when it reaches that exact pixel, then checks
 * food and deaths. draw places the tail sprites, paints the layers, HUD and minimap, and flips the
 * animated tiles. Death and eating animations block the calling thread, and short sound clips are
 * timed before background music resumes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import com.game.midlet.SoundPlayer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Holds all game state in one object; Tail, Food and EnemyManager instances are built with a
 * reference to it, and the tail list is a public static Vector.
 */
public final class SnakeGame {

    // ----------------- flags for sounds that are stopped after a short time
    private boolean eatSoundPlaying = false; // to track food sound
    private boolean loseSoundPlaying = false; // to track lose life sound

    // ----------------- life and game messages
    public static String lifeMessage = "got Life!!";
    public static String gameOverMessage = "Oopss!!";

    // ----------------- map/tile settings
    private static byte startTile = 99; // tile index where snake starts
    /**
     * Set per level by loadLevel; a cell whose id matches any entry becomes a spawn cell and is
     * passable in collidesInDirection.
     */
    private static int[] pathTileIds; // allowed tiles for snake
    private static byte enemyTile = 100; // tile that marks an enemy

    // ----------------- game runtime state
    private boolean running = true; // set false at game over
    private boolean redrawNeeded = true; // flag to trigger redraw

    /**
     * Set whenever the input heading differs from lastDirection; cleared once the head image has
     * been swapped.
     */
    private static boolean directionChanged = false; // track heading change

    /**
     * Head, tails and scrolling all move by this amount. Starting from 16-pixel multiples, this
     * keeps everything on a 4-pixel grid, so a tail lands exactly on each turn marker's pixel.
     */
    private int moveStep = 4; // (x,y) pixels moved per tick
    public int levelNumber = 3; // current level

    private Random random; // for random spawn picks

    // ----------------- game objects
    private LayerManager layers; // draw/compose layers
    private Snake player; // player state
    /**
     * Index 0 and 1 are the two tails created at spawn right behind the head, and eatFood appends
     * more at the end; the self-bite check skips the first two.
     */
    public static Vector bodies = null; // list of "Tail" segments
    /**
     * Filled by loadLevel with every path-tile cell; randomSpawnCell picks from it.
     */
    private Vector spawnCells = null; // available path cells
    /**
     * Filled by loadLevel with every cell holding the level's enemy tile id.
     */
    public Vector enemyCells = null; // cells with the enemy tile
    /**
     * Scratch reference reused by several loops; it is only meaningful inside the loop that last
     * set it.
     */
    private Tail currentBody = null; // temp pointer
    private Position startCell = null; // initial player spawn cell

    /**
     * Set only when a new heading is not the reverse of the current one; cleared as soon as the
     * turn is applied.
     */
    private boolean turnPending = false; // direction change queued
    private Food cursor = null; // food handling object
    private EnemyManager enemies = null; // enemy list/manager

    // ----------------- ui/messages
    private Banner messages = null; // banner text display helper
    private int score = 0;
    /**
     * Best score, raised in eatFood whenever the score reaches it; saved and restored with
     * saveState/loadState.
     */
    private int maxScore = 5;
    public int lives = 5;
    /**
     * Compared with the heading from each tick's input, so turn handling runs only when the input
     * changes.
     */
    private int lastDirection = GameCanvas.RIGHT_PRESSED; // last applied direction

    // ----------------- movement and timing helpers
    private int savedX, savedY; // saved pos for rollback on death
    private int viewWidth, viewHeight; // viewport size
    /**
     * Local copies of Food's coordinates, refreshed after every respawn and used for eat checks.
     */
    private int food1X, food1Y, food2X, food2Y; // current food positions
    private int startX, startY; // player's initial pixel pos
    private boolean pausedFlag = false;
    private Image tileImage = null; // tile sheet image
    private TiledLayer tileLayer = null; // level tile layer
    private int cellCol, cellRow; // temp cell indices

    private int viewY = 0, viewX = 0; // scroll/view origin
    private Hud hud; // HUD / status renderer
    private GameOverScreen gameOverScreen;
    private WinScreen winScreen;
    private Assets resources; // resource container (images)
    private long pauseStart = 0; // busy-wait start timestamp
    /**
     * Zero when no banner is timed; runFrame keeps movement stopped until 2000 ms have passed
     * since this value.
     */
    private long messageStart = 0; // time the banner was shown (ms)
    /**
     * Reset to 0 in resetAfterDeath. Each multiple of 15, while lives are below 5, swaps food 1
     * for the diamond.
     */
    public int eatCount = 0; // food counter
    public boolean shown = false;
    /**
     * Marker side is (10 * 16) / 100 = 1 pixel in integer arithmetic.
     */
    private int markerSize = 10; // minimap marker size
    /**
     * Percent of world pixels used for the minimap; loadLevel sets it per level (6, 7 or 9).
     */
    private int mapScale = 5; // minimap scale

    // ----------------- animations and sprites
    private Sprite deathSprite;
    private Sprite eatSprite;
    /**
     * Four 32x32 frames for the eating burst; playAnimation steps through exactly this many.
     */
    private int[] eatFrames = {0, 1, 2, 3};
    /**
     * Nine 32x32 frames for the death burst.
     */
    private int[] deathFrames = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    private Image deathImage;
    private Image eatImage;

    /**
     * True from a fatal collision until resetAfterDeath; playAnimation uses it to hide the snake
     * and to choose the sleep timing.
     */
    private boolean dying = false; // death animation in progress

    // ----------------- tile animation ids (created at runtime)
    private static int anim1Tile, anim2Tile, anim3Tile, anim4Tile, anim5Tile, anim6Tile;
    /**
     * Flipped at the end of each draw, so the animated tiles alternate frames once per paint.
     */
    private boolean animToggle;

    /**
     * Set false by draw once lives reach 0, and true again otherwise.
     */
    public boolean gameActive = true;
    public boolean paused = false;

    // ----------------- sounds & music
    private SoundPlayer soundPlayer;
    /**
     * Start time of a timed eat or lose clip; 0 means none is timed, and both playSoundOnce and
     * the eat path start a clip only when it is 0.
     */
    private long soundTimer = 0;
    /**
     * False while the extra-life banner is shown; runFrame then only waits for the banner timeout.
     */
    private boolean canMove = true;

    // ----------------- constructor: init main objects & sprites
    public SnakeGame(int width, int height, SoundPlayer _soundPlayer) {
        // Keeps the sound player and viewport size, then builds the HUD, end screens and banner
        // from one Assets container.
        soundPlayer = _soundPlayer;
        viewWidth = width;
	viewHeight = height;
	
	Font font = Font.getDefaultFont();
	font.charWidth('S');
	font.getHeight();
        resources = new Assets();

        hud = new Hud(resources, width);
        gameOverScreen = new GameOverScreen(resources);
        winScreen = new WinScreen(resources);
        messages = new Banner(resources);

        deathImage = resources.animation;
        eatImage = resources.animDestroy;

        // If the tile sheet cannot be loaded, tileImage stays null.
        try {
            tileImage = Image.createImage("/my.png");
        } catch (Exception e) {}

        // The death and eat images are cut into 32x32 frames and given the 9- and 4-frame
        // sequences.
        deathSprite = new Sprite(deathImage, 32, 32); 
        deathSprite.setFrameSequence(deathFrames);
        eatSprite = new Sprite(eatImage, 32, 32); 
	eatSprite.setFrameSequence(eatFrames);
    }

    // ----------------- loadLevel(level): reset vectors, pick map, create layers
    public final void loadLevel(int level) {
        // Mode 1 tells the HUD a level is in play; draw switches it to 2 at game over.
        hud.level = level;
        hud.mode = 1; // game mode (HUD)

        // The view always starts at the map's top-left corner.
        viewX = 0;
        viewY = 0;
        
        // cleanup previous collections if existing
        if (this.spawnCells != null) {
            this.spawnCells.removeAllElements();
            this.spawnCells = null;
        }
	
	if (this.enemyCells != null) {
	    this.enemyCells.removeAllElements();
	    this.enemyCells = null;
	}
	
	if (bodies != null) {
	    bodies.removeAllElements();
	    bodies = null;
	}
	
	if (this.cursor != null) {
	    this.cursor = null;
	}

        // Only levels 1 to 5 have map data here. Level 1 takes the default branch's tile settings
        // through fall-through.
        levelNumber = level; // select level number

        // create new collections for fresh level
        this.spawnCells = new Vector(20, 2); // Initial capacity, increment
	this.enemyCells = new Vector(); 
	bodies = new Vector(3, 2);

        // selects map (mapRows) depending on level
        int[][] mapRows = null;
        // Each level pairs its map rows with its own path-tile list, start and enemy tile ids, and
        // minimap scale.
        switch (this.levelNumber) {
            case 5:
                mapRows = Level5.mapRows;
                pathTileIds = Level5.tileIds;
                startTile = 99;
                enemyTile = 100;
                mapScale = 6;
                break;
            case 4:
                mapRows = Level4.mapRows;
                pathTileIds = Level4.tileIds;
                startTile = 108;
                enemyTile = 109;
                mapScale = 7;
                break;
            case 3:
                mapRows = Level3.mapRows;
                pathTileIds = Level3.tileIds;
                startTile = 87;
                enemyTile = 88;
                mapScale = 9;
                break;
            case 2:
                mapRows = LevelData.mapRows;
                pathTileIds = LevelData.tileIds;
                startTile = 19;
                enemyTile = 20;
                mapScale = 9;
                break;
            // Level 1 sets only its rows, then shares the default branch's tile ids and scale of
            // 9.
            case 1:
                mapRows = Level1.mapRows;
                // falls through
            default:
                pathTileIds = Level1.tileIds;
                startTile = 99;
                enemyTile = 100;
                mapScale = 9;
                break;
        }

        // create tile layer with 16x16 tiles: a row's length gives the columns
        this.tileLayer = new TiledLayer(mapRows[0].length, mapRows.length, this.tileImage, 16, 16);

        // create animated tiles
        anim1Tile = this.tileLayer.createAnimatedTile(255);
        // createAnimatedTile hands out indices -1, -2 and so on in call order; each starts on the
        // first frame named here.
        anim2Tile = this.tileLayer.createAnimatedTile(256);
        anim3Tile = this.tileLayer.createAnimatedTile(275);
        anim4Tile = this.tileLayer.createAnimatedTile(276);
        anim5Tile = this.tileLayer.createAnimatedTile(295);
        anim6Tile = this.tileLayer.createAnimatedTile(296);

        // copy map rows into layer
        for (int y = 0; y < mapRows.length; y++) {
            for (int x = 0; x < mapRows[y].length; x++) {
                this.tileLayer.setCell(x, y, mapRows[y][x]);
            }
        }

	// replace placeholder tiles with the animated ones
	for (int y = 0; y < mapRows.length; y++) {
	    for (int x = 0; x < mapRows[y].length; x++) {
		 
                // Placeholder ids 253, 254, 273, 274, 293 and 294 become the negative animated
                // indices. The scan below reads cells back from the layer, so these cells never
                // count as path, enemy or start cells.
                if (mapRows[y][x] == 253) this.tileLayer.setCell(x, y, anim1Tile);
		else if (mapRows[y][x]== 254) this.tileLayer.setCell(x,y,anim2Tile);
		else if (mapRows[y][x]== 273) this.tileLayer.setCell(x,y,anim3Tile);
		else if(mapRows[y][x]==274) this.tileLayer.setCell(x,y,anim4Tile);
		else if(mapRows[y][x]==293) this.tileLayer.setCell(x,y,anim5Tile);
		else if(mapRows[y][x]==294) this.tileLayer.setCell(x,y,anim6Tile);
	    }
	}
	
	// Row-major scan. A cell adds one spawn entry for each matching entry in pathTileIds, so a
	// repeated id adds it twice. When several start tiles exist, the last one scanned wins.
	for (int y = 0; y < mapRows.length; y++) {
	    for (int x = 0; x < mapRows[y].length; x++) {

		int cell = this.tileLayer.getCell(x,y);
		for (int t = 0; t < pathTileIds.length; t++) {
		    if (cell == pathTileIds[t]) {
			Position c = new Position(y,x);
			spawnCells.addElement(c);
		    }
		}

		if (cell == enemyTile) {
		    Position c = new Position(y,x);
		    enemyCells.addElement(c);
		}

		if (cell == startTile) {
		    startCell = new Position(y,x);
		}
	    }
	}
	
        // The tile layer is appended first and stays at the bottom. Each later insert at index 0
        // goes on top, so the enemies, inserted last, draw above food, head and tails.
        this.layers = null;
        this.layers = new LayerManager();
        layers.append(this.tileLayer);
        // swap grid row/column into pixel x/y (16 pixels per tile)
        int startRowIndex = startCell.col;
        int startColIndex = startCell.row;
        startCell.col = startColIndex << 4;
        startCell.row = startRowIndex << 4;
        this.startX = startCell.col;
        this.startY = startCell.row;

        // The head starts at the start pixel facing right.
        player = new Snake(new Settings(GameCanvas.RIGHT_PRESSED), this.startX, this.startY);

        // Two tails trail the head 16 and 32 px to the left, all heading right.
        bodies.insertElementAt(new Tail(new Settings(GameCanvas.RIGHT_PRESSED), this.startX - 16, this.startY, this), 0);
	bodies.insertElementAt(new Tail(new Settings(GameCanvas.RIGHT_PRESSED), this.startX - 32, this.startY, this), 1);

	// Each tail gets a marker at pixel (0,0) carrying its own heading, so runFrame's lastElement
	// read finds an element even before any turn has been recorded.
	currentBody = (Tail) bodies.elementAt(0);
        this.layers.insert(currentBody.sprite, 0);
	currentBody.segments.addElement(new Position(0, 0, currentBody.body.direction));
	
	currentBody = (Tail) bodies.elementAt(1);
        this.layers.insert(currentBody.sprite, 0);
	currentBody.segments.addElement(new Position(0, 0, currentBody.body.direction));

        // Overwrites the head's position with the start pixel.
        player.x = this.startX;
        player.y = this.startY;

        // The Random exists only after this line, so randomSpawnCell can be used only once
        // loadLevel has run.
        this.random = new Random();

        // EnemyManager and Food are built with this object, the enemies before the food that is
        // given them.
        this.enemies = new EnemyManager(this);
        cursor = new Food(this, enemies, player);
        this.layers.insert(player.sprite, 0);
        this.layers.insert(cursor.food1Sprite, 0);
        this.layers.insert(cursor.food2Sprite, 0);
        // The diamond begins hidden; eatFood shows it every 15th food while lives are below 5.
        cursor.diamondSprite.setVisible(false);
        
        Sprite enemy;
        for (int i = 0; i < this.enemies.sprites.size(); i++) {
            enemy = (Sprite) this.enemies.sprites.elementAt(i);
            this.layers.insert(enemy, 0);
        }

        food1X = cursor.food1X;
	food1Y = cursor.food1Y;
	food2X = cursor.food2X;
	food2Y = cursor.food2Y;
	
        // Food that starts within 12 pixels of the head counts as eaten: it grows the snake and
        // adds 5 points, and it is respawned until clear.
        while (eatFood(food1X, food1Y)) {
            cursor.respawnFood1();
            food1X = cursor.food1X;
	    food1Y = cursor.food1Y;
        }

	while (eatFood(food2X, food2Y)) {
	    cursor.respawnFood2();
	    food2X = cursor.food2X;
	    food2Y = cursor.food2Y;
	}

        // Places the head sprite and puts the map's origin at world (0,0).
        player.sprite.setPosition(this.startX, this.startY);
        this.tileLayer.setPosition(0, 0);
    }

    // ----------------- scrollView(direction): adjust viewX/viewY when snake near edge
    private void scrollView(int direction) {
        // Scrolls by moveStep only when the head is near the view edge in its travel direction, so
        // the view keeps pace with the head.
        int viewW = this.viewWidth;
        int viewH = this.viewHeight;

        switch (direction) {
            case GameCanvas.UP_PRESSED: // -y (up)
                if (this.viewY > 0) {
                    int playerY = this.player.sprite.getY();
                    int dy = Math.abs(playerY - this.viewY);
                    // Example: with a 320-pixel view the threshold is 106, so the view scrolls up
                    // while the head is fewer than 106 pixels below its top.
                    if (dy < (viewH / 3)) {
                        this.viewY -= this.moveStep;
                    }
                }
                break;
            case GameCanvas.RIGHT_PRESSED: // +x (right)
                if (this.viewX + viewW < this.tileLayer.getWidth()) {
                    int playerRight = this.player.sprite.getX();
                    // Compares the head's offset in the view with two thirds of the view width:
                    // 160 px for a 240-px view.
                    if (playerRight - this.viewX > (viewW * 2/3 )) {
                        this.viewX += this.moveStep;
                    }
                }
                break;
            case GameCanvas.LEFT_PRESSED: // -x (left)
                if (this.viewX > 0) {
                    int playerX = this.player.sprite.getX();
                    int dx = Math.abs(playerX - this.viewX);
                    if (dx < (viewW / 3)) {
                        this.viewX -= this.moveStep;
                    }
                }
                break;
            case GameCanvas.DOWN_PRESSED: // +y (down)
                // Scrolls down only while the view's bottom is above the map's bottom and the head
                // is more than two thirds of the view height below the view's top.
                if (Math.abs(this.viewY + viewH) < this.tileLayer.getHeight()) {
                    int playerUpperY = this.player.sprite.getY();
                    if (playerUpperY - this.viewY > (viewH * 2/3)) {
                        this.viewY += this.moveStep;
                    }
                }
                break;
        }
    }

    /**
     * Resumes background track 0 once 600 ms have passed since an eat or lose clip began, unless
     * paused. runFrame clears both flags on every tick, so this acts at most until the next tick.
     */
    public final void updateSoundTimer() {
	if ((eatSoundPlaying || loseSoundPlaying) && !paused) {
	    if (soundTimer != 0){
		long _x = System.currentTimeMillis();
		if (_x-soundTimer >= 600) {
		    soundTimer = 0;
		    soundPlayer.stop();
		    soundPlayer.play(0); // background music
		    System.out.println("CONTROL COME in sankeGame stopGame() for sound time");
		}
	    }
	}
    }
    
    // ----------------- runFrame(input): main game loop tick, moves snake, handles input
    public final void runFrame(int rawInput) {
        // Normal play runs only while canMove is true; otherwise only the banner timeout at the
        // end is checked.
        if (canMove) {

	    boolean ate = false;
	    // Same 600 ms clip timeout as updateSoundTimer, but gated on the player still playing
	    // rather than on the clip flags.
	    if (soundTimer != 0){
		long _x = System.currentTimeMillis();
		if (_x-soundTimer >= 600 && soundPlayer.playing && !paused) {
		    soundTimer = 0;
		    soundPlayer.stop();
		    soundPlayer.play(0); // background music
		    System.out.println("CONTROL COME in snakeGame run() for sound time");
		}
	    }
	    
            // Settings turns the raw key bits into a single heading.
            Settings settings = new Settings(rawInput);

            // A turn is accepted unless it reverses the current heading. Example: heading RIGHT
            // with LEFT pressed gives no turn, but lastDirection becomes LEFT, so holding LEFT is
            // not checked again until the input changes.
            if (this.lastDirection != settings.direction) {
                switch (settings.direction) {
                    case GameCanvas.UP_PRESSED:
                        if (this.player.config.direction != GameCanvas.DOWN_PRESSED) this.turnPending = true;
                        break;
                    case GameCanvas.LEFT_PRESSED:
                        if (this.player.config.direction != GameCanvas.RIGHT_PRESSED) this.turnPending = true;
                        break;
                    case GameCanvas.RIGHT_PRESSED:
                        if (this.player.config.direction != GameCanvas.LEFT_PRESSED) this.turnPending = true;
                        break;
                    case GameCanvas.DOWN_PRESSED:
                        if (this.player.config.direction != GameCanvas.UP_PRESSED) this.turnPending = true;
                        break;
                }

                if (this.turnPending) {
                    this.redrawNeeded = true;
                    // If the head has not moved since the last recorded turn, each tail's newest
                    // marker is retargeted instead of piling a second marker on the same pixel.
                    if (this.player.startX == this.player.x && this.player.startY == this.player.y) {
                        for (int i = 0; i < bodies.size(); i++) {
                            currentBody = (Tail) bodies.elementAt(i);
                            Position last = (Position) currentBody.segments.lastElement();
                            last.direction = settings.direction;
                        }
                    }

                    // Records the turn pixel and appends a marker there to every tail; each tail
                    // turns when it reaches that pixel.
                    this.player.startX = this.player.x;
                    this.player.startY = this.player.y;

                    for (int i = 0; i < bodies.size(); i++) {
                        currentBody = (Tail) bodies.elementAt(i);
                        currentBody.segments.addElement(new Position(this.player.startX, this.player.startY, settings.direction));
                    }

		    this.player.config.direction = settings.direction;
                    this.turnPending = false;
                }
                this.lastDirection = settings.direction;
                directionChanged = true;
            }

            // The head image is swapped for the directional strip only after an accepted turn has
            // set redrawNeeded.
            if (directionChanged && this.redrawNeeded) {
                switch (this.player.config.direction) {
                    case GameCanvas.UP_PRESSED: this.player.sprite.setImage(resources.snakeUp, 16, 16); break;
                    case GameCanvas.LEFT_PRESSED: this.player.sprite.setImage(resources.snakeLeft, 16, 16); break;
                    case GameCanvas.RIGHT_PRESSED: this.player.sprite.setImage(resources.snakeRight, 16, 16); break;
                    case GameCanvas.DOWN_PRESSED: this.player.sprite.setImage(resources.snakeDown, 16, 16); break;
                }
                directionChanged = false;
                this.redrawNeeded = false;
            }

            // Advances the head, enemy and food 1 animations once per tick.
            this.player.sprite.nextFrame();
            for (int i = 0; i < this.enemies.sprites.size(); i++) {
                Sprite s = (Sprite) this.enemies.sprites.elementAt(i);
                s.nextFrame();
            }

            this.cursor.food1Sprite.nextFrame();

            // a wall hit leaves this block; the checks below still run
            movement:
            if (running) {
                int tileW, tileH;
                switch (this.player.config.direction) {
                    case GameCanvas.UP_PRESSED:
                        // Moving up clamps at y 0. At y 0 the old saved position is kept, because
                        // nothing is saved there.
                        if (this.player.y > 0) saveHeadPosition();
                        this.player.y = this.player.y < this.moveStep? 0 : this.player.y - this.moveStep;
                        this.player.sprite.setPosition(this.player.x, this.player.y);
                        scrollView(GameCanvas.UP_PRESSED);
                        // Collision codes 1 to 4 are left, right, up and down. A hit restores the
                        // previous pixel, costs a life and plays the blocking death sequence.
                        if (collidesInDirection(0x03)) {
                            restoreSavedPosition();
                            this.lives--;
                            this.dying = true;
                            playSoundOnce();
                            playAnimation(this.player.sprite, this.deathSprite);
                            resetAfterDeath();
                            break movement;
                        }
                        break;
                    case GameCanvas.LEFT_PRESSED:
                        if (this.player.x > 0) saveHeadPosition();
                        this.player.x = this.player.x < this.moveStep? 0 : this.player.x - this.moveStep;
                        this.player.sprite.setPosition(this.player.x, this.player.y);
                        scrollView(GameCanvas.LEFT_PRESSED);
                        if (collidesInDirection(0x01)) {
                            restoreSavedPosition();
                            this.lives--;
                            this.dying = true;
                            playSoundOnce();
                            playAnimation(this.player.sprite, this.deathSprite);
                            resetAfterDeath();
                            break movement;
                        }
                        break;
                    case GameCanvas.RIGHT_PRESSED:
                        // Moving right clamps to the map width minus one step. Example: a
                        // 640-pixel map with the head at 638 sets x to 636.
                        tileW = this.tileLayer.getWidth();
                        if (this.player.x < tileW) {
                            saveHeadPosition();
                            this.player.x = this.player.x + this.moveStep > tileW? tileW - this.moveStep : this.player.x + this.moveStep;
                            this.player.sprite.setPosition(this.player.x, this.player.y);
                        }
                        scrollView(GameCanvas.RIGHT_PRESSED);
                        if (collidesInDirection(0x02)) {
                            restoreSavedPosition();
                            this.lives--;
                            this.dying = true;
                            playSoundOnce();
                            playAnimation(this.player.sprite, this.deathSprite);
                            resetAfterDeath();
                            break movement;
                        }
                        break;
                    case GameCanvas.DOWN_PRESSED:
                        tileH = this.tileLayer.getHeight();
                        // Moving down happens only while one step still fits above the map's
                        // height.
                        if (this.player.y + this.moveStep < tileH) {
                            saveHeadPosition();
                            this.player.y = this.player.y + this.moveStep > tileH? tileH - this.moveStep : this.player.y + this.moveStep;
                            this.player.sprite.setPosition(this.player.x, this.player.y);
                        }
                        scrollView(GameCanvas.DOWN_PRESSED);
                        if (collidesInDirection(0x04)) {
                            restoreSavedPosition();
                            this.lives--;
                            this.dying = true;
                            playSoundOnce();
                            playAnimation(this.player.sprite, this.deathSprite);
                            resetAfterDeath();
                            break movement;
                        }
                        break;
                }

                // updating tails: check each segment pos and apply transforms
                for (int t = 0; t < this.bodies.size(); t++) {
                    // Each tail looks for a marker at its current pixel, takes its heading and
                    // rotation, removes it, then moves one step. At most one marker is consumed
                    // per tail per tick.
                    this.currentBody = (Tail) this.bodies.elementAt(t);
                    for (int i = 0; i < this.currentBody.segments.size(); i++) {
                        Position tempPosition = (Position) this.currentBody.segments.elementAt(i);
                        // Exact pixel match: a marker at (64,32) triggers only when the tail's
                        // posX is 64 and posY is 32, which the shared 4-pixel grid guarantees
                        // happens.
                        if (tempPosition.col == this.currentBody.posX && tempPosition.row == this.currentBody.posY) {
                            currentBody.body.direction = tempPosition.direction;
                            // The right-heading frame is used unturned.
                            switch (tempPosition.direction) {
                                case GameCanvas.UP_PRESSED: this.currentBody.sprite.setTransform(Sprite.TRANS_ROT270); break;
                                case GameCanvas.LEFT_PRESSED: this.currentBody.sprite.setTransform(Sprite.TRANS_ROT180); break;
                                case GameCanvas.RIGHT_PRESSED: this.currentBody.sprite.setTransform(Sprite.TRANS_NONE); break;
                                case GameCanvas.DOWN_PRESSED: this.currentBody.sprite.setTransform(Sprite.TRANS_ROT90); break;
                            }
                            currentBody.segments.removeElement(tempPosition);
                            break;
                        }
                    }
                    // Only posX and posY change here; draw copies them to the sprite.
                    if (this.currentBody.body.direction == GameCanvas.LEFT_PRESSED) this.currentBody.posX -= this.moveStep;
                    if (this.currentBody.body.direction == GameCanvas.RIGHT_PRESSED) this.currentBody.posX += this.moveStep;
                    if (this.currentBody.body.direction == GameCanvas.UP_PRESSED) this.currentBody.posY -= this.moveStep;
                    if (this.currentBody.body.direction == GameCanvas.DOWN_PRESSED) this.currentBody.posY += this.moveStep;
                    
                }
            }

	    // Loops so that food respawned onto the head is eaten again at once; each pass grows the
	    // snake and adds 5 points.
	    while (eatFood(this.food1X, this.food1Y)) {
		this.cursor.respawnFood1();
		this.food1X = this.cursor.food1X;
		this.food1Y = this.cursor.food1Y;
		ate  = true;
	    }
	    
	    while (eatFood(this.food2X, this.food2Y)) {
		this.cursor.respawnFood2();
		this.food2X = this.cursor.food2X;
		this.food2Y = this.cursor.food2Y;
		ate = true;
	    }
	    
	    // Clip flags last only one tick, which bounds when updateSoundTimer can act.
	    if(eatSoundPlaying)
		eatSoundPlaying=false;
	    if(loseSoundPlaying)
		loseSoundPlaying=false;

	    // The eat clip starts only while music plays and no other clip is timed; the blocking eat
	    // animation plays regardless.
	    if (ate) {
		if (soundPlayer.playing && soundTimer == 0) {
		    eatSoundPlaying = true;
		    soundPlayer.play(2); // food sound
		    soundTimer = System.currentTimeMillis(); 
		}  

		playAnimation(this.player.sprite, this.eatSprite);
	    }

	    // Enemy contact uses a pixel box of 13 horizontally and 14 vertically around the head's
	    // top-left corner.
	    boolean eatEnemyCollide = false;
	    for (int i = 0; i < this.enemies.sprites.size(); i++) {
		Sprite enemy = (Sprite) this.enemies.sprites.elementAt(i);
		int dx = Math.abs(this.player.x - enemy.getX());
		int dy = Math.abs(this.player.y - enemy.getY());
		if (dx <= 13 && dy <= 14) { eatEnemyCollide = true; break; }
	    }

	    boolean biteCollide = false;
	    int headX = this.player.x, headY = this.player.y;
	    // Starts at index 2 because the first two tails always sit within 16 pixels of the head. A
	    // tail closer than 16 pixels on both axes counts as a bite.
	    for (int i = 2; i < bodies.size(); i++) {
		Tail seg = (Tail) bodies.elementAt(i);
		int segX = seg.posX, segY = seg.posY;
		if (Math.abs(segX - headX) < 16 && Math.abs(segY - headY) < 16) { biteCollide = true; break; }
	    }

	    // Death from an enemy or a bite. The life is taken after the reset, and the tick ends
	    // here.
	    if (biteCollide || eatEnemyCollide) {
		this.dying = true;
		playSoundOnce();
		playAnimation(this.player.sprite, this.deathSprite);
		resetAfterDeath();
		this.lives--;
		return;
	    }
        } else {
            // The extra-life banner freezes play for 2000 ms, then movement and running resume.
            if (System.currentTimeMillis() - messageStart >= 2000) {
                messages.hide();
                this.messageStart = 0;
                canMove = true;
                this.running = true;
            }
        }
    }

    // ----------------- playAnimation(spr, anim): plays simple blocking frame animation
    private void playAnimation(Sprite spr, Sprite anim) {
        // During a death, the head and every tail are hidden before the burst plays.
        if (this.dying) {
            spr.setVisible(false);
            for (int i = 0; i < bodies.size(); i++) {
                Tail tail = (Tail) bodies.elementAt(i);
                tail.sprite.setVisible(false);
            }
        }

        // Inserted on top of all layers and offset by 8 pixels, which centres the 32x32 burst on
        // the 16x16 head.
        this.layers.insert(anim, 0);
        anim.setPosition(this.player.x - 8, this.player.y - 8);

        int count = 0;
        try {
            // This blocks the calling thread. A death sleeps 150 ms per frame (9 death frames,
            // about 1.35 s). Otherwise it busy-waits 100 ms per frame (4 eating frames, about 0.4
            // s).
            while (count < anim.getFrameSequenceLength()) {
                if (this.dying) Thread.sleep(150);
                else {
                    pauseStart = System.currentTimeMillis();
                    while (System.currentTimeMillis() - pauseStart < 100) {} 
                    pauseStart = 0;
                }
                anim.nextFrame();
                count++;
            }
        } catch (Exception e) {
            System.out.println("Thread exception");
        }
        // The burst sprite leaves the layers once its sequence has run through once.
        this.layers.remove(anim);
    }

    // ----------------- collidesInDirection(dir): check neighbor tiles for blocking (walls)
    private boolean collidesInDirection(int dir) {
        // Each code gives three probes: the cell ahead and its two side neighbours. Codes 5 to 8
        // cover the diagonals (left-up, right-up, down-left, right-down), and any other code
        // probes only the head's own cell.
        int[][] rel;
        switch (dir) {
            case 0x01: rel = new int[][]{{-16, 0}, {-16, -16}, {-16, 16}}; break;
            case 0x02: rel = new int[][]{{16, 0}, {16, 16}, {16, -16}}; break;
            case 0x03: rel = new int[][]{{0, -16}, {-16, -16}, {16, -16}}; break;
            case 0x04: rel = new int[][]{{0, 16}, {16, 16}, {-16, 16}}; break;
            case 0x06: rel = new int[][]{{16, 0}, {0, -16}, {16, -16}}; break;
            case 0x05: rel = new int[][]{{-16, 0}, {0, -16}, {-16, -16}}; break;
            case 0x08: rel = new int[][]{{16, 0}, {0, 16}, {16, 16}}; break;
            case 0x07: rel = new int[][]{{0, 16}, {-16, 0}, {-16, 16}}; break;
            default: rel = new int[][]{{0, 0}, {0, 0}, {0, 0}}; break;
        }

        int px = this.player.sprite.getX();
        int py = this.player.sprite.getY();
        boolean snappedX = false, snappedY = false;
        // When the head is aligned to the 16-pixel grid on an axis, that axis's offsets are
        // zeroed. Fully aligned, all three probes test the cell the head occupies.
        if ((this.player.sprite.getX() & 15) == 0) snappedX = true;
        if ((this.player.sprite.getY() & 15) == 0) snappedY = true;

        for (int i = 0; i < rel.length; i++) {
            if (snappedX) rel[i][0] = 0;
            if (snappedY) rel[i][1] = 0;

            // Leftward and upward probes round up. Example: x 60 moving left gives 44, and 44/16 =
            // 2 with a remainder, so column 3 (pixels 48 to 63) is tested; negative results clamp
            // to 0.
            if (dir == 0x01 || dir == 0x03 || dir == 0x05) {
                int sx = px + rel[i][0];
                this.cellCol = (sx < 0) ? 0 : (sx / 16 + ((sx % 16 == 0) ? 0 : 1));
                int sy = py + rel[i][1];
                this.cellRow = (sy < 0) ? 0 : (sy / 16 + ((sy % 16 == 0) ? 0 : 1));
            } else if (dir == 0x07) {
                int sx = px + rel[i][0];
                this.cellCol = (sx < 0) ? 0 : (sx / 16 + ((sx % 16 == 0) ? 0 : 1));
                this.cellRow = (py + rel[i][1]) / 16;
            } else if (dir == 0x06) {
                this.cellCol = (px + rel[i][0]) / 16;
                int sy = py + rel[i][1];
                this.cellRow = (sy < 0) ? 0 : (sy / 16 + ((sy % 16 == 0) ? 0 : 1));
            } else {
                // Rightward and downward probes round down. Example: x 52 moving right gives 68,
                // and 68/16 = 4, column 4, which starts at pixel 64.
                this.cellCol = (px + rel[i][0]) / 16;
                this.cellRow = (py + rel[i][1]) / 16;
            }

            int tileAtCell = this.tileLayer.getCell(this.cellCol, this.cellRow);
            // These are the cell's top-left pixels; only cells within 16 pixels of the head on
            // both axes are tested.
            int cellCenterX = this.cellCol << 4;
            int cellCenterY = this.cellRow << 4;
            int playerCenterX = this.player.sprite.getX();
            int playerCenterY = this.player.sprite.getY();
            int dx = Math.abs(playerCenterX - cellCenterX);
            int dy = Math.abs(playerCenterY - cellCenterY);

            if (dx <= 16 && dy <= 16) {
                boolean isPath = false;
                for (int t = 0; t < pathTileIds.length; t++) {
                    if (tileAtCell == pathTileIds[t]) { isPath = true; break; }
                }
                // Path, enemy and start tiles are passable. Every other id blocks, including
                // negative animated-tile indices.
                if (!isPath && tileAtCell != enemyTile && tileAtCell != startTile) {
                    System.out.println(tileAtCell + "   INDEX");
                    return true;
                }
            }
        }
        return false;
    }

    // ----------------- eatFood(x,y): check collision with food spawn and grow snake
    private boolean eatFood(int foodX, int foodY) {
        // The head eats food whose position is within 12 pixels on both axes.
        int spawnX = 0, spawnY = 0, tailTransform = 0, dxTmp, dyTmp;

        if (Math.abs(this.player.x - foodX) <= 12 && Math.abs(this.player.y - foodY) <= 12) {
            eatCount++;

            // A visible diamond within 12 pixels is collected: food 1 replaces it in the layers, a
            // life is added up to 5, and play freezes behind the life banner.
            if(this.cursor.diamondSprite.isVisible()){
		if(Math.abs(this.player.x - this.cursor.diamondSprite.getX()) <= 12
		   && Math.abs(this.player.y - this.cursor.diamondSprite.getY()) <= 12) {
		    layers.remove(this.cursor.diamondSprite);
		    layers.insert(this.cursor.food1Sprite, 0);
		    cursor.diamondSprite.setVisible(false);
		    cursor.food1Sprite.setVisible(true);
		    if(lives<5)lives++;
		    //remove diamond from map because snake got it so set visible  flag to false
		    canMove = false;
		    running = false;
		    messages.showBanner(lifeMessage);
		    messageStart = System.currentTimeMillis();
		}
	    }
	    
            // The new tail copies the last tail's heading object, position and level, and its list
            // holds the same marker objects, so it obeys the same pending turns.
            currentBody = (Tail) bodies.lastElement();
            Tail tl = (Tail) bodies.lastElement();
            Tail newTail = new Tail(tl.body, tl.posX, tl.posY, tl.level);
            for (int i = 0; i < tl.segments.size(); i++) {
                Position tempBodyPosition = (Position) tl.segments.elementAt(i);
                newTail.segments.addElement(tempBodyPosition);
            }

            int tc = currentBody.body.direction;
            dxTmp = currentBody.posX;
            dyTmp = currentBody.posY;
            // Places the new tail 16 pixels behind the last one against its heading. Example: last
            // tail at (100,48) heading UP spawns at (100,64) rotated 270.
            switch (tc) {
                case GameCanvas.UP_PRESSED: spawnX = dxTmp; spawnY = dyTmp + 16; tailTransform = Sprite.TRANS_ROT270; break;
                case GameCanvas.LEFT_PRESSED: spawnX = dxTmp + 16; spawnY = dyTmp; tailTransform = Sprite.TRANS_ROT180; break;
                case GameCanvas.RIGHT_PRESSED: spawnX = dxTmp - 16; spawnY = dyTmp; tailTransform = Sprite.TRANS_NONE; break;
                case GameCanvas.DOWN_PRESSED: spawnX = dxTmp; spawnY = dyTmp - 16; tailTransform = Sprite.TRANS_ROT90; break;
            }

		// On every 15th food while lives are below 5, the diamond replaces food 1 in the layers.
		if(eatCount%15==0 && lives<5){
		    layers.remove(this.cursor.food1Sprite);
		    layers.insert(this.cursor.diamondSprite, 0);
		    cursor.diamondSprite.setVisible(true);
		    //make a life sprite and set visible flag to true
		}
            newTail.posX = spawnX;
            newTail.posY = spawnY;
            newTail.body = new Settings(tc);
            newTail.sprite.setTransform(tailTransform);
            bodies.addElement(newTail); // adding body

	    layers.insert(newTail.sprite, 0);

            // Each food is worth 5 points, and maxScore follows the score upward.
            this.score += 5;
            if (this.score >= this.maxScore) this.maxScore = this.score;
            return true;
        }
        return false;
    }


    // ----------------- draw(g): render layers, HUD, overlays and minimap
    public final void draw(Graphics g) {

        // Tails are painted from their posX/posY, which only runFrame and eatFood update.
        int vw = this.viewWidth;
        int vh = this.viewHeight;
        Sprite s1;

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.viewWidth, this.viewHeight);
        
        for (int i = 0; i < bodies.size(); i++) {
            Tail tail = (Tail) bodies.elementAt(i);
            tail.sprite.setPosition(tail.posX, tail.posY);
        }

        Food cur = this.cursor;
	g.setColor(255, 0, 0);
	
	// Same test as eatFood's diamond rule. eatCount 0 also passes, so after resetAfterDeath with
	// lives below 5 the diamond image is painted at food 1's position.
	if (cur.world.eatCount %15 ==0 && cur.world.lives<5) {
	    s1 = cur.diamondSprite;
	    s1.setPosition(cur.food1X, cur.food1Y);
	    s1.paint(g);
	    s1.nextFrame();
	}
	else {
	    s1 = cur.food1Sprite;
	    s1.setPosition(cur.food1X, cur.food1Y);
	    s1.paint(g);
	    s1.nextFrame();
	}
	
	
	// Food 2 is always painted directly and advanced one frame.
	cur.food2Sprite.setPosition(cur.food2X, cur.food2Y);
	cur.food2Sprite.paint(g);
	cur.food2Sprite.nextFrame();

        // The view window selects the world rectangle at viewX/viewY, and the layers draw it at
        // screen (0,0).
        this.layers.setViewWindow(this.viewX, this.viewY, this.viewWidth, this.viewHeight);
        this.layers.paint(g, 0, 0);

        // The HUD reads lives and score copied here each frame.
        this.hud.lives = this.lives;
        this.hud.score = this.score;
        this.hud.paint(g, vw, vh);

        this.messages.paint(g, vw, vh);

        // At 0 lives the music stops once (mode not yet 2), and the game-over screen is drawn with
        // the final score and level; any other life count clears paused.
        if (this.lives == 0) {
	    if (this.hud.mode != 2) {
		paused = true;
		if (soundPlayer.playing){
		    paused =true;
		    soundPlayer.stop();
		} 
	    }
	    this.messages.hide();
	    this.gameOverScreen.setResult(score, this.levelNumber);
	    gameOverScreen.paint(g, this.viewWidth, this.viewHeight);
	    this.hud.mode = 2;
	    running = false;
	    gameActive = false;
	} else {
	    gameActive = true;
	    paused = false;
	}

        // ---------- minimap
        int miniWidth = this.tileLayer.getWidth();
        // Map size in world pixels. Example: 640 wide at scale 9 gives a minimap 57 pixels wide.
        int miniHeight = this.tileLayer.getHeight();

        g.setColor(0, 0, 255);
        // Blue outline of the whole map, drawn at the top-left of the screen.
        g.drawRect(0, 0, miniWidth * mapScale / 100, miniHeight * mapScale / 100);

        int fx1 = cursor.food1X;
        int fy1 = cursor.food1Y;
        int fx2 = cursor.food2X;
        int fy2 = cursor.food2Y;
        
        fx1 = (fx1 * mapScale) / 100;
        fy1 = (fy1 * mapScale) / 100;
        fx2 = (fx2 * mapScale) / 100;
        fy2 = (fy2 * mapScale) / 100;
        
        g.setColor(0, 255, 0);
        // Food 1 is a green outline and food 2 a yellow one, each at its scaled world position.
        g.drawRect(fx1, fy1, (markerSize * 16) / 100, (markerSize * 16) / 100);
        
        g.setColor(255, 255, 0);
        g.drawRect(fx2, fy2, (markerSize * 16) / 100, (markerSize * 16) / 100);
        
        // Head and tails are filled red at their scaled sprite positions.
        int playerMX = (player.sprite.getX() * mapScale) / 100;
        int playerMY = (player.sprite.getY() * mapScale) / 100;
        g.setColor(255, 0, 0);
        g.fillRect(playerMX, playerMY, (markerSize * 16) / 100, (markerSize * 16) / 100);

        for (int bi = 0; bi < bodies.size(); bi++) {
            Tail tail = (Tail) bodies.elementAt(bi);
            int bx = (tail.sprite.getX() * mapScale) / 100;
            int by = (tail.sprite.getY() * mapScale) / 100;
            g.fillRect(bx, by, (markerSize * 16) / 100, (markerSize * 16) / 100);
        }

        
        // toggle the animated tiles between their two frames
        if(animToggle){
	    // Alternates each animated tile between two ids on every draw: 253 and 255 for the first,
	    // and so on.
	    this.tileLayer.setAnimatedTile(anim1Tile, 255);
	    this.tileLayer.setAnimatedTile(anim2Tile, 256);
	    this.tileLayer.setAnimatedTile(anim3Tile, 275);
	    this.tileLayer.setAnimatedTile(anim4Tile, 276);
	    this.tileLayer.setAnimatedTile(anim5Tile, 295);
	    this.tileLayer.setAnimatedTile(anim6Tile, 296);
	}
	else{
	    
	    this.tileLayer.setAnimatedTile(anim1Tile, 253);
	    this.tileLayer.setAnimatedTile(anim2Tile, 254);
	    this.tileLayer.setAnimatedTile(anim3Tile, 273);
	    this.tileLayer.setAnimatedTile(anim4Tile, 274);
	    this.tileLayer.setAnimatedTile(anim5Tile, 293);
	    this.tileLayer.setAnimatedTile(anim6Tile, 294);
	}
        
	this.animToggle = !this.animToggle;
    }

    /**
     * Picks a random path cell; loadLevel must have run, and an empty list makes nextInt throw
     * IllegalArgumentException.
     */
    public final Object randomSpawnCell() {
        // nextInt(size) yields 0..size-1, any collected cell. The shared Position object is
        // returned, not a copy.
        int ridx = random.nextInt(spawnCells.size());
        return spawnCells.elementAt(ridx);
    }

    // ----------------- restoreSavedPosition(): rollback to saved head pos after collision
    private void restoreSavedPosition() {
        // Returns the head to the pixel saved before the failing step.
        this.player.x = savedX;
        this.player.y = savedY;
        this.player.sprite.setPosition(this.player.x, this.player.y);
    }

    private void playSoundOnce() {
	// Starts lose clip 1 only while music plays and no other clip is timed.
	if (soundPlayer.playing && soundTimer == 0  ) {
	    loseSoundPlaying = true;
	    soundPlayer.play(1); // lose life sound
	    soundTimer = System.currentTimeMillis(); 
	} 
    }
    
    // ----------------- saveHeadPosition(): save head pos before moving (for collisions)
    private void saveHeadPosition() {
        // Reads the sprite, which matches x and y after the previous step.
        savedX = this.player.sprite.getX();
        savedY = this.player.sprite.getY();
    }

    // ----------------- resetAfterDeath(): clear layers and respawn objects after death
    private void resetAfterDeath() {

	// Blocks the calling thread for one second before rebuilding.
	this.dying = false;
	    cursor.diamondSprite.setVisible(false);
	try {
	    Thread.sleep(1000);
	}
	catch (InterruptedException e) {}
        
        // Zeroing eatCount restarts the count toward the next diamond.
        eatCount = 0;	
        messages.hide();

        // Removes the head, both foods and the current tails. Enemies stay in the layers and keep
        // their positions.
        layers.remove(this.player.sprite);
        layers.remove(cursor.food1Sprite);
        layers.remove(cursor.food2Sprite);
        
	
        for (int i = 0; i < bodies.size(); i++) {
            Tail t = (Tail) bodies.elementAt(i);
            layers.remove(t.sprite);
        }

        // The view returns to the map's top-left so it shows the start cell area.
        viewX = 0;
        viewY = 0;
	
        layers.setViewWindow(this.viewX, this.viewY, this.viewWidth, this.viewHeight);
        
        System.currentTimeMillis();
        System.currentTimeMillis();

        // Appending a layer already in the manager moves it to the end, so the tile layer stays at
        // the bottom.
        layers.append(this.tileLayer);

        // The snake is rebuilt from the level's start pixel, with the same two tails and (0,0)
        // markers as loadLevel.
        player = new Snake(new Settings(GameCanvas.RIGHT_PRESSED), this.startX, this.startY);
        bodies = new Vector(3, 2);

        bodies.insertElementAt(new Tail(new Settings(GameCanvas.RIGHT_PRESSED), this.startX - 16, this.startY, this), 0);
	bodies.insertElementAt(new Tail(new Settings(GameCanvas.RIGHT_PRESSED), this.startX - 32, this.startY, this), 1);

	currentBody = (Tail) bodies.elementAt(0);
        layers.insert(currentBody.sprite, 0);
	currentBody.segments.addElement(new Position(0, 0, currentBody.body.direction));
	
	currentBody = (Tail) bodies.elementAt(1);
        layers.insert(currentBody.sprite, 0);
	currentBody.segments.addElement(new Position(0, 0, currentBody.body.direction));

        // A new Food replaces the old one; its sprites go on top of the head.
        cursor = new Food(this, enemies, player);
        layers.insert(player.sprite, 0);
        layers.insert(this.cursor.food1Sprite, 0);
        layers.insert(this.cursor.food2Sprite, 0);
        
        // Inserting a layer that is already present removes it first, so this moves the tails to
        // the top without duplicating them.
        for (int i = 0; i < this.bodies.size(); i++) {
            Tail tail = (Tail) bodies.elementAt(i);
            layers.insert(tail.sprite, 0);
        }

        food1X = cursor.food1X;
	food1Y = cursor.food1Y;
	food2X = cursor.food2X;
	food2Y = cursor.food2Y;
	
	// As in loadLevel, food overlapping the new head is eaten and respawned until clear.
	while (eatFood(food1X, food1Y)) {
	    cursor.respawnFood1();
	    food1X = cursor.food1X;
	    food1Y = cursor.food1Y;
	}
	
	while (eatFood(food2X, food2Y)) {
	    cursor.respawnFood2();
	    food2X = cursor.food2X;
	    food2Y = cursor.food2Y;
	}
     
    }

    /**
     * scrollView and draw read these sizes on the next call.
     */
    public final void setViewSize(int w, int h) {
        this.viewWidth = w;
        this.viewHeight = h;
    }
    
    public final void tryStartGame() {
        // Ignored while the win screen shows. After a game over it restarts from level 1 with 5
        // lives and no score.
        if (winScreen.isVisible()) {
            return;
        }

        if (gameOverScreen.isVisible()) {
            this.levelNumber = 1;
            this.lives = 5;
            this.score = 0;
            this.restartGame();
        }
    }

    /**
     * Resets score and lives, hides both end screens and reloads the current level.
     */
    public final void restartGame() {
        this.running = true;
        this.gameOverScreen.hide();
        this.winScreen.hide();
        this.score = 0;
        this.lives = 5;
        
        loadLevel(this.levelNumber);
    }
    
    /**
     * Writes four big-endian ints, 16 bytes in all, in the order level, lives, score, best score;
     * an IOException gives an empty array.
     */
    public final byte[] saveState() {
	DataOutputStream out = null;
	ByteArrayOutputStream byteStream = null;
	try {
	    byteStream = new ByteArrayOutputStream();
	    out = new DataOutputStream(byteStream);
	    out.writeInt(levelNumber); 
	    out.writeInt(lives);       
	    out.writeInt(score);       
	    out.writeInt(maxScore);
	    
	    return byteStream.toByteArray();
	} catch (IOException e) {
	    return new byte[0];
	} finally {
	    try {
		if (byteStream != null) {
		    byteStream.close();
		}
	    } catch (IOException e) {}
	}
    }
    
    /**
     * Reads the four ints in saveState's order. Null or short data returns false, and fields read
     * before the failure keep their new values. Nothing is rebuilt until loadLevel or restartGame
     * runs.
     */
    public final boolean loadState(byte[] data) {
	    if (data == null) return false;
	try {
	    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
	    levelNumber = in.readInt();
	    lives = in.readInt();
	    score = in.readInt();
	    maxScore = in.readInt();
	    
	    return true;
	} catch (IOException e) {
	    return false;
	}
    }
    
}
