/*
 * Draws through the shared renderers in GlobalState onto blank ARGB bitmaps, then checks where the
 * pixels landed. drawnBox measures the bounding box of every non-zero pixel.
 */
package com.a.wraptext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.game.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDrawingTest {

	/** The box {left, top, right, bottom} of the pixels drawn on the bitmap. */
	private static int[] drawnBox(Bitmap bitmap) {
		// The box starts inverted, so a bitmap with nothing drawn comes back as {width, height,
		// -1, -1}. Right and bottom are exclusive.
		int[] box = {bitmap.getWidth(), bitmap.getHeight(), -1, -1};
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) != 0) {
					box = new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x + 1), Math.max(box[3], y + 1)};
				}
			}
		}
		return box;
	}

	@Test
	public void wrappedTextInABoxOneLineHighShowsItsLine() {
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setTextSize(20);
		paint.setColor(Color.WHITE);
		int lineHeight = GlobalState.outlineTextRenderer.getLineHeight(paint);
		// The box is exactly one line tall, as the outline renderer measures it. The assertion
		// expects pixels at x 10 or beyond, so the line is drawn and not dropped.
		GlobalState.wrappedTextRenderer.drawWrappedText(new Canvas(bitmap), paint, "ab", 10, 10, 180, lineHeight, 0);
		assertTrue(drawnBox(bitmap)[2] > 10);
	}

	@Test
	public void aBitmapTurnedAQuarterIsCentredOnThePoint() {
		Bitmap sprite = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
		sprite.eraseColor(Color.RED);
		for (int transform : new int[] {1, 3}) {
			Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
			GlobalState.bitmapRenderer.drawCentered(new Canvas(bitmap), new Paint(), sprite, 100, 100, transform);
			// Turned a quarter, the 60x20 sprite is 20 wide and 60 tall. Centred on (100, 100), it
			// spans 90..110 across and 70..130 down, for both transform values.
			assertArrayEquals("transform " + transform, new int[] {90, 70, 110, 130}, drawnBox(bitmap));
		}
	}
}
