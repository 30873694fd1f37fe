package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Menu manager.
 */
public class Menu {
	/** Base path for resources. */
	private String basePath;

	/** Menu items (Button). */
	private final Button[] items;

	/** Activation / menu event handler. */
	private final MenuListener listener;

	/** Whether this menu is visible. */
	public volatile boolean active = false;
    /**
     * Subclasses keep this true while an animation still needs repaints.
     */
    public boolean dirty = false; 

	/**
	 * Creates a new menu manager.
	 * 
	 * @param len
	 *            number of items
	 * @param listener
	 *            activation event handler
	 */
	protected Menu(int len, MenuListener listener) {
		// All slots start null. Every index must be filled through setItem before paint, focus or
		// pointer calls, because those dereference each item.
		items = new Button[len];
		basePath = "/";
		this.listener = listener;
	}

	/**
	 * @return number of items
	 */
	protected final int getItemCount() {
		return items.length;
	}

	/**
	 * Sets an item.
	 * 
	 * @param i
	 *            index
	 * @param item
	 *            button
	 */
	protected final void setItem(int i, Button item) {
		items[i] = item;
	}

	/**
	 * Gets an item
	 * 
	 * @param i
	 *            item index
	 */
	protected final Button getItem(int i) {
		return items[i];
	}

	/* Rendering. */

	/**
	 * Paints the menu graphics.
	 * 
	 * @param g
	 *            graphics
	 */
	public final void paint(Graphics g) {
		if (active) {
			paintItems(g);
		}
	}

	/**
	 * Paints the menu items. Override this to add background graphics.
	 * 
	 * @param g
	 *            graphics
	 */
	protected void paintItems(Graphics g) {
		for (int i = 0; i < items.length; ++i) {
			items[i].paint(g);
		}
	}

	/* Focus management & activation. */

	/**
	 * Sets the focused item.
	 * 
	 * @param index
	 *            button index (-1 to deselect all)
	 */
	public final void focusItem(int index) {
		// Leaves exactly one item focused, or none when index is out of range.
		for (int i = 0; i < items.length; ++i) {
			items[i].setFocused(i == index);
		}
	}

	/**
	 * @return the item that is focused
	 */
	private int getFocusedIndex() {
		for (int i = 0; i < items.length; ++i) {
			if (items[i].isFocused()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the focus to the next item.
	 */
	public final void focusNext() {
		// With nothing focused (-1) the focus goes to item 0, and from the last item it wraps back
		// to 0. With zero items, % 0 throws ArithmeticException.
		focusItem((getFocusedIndex() + 1) % items.length);
	}

	/**
	 * Moves the focus to the previous item.
	 */
	public final void focusPrevious() {
		// Math.max turns -1 into 0, so with nothing focused the focus goes to the last item: with
		// 5 items, (0 - 1 + 5) % 5 = 4.
		focusItem((Math.max(getFocusedIndex(), 0) - 1 + items.length)
				% items.length);
	}

	/**
	 * Activates the focused item.
	 */
	public final void activateFocused() {
		activateItem(getFocusedIndex());
	}

	/**
	 * Activates an item.
	 * 
	 * @param i
	 *            the index of the item
	 */
	private void activateItem(int i) {
		// An index of -1, meaning nothing is focused, is ignored. The listener runs before the
		// item loses focus.
		if (i >= 0 && i < items.length) {
			listener.itemSelected(i);
			items[i].setFocused(false);
		}
	}

	/* Pointer event handler. */

	/**
	 * Handles pointer events
	 * 
	 * @param type
	 *            event type
	 * @param x
	 *            Pointer X
	 * @param y
	 *            Pointer Y
	 */
	public final void handlePointer(int type, int x, int y) {
		for (int i = 0; i < items.length; ++i) {
			if (items[i].contains(x, y)) {
				// The first item containing the point wins. Type 2 activates it; any other type
				// only focuses it.
				if (type == 2) {
					activateItem(i);
				} else {
					focusItem(i);
				}
				return;
			}
		}
		// Miss; deselect.
		focusItem(-1);
	}

	/* Utilities. */

	/**
	 * Loads a Sprite with two frames stacked vertically.
	 * 
	 * @param name
	 *            image name
	 * @param key
	 *            unused
	 * @return a Sprite
	 */
	protected final Sprite loadSprite(String name, int key) {
		Image image = loadImage(name);
		// With an odd image height, the half-height frame is truncated.
		return new Sprite(image, image.getWidth(), image.getHeight() / 2);
	}

	/**
	 * Loads an image; returns null if failed.
	 * 
	 * @param name
	 *            resource name
	 * @return the image
	 */
	protected final Image loadImage(String name) {
		try {
			return Image.createImage(basePath + name);
		} catch (IOException ioex) {
			return null;
		}
	}
}
