package com.game.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

import com.game.engine.view.GameView;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Core render engine singleton.
 * Manages the render loop, touch event dispatch, FPS tracking,
 * and game state (paused, running, etc.).
 */
public final class RenderEngine {
	/** The GameView used for screen display. */
	GameView view;

	/** The currently active scene. */
	Scene scene;

	/** The shared off-screen back buffer bitmap. */
	public static Bitmap backBuffer;

	/** The canvas wrapping the back buffer bitmap. */
	Canvas canvas;

	/** Timestamp of the last frame (in milliseconds). */
	long lastFrameTime;

	/** Duration of the last frame in seconds. */
	float deltaTime;

	/** Frame count accumulator for FPS calculation. */
	int frameCount;

	/** Elapsed time accumulator for FPS calculation. */
	float elapsedTime;

	/** Current frames per second value. */
	float fps;

	/** The render thread. */
	private Thread renderThread;

	/** Whether the render loop keeps running. */
	public boolean running;

	/** Whether the engine is paused. */
	private boolean paused;

	/** Saved target frame time before pausing. */
	private double savedStep;

	/** Time to sleep between frames to achieve target FPS. */
	double sleepTime = 0.0;

	/** Target frame time in seconds (default 30 FPS = 0.0333s). */
	double targetFrameTime = 1.0 / 30;

	/** Queue of incoming touch events for processing. */
	final ConcurrentLinkedQueue touchEvents = new ConcurrentLinkedQueue();

	public int textureDataOffset = 0;

	public float speedScale = 1.0f;

	/** Target frames per second. */
	public final int targetFps = 30;

	/** Text size of the shared paint. */
	public int fontSize = 20;

	/** Singleton instance. */
	static RenderEngine instance = null;

	/** Screen width in pixels (default 800). */
	public static int screenWidth = 800;

	/** Screen height in pixels (default 480). */
	public static int screenHeight = 480;

	/** Touch X-axis scale factor. */
	private float scaleX = 1f;

	/** Touch Y-axis scale factor. */
	private float scaleY = 1f;

	/** Whether the touch input handler is active. */
	public boolean touchActive;

	/** Private constructor initializing the back buffer bitmap. */
	private RenderEngine() {
		// The back buffer is fixed at the default 800x480 logical size when the singleton is first
		// built, so later changes to screenWidth or screenHeight do not resize it.
		backBuffer = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);
	}

	/**
	 * Gets or creates the singleton instance of RenderEngine.
	 *
	 * @return The singleton RenderEngine instance.
	 */
	public static RenderEngine getInstance() {
		// Lazy creation without synchronization; the first call is expected to come from one
		// thread, since two racing callers could each build an engine and a back buffer.
		if (instance == null) {
			instance = new RenderEngine();
		}
		return instance;
	}

	/**
	 * Pauses the render engine.
	 * Saves the current frame step and notifies the scene.
	 */
	public final void pause() {
		if (!paused) {
			// Saving the step only on the first pause keeps a repeated pause from overwriting the
			// real rate with the paused 0.25 s step.
			savedStep = targetFrameTime;
			if (scene != null) {
				scene.pause();
			}
			targetFrameTime = 0.25d; // 4 FPS
			paused = true;
		}
	}

	/**
	 * Resumes the render engine.
	 * Restores the frame step and resets frame timing.
	 */
	public final void resume() {
		if (paused) {
			if (scene != null) {
				scene.onResume();
			}
			targetFrameTime = savedStep;
			// Resetting the frame clock keeps the time spent paused from showing up as one huge
			// deltaTime on the next frame.
			lastFrameTime = System.currentTimeMillis();
			paused = false;
			deltaTime = 0;
		}
	}

	/**
	 * Queues a touch event for processing in the render loop.
	 * Copies the MotionEvent to avoid recycling issues.
	 *
	 * @param event The MotionEvent wrapping the touch data.
	 */
	public final void queueTouch(MotionEvent event) {
		if (touchActive) {
			boolean queue = false;
			// The copy is needed because the framework may reuse the original event after
			// onTouchEvent returns; the render loop recycles the copy once it is handled.
			MotionEvent copy = MotionEvent.obtain(event);

			switch (copy.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// At most five events may be queued before new moves are dropped, so a burst of
				// drags cannot build a backlog; down and up events are always queued so no press
				// or release is lost.
				if (touchEvents.size() < 5) { // limit queued move events
					queue = true;
				}
				break;

			default:
				queue = true;
			}

			if (queue) {
				touchEvents.add(copy);
			}
		}
	}

	/**
	 * Attaches the GameView used for screen display and starts the render thread.
	 *
	 * @param gameView The GameView to attach.
	 */
	public final void attachView(GameView gameView) {
		view = gameView;

		// Back buffer
		if (canvas == null) {
			// The canvas and its draw filter are made once and reused, so attaching a new view
			// keeps the same back buffer canvas.
			canvas = new Canvas(backBuffer);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		}

		if (PaintHolder.sharedPaint == null) {
			PaintHolder.sharedPaint = new Paint();
		}

		// Setup paint
		PaintHolder.sharedPaint.setStyle(Paint.Style.STROKE);
		PaintHolder.sharedPaint.setTextSize(fontSize);
		PaintHolder.sharedPaint.setAntiAlias(true);
		PaintHolder.sharedPaint.setStrokeWidth(2f);

		// Render thread
		if (instance.renderThread == null) {
			// The loop exits at once unless running is already true when the thread starts.
			instance.renderThread = new Thread(new RenderLoop(this));
			instance.renderThread.setPriority(Thread.MAX_PRIORITY);
			instance.renderThread.start();
		}
	}

	/**
	 * Sets the active scene to be rendered.
	 *
	 * @param scene The Scene to activate.
	 */
	public final void setScene(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Sets the touch X-axis scale factor.
	 *
	 * @param scaleX The new scale factor.
	 */
	public final void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	/**
	 * Sets the touch Y-axis scale factor.
	 *
	 * @param scaleY The new scale factor.
	 */
	public final void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	/**
	 * Gets the touch X-axis scale factor.
	 *
	 * @return The scale factor for X-axis touch coordinates.
	 */
	public final float getScaleX() {
		return scaleX;
	}

	/**
	 * Gets the touch Y-axis scale factor.
	 *
	 * @return The scale factor for Y-axis touch coordinates.
	 */
	public final float getScaleY() {
		return scaleY;
	}

}
