/*
 * Draws text inside a rectangle on an Android canvas, breaking it into lines by measured width,
 * either as pages with an optional scrollbar or as a vertically scrolling marquee. The public draw
 * methods first set the shared mode field and the colors, then run the wrap-and-draw logic. That
 * logic rebuilds the line list only when the trimmed text, position or size differs from what was
 * cached, and otherwise reuses the cached lines on every frame. Paged text keeps its cache in five
 * slots chosen by the caller's slot argument, while the marquee keeps its own cache in index 0 of
 * a separate set of arrays. Text measuring and drawing go through GlobalState.outlineTextRenderer,
 * while the scrollbar is drawn on the canvas directly.
 */
package com.a.wraptext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.GlobalState;

import java.util.Vector;

public final class WrappedTextRenderer {
  /**
   * The five entries match the five slots of every per-slot array. slot must be 0 to 4. The
   * empty starting text forces a wrap on the first draw of any non-empty text.
   */
  private String[] defaultTextBuffer = {"", "", "", "", ""};
  /**
   * Trimmed text the marquee last wrapped. Only index 0 is read or written, so a single marquee is
   * cached at a time, and two marquees drawn in turn would re-wrap on every call.
   */
  private String[] marqueeTextBuffer = {"", "", "", "", ""};
  /**
   * Chooses which outlineTextRenderer call draws each line, from cases 0 to 5; any other value
   * draws nothing. The public methods set it just before drawing, so it is shared by every slot
   * and the marquee, and it holds whatever the last call chose.
   */
  private int mode;
  /**
   * RGB components, each 0 to 255, of the filled scrollbar thumb.
   */
  private int[] thumbColor = {255, 255, 255};
  /**
   * RGB components of the outline drawn around the whole scrollbar track.
   */
  private int[] borderColor = {255, 255, 0};

  private int[] widths;
  private int[] heights;
  private int[] fontSizes;
  private int[] gaps;
  private int[] speeds;
  private long[] startTimes;
  private long[] lastTimes;
  private int maxLines = 3;
  private int[] alignX;
  private int[] alignY;
  private int[] paddingLeft;
  private int[] paddingTop;
  private int[] offsetsX;
  private int[] offsetsY;
  private int[] spacing;
  private int[] extents;

  private int[][] gradientColors;
  private boolean[] enabled;

  /**
   * Marquee lines built by drawMarquee; only index 0 is filled.
   */
  private Vector[] scrollLines;
  private int[] left;
  private int[] top;
  private int[] width;
  private int[] height;
  /**
   * Pixels by which the marquee text is shifted upward, counted from 0 up to scrollLimit.
   */
  private int[] scrollOffset;
  /**
   * Total text height minus box height. It is zero or less when all lines fit.
   */
  private int[] scrollLimit;
  /**
   * The three timing values also serve as phase markers: currentDelay always holds one of them,
   * and drawMarquee finds the current phase by comparing against them, so the three must stay
   * distinct.
   */
  private int initialPauseMs = 3000;
  private int endPauseMs = 5000;
  private int stepIntervalMs = 100;
  private int[] currentDelay;
  /**
   * Time of the last phase change or scroll step, read from System.currentTimeMillis.
   */
  private long[] lastStepTime;
  private long[] nowTime;
  /**
   * Marquee fill and stroke colors, copied from the caller into index 0 on every drawMarquee call.
   */
  private int[] fillRed;
  private int[] fillGreen;
  private int[] fillBlue;
  private int[] strokeRed;
  private int[] strokeGreen;
  private int[] strokeBlue;

  /**
   * Per-slot trimmed text that wrapLines was built from. Together with textX, textY, boxWidth and
   * boxHeight it forms the key that decides whether drawWrapped rebuilds. The paint is not part of
   * that key, so changing the font size alone keeps the old line breaks.
   */
  private String[] wrapTextBuffer = {"", "", "", "", ""};
  private Vector[] wrapLines;
  private int[] linesPerPage;
  private int[] pageCount;
  /**
   * Page shown per slot. drawWrapped resets it to 0 on each rebuild and draws lines starting at
   * pageIndex times linesPerPage.
   */
  private int[] pageIndex;
  private int[] textX;
  private int[] textY;
  /**
   * Width after the scrollbar strip has been taken off, which is the width lines are wrapped and
   * centered to.
   */
  private int[] boxWidth;
  private int[] boxHeight;
  /**
   * Per-slot outline colors read by the outlined cases of drawWrapped and written by
   * drawWrappedGradient.
   */
  private int[] multiFillRed;
  private int[] multiFillGreen;
  private int[] multiFillBlue;
  private int[] multiStrokeRed;
  private int[] multiStrokeGreen;
  private int[] multiStrokeBlue;
  /**
   * Pixels taken from the right side of the box for the scrollbar when flag bit 1 is set.
   */
  private int scrollbarWidth = 5;

