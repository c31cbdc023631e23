/*
 * Paints the engine's back buffer red, starts the transition and draws its first frame onto an
 * 800x480 bitmap. getInstance is called before the back buffer is touched. A strongly red centre
 * pixel shows that the first frame still carries the last screen.
 */
package com.bf.data;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.game.engine.RenderEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareRendererTest {

	@Test
	public void transitionFirstFrameShowsTheLastScreen() {
		RenderEngine.getInstance();
		RenderEngine.backBuffer.eraseColor(Color.RED);
		ShareRenderer.instance.start();
		Bitmap out = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		ShareRenderer.instance.drawFrame(new Canvas(out), new Paint());
		assertTrue(Color.red(out.getPixel(400, 240)) > 100);
	}
}
