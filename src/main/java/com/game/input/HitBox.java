package com.game.input;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.game.GlobalState;
import com.a.wraptext.RectUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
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
    private int leftBound = 0;
    private int topBound = 0;
    private int width = 0;
    private int height = 0;

	public final void setBounds(int left, int top, int width, int height) {
		this.leftBound = left;
		this.topBound = top;
		this.width = width;
		this.height = height;
	}

    public final void draw(Canvas canvas, Paint paint) {
		if (GlobalState.paused) {
		    paint.setStyle(Paint.Style.STROKE);
		    // left and top are the box centre, not a corner; with width 40 at left 100 the outline
		    // spans 80 to 120, and integer halving drops one pixel for odd sizes.
		    canvas.drawRect(leftBound - width / 2, topBound - height / 2,
		                     leftBound + width / 2, topBound + height / 2, paint);
		}
	}

    public final void update(TreeMap touchPoints) {
		if (activePointerId == -1) {
            isTouched = false;

			Set entrySet = touchPoints.entrySet();
			Iterator itr = entrySet.iterator();

			while (itr.hasNext()) {
				Map.Entry me = (Map.Entry)itr.next();
				Point touchPoint = (Point)me.getValue();

				// When several pointers lie inside the box, the last one in key order wins.
				if (RectUtil.isPointInRect(leftBound - width / 2, topBound - height / 2, width, height, touchPoint.x, touchPoint.y)) {
					activePointerId = ((Integer)me.getKey()).intValue();
				}
			}
		} else {
            // isTouched becomes true only on the update after a pointer was captured, so a pointer
            // that enters and leaves within one update never counts.
            isTouched = true;
            Point touchPoint = (Point)touchPoints.get(activePointerId);

			// The pointer is released when it lifts or slides out of the box, and either case sets
			// wasReleased.
			if (touchPoint == null || !RectUtil.isPointInRect(leftBound - width / 2, topBound - height / 2, width, height, touchPoint.x, touchPoint.y)) {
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