  /**
   * Allocates the per-slot arrays with five entries each, matching the five-entry text buffers,
   * then creates the line vectors.
   */
  public WrappedTextRenderer() {
    widths = new int[5];
    heights = new int[5];
    fontSizes = new int[5];
    gaps = new int[5];
    speeds = new int[5];
    startTimes = new long[5];
    lastTimes = new long[5];

    alignX = new int[5];
    alignY = new int[5];
    paddingLeft = new int[5];
    paddingTop = new int[5];
    offsetsX = new int[5];
    offsetsY = new int[5];
    spacing = new int[5];
    extents = new int[5];

    enabled = new boolean[5];
    scrollLines = new Vector[5];
    left = new int[5];
    top = new int[5];
    width = new int[5];
    height = new int[5];
    scrollOffset = new int[5];
    scrollLimit = new int[5];
    currentDelay = new int[5];
    lastStepTime = new long[5];
    nowTime = new long[5];
    fillRed = new int[5];
    fillGreen = new int[5];
    fillBlue = new int[5];
    strokeRed = new int[5];
    strokeGreen = new int[5];
    strokeBlue = new int[5];

    wrapLines = new Vector[5];
    linesPerPage = new int[5];
    pageCount = new int[5];
    pageIndex = new int[5];
    textX = new int[5];
    textY = new int[5];
    boxWidth = new int[5];
    boxHeight = new int[5];

    multiFillRed = new int[5];
    multiFillGreen = new int[5];
    multiFillBlue = new int[5];
    multiStrokeRed = new int[5];
    multiStrokeGreen = new int[5];
    multiStrokeBlue = new int[5];

    // The vectors must exist before any draw, because both draw paths clear and fill them without
    // null checks.
    this.initVectors();
  }

  /**
   * Puts an empty Vector in each entry of both line arrays.
   */
  private void initVectors() {
    int i;
    for (i = 0; i < wrapLines.length; ++i) {
      wrapLines[i] = new Vector();
    }

    for (i = 0; i < scrollLines.length; ++i) {
      scrollLines[i] = new Vector();
    }

  }

