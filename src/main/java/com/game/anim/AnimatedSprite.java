package com.game.anim;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.GlobalState;
import com.game.core.BaseSprite;

/**
 * AnimatedSprite - Animated sprite base class
 *
 * Manages animation state, direction, and rendering
 */
public class AnimatedSprite extends BaseSprite {

	// Animation state
	public boolean changed;
	public int frameDuration = 50;
    public int action;
    public int direction;
    private int lastRow;
    private int lastFrame;
    private long lastFrameTime;

	// Animation composition attributes
	public int animId;          // Animation ID in SpriteSheet
	public int rowsPerDirection = 4;     // Rows per direction in the frame table
	public int priority = 0;
    private int[][][] frames;

	// Direction transition state
	public int targetDirection;          // Direction restored after the repeats run out
	public int repeats;                // Loops left before returning to targetDirection
	public int rowIndex;                // Current animation row index
	public int frame;                // Current frame index
    private int frameRow;

	// Animation state flags
	public boolean active;            // Is sprite currently active
	public boolean looped;            // Set on the last frame of the final repeat

	/**
	 * Set animation action type
	 * <p>
	 * Resets frame to 0 if action changes
	 * </p>
	 *
	 * @param newAction Action code
	 */
	public void setAction(int newAction) {
		if (action != newAction) {
            action = newAction;
            frame = 0;
		}
	}

	/**
	 * Set animation direction
	 * <p>
	 * Resets the frame if the direction changes; after the given number of
	 * completed loops the direction returns to targetDirection
	 * </p>
	 *
	 * @param newDirection     Direction index
	 * @param transitionSteps Number of loops before returning to targetDirection
	 */
	public void setDirection(int newDirection, int transitionSteps) {
		if (direction != newDirection) {
            direction = newDirection;
			frame = 0;
		}

        repeats = transitionSteps;
	}

	/**
	 * Draw animated sprite to canvas
	 * <p>
	 * Draws the current frame's parts and advances the animation
	 * </p>
	 *
	 * @param canvas Canvas to draw on
	 * @param paint  Paint object for rendering
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
        savePosition();

		// Get sprite frames from sprite sheet
        frames = SpriteSheet.instance.frames[animId];
        // Rows are grouped by direction; with rowsPerDirection 4, action 1 and direction 2 select
        // row 9.
        rowIndex = action + direction * rowsPerDirection;
        frameRow = rowIndex;

		// Draw animation layers
		if (active) {
            // Each part takes three values: region index, x offset, y offset. regions[n][0] picks
            // the sheet bitmap and regions[n][1] is passed on alongside it.
            for (int i = 0; i < frames[frameRow][frame].length; i += 3) {
				// Draw sprite part: sheet bitmap, X offset, Y offset, sheet value
				GlobalState.bitmapRenderer.drawCentered(canvas, paint,
				        SpriteSheet.instance.sheets[SpriteSheet.instance.regions[frames[frameRow][frame][i]][0]],
                        prevX + frames[frameRow][frame][i + 1], prevY + frames[frameRow][frame][i + 2],
						SpriteSheet.instance.regions[frames[frameRow][frame][i]][1]);
			}
		}

		// Update animation state
		if (active) {
            looped = false;

			// Advance frames based on time
            if (System.currentTimeMillis() - lastFrameTime >= frameDuration) {
                lastFrameTime = System.currentTimeMillis();
                frame++;

				// Check if animation reached the last frame of its final repeat
				if (frame == frames[frameRow].length - 1 && repeats == 1) {
                    looped = true;
				}

				// Reset frame and update direction at the end of a loop
				if (frame >= frames[frameRow].length) {
					frame = 0;

					// Return to target direction once the repeats run out
					if (targetDirection != direction) {
                        // repeats only counts down while direction differs from targetDirection;
                        // with repeats 2 the direction switches after the second full loop.
                        repeats--;
                        if (repeats <= 0) {
                            direction = targetDirection;
						}
					}
				}
			}

			// Detect whether row or frame changed since the last draw
			if (lastRow == rowIndex && lastFrame == frame) {
                changed = false;
			} else {
                lastRow = rowIndex;
                lastFrame = frame;

                changed = true;
			}
		}
	}
}
