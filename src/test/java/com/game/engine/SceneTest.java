/*
 * A Probe scene that only counts touches and resumes shows that reset makes a scene the engine's
 * current one, that pause then resume calls onResume only on that current scene, and that onTouch
 * reaches handleTouch. The second test checks how TouchEvent folds action codes.
 */
package com.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	static final class Probe extends Scene {
		int touches, resumes;

		public void update() {
		}

		public void draw(Canvas canvas, Paint paint) {
		}

		public void handleTouch(TouchEvent event) {
			touches++;
		}

		public void onResume() {
			resumes++;
		}
	}

	@Test
	public void resetMakesTheSceneCurrentAndResumeReachesIt() {
		Probe first = new Probe();
		Probe second = new Probe();
		RenderEngine engine = RenderEngine.getInstance();
		first.reset();
		assertSame(first, engine.scene);
		second.reset();
		assertSame(second, engine.scene);

		// The first probe was replaced by the second's reset, so only the second sees the resume.
		engine.pause();
		engine.resume();
		assertEquals(1, second.resumes);
		assertEquals(0, first.resumes);

		second.onTouch(new TouchEvent(0, MotionEvent.ACTION_DOWN, new Vector2(10, 10)));
		assertEquals(1, second.touches);
	}

	@Test
	public void pointerActionsFoldIntoDownAndUp() {
		Vector2 at = new Vector2(0, 0);
		// The raw codes 261 and 262 fold to 0 and 1, as ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// do; ACTION_MOVE passes through unchanged.
		assertEquals(0, new TouchEvent(1, 261, at).getActionType());
		assertEquals(1, new TouchEvent(1, 262, at).getActionType());
		assertEquals(0, new TouchEvent(1, MotionEvent.ACTION_POINTER_DOWN, at).getActionType());
		assertEquals(1, new TouchEvent(1, MotionEvent.ACTION_POINTER_UP, at).getActionType());
		assertEquals(MotionEvent.ACTION_MOVE, new TouchEvent(0, MotionEvent.ACTION_MOVE, at).getActionType());
	}
}
