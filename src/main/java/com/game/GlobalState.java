package com.game;

import android.content.res.Resources;

import com.a.wraptext.BitmapRenderer;
import com.a.wraptext.OutlineTextRenderer;
import com.a.wraptext.Placeholder;
import com.a.wraptext.RectUtil;
import com.a.wraptext.WrappedTextRenderer;

/**
 * Central static holder for game-wide shared objects and state.
 * All fields are public static so they can be accessed from any class.
 */
public final class GlobalState {

	/** Bitmap drawing helper. */
	public static BitmapRenderer bitmapRenderer = new BitmapRenderer();

	/**
	 * Shared text and rectangle helpers; one instance each serves the whole game.
	 */
	public static WrappedTextRenderer wrappedTextRenderer = new WrappedTextRenderer();

	public static Placeholder placeholder = new Placeholder();

	public static RectUtil rectUtil = new RectUtil();

	public static OutlineTextRenderer outlineTextRenderer = new OutlineTextRenderer();

	/** Android resources used for asset loading. */
	public static Resources resources;

	/**
	 * These flags and offsets are plain static fields with no synchronization, so writes from the
	 * UI thread may be seen late by the render thread.
	 */
	public static boolean paused = false;

	public static boolean muted = false;

	public static int textSize = 20;

	public static boolean touchEnabled = false;

	public static float offsetX = 0f;

	public static float offsetY = 0f;

	public static float zoomOffset = 0f;

	public static float scale = 1f;

	/**
	 * Sets the Android resources reference used for asset loading.
	 *
	 * @param res the Android Resources instance from main context.
	 */
	public static void setResources(final Resources res) {
		// Must be set before EffectTextures loads anything, because asset files are opened through
		// this reference.
		resources = res;
	}
}
