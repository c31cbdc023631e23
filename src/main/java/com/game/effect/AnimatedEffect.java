package com.game.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.GlobalState;
import com.game.core.BaseSprite;

/**
 * Base class for animated visual effects.
 * Plays frame-based animations with directional variants and manages rendering.
 */
public abstract class AnimatedEffect extends BaseSprite {
	/** Whether the animation has reached its last frame. */
	public boolean finished;

	/** Direction index. */
	public int direction;

	/** Starting sprite index for this effect animation. */
	public int baseIndex;

	/** Current frame index within the animation sequence. */
	public int frameIndex;

	/** Computed sprite index: baseIndex + direction * directionStep. */
	public int spriteIndex;

	/** Effect group identifier used to look up frame data. */
	public int effectId;

	/** Whether this effect instance is currently active/visible. */
	public boolean active;

	/** Whether the sprite index or frame has changed since last frame. */
	public boolean changed;

	/** Step between directional sprite variants. */
	public int directionStep = 1;

	/** Frame delay in milliseconds before advancing to next frame. */
	public int frameDelay = 50;

	/** Previously rendered sprite index (for change detection). */
	private int lastIndex;

	/** Previously rendered frame index (for change detection). */
	private int lastFrame;

	/** Timestamp of the last frame advancement (for frame timing). */
	private long lastFrameTime;

	/** Reference to frame table for current animation [spriteIndex][frameIndex][values]. */
	private int[][][] frameData;

	/** Whether the animation loops continuously. */
	private boolean looping;

	/** Sprite index used for the current frame. */
	private int currentIndex;

	/**
	 * Sets the animation direction.
	 * Resets frame to 0 on direction change and enables looping.
	 * @param dir The direction index.
	 */
	public final void setDirection(int dir) {
		if (direction != dir) {
			direction = dir;
			frameIndex = 0;
		}

		// Setting a direction always turns looping on, even when the direction is unchanged.
		looping = true;
	}

	@Override
	/**
	 * Draws the current animation frame to the canvas.
	 * Advances frame based on elapsed time and frame delay.
	 * Handles directional and non-directional animations.
	 * @param canvas The canvas to render to.
	 * @param paint The paint to use for drawing.
	 */
	public final void draw(Canvas canvas, Paint paint) {
		savePosition();

		// EffectTextures must already have loaded this effectId, or this lookup fails.
		frameData = EffectTextures.instance.frameTable[effectId];
		this.spriteIndex = baseIndex + direction * directionStep;
		currentIndex = spriteIndex;

		if (active) {
		// Each entry holds a frame entry index, an x offset and a y offset
		for (int i = 0; i < frameData[currentIndex][frameIndex].length; i = i + 3) {
				// Three values per entry: an index into regions, then x and y offsets added to
				// the saved position.
				GlobalState.bitmapRenderer
						.drawCentered(
								canvas,
								paint,
								EffectTextures.instance.bitmaps[EffectTextures.instance.regions[frameData[currentIndex][frameIndex][i]][0]],
									prevX
										+ frameData[currentIndex][frameIndex][i + 1],
									prevY
										+ frameData[currentIndex][frameIndex][i + 2],

						EffectTextures.instance.regions[frameData[currentIndex][frameIndex][i]][1]);
		}
		}

		if (active) {
			finished = false;

			long curTimeMillis = System.currentTimeMillis();

			if ((curTimeMillis - this.lastFrameTime) >= frameDelay) {
				this.lastFrameTime = System.currentTimeMillis();
				frameIndex++;

				// finished is set on reaching the last frame (or on passing the only one) and cleared
				// again on the next draw, so it holds for only one frame per pass.
				if (frameIndex == frameData[currentIndex].length - 1 || frameData[currentIndex].length == 1) {
					finished = true;
				}

				if (frameIndex >= frameData[currentIndex].length) {
					if (looping) {
						frameIndex = 0;
					} else {
						// When not looping, the animation holds on its last frame.
						frameIndex = frameData[currentIndex].length - 1;
					}
				}
			}

			// changed tells callers whether the visible sprite or frame differs from the one drawn
			// before.
			if (lastIndex == spriteIndex && lastFrame == frameIndex) {
				changed = false;
			} else {
				lastIndex = spriteIndex;
				lastFrame = frameIndex;
				changed = true;
			}
		}
	}

}
