/*
 * Builds a tail sprite from the tail.png resource at the given pixel position. It also keeps the
 * game reference, a new Settings that holds only the given direction, and an empty segments vector
 * for callers to fill.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Tail
{

    public Sprite sprite;
    public SnakeGame level;
    public Vector segments;
    private Image image;
    public Settings body;
    public int posX = 0;
    public int posY = 0;
    /**
     * The constructor sets only the pixel position, so the grid coordinates stay 0 until other
     * code changes them.
     */
    public int gridX = 0;
    public int gridY = 0;

    public Tail(Settings settings, int posX, int posY, SnakeGame level)
    {
        this.level = level;
        // body is a new Settings built only from settings.direction; the caller's object is not kept.
        body = new Settings(settings.direction);
        this.posX = posX;
        this.posY = posY;
        segments = new Vector();
        try
        {
            image = Image.createImage("/tail.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        sprite = new Sprite(image);
        sprite.setPosition(posX, posY);
    }

}
