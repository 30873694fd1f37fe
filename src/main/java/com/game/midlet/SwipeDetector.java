/*
 * Turns a pen stroke into one key action. setOrigin records where the stroke began. onRelease then
 * sends a soft key through KeyInput for a corner tap, a direction for a long stroke, or fire for
 * anything shorter.
 */
package com.game.midlet;

/**
 * Detects swipe gestures and converts them to key events.
 * Taps in the bottom-left and bottom-right corners act as soft keys.
 */
public final class SwipeDetector
{

	private final int threshold;
	private int originX = 0;
	private int originY = 0;
	private int leftLimit;
	private int rightLimit;
	private final KeyInput listener;
	private int bottomLimit;

	public SwipeDetector(int screenWidth, int screenHeight, KeyInput listener)
	{
		this.listener = listener;
		// Ten percent of the shorter side, so 240x320 gives 24 pixels. It stays fixed because
		// setBounds does not change it.
		this.threshold = (10 * Math.min(screenWidth, screenHeight)) / 100;
		this.setBounds(screenWidth, screenHeight);
	}

	public final void setBounds(int screenWidth, int screenHeight)
	{
		// Corners are the bottom tenth and the outer sixths: 240x320 gives bottomLimit 288,
		// leftLimit 40 and rightLimit 200.
		this.bottomLimit = screenHeight - screenHeight / 10;
		this.leftLimit   = screenWidth / 6;
		this.rightLimit  = screenWidth - screenWidth / 6;
	}

	public final void setOrigin(int x, int y)
	{
		this.originX = x;
		this.originY = y;
	}

	public final void onRelease(int x, int y)
	{
		if (this.isEdgeTap(x, y))
			return;

		boolean swiped = false;
		int dx = x - this.originX;
		int dy = y - this.originY;
		int absDx = Math.abs(dx);
		int absDy = Math.abs(dy);

		if (Math.max(absDx, absDy) >= this.threshold)
		{
			// The longer axis wins, and a tie between dx and dy counts as vertical.
			if (absDx > absDy)
			{
				if (dx > 0)
					this.listener.pressRight();
				else
					this.listener.pressLeft();
			}
			else
			{
				if (dy > 0)
					this.listener.pressDown();
				else
					this.listener.pressUp();
			}
			swiped = true;
		}

		if (!swiped)
			this.listener.pressFire();
	}

	public final boolean isEdgeTap(int x, int y)
	{
		if (x < this.leftLimit && y > this.bottomLimit)
		{
			this.listener.handleLeftSoftKey();
			return true;
		}
		if (x > this.rightLimit && y > this.bottomLimit)
		{
			this.listener.handleRightSoftKey();
			return true;
		}
		return false;
	}

}
