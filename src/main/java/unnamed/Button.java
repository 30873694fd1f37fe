/*
 * Wraps a two-frame sprite as one menu button: setFocused keeps the focus flag and the shown frame
 * in step, and placement and hit tests both work from the sprite's current bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Menu item: a sprite of two frames, plain (0) and focused (1), placed by its centre.
 */
public final class Button
{

	private final Sprite sprite;

	private boolean focused = false;

	public Button(Sprite sprite)
	{
		this.sprite = sprite;
	}

	/**
	 * Places the button with its centre at (x, y).
	 */
	public final void setPosition(int x, int y)
	{
		// Halves the size to move from the centre to the top-left corner; for example, a 100 by 30
		// sprite centred at (120, 80) gets its corner at (70, 65).
		sprite.setPosition(x - sprite.getWidth() / 2, y - sprite.getHeight() / 2);
	}

	public final int getHeight()
	{
		return sprite.getHeight();
	}

	public final void paint(Graphics g)
	{
		sprite.paint(g);
	}

	public final void setFocused(boolean focused)
	{
		this.focused = focused;
		sprite.setFrame(focused ? 1 : 0);
	}

	public final boolean isFocused()
	{
		return focused;
	}

	/**
	 * @return whether the point (x, y) lies on the button
	 */
	public final boolean contains(int x, int y)
	{
		// The bounds are half-open, so a point at getX() + getWidth() lies outside.
		return x >= sprite.getX() && x < sprite.getX() + sprite.getWidth()
				&& y >= sprite.getY() && y < sprite.getY() + sprite.getHeight();
	}

}
