package com.game.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * BaseSprite - Abstract base class for game objects
 * <p>
 * Holds the current position and the position saved for drawing
 * </p>
 */
public abstract class BaseSprite {
	// Position tracking
	public int x;
	/**
	 * prevX and prevY are what AnimatedSprite draws from, so x and y can change during a frame
	 * without moving the image drawn in that frame.
	 */
	public int y;
	public int prevX;
	public int prevY;

	/**
	 * Copy the current position into the saved position
	 */
	public final void savePosition() {
		// Called at the start of each AnimatedSprite draw, so the drawn position is the one
		// current when drawing began.
		prevX = x;
		prevY = y;
	}

	/**
	 * Set absolute position
	 *
	 * @param x X coordinate
	 * @param y Y coordinate
	 */
	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Draw sprite to canvas
	 * <p>
	 * Subclasses implement their rendering logic here
	 * </p>
	 *
	 * @param canvas Canvas to draw on
	 * @param paint Paint object for rendering
	 */
	public void draw(Canvas canvas, Paint paint) {}
}
