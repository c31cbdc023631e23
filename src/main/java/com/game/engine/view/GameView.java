package com.game.engine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.game.GlobalState;
import com.game.engine.RenderEngine;

/**
 * Custom SurfaceView that displays the rendered frame.
 * Initializes the surface, handles touch events, and manages pause/resume.
 */
public final class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/** Surface holder for Android SurfaceView management. */
	SurfaceHolder holder = null;

	/**
	 * Constructor - sets up surface holder and attaches to RenderEngine.
	 *
	 * @param context Application context.
	 */
	public GameView(Context context) {
		super(context);
		holder = getHolder();
		holder.addCallback(this);

		RenderEngine.getInstance().attachView(this);
	}

	@Override
	/**
	 * Called when the surface is created - no-op.
	 */
	public final void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	/**
	 * Called when the surface format or size changes.
	 * Updates RenderEngine scale factors from actual SurfaceView dimensions.
	 */
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		// Recalculate scale from actual SurfaceView dimensions to engine's logical resolution
		RenderEngine.getInstance().setScaleX(
				RenderEngine.screenWidth * 1.0f / width);
		RenderEngine.getInstance().setScaleY(
				RenderEngine.screenHeight * 1.0f / height);
		// Until the first surfaceChanged call these sizes are 0, so the frame is drawn at zero
		// size.
		viewWidth = width;
		viewHeight = height;
	}

	private int viewWidth, viewHeight;

	@Override
	/**
	 * Called when the surface is destroyed - no-op.
	 */
	public final void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Reusable paint buffer.
	 */
	private Paint framePaint;

	/**
	 * Reusable draw filter buffer.
	 */
	private PaintFlagsDrawFilter drawFilter;

	/**
	 * Renders one frame to the screen.
	 * Copies the back buffer to the surface canvas.
	 */
	public final void drawFrame() {
		// lockCanvas returns null while the surface is not ready; that frame is then skipped.
		Canvas canvas = holder.lockCanvas();
		if (holder == null || canvas == null) {
			return;
		}

		if (drawFilter == null) {
			drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
					| Paint.FILTER_BITMAP_FLAG);
		}
		canvas.setDrawFilter(drawFilter);

		if (framePaint == null) {
			framePaint = new Paint();
			framePaint.setAntiAlias(true);
			framePaint.setTextSize(40f);
			framePaint.setColor(Color.RED);
		}

		// Scale the back buffer to the view
		GlobalState.bitmapRenderer.drawScaled(canvas,
				framePaint, RenderEngine.backBuffer,
				0, 0, viewWidth, viewHeight);

		// Every successful lock must be matched by this post or the surface stays locked.
		holder.unlockCanvasAndPost(canvas);
	}

	@Override
	/**
	 * Handles touch events from the user.
	 * Queues the event to RenderEngine and waits for processing.
	 * @param e MotionEvent containing pointer and action data.
	 * @return true to indicate the event was handled.
	 */
	public final boolean onTouchEvent(MotionEvent e) {
		RenderEngine.getInstance().queueTouch(e);

		synchronized (this) {
			try {
				// Blocks the UI thread for up to 20 ms per event, which limits how fast new
				// touches can be queued.
				this.wait(20); // throttle touch event delivery
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		return true;
	}

	@Override
	/**
	 * Called when window focus changes - pauses/resumes the render engine.
	 * @param hasFocus true if gaining focus, false if losing focus.
	 */
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// Focus loss and gain drive the engine's pause and resume.
			RenderEngine.getInstance().resume();
		} else {
			RenderEngine.getInstance().pause();
		}
	}
}
