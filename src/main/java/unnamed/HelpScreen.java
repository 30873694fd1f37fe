/*
 * Draws the game rules and the key controls, plus a touch-controls section only when the flag
 * passed at construction is true, on a black background with one back button below. The
 * constructor stores the flag, makes a one-item menu with the back button as item 0 and calls
 * layout. layout stores the screen size, which paintItems uses to clear the screen and center each
 * line. Run layout again after a size change.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends Menu
{

    private final boolean touchEnabled;

    private int screenWidth;
    private int screenHeight;

    /**
     * Both fonts are fetched once, when the screen is built, and reused on every paint.
     */
    private final Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public HelpScreen(int width, int height, boolean touchEnabled, MenuListener listener)
    {
        super(1, listener);

        this.touchEnabled = touchEnabled;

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
        back.setPosition(screenXCenter, screenHeight - (back.getHeight() / 2) - 1);
    }

    protected final void paintItems(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0xffffff);
        int x = screenWidth / 2;
        // The first baseline sits one twelfth down the screen, e.g. 240 / 12 = 20.
        int y = screenHeight / 12;
        g.setFont(titleFont);
        // The rule lines are drawn in the bold title font, but each step down is one plain-text
        // line height.
        g.drawString("Grab Foods & Don't", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        g.drawString("touch walls & enemies.", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        g.drawString("Diamond is to +1 Life.", x, y, Graphics.BASELINE | Graphics.HCENTER);
        // Multiplying before dividing keeps half-lines: with a 15-pixel font, 3 * 15 / 2 = 22,
        // while 3 * (15 / 2) would give 21.
        y += 3 * textFont.getHeight() / 2;
        g.setFont(titleFont);
        g.drawString("Key Controls", x, y, Graphics.BASELINE | Graphics.HCENTER);
        y += textFont.getHeight();
        g.setFont(textFont);
        g.drawString("Move: Direction keys", x, y, Graphics.BASELINE | Graphics.HCENTER);
        // touchEnabled is final, so the touch section is shown or left out for the whole life of
        // this screen.
        if (touchEnabled)
        {
            y += 3 * textFont.getHeight() / 2;
            g.setFont(titleFont);
            g.drawString("Touch Controls", x, y, Graphics.BASELINE | Graphics.HCENTER);
            y += textFont.getHeight();
            g.setFont(textFont);
            g.drawString("Move: swipe", x, y, Graphics.BASELINE | Graphics.HCENTER);
        }

        // The back button is drawn last, over the text.
        super.paintItems(g);
    }

}
