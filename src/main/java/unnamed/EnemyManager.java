package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class EnemyManager
{

    private int pixelX;
    private int pixelY;
    private int[] frames = new int[]
    {
        0, 1
    };
    private SnakeGame snakeGame;
    private Position currentPosition;
    public Vector sprites;
    private Image image1;

    public EnemyManager(SnakeGame snakeGame)
    {
        this.snakeGame = snakeGame;
        sprites = new Vector();
        try
        {
            image1 = Image.createImage("/enemy1.png");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Sprites are built once here, so later changes to enemyCells are not reflected in sprites.
        createSprites();
    }

    private void createSprites()
    {
        // One sprite per enemyCells entry, added in the same order, so sprites index i matches
        // enemyCells index i.
        for (int i = 0; i < snakeGame.enemyCells.size(); i++)
        {
            currentPosition = (Position) snakeGame.enemyCells.elementAt(i);
            pixelX = currentPosition.row;
            // Shifting left by 4 multiplies by 16, e.g. col 3, row 5 gives x 80, y 48.
            pixelX = (pixelX << 4);
            pixelY = currentPosition.col;
            pixelY = (pixelY << 4);
            // The frames are 24 px square while cells step by 16 px, so a sprite spills into
            // neighbouring cells.
            Sprite sprite = new Sprite(image1, 24, 24);
            sprite.setPosition(pixelX, pixelY);
            // The image must hold at least two 24x24 frames; otherwise Sprite rejects this
            // sequence.
            sprite.setFrameSequence(frames);
            sprites.addElement(sprite);
        }
    }

}
