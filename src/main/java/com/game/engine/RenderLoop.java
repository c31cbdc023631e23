package com.game.engine;

import android.view.MotionEvent;

/** The main render loop thread for drawing frames to the screen. */
final class RenderLoop implements Runnable {
	final RenderEngine engine;

	/**
	 * Constructs a new RenderLoop bound to the given engine.
	 * @param engine The RenderEngine to run the loop for.
	 */
	RenderLoop(RenderEngine engine) {
		this.engine = engine;
	}

	/**
	 * Main loop: computes delta time, polls scene, executes logic, renders, sleeps.
	 */
	@Override
	public final void run() {
		while (engine.running) {
			try {
				long curTimeMillis = System.currentTimeMillis();
				// Milliseconds become seconds, e.g. 40 ms between frames gives deltaTime 0.04.
				engine.deltaTime = (float) (curTimeMillis - engine.lastFrameTime)
						* 0.001f;
				// A backwards clock step would otherwise give a negative delta.
				engine.deltaTime = Math.max(0, engine.deltaTime);
				engine.lastFrameTime = curTimeMillis;

				// Use the global instance
				RenderEngine engine = RenderEngine.instance;

				if (engine.scene != null) {
					// handle touch events
					while (engine.touchEvents.size() > 0) {
						MotionEvent event = (MotionEvent) engine.touchEvents
								.poll();
						// Only the first two pointers are forwarded; any further fingers are
						// ignored.
						int pointers = Math.min(2, event.getPointerCount());

						for (int i = 0; i < pointers; i++) {
							int pointerId = event.getPointerId(i);
							float pointerX = event.getX(i);
							float pointerY = event.getY(i);

							TouchEvent touchEvent = new TouchEvent(
									pointerId,
									event.getAction(),
									new Vector2(pointerX, pointerY));

							engine.scene.onTouch(touchEvent);
						}

						// Returns the copy made in queueTouch to the MotionEvent pool.
						event.recycle();
					}

					// do it
					engine.scene.update();

					// clear it
					engine.backBuffer.eraseColor(0);

					// Drops any save() left unbalanced by the previous frame so each frame starts
					// from the base canvas state.
					while (engine.canvas.getSaveCount() > 1) {
						engine.canvas.restore();
					}

					// render the scene to the canvas
					engine.scene.draw(engine.canvas, PaintHolder.sharedPaint);

					// copy to the screen
					engine.view.drawFrame();
				} else {
					// Touches that arrive with no scene are thrown away rather than delivered late
					// to the next scene.
					engine.touchEvents.clear();
				}

				// Update FPS every tenth of a second
				engine.frameCount++;
				engine.elapsedTime += engine.deltaTime;
				// e.g. 3 frames over 0.12 s gives fps = 25.
				if (engine.elapsedTime > 0.1) {
					engine.fps = ((float) engine.frameCount / engine.elapsedTime);
					engine.frameCount = 0;
					engine.elapsedTime = 0;
				}

				// Calculate execution speed & wait for next frame
				if (engine.targetFrameTime >= engine.deltaTime) {
					engine.sleepTime = engine.targetFrameTime
							- engine.deltaTime;
					try {
						Thread.sleep((long) (engine.sleepTime * 1000));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					engine.sleepTime = 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