  // flags: bit 0 centers each line, bit 1 reserves space for and draws a scrollbar
  private void drawWrapped(Canvas canvas, Paint paint, String text, int x, int y, int width, int height, int flags, int slot) {
    boolean centered = (flags & 1) != 0;
    boolean hasScroll = (flags & 2) != 0;
    // The scrollbar narrows the text area, so wrapping and centering use the reduced width while
    // the bar fills the freed strip.
    if (hasScroll) {
      width -= scrollbarWidth;
    }

    // Text that differs only in leading or trailing spaces counts as unchanged and reuses the old
    // lines.
    if (!wrapTextBuffer[slot].trim().equals(text.trim()) || textX[slot] != x || textY[slot] != y || boxWidth[slot] != width || boxHeight[slot] != height) {
      textX[slot] = x;
      textY[slot] = y;
      boxWidth[slot] = width;
      boxHeight[slot] = height;
      linesPerPage[slot] = 0;
      pageCount[slot] = 0;
      pageIndex[slot] = 0;
      wrapTextBuffer[slot] = text.trim();
      wrapLines[slot].removeAllElements();
      int lineStart = 0;

      // '*' forces a line break; otherwise a line breaks once it gets wider than the box
      for (int charIndex = 0; charIndex < wrapTextBuffer[slot].length(); ++charIndex) {
        if (wrapTextBuffer[slot].charAt(charIndex) == '*') {
          wrapLines[slot].addElement(wrapTextBuffer[slot].substring(lineStart, charIndex));
          lineStart = charIndex + 1;
        } else {
          // Breaks can fall between any two characters, not only at spaces, and the character that
          // overflows starts the next line. For example, with a 10 px box and 6 px characters,
          // "ab" measures 12 at index 1, so "a" is stored and "b" begins a new line.
          if (GlobalState.outlineTextRenderer.measureText(paint, wrapTextBuffer[slot].substring(lineStart, charIndex + 1)) > boxWidth[slot]) {
            wrapLines[slot].addElement(wrapTextBuffer[slot].substring(lineStart, charIndex));
            lineStart = charIndex;
          }

          // The last character flushes the pending line. A trailing '*' ends the text without
          // adding an empty line after it, and empty text produces no lines at all.
          if (charIndex == wrapTextBuffer[slot].length() - 1) {
            wrapLines[slot].addElement(wrapTextBuffer[slot].substring(lineStart));
          }
        }
      }

      // This gives ceil(height / lineHeight) - 1 lines per page. For height 100 and lineHeight 30:
      // 3 - 1 = 2, and the remainder of 10 adds one, so 3. For height 90 there is no remainder, so
      // 2. A box no taller than one line still holds one line a page.
      linesPerPage[slot] = boxHeight[slot] / GlobalState.outlineTextRenderer.getLineHeight(paint);
      --linesPerPage[slot];
      if (boxHeight[slot] % GlobalState.outlineTextRenderer.getLineHeight(paint) != 0) {
        ++linesPerPage[slot];
      }
      if (linesPerPage[slot] < 1) {
        linesPerPage[slot] = 1;
      }

      // Pages round up: 7 lines at 3 per page give 2 full pages plus a partial one, so 3.
      pageCount[slot] = wrapLines[slot].size() / linesPerPage[slot];
      if (wrapLines[slot].size() % linesPerPage[slot] != 0) {
        ++pageCount[slot];
      }
    }

    // With no lines, pageCount is 0, so the scrollbar below is skipped as well.
    if (wrapLines[slot] != null && wrapLines[slot].size() > 0) {

      // Draws only the current page. The bound check stops early on a last page that holds fewer
      // lines than linesPerPage.
      for (int lineIndex = 0; lineIndex < linesPerPage[slot]; ++lineIndex) {
        if (pageIndex[slot] * linesPerPage[slot] + lineIndex < wrapLines[slot].size()) {
          // A centered line starts at half the leftover width, so a 40 px line in a 100 px box
          // starts 30 px right of textX. Each line sits one line height below the previous one.
          if (centered) {
            switch (mode) {
              case 0:
                GlobalState.outlineTextRenderer.drawText(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot] + (boxWidth[slot] - GlobalState.outlineTextRenderer.measureText(paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex))) / 2, textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex);
                break;
              case 1:
                GlobalState.outlineTextRenderer.drawTextGradient(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot] + (boxWidth[slot] - GlobalState.outlineTextRenderer.measureText(paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex))) / 2, textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors);
                break;
              case 2:
                GlobalState.outlineTextRenderer.drawTextHorizontalGradient(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot] + (boxWidth[slot] - GlobalState.outlineTextRenderer.measureText(paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex))) / 2, textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors);
                break;
              case 3:
                GlobalState.outlineTextRenderer.drawTextWithOutline(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot] + (boxWidth[slot] - GlobalState.outlineTextRenderer.measureText(paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex))) / 2, textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, 5, new int[]{this.multiFillRed[slot], this.multiFillGreen[slot], this.multiFillBlue[slot]}, new int[]{this.multiStrokeRed[slot], this.multiStrokeGreen[slot], this.multiStrokeBlue[slot]});
                break;
              case 4:
                GlobalState.outlineTextRenderer.drawTextGradientOutline(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot] + (boxWidth[slot] - GlobalState.outlineTextRenderer.measureText(paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex))) / 2, textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors, new int[]{this.multiStrokeRed[slot], this.multiStrokeGreen[slot], this.multiStrokeBlue[slot]});
                break;
              case 5:
                GlobalState.outlineTextRenderer.drawTextHorizontalGradientOutline(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot] + (boxWidth[slot] - GlobalState.outlineTextRenderer.measureText(paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex))) / 2, textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors, new int[]{this.multiStrokeRed[slot], this.multiStrokeGreen[slot], this.multiStrokeBlue[slot]});
            }
          } else {
            // Left-aligned lines all start at textX, with the same vertical step as centered
            // lines.
            switch (mode) {
              case 0:
                GlobalState.outlineTextRenderer.drawText(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot], textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex);
                break;
              case 1:
                GlobalState.outlineTextRenderer.drawTextGradient(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot], textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors);
                break;
              case 2:
                GlobalState.outlineTextRenderer.drawTextHorizontalGradient(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot], textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors);
                break;
              case 3:
                GlobalState.outlineTextRenderer.drawTextWithOutline(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot], textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, 5, new int[]{this.multiFillRed[slot], this.multiFillGreen[slot], this.multiFillBlue[slot]}, new int[]{this.multiStrokeRed[slot], this.multiStrokeGreen[slot], this.multiStrokeBlue[slot]});
                break;
              case 4:
                GlobalState.outlineTextRenderer.drawTextGradientOutline(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot], textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors, new int[]{this.multiStrokeRed[slot], this.multiStrokeGreen[slot], this.multiStrokeBlue[slot]});
                break;
              case 5:
                GlobalState.outlineTextRenderer.drawTextHorizontalGradientOutline(canvas, paint, (String) wrapLines[slot].elementAt(pageIndex[slot] * linesPerPage[slot] + lineIndex), textX[slot], textY[slot] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors, new int[]{this.multiStrokeRed[slot], this.multiStrokeGreen[slot], this.multiStrokeBlue[slot]});
            }
          }
        }
      }
    }

    // The thumb spans one page's share of the box height and starts at pageIndex times that share.
    // The remainder of the division is added to its height so that the last page reaches the
    // bottom: boxHeight 100 over 3 pages gives a 34 px thumb, and page 2 starts at 66.
    if (hasScroll && pageCount[slot] > 1) {
      // thumbColor fills the thumb, and borderColor then outlines the whole track.
      paint.setColor(Color.rgb(this.thumbColor[0], this.thumbColor[1], this.thumbColor[2]));
      paint.setStyle(Paint.Style.FILL);
      canvas.drawRect(new Rect(textX[slot] + boxWidth[slot], textY[slot] + pageIndex[slot] * boxHeight[slot] / pageCount[slot], textX[slot] + boxWidth[slot] + scrollbarWidth, textY[slot] + pageIndex[slot] * boxHeight[slot] / pageCount[slot] + boxHeight[slot] / pageCount[slot] + boxHeight[slot] % pageCount[slot]), paint);
      // The paint is left in stroke style with the border color, and a caller that reuses it sees
      // that state.
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(Color.rgb(this.borderColor[0], this.borderColor[1], this.borderColor[2]));
      canvas.drawRect(new Rect(textX[slot] + boxWidth[slot], textY[slot], textX[slot] + boxWidth[slot] + scrollbarWidth, textY[slot] + boxHeight[slot]), paint);
    }
  }

  public final void drawWrappedText(Canvas canvas, Paint paint, String text, int x, int y, int width, int height, int slot) {
    // Left-aligned text without a scrollbar, drawn in case 0 with flags 0.
    this.mode = 0;
    this.drawWrapped(canvas, paint, text, x, y, width, height, 0, slot);
  }

  public final void drawMarquee(Canvas canvas, Paint paint, String text, int x, int y, int width, int height, int[] fillRGB, int[] strokeRGB) {
    // Draws in the outlined case 3 with the given colors. fillRGB and strokeRGB need at least
    // three entries each.
    this.mode = 3;
    fillRed[0] = fillRGB[0];
    fillGreen[0] = fillRGB[1];
    fillBlue[0] = fillRGB[2];
    strokeRed[0] = strokeRGB[0];
    strokeGreen[0] = strokeRGB[1];
    strokeBlue[0] = strokeRGB[2];
    // The matching restore at the end keeps the clip rectangle set below from limiting later
    // drawing.
    canvas.save();
    // A change of text or box also restarts the timeline, so the text is shown from the top again
    // after the initial pause.
    if (!marqueeTextBuffer[0].trim().equals(text.trim()) || left[0] != x || top[0] != y || this.width[0] != width || this.height[0] != height) {
      left[0] = x;
      top[0] = y;
      this.width[0] = width;
      this.height[0] = height;
      scrollOffset[0] = 0;
      lastStepTime[0] = System.currentTimeMillis();
      currentDelay[0] = initialPauseMs;
      marqueeTextBuffer[0] = text.trim();
      scrollLines[0].removeAllElements();
      int lineStart = 0;

      for (int charIndex = 0; charIndex < marqueeTextBuffer[0].length(); ++charIndex) {
        if (marqueeTextBuffer[0].charAt(charIndex) == '*') {
          scrollLines[0].addElement(marqueeTextBuffer[0].substring(lineStart, charIndex));
          lineStart = charIndex + 1;
        } else {
          // Same breaking rule as drawWrapped, but against the full width, since the marquee
          // reserves no scrollbar strip.
          if (GlobalState.outlineTextRenderer.measureText(paint, marqueeTextBuffer[0].substring(lineStart, charIndex + 1)) > this.width[0]) {
            scrollLines[0].addElement(marqueeTextBuffer[0].substring(lineStart, charIndex));
            lineStart = charIndex;
          }

          if (charIndex == marqueeTextBuffer[0].length() - 1) {
            scrollLines[0].addElement(marqueeTextBuffer[0].substring(lineStart));
          }
        }
      }

      // For example, 5 lines of 20 px in a 60 px box give a limit of 40, so the text scrolls until
      // its last line rests at the bottom edge.
      scrollLimit[0] = scrollLines[0].size() * GlobalState.outlineTextRenderer.getLineHeight(paint) - this.height[0];
    }

    if (scrollLines[0] != null && scrollLines[0].size() > 0) {
      // The clip reaches one pixel past the box on each side, and lines partly outside it are cut.
      canvas.clipRect(new Rect(left[0] - 1, top[0] - 1, left[0] + this.width[0] + 1, top[0] + this.height[0] + 1));
      nowTime[0] = System.currentTimeMillis();
      // pause at the start, scroll one pixel per step, pause at the end, then start over
      if (this.nowTime[0] - this.lastStepTime[0] >= currentDelay[0]) {
        lastStepTime[0] = nowTime[0];
        if (currentDelay[0] == initialPauseMs) {
          currentDelay[0] = stepIntervalMs;
        } else if (currentDelay[0] == stepIntervalMs) {
          ++scrollOffset[0];
        }

        // When the limit is 0 or less, the tick that ends the first pause already finds the offset
        // at the limit, so the text goes straight to the end pause without moving.
        if (scrollOffset[0] >= scrollLimit[0]) {
          if (currentDelay[0] == stepIntervalMs) {
            currentDelay[0] = endPauseMs;
          } else if (currentDelay[0] == endPauseMs) {
            scrollOffset[0] = 0;
            currentDelay[0] = initialPauseMs;
          }
        }
      }

      for (int lineIndex = 0; lineIndex < scrollLines[0].size(); ++lineIndex) {
        if (scrollOffset[0] - (lineIndex + 1) * GlobalState.outlineTextRenderer.getLineHeight(paint) <= 0 && this.height[0] >= GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex - this.scrollOffset[0]) {
          switch (mode) {
            case 0:
              GlobalState.outlineTextRenderer.drawText(canvas, paint, (String) scrollLines[0].elementAt(lineIndex), left[0], top[0] - scrollOffset[0] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex);
              break;
            case 1:
              GlobalState.outlineTextRenderer.drawTextGradient(canvas, paint, (String) scrollLines[0].elementAt(lineIndex), left[0], top[0] - scrollOffset[0] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors);
              break;
            case 2:
              GlobalState.outlineTextRenderer.drawTextHorizontalGradient(canvas, paint, (String) scrollLines[0].elementAt(lineIndex), left[0], top[0] - scrollOffset[0] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors);
              break;
            case 3:
              GlobalState.outlineTextRenderer.drawTextWithOutline(canvas, paint, (String) scrollLines[0].elementAt(lineIndex), left[0], top[0] - scrollOffset[0] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, 5, new int[]{this.fillRed[0], this.fillGreen[0], this.fillBlue[0]}, new int[]{this.strokeRed[0], this.strokeGreen[0], this.strokeBlue[0]});
              break;
            case 4:
              GlobalState.outlineTextRenderer.drawTextGradientOutline(canvas, paint, (String) scrollLines[0].elementAt(lineIndex), left[0], top[0] - scrollOffset[0] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors, new int[]{this.strokeRed[0], this.strokeGreen[0], this.strokeBlue[0]});
              break;
            case 5:
              GlobalState.outlineTextRenderer.drawTextHorizontalGradientOutline(canvas, paint, (String) scrollLines[0].elementAt(lineIndex), left[0], top[0] - scrollOffset[0] + GlobalState.outlineTextRenderer.getLineHeight(paint) * lineIndex, this.gradientColors, new int[]{this.strokeRed[0], this.strokeGreen[0], this.strokeBlue[0]});
          }
        }
      }
    }

    // Undoes the clip set for this marquee.
    canvas.restore();
  }

  public final void drawWrappedGradient(Canvas canvas, Paint paint, String text, int x, int y, int width, int height, int[] fillRGB, int[] strokeRGB, int slot) {
    // Draws centered (flag bit 0) outlined text without a scrollbar. The colors are stored in the
    // slot first because drawWrapped reads case 3's colors from the slot arrays.
    this.mode = 3;
    this.multiFillRed[slot] = fillRGB[0];
    this.multiFillGreen[slot] = fillRGB[1];
    this.multiFillBlue[slot] = fillRGB[2];
    this.multiStrokeRed[slot] = strokeRGB[0];
    this.multiStrokeGreen[slot] = strokeRGB[1];
    this.multiStrokeBlue[slot] = strokeRGB[2];
    this.drawWrapped(canvas, paint, text, x, y, width, height, 1, slot);
  }
}
