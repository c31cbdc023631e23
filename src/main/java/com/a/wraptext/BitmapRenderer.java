package com.a.wraptext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws bitmaps anchored at a point, optionally rotated, mirrored, scaled or cut from a sprite
 * sheet. The instance methods keep their working sizes and offsets in fields that every call
 * overwrites.
 */
public final class BitmapRenderer
{
	/** The width. */
	private int width;
	/** The height. */
	private int height;
	/** The tag. */
	public final String tag = "ToolPic";
	/** The center offset. */
	private int centerOffset;
	/** The offset y. */
	private int offsetY;
	/** The offset x. */
	private int offsetX;
	/** The tile height. */
	private int tileHeight;
	/** The tile width. */
	private int tileWidth;
	/** The scale x. */
	private float scaleX;
	/** The scale y. */
	private float scaleY;
	/** The default count. */
	public final int defaultCount = 5;

	/**
	 * Draw bitmap.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 */
	private static void drawAt(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y)
	{
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * Draw bitmap.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param aligned
	 *            the aligned
	 */
	public static void drawAligned(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int aligned)
	{
		// anchor point of (x, y) on the bitmap:
		// 0=CENTER
		// 1=TOP CENTER
		// 2=BOTTOM CENTER
		// 3=LEFT MIDDLE
		// 4=RIGHT MIDDLE
		// 6=TOP RIGHT
		// 7=BOTTOM LEFT
		// 8=BOTTOM RIGHT
		// other=TOP LEFT

		switch (aligned)
		{
		// Anchor 5 has no case here, so it draws from the top-left like any other unlisted value.
		case 0:
			// Integer division rounds the half sizes down. For example, a 41 px wide bitmap is
			// shifted left by 20, not 20.5.
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);
			break;
		case 1:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth() / 2, y);
			break;
		case 2:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth() / 2, y - bitmap.getHeight());
			break;
		case 3:
			drawAt(canvas, paint, bitmap, x, y - bitmap.getHeight() / 2);
			break;
		case 4:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth(), y - bitmap.getHeight() / 2);
			break;
		case 6:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth(), y);
			break;
		case 7:
			drawAt(canvas, paint, bitmap, x, y - bitmap.getHeight());
			break;
		case 8:
			drawAt(canvas, paint, bitmap, x - bitmap.getWidth(), y - bitmap.getHeight());
			break;
		default:
			drawAt(canvas, paint, bitmap, x, y);
			break;
		}
	}

	/**
	 * Draw transformed.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param aligned
	 *            the aligned
	 * @param transformType
	 *            the transform type
	 */
	public static void drawTransformed(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int aligned,
			int transformType)
	{
		// The save/restore pair brackets the whole method, but nothing here changes the canvas
		// state; every transform lives in the local matrix passed to drawBitmap.
		canvas.save();

		// transform types:
		// 1=ROTATE 90, 2=ROTATE 180, 3=ROTATE 270,
		// 4=MIRROR, 5=MIRROR+ROTATE 90, 6=MIRROR+ROTATE 180, 7=MIRROR+ROTATE 270,
		// other=untransformed
		Matrix matrix = null;
		// The matrix is only allocated for types 1 to 7; any other value takes the default branch
		// below and never touches the null matrix.
		switch (transformType)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			matrix = new Matrix();
			break;
		default:
			break;
		}

		// This switch must list the same cases as the one above. A transform with a case here but
		// not above would reach setRotate or setScale with a null matrix and throw
		// NullPointerException.
		switch (transformType)
		{
		case 1:
			// The rotation turns the bitmap about its own top-left corner, so after 90 degrees it
			// covers x in [-height, 0] and y in [0, width]; each translate below shifts that box
			// so the chosen anchor lands on (x, y).
			matrix.setRotate(90);
			switch (aligned)
			{
			case 0:
				// Example: a 40x20 bitmap rotated 90 spans x [-20, 0], y [0, 40]; translating by
				// (x + 10, y - 20) puts its centre at (x, y).
				matrix.postTranslate(x + bitmap.getHeight() / 2, y - bitmap.getWidth() / 2);
				break;
			case 1:
				matrix.postTranslate(x + bitmap.getHeight() / 2, y);
				break;
			case 2:
				matrix.postTranslate(x + bitmap.getHeight() / 2, y - bitmap.getWidth());
				break;
			case 3:
				matrix.postTranslate(x + bitmap.getHeight(), y - bitmap.getWidth() / 2);
				break;
			case 4:
				matrix.postTranslate(x, y - bitmap.getWidth() / 2);
				break;
			case 6:
				matrix.postTranslate(x, y);
				break;
			case 7:
				matrix.postTranslate(x + bitmap.getHeight(), y - bitmap.getWidth());
				break;
			case 8:
				matrix.postTranslate(x, y - bitmap.getWidth());
				break;
			default:
				// Top-left default: adding the full height moves the rotated box's left edge from
				// -height to x.
				matrix.postTranslate(x + bitmap.getHeight(), y);
				break;
			}

			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		case 2:
			// A 180 degree turn maps the bitmap to x [-width, 0] and y [-height, 0], so the
			// translates here add rather than subtract to reach the anchor.
			matrix.setRotate(180);
			switch (aligned)
			{
			case 0:
				matrix.postTranslate(x + bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
				break;
			case 1:
				matrix.postTranslate(x + bitmap.getWidth() / 2, y + bitmap.getHeight());
				break;
			case 2:
				matrix.postTranslate(x + bitmap.getWidth() / 2, y);
				break;
			case 3:
				matrix.postTranslate(x + bitmap.getWidth(), y + bitmap.getHeight() / 2);
				break;
			case 4:
				matrix.postTranslate(x, y + bitmap.getHeight() / 2);
				break;
			case 6:
				matrix.postTranslate(x, y + bitmap.getHeight());
				break;
			case 7:
				matrix.postTranslate(x + bitmap.getWidth(), y);
				break;
			case 8:
				matrix.postTranslate(x, y);
				break;
			default:
				matrix.postTranslate(x + bitmap.getWidth(), y + bitmap.getHeight());
				break;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		case 3:
			// After 270 degrees the box covers x [0, height] and y [-width, 0]; the anchors mirror
			// those of the 90 degree case.
			matrix.setRotate(270);
			switch (aligned)
			{
			case 0:
				matrix.postTranslate(x - bitmap.getHeight() / 2, y + bitmap.getWidth() / 2);
				break;
			case 1:
				matrix.postTranslate(x - bitmap.getHeight() / 2, y + bitmap.getWidth());
				break;
			case 2:
				matrix.postTranslate(x - bitmap.getHeight() / 2, y);
				break;
			case 3:
				matrix.postTranslate(x, y + bitmap.getWidth() / 2);
				break;
			case 4:
				matrix.postTranslate(x - bitmap.getHeight(), y + bitmap.getWidth() / 2);
				break;
			case 6:
				matrix.postTranslate(x - bitmap.getHeight(), y + bitmap.getWidth());
				break;
			case 7:
				matrix.postTranslate(x, y);
				break;
			case 8:
				matrix.postTranslate(x - bitmap.getHeight(), y);
				break;
			default:
				matrix.postTranslate(x, y + bitmap.getWidth());
				break;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		case 4:
			// Mirroring by (-1, 1) flips the box to x [-width, 0] while y is unchanged, so only
			// the horizontal offsets differ from drawAligned.
			matrix.setScale(-1, 1);
			switch (aligned)
			{
			case 0:
				matrix.postTranslate(x + bitmap.getWidth() / 2, y - bitmap.getHeight() / 2);
				break;
			case 1:
				matrix.postTranslate(x + bitmap.getWidth() / 2, y);
				break;
			case 2:
				matrix.postTranslate(x + bitmap.getWidth() / 2, y - bitmap.getHeight());
				break;
			case 3:
				matrix.postTranslate(x + bitmap.getWidth(), y - bitmap.getHeight() / 2);
				break;
			case 4:
				matrix.postTranslate(x, y - bitmap.getHeight() / 2);
				break;
			case 6:
				matrix.postTranslate(x, y);
				break;
			case 7:
				matrix.postTranslate(x + bitmap.getWidth(), y - bitmap.getHeight());
				break;
			case 8:
				matrix.postTranslate(x, y - bitmap.getHeight());
				break;
			default:
				matrix.postTranslate(x + bitmap.getWidth(), y);
				break;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		case 5:
			// The order matters: the mirror is applied first and the rotation second, both about
			// the origin, before the final translate. Swapping them gives a different orientation.
			matrix.setScale(-1, 1);
			// Mirror then rotate 90 leaves the box at x [-height, 0] and y [-width, 0].
			matrix.postRotate(90);
			switch (aligned)
			{
			case 0:
				matrix.postTranslate(x + bitmap.getHeight() / 2, y + bitmap.getWidth() / 2);
				break;
			case 1:
				matrix.postTranslate(x + bitmap.getHeight() / 2, y + bitmap.getWidth());
				break;
			case 2:
				matrix.postTranslate(x + bitmap.getHeight() / 2, y);
				break;
			case 3:
				matrix.postTranslate(x + bitmap.getHeight(), y + bitmap.getWidth() / 2);
				break;
			case 4:
				matrix.postTranslate(x, y + bitmap.getWidth() / 2);
				break;
			case 6:
				matrix.postTranslate(x, y + bitmap.getWidth());
				break;
			case 7:
				matrix.postTranslate(x + bitmap.getHeight(), y);
				break;
			case 8:
				matrix.postTranslate(x, y);
				break;
			default:
				matrix.postTranslate(x + bitmap.getHeight(), y + bitmap.getWidth());
				break;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		case 6:
			matrix.setScale(-1, 1);
			// Mirror then rotate 180 is a vertical flip: x [0, width], y [-height, 0].
			matrix.postRotate(180);
			switch (aligned)
			{
			case 0:
				matrix.postTranslate(x - bitmap.getWidth() / 2, y + bitmap.getHeight() / 2);
				break;
			case 1:
				matrix.postTranslate(x - bitmap.getWidth() / 2, y + bitmap.getHeight());
				break;
			case 2:
				matrix.postTranslate(x - bitmap.getWidth() / 2, y);
				break;
			case 3:
				matrix.postTranslate(x, y + bitmap.getHeight() / 2);
				break;
			case 4:
				matrix.postTranslate(x - bitmap.getWidth(), y + bitmap.getHeight() / 2);
				break;
			case 6:
				matrix.postTranslate(x - bitmap.getWidth(), y + bitmap.getHeight());
				break;
			case 7:
				matrix.postTranslate(x, y);
				break;
			case 8:
				matrix.postTranslate(x - bitmap.getWidth(), y);
				break;
			default:
				matrix.postTranslate(x, y + bitmap.getHeight());
				break;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		case 7:
			matrix.setScale(-1, 1);
			// Mirror then rotate 270 leaves the box at x [0, height] and y [0, width], so the
			// top-left default needs no offset.
			matrix.postRotate(270);
			switch (aligned)
			{
			case 0:
				matrix.postTranslate(x - bitmap.getHeight() / 2, y - bitmap.getWidth() / 2);
				break;
			case 1:
				matrix.postTranslate(x - bitmap.getHeight() / 2, y);
				break;
			case 2:
				matrix.postTranslate(x - bitmap.getHeight() / 2, y - bitmap.getWidth());
				break;
			case 3:
				matrix.postTranslate(x, y - bitmap.getWidth() / 2);
				break;
			case 4:
				matrix.postTranslate(x - bitmap.getHeight(), y - bitmap.getWidth() / 2);
				break;
			case 6:
				matrix.postTranslate(x - bitmap.getHeight(), y);
				break;
			case 7:
				matrix.postTranslate(x, y - bitmap.getWidth());
				break;
			case 8:
				matrix.postTranslate(x - bitmap.getHeight(), y - bitmap.getWidth());
				break;
			default:
				matrix.postTranslate(x, y);
				break;
			}
			canvas.drawBitmap(bitmap, matrix, paint);
			break;
		default:
			// Untransformed values fall back to plain anchored drawing with the same anchor codes.
			drawAligned(canvas, paint, bitmap, x, y, aligned);
			break;
		}
		// No branch returns early, so every path, including the drawAligned fallback, reaches this
		// restore and the save count stays balanced.
		canvas.restore();
	}

	/**
	 * Draw tile.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param bitmapX
	 *            the bitmap x
	 * @param bitmapY
	 *            the bitmap y
	 * @param tileWidth
	 *            the tile width
	 * @param tileHeight
	 *            the tile height
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param aligned
	 *            the aligned
	 */
	private static void drawTile(Canvas canvas, Paint paint, Bitmap bitmap, int bitmapX, int bitmapY, int tileWidth,
			int tileHeight, int x, int y, int aligned)
	{
		canvas.save();
		// srcRect is the source region inside the sheet and dstRect is the destination on the canvas.
		// Both have the same size, so the tile is copied without scaling.
		Rect srcRect = new Rect();
		Rect dstRect = new Rect();
		// same anchor values as drawAligned
		switch (aligned)
		{
		// The anchor shifts are taken from the tile size, not the whole bitmap, so one frame of a
		// sheet aligns like a standalone image.
		case 0:
			// The tile shifts use integer division too. For example, a 15 px tile centred on x
			// starts at x - 7.
			x -= tileWidth / 2;
			y -= tileHeight / 2;
			break;
		case 1:
			x -= tileWidth / 2;
			break;
		case 2:
			x -= tileWidth / 2;
			y -= tileHeight;
			break;
		case 3:
			y -= tileHeight / 2;
			break;
		case 4:
			x -= tileWidth;
			y -= tileHeight / 2;
			break;
		case 6:
			x -= tileWidth;
			break;
		case 7:
			y -= tileHeight;
			break;
		case 8:
			x -= tileWidth;
			y -= tileHeight;
			break;
		default:
			break;
		}

		// Nothing here clamps the source rect to the sheet, so the caller's bitmapX, bitmapY and
		// tile size must keep it inside.
		srcRect.left = bitmapX;
		srcRect.top = bitmapY;
		srcRect.right = bitmapX + tileWidth;
		srcRect.bottom = bitmapY + tileHeight;

		dstRect.left = x;
		dstRect.top = y;
		dstRect.right = x + tileWidth;
		dstRect.bottom = y + tileHeight;

		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		canvas.restore();
	}

	/**
	 * Draw flipped scaled.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param scaledWidth
	 *            the scaled width
	 * @param scaledHeight
	 *            the scaled height
	 */
	public final void drawFlippedScaled(Canvas canvas, Paint paint, Bitmap bitmap, int x, int scaledWidth,
			int scaledHeight)
	{
		canvas.save();
		Matrix matrix = new Matrix();
		// These ratios are stored in fields and overwritten on every call. Example: a 50 px wide
		// bitmap drawn 100 wide gives scaleX = 2.0.
		scaleX = (float) scaledWidth / (float) bitmap.getWidth();
		scaleY = (float) scaledHeight / (float) bitmap.getHeight();
		// A negative x scale mirrors the image into [-scaledWidth, 0]; adding scaledWidth to x
		// below puts its left edge back at x.
		matrix.postScale(-scaleX, scaleY);
		// The vertical position is the fixed value 212 regardless of the caller; there is no y
		// parameter.
		matrix.postTranslate(x + scaledWidth, 212);
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.restore();
	}

	/**
	 * Draw scaled.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param scaledWidth
	 *            the scaled width
	 * @param scaledHeight
	 *            the scaled height
	 */
	public final void drawScaled(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int scaledWidth,
			int scaledHeight)
	{
		canvas.save();
		Matrix matrix = new Matrix();
		// As in drawFlippedScaled, the scale is applied before the translate, so (x, y) is the
		// top-left of the scaled image. For example, a 50x40 bitmap drawn at 100x20 gives scaleX
		// 2.0 and scaleY 0.5.
		scaleX = (float) scaledWidth / (float) bitmap.getWidth();
		scaleY = (float) scaledHeight / (float) bitmap.getHeight();
		matrix.postScale(scaleX, scaleY);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, paint);
		canvas.restore();
	}

	/**
	 * Draw horizontal frame.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param frame
	 *            the frame
	 * @param frameCount
	 *            the frame count
	 * @param aligned
	 *            the aligned
	 */
	public final void drawHorizontalFrame(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int frame,
			int frameCount, int aligned)
	{
		// Frames sit side by side in equal widths. Integer division drops any remainder, so a 103
		// px sheet with 10 frames gives 10 px tiles. A frameCount of zero throws
		// ArithmeticException.
		tileWidth = bitmap.getWidth() / frameCount;
		tileHeight = bitmap.getHeight();
		// frame is not range-checked. For example, frame 3 of a sheet with 10 px tiles starts at x
		// 30, and a frame equal to frameCount starts past the last tile.
		offsetX = tileWidth * frame;
		offsetY = 0;
		drawTile(canvas, paint, bitmap, offsetX, offsetY, tileWidth, tileHeight, x, y, aligned);
	}

	/**
	 * Draw vertical frame.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param frame
	 *            the frame
	 * @param frameCount
	 *            the frame count
	 * @param aligned
	 *            the aligned
	 */
	public final void drawVerticalFrame(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int frame,
			int frameCount, int aligned)
	{
		tileWidth = bitmap.getWidth();
		// Frames are stacked vertically. The same integer division and zero-count rules apply as
		// in drawHorizontalFrame.
		tileHeight = bitmap.getHeight() / frameCount;
		offsetX = 0;
		// The vertical offset follows the same rule. For example, frame 2 with 16 px tiles starts
		// at y 32.
		offsetY = tileHeight * frame;
		drawTile(canvas, paint, bitmap, offsetX, offsetY, tileWidth, tileHeight, x, y, aligned);
	}

	/**
	 * Draw centered.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param bitmap
	 *            the bitmap
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param transformType
	 *            the transform type
	 */
	public final void drawCentered(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int transformType)
	{
		// Every transform is drawn with the centre anchor 0, so (x, y) is the middle of the drawn
		// box whether or not it is rotated.
		switch (transformType)
		{
		case 1:
		case 3:
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Rotating by 90 or 270 swaps width and height. drawTransformed's centre anchor (0)
			// already centres the swapped box on (x, y), so half their difference (centerOffset;
			// 20 for 60x20) is not added to the point.
			centerOffset = (width - height) / 2;
			drawTransformed(canvas, paint, bitmap, x, y, 0, transformType);
			break;
		default:
			drawTransformed(canvas, paint, bitmap, x, y, 0, transformType);
			break;
		}
	}

	/**
	 * Draw number.
	 * 
	 * @param canvas
	 *            the canvas
	 * @param paint
	 *            the paint
	 * @param numberSet
	 *            the number set
	 * @param number
	 *            the number
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @param offset
	 *            the spacing between digits
	 * @param aligned
	 *            the aligned
	 */
	public final void drawNumber(Canvas canvas, Paint paint, Bitmap numberSet, int number, int x, int y,
			int offset, int aligned)
	{
		// the number set holds the digits 0-9 side by side
		int numberWidth = numberSet.getWidth() / 10;
		int spacingTotal = 0;
		// Only the magnitude is drawn, so no minus sign appears. Integer.MIN_VALUE stays negative
		// under Math.abs, and its '-' character would make parseInt fail.
		String numberString = Math.abs(number) + "";
		// Zero gives the string "0", so one digit is drawn.
		for (int i = 0; i < numberString.length(); i++)
		{
			switch (aligned)
			{
			case 0:
				// Centred layouts subtract half the full run, (digit width + spacing) * digit
				// count / 2, so the group is centred on x. Each digit is then drawn left-aligned
				// vertically via the tile anchor.
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal
						- (numberWidth + offset) * numberString.length() / 2, y,
						Integer.parseInt(numberString.charAt(i) + ""), 10, 3);
				break;
			// drawTile has no case for anchor 5, so these digits hang from y by their top edge.
			// Anchor 3 centres the digits on y and anchor 7 stands them on it.
			case 1:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal
						- (numberWidth + offset) * numberString.length() / 2, y,
						Integer.parseInt(numberString.charAt(i) + ""), 10, 5);
				break;
			case 2:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal
						- (numberWidth + offset) * numberString.length() / 2, y,
						Integer.parseInt(numberString.charAt(i) + ""), 10, 7);
				break;
			// Left-aligned layouts start the first digit at x. For example, with 10 px digits and
			// spacing 2, three digits start at x, x + 12 and x + 24.
			case 3:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal, y,
						Integer.parseInt(numberString.charAt(i) + ""), 10, 3);
				break;
			case 4:
				// Right-aligned layouts subtract the whole run but add one spacing back, because
				// the last digit has no gap after it.
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal - (numberWidth + offset)
						* numberString.length() + offset, y, Integer.parseInt(numberString.charAt(i) + ""), 10,
						3);
				break;
			// Example for right-aligned layouts: three 10 px digits with spacing 2 start at x -
			// 34, so the last digit ends at x.
			case 6:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal - (numberWidth + offset)
						* numberString.length() + offset, y, Integer.parseInt(numberString.charAt(i) + ""), 10,
						5);
				break;
			case 7:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal, y,
						Integer.parseInt(numberString.charAt(i) + ""), 10, 7);
				break;
			case 8:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal - (numberWidth + offset)
						* numberString.length() + offset, y, Integer.parseInt(numberString.charAt(i) + ""), 10,
						7);
				break;
			default:
				drawHorizontalFrame(canvas, paint, numberSet, x + numberWidth * i + spacingTotal, y,
						Integer.parseInt(numberString.charAt(i) + ""), 10, 5);
				break;
			}
			// Spacing accumulates once per digit drawn, so digit i sits at i * (digit width +
			// spacing) from the group's start.
			spacingTotal += offset;
		}
	}
}
