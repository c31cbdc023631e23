package com.game.engine;

import android.view.MotionEvent;

/**
 * Represents a single touch event in screen space.
 * Wraps Android MotionEvent data and scales coordinates to the game coordinate system.
 */
public final class TouchEvent {
	/** Unique identifier for this pointer/finger. */
	public int pointerId;

	/** Screen position of this touch event (scaled by RenderEngine's scale). */
	public Vector2 position;

	/** MotionEvent action code (ACTION_DOWN, ACTION_MOVE, ACTION_UP, etc.). */
	public int action;

	/**
	 * Constructs a TouchEvent with scaled position.
	 * @param id Pointer identifier.
	 * @param action MotionEvent action code.
	 * @param pos Raw screen position (will be scaled by RenderEngine scale values).
	 */
	public TouchEvent(int id, int action, Vector2 pos) {
		pointerId = id;
		this.action = action;
		// Raw view pixels are scaled to the engine's logical resolution using the factors set in
		// surfaceChanged, e.g. 800/1600 = 0.5 on a 1600-pixel-wide surface.
		position = new Vector2(pos.x * RenderEngine.getInstance().getScaleX(),
				pos.y * RenderEngine.getInstance().getScaleY());
	}

	/**
	 * Normalizes the action type to ACTION_DOWN or ACTION_UP.
	 * Maps pointer-specific actions (ACTION_POINTER_DOWN/UP) to standard ACTION_DOWN/UP.
	 * @return 0=ACTION_DOWN, 1=ACTION_UP, or the original action.
	 */
	public final int getActionType() {
		// Pointer down and up events are folded into plain down (0) and up (1) so a scene can
		// handle every finger the same way.
		switch (action) {
		case MotionEvent.ACTION_POINTER_UP:
		// ACTION_POINTER_2_UP (262) and ACTION_POINTER_2_DOWN (261) are pointer up and down
		// actions with pointer index 1 encoded in the high bits of the action code.
		case MotionEvent.ACTION_POINTER_2_UP: // second pointer up
			return MotionEvent.ACTION_UP;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_2_DOWN: // second pointer down
			return MotionEvent.ACTION_DOWN;
		}
		return action;
	}

	/**
	 * Returns a string representation showing pointer ID and action code.
	 * @return Debug string with pointerId and action.
	 */
	@Override
	public final String toString() {
		return "[" + pointerId + "][" + action + "]\n";
	}
}
