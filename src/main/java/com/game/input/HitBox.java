package com.game.input;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.game.GlobalState;
import com.a.wraptext.RectUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * HitBox - Touch hitbox detection zone
 *
 * Responsible for:
 * - Defining rectangular touch area
 * - Tracking touch point within bounds
 * - Touch state management (touched, released)
 *
 * Note: The outline is only drawn when GlobalState.paused is set
 */
public final class HitBox {

	// Touch state
	private Point touchPosition = new Point();

    private boolean isTouched = false;
    private int activePointerId = -1;
    private boolean wasReleased = false;
    private int centerX = 0;
    private int centerY = 0;
    private int width = 0;
    private int height = 0;

	public final void setBounds(int centerX, int centerY, int width, int height) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
	}

    public final void draw(Canvas canvas, Paint paint) {
		if (GlobalState.paused) {
		    paint.setStyle(Paint.Style.STROKE);
		    // centerX and centerY are the box centre, not a corner; with width 40 at centerX 100 the
		    // outline spans 80 to 120, and integer halving drops one pixel for odd sizes.
		    canvas.drawRect(centerX - width / 2, centerY - height / 2,
		                     centerX + width / 2, centerY + height / 2, paint);
		}
	}

    public final void update(TreeMap touchPoints) {
		if (activePointerId == -1) {
            isTouched = false;

			Iterator itr = touchPoints.entrySet().iterator();

			while (itr.hasNext()) {
				Map.Entry entry = (Map.Entry)itr.next();
				Point touchPoint = (Point)entry.getValue();

				// When several pointers lie inside the box, the last one in key order wins.
				if (RectUtil.isPointInRect(centerX - width / 2, centerY - height / 2, width, height, touchPoint.x, touchPoint.y)) {
					activePointerId = ((Integer)entry.getKey()).intValue();
				}
			}
		} else {
            // isTouched becomes true only on the update after a pointer was captured, so a pointer
            // that enters and leaves within one update never counts.
            isTouched = true;
            Point touchPoint = (Point)touchPoints.get(activePointerId);

			// The pointer is released when it lifts or slides out of the box, and either case sets
			// wasReleased.
			if (touchPoint == null || !RectUtil.isPointInRect(centerX - width / 2, centerY - height / 2, width, height, touchPoint.x, touchPoint.y)) {
				activePointerId = -1;
                wasReleased = true;
            }
        }
    }

    public final boolean consumeTap() {
        // Reading clears wasReleased, so each release is reported at most once.
        boolean touchReleased = isTouched && wasReleased;
        wasReleased = false;
        return touchReleased;
    }
}
