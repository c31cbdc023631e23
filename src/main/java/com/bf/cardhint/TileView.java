package com.bf.cardhint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.data.LevelTables;
import com.game.cache.TextureCache;
import com.a.wraptext.BitmapRenderer;

public final class TileView {

	/** 0 to 3 are the normal suits, 4 and 5 the jokers */
	public int suit;

	/** Card rank; 13 and 14 are the two jokers */
	public int value;

	/** draws the locked overlay instead of the card face */
	private boolean faceDown;

	private int[] cachedBounds = new int[4];

	public TileView(int value, int suit) {
		super();

		this.value = value;
		this.suit = suit;
		this.ready = true;
	}

	private boolean marked = false;

	private boolean ready;

	public final void drawTile(Canvas canvas, Paint pen, int left, int top) {

		if (ready) {

			// Face-down tiles draw the background in image 87 and the overlay in image 88 instead
			// of the face.
			if (faceDown) {

				BitmapRenderer.drawAligned(canvas, pen,
						TextureCache.getBitmap(87), left, top,
						5);

				// Centre of the card: left and top plus half the width and height of image 87, so
				// a 60 by 80 image puts it at left + 30, top + 40.
				BitmapRenderer.drawAligned(canvas, pen,
						TextureCache.getBitmap(88),
						left + TextureCache.getBitmap(87).getWidth()
								/ 2, top
								+ TextureCache.getBitmap(87).getHeight()
								/ 2, 0);

			} else {
				BitmapRenderer.drawAligned(canvas, pen,
						TextureCache.getBitmap(87), left, top,
						5);

				// normal cards
				switch (suit) {
				case 0:
				case 1:
				case 2:
				case 3:
					// Suits 0 to 3 index the face table by suit and rank, so value must be 0 to 12
					// there.
					BitmapRenderer.drawAligned(canvas, pen,
							TextureCache.getBitmap(LevelTables.cardFaceIds[suit][value]), left
									+ TextureCache.getBitmap(87).getWidth()
									/ 2, top
									+ TextureCache.getBitmap(87)
											.getHeight() / 2, 0);
					// corner display extra
					switch (value) {
					// Only ranks 8, 9 and 10 get an extra layer, images 141, 142 and 143.
					case 8:
						BitmapRenderer.drawAligned(canvas, pen,
								TextureCache.getBitmap(141), left
										+ TextureCache.getBitmap(
												87).getWidth() / 2, top
										+ TextureCache.getBitmap(
												87)
												.getHeight() / 2, 0);
						break;
					case 9:
						BitmapRenderer.drawAligned(canvas, pen,
								TextureCache.getBitmap(142), left
										+ TextureCache.getBitmap(
												87).getWidth() / 2, top
										+ TextureCache.getBitmap(
												87)
												.getHeight() / 2, 0);
						break;
					case 10:
						BitmapRenderer.drawAligned(canvas, pen,
								TextureCache.getBitmap(143), left
										+ TextureCache.getBitmap(
												87).getWidth() / 2, top
										+ TextureCache.getBitmap(
												87)
												.getHeight() / 2, 0);
						break;
					}

					break;
				case 4:
				case 5:
					// big and small joker
					BitmapRenderer.drawAligned(canvas, pen,
							TextureCache.getBitmap(LevelTables.cardFaceIds[suit][0]), left
									+ TextureCache.getBitmap(87).getWidth()
									/ 2, top
									+ TextureCache.getBitmap(87)
											.getHeight() / 2, 0);
					break;
				}

				// Bounds are refreshed only when the position moves, and only for face-up
				// tiles; a face-down tile never updates them.
				if (!(cachedBounds[0] == left && cachedBounds[1] == top)) {
					cachedBounds[0] = left;
					cachedBounds[1] = top;
					cachedBounds[2] = TextureCache.getBitmap(87)
							.getWidth();
					cachedBounds[3] = TextureCache.getBitmap(87)
							.getHeight();
				}
			}
		}
	}

	public final void setFaceDown(boolean faceDown) {
		this.faceDown = faceDown;
	}

	public final boolean isMarked() {
		return this.marked;
	}

	public final void setMarked(boolean val) {
		this.marked = val;
	}

}
