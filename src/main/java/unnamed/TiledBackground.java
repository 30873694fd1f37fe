package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class TiledBackground
{

    protected final Assets assets;
    private TiledLayer tiledLayer;
    
    private int viewWidth = 0, viewHeight = 0;
    
    protected volatile boolean visible = false;
    protected volatile int viewType = 0;
    private volatile int bgVersion = 0;
    /** The level of the result that setResult shows. */
    protected volatile int level = 0;
    
    protected TiledBackground(Assets assets)
    {
        this.assets = assets;
    }
    
    /**
     * All three fields are volatile and visible is written last, so a thread that sees visible
     * true also sees the new type and version.
     */
    public final void start(int version, int type)
    {
        this.viewType = type;
        this.bgVersion = version;
        this.visible = true;
    }
    
    public final void hide()
    {
        this.visible = false;
    }
    
    public final boolean isVisible()
    {
        return visible;
    }
    
    /**
     * Shows this screen for the result of a finished game: the score and the level it ended on.
     */
    public final void setResult(int score, int level)
    {
        this.level = level;
        this.visible = true;
    }
    
    public void paint(Graphics g, int width, int height)
    {
        // Rebuild the tiled layer whenever the view size changes
        if (tiledLayer == null || viewWidth != width || viewHeight != height)
        {
            this.viewWidth = width;
            this.viewHeight = height;
            
            Image image = assets.hudStrip;
            
            // Rounds up so a partial tile still covers the edge, e.g. width 240 with 16 px tiles
            // gives 15 columns, and 241 gives 16.
            int cols = (width - 1) / image.getWidth() + 1;
            int rows = (height - 1) / image.getHeight() + 1;
            
            // The whole image is one tile, so the layer has exactly one tile index.
            tiledLayer = new TiledLayer(cols, rows, image, image.getWidth(), image.getHeight());
            // TiledLayer tile indices start at 1; 0 would leave every cell empty.
            tiledLayer.fillCells(0, 0, cols, rows, 1);
            tiledLayer.setPosition(0, 0);
        }
        
        tiledLayer.paint(g);
    }
    
}
