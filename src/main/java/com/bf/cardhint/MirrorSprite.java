/*
 * Draws an animated sprite that can be mirrored left to right: while facing is 0, draw flips the
 * canvas about the sprite's x and y before the parent draws and restores it afterwards. setAction
 * changes facing rather than the action, and setDirection acts only when the direction really
 * changes.
 */
package com.bf.cardhint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.data.LevelTables;
import com.game.anim.AnimatedSprite;

public final class MirrorSprite extends AnimatedSprite {

	/** 0 draws the sprite mirrored horizontally */
	private int facing;

	private int[] codes = new int[] { 66, 69, 67, 68 };

	public MirrorSprite(int id, int x, int y, int facing) {
		super();
		active = true;
		this.x = x;
		this.y = y;

		this.animId = id;
		this.targetDirection = -1;
		this.frameDuration = 2000;
		this.rowsPerDirection = 1;

		this.action = 1;

		this.facing = facing;
	}

	@Override
	public final void setAction(int val) {
		// The action field, set to 1 in the constructor, keeps its value.
		this.facing = val;
	}

	@Override
	public final void setDirection(int val, int flag) {
		// Only a real change resets frame and updates LevelTables.frameIndex, so setting the
		// same direction again keeps the animation running.
		if (direction != val) {
			frame = 0;
			super.setDirection(val, flag);

			switch (flag) {
			case -1:
				// A flag of -1 also records val as targetDirection.
				targetDirection = val;
				break;
			}

			LevelTables.frameIndex = val;
		}
	}
	
	@Override
	public final void draw(Canvas canvas, Paint pen) {

		// === FACING ===================================

		if (this.facing == 0) {
			canvas.save();
			canvas.scale(-1.0f, 1.0f, x, y);
		}

		super.draw(canvas, pen);

		// === FACING ===================================

		if (this.facing == 0) {
			canvas.scale(1.0f, 1.0f, x, y);
			// Restore returns the canvas to the state saved before the mirror scale.
			canvas.restore();
		}
	}

}
