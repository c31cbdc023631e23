package com.game.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A screen of the game: the render loop sends it touches, updates and draws the current one. */
public abstract class Scene {

	/** Makes this scene the one the render loop updates, draws and sends touches to. */
	public void reset() {
		RenderEngine.getInstance().setScene(this);
	}

	/**
	 * Subclasses must supply update and draw; all other hooks default to doing nothing.
	 */
	public abstract void update();

	public abstract void draw(Canvas canvas, Paint paint);

	public void onTouch(TouchEvent event) {
		// Subclasses override handleTouch. An onTouch override that skips super never reaches
		// handleTouch.
		handleTouch(event);
	}

	public void handleTouch(TouchEvent event) {
	}

	public void onEnter() {
	}

	public void onDestroy() {
	}

	public void pause() {
	}

	public void onResume() {
	}
}
