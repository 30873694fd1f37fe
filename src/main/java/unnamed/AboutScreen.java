/*
 * Draws a fixed block of credit text, centered on a black background, with one back button near
 * the bottom that the Menu base class draws last. The constructor makes a one-item menu, stores
 * the back button as item 0 and calls layout. layout records the screen size, which paintItems
 * then uses both to fill the background and to place each line. layout must run again after a size
 * change, because paintItems reads only the stored width and height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends Menu
{
    
    private int screenWidth;
    private int screenHeight;
    
    private final Font textFont;
    
    public AboutScreen(int width, int height, MenuListener listener)
    {
        super(1, listener);
        
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        Button back = new Button(loadSprite("back.png", 2));
        
        setItem(0, back);
        
        layout(width, height);
    }
    
    public final void layout(int width, int height)
    {
        this.screenWidth = width;
        this.screenHeight = height;
        
        int screenXCenter = screenWidth / 2;
        
        Button back = getItem(0);
        // The button is centered across the screen, and its y is moved up by half its height plus
        // one pixel; with a screen height of 320 and a 40-pixel button, y = 320 - 20 - 1 = 299.
        back.setPosition(screenXCenter, screenHeight - (back.getHeight() / 2) - 1);
    }
    
    protected final void paintItems(Graphics g)
    {
        g.setColor(0);
        // The whole stored screen area is cleared to black before any text, so nothing from an
        // earlier frame shows through.
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0xffffff);
        
        int x = screenWidth / 2;
        
        // Lines use a BASELINE anchor, so y is a baseline; the first one sits one ninth down the
        // screen, e.g. 320 / 9 = 35.
        int y = screenHeight / 9;
        
        g.setFont(textFont);
        g.drawString("Super Snake Pro", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        
        g.drawString("Version: 1.0", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        
        g.drawString("By: Maple Games", x, y, Graphics.BASELINE | Graphics.HCENTER);
        
        y += textFont.getHeight() + 5;
        g.drawString("mailto:", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        
        g.drawString("sales@maplegames.example", x, y, Graphics.BASELINE | Graphics.HCENTER);
        
        y += textFont.getHeight() + 5;
        g.drawString("Website:", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        
        g.drawString("maplegames.example", x, y, Graphics.BASELINE | Graphics.HCENTER);
        
        y += textFont.getHeight() + 15;
        g.drawString("(c)Copyright:", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight() + 5;
        
        g.drawString("Maple Games", x, y, Graphics.BASELINE | Graphics.HCENTER);
        
        // The base class paints the menu items after the text, so the back button draws on top of
        // it.
        super.paintItems(g);
    }
    
}
