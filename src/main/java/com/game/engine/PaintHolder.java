package com.game.engine;

import android.graphics.Paint;

/**
 * Shared Paint object holder for reuse across frames.
 */
public final class PaintHolder {
	/** Shared Paint instance used for rendering the scene. */
	public static Paint sharedPaint;
}
