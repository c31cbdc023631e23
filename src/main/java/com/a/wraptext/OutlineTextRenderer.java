/*
 * Draws text either through a Paint with the system font or, when useFixedMetrics is set, from a
 * packed one-bit-per-pixel bitmap font. Each public draw method sets colorMode and the color
 * fields, then calls drawGlyphText. That method shifts the origin using measureText and
 * getLineHeight, maps each character through charTable and draws a matching GlyphEntry bitmap from
 * the static glyphCache through GlobalState.bitmapRenderer. On a miss, copyGlyph fills glyphBits,
 * renderBits paints a padded pixel buffer from it, and the resulting bitmap is cached. The color
 * fields are per-instance state set by each draw call, while glyphCache and enabled are shared by
 * all instances.
 */
package com.a.wraptext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.game.GlobalState;

import java.util.Vector;

/**
 * Renders outlined and gradient text, either with the system font through a Paint
 * or, when fixed metrics are enabled, from a bitmap font whose glyphs are built
 * pixel by pixel and cached per character and color mode.
 *
 * <p>The bitmap font pipeline works as follows:
 * <ol>
 *   <li>A glyph's bitmap data is copied from the font data array</li>
 *   <li>Pixels are set in an integer array based on the current color mode</li>
 *   <li>The array is converted to a Bitmap and cached for reuse</li>
 * </ol>
 * </p>
 */
public final class OutlineTextRenderer
{
  /** Padding around each glyph in pixels (for outline effects). */
  public int padding = 1;
  /** Extra spacing between characters in pixels. */
  public int letterSpacing = 1;
  /** Extra spacing between lines in pixels. */
  public int lineSpacing = 2;
  /** When true, text is drawn from the bitmap font with fixed glyph widths. */
  private boolean useFixedMetrics = false;
  /** Glyph width, also the advance of characters from 127 upwards. */
  private int wideCharWidth;
  /** Advance of characters below 127. */
  private int narrowCharWidth;
  /** Height of each character glyph. */
  private int charHeight;
  /** Number of bytes per glyph row in font data. */
  private int bytesPerRow;
  /** Raw font bitmap data, one block per character glyph. */
  private int[] fontData;
  /** Character lookup table mapping font table index to character. */
  private String charTable;
  /** Cached glyph bitmaps per character. A character may have multiple entries for different color modes. */
  public static Vector[] glyphCache;
  /** Whether bitmap font text is drawn at all. */
  public static boolean enabled = true;
  /** Current render mode: 0=solid, 1=vertical gradient, 2=horizontal gradient, 3=outline solid, 4=outline+vertical gradient, 5=outline+horizontal gradient. */
  private int colorMode = 0;
  /** Solid fill RGB color [r,g,b]. */
  private int[] solidColor;
  /** Outline RGB color [r,g,b]. */
  private int[] outlineColor;
  /** Gradient color array from start to end [[r,g,b], ...]. */
  private int[][] gradientColors;
  /** Buffer holding the bitmap data of the current glyph. */
  private int[] glyphBits;

  /**
   * Copies glyph pixel data for the given font table index into glyphBits.
   */
  private void copyGlyph(final int fontTableIndex)
  {
    // The stride is the length of glyphBits, so the buffer must already be sized to one glyph block;
    // glyph n starts at n * stride in fontData.
    final int stride = glyphBits.length;
    // With a stride of 24, index 3 copies fontData[72] through fontData[95], so fontData must hold
    // at least (index + 1) * stride values.
    System.arraycopy(fontData, stride * fontTableIndex, glyphBits, 0, stride);
  }

  /**
   * Draws text with the system font, positioned according to the alignment code.
   */
  private void drawAligned(
    final Canvas canvas,
    final Paint paint,
    final String text,
    int x,
    int y,
    final int alignment)
  {
    // Canvas.drawText treats y as the baseline, so each code moves the baseline and left edge away
    // from an anchor point. Code 0 centers both ways, 1 and 2 center horizontally with the anchor
    // at the top or bottom, and 3 and 4 are left or right with vertical centering. Code 6 is top
    // right, 7 bottom left and 8 bottom right. There is no case 5, so the 5 passed by most callers
    // lands in default, a top-left anchor.
    switch (alignment)
    {
      case 0:
        // Example: with a line height of 20 and lineSpacing 2, an anchor y of 100 puts the
        // baseline at 100 - 2 + 10 = 108.
        y = y - lineSpacing + getLineHeight(paint) / 2;
        x = x - measureText(paint, text) / 2;
        canvas.drawText(text, x, y, paint);
      break;

      case 1:
        y = y - lineSpacing + getLineHeight(paint);
        x = x - measureText(paint, text) / 2;
        canvas.drawText(text, x, y, paint);
      break;

      case 2:
        y = y - lineSpacing;
        x = x - measureText(paint, text) / 2;
        canvas.drawText(text, x, y, paint);
      break;

      case 3:
        y = y - lineSpacing + getLineHeight(paint) / 2;
        canvas.drawText(text, x, y, paint);
      break;

      case 4:
        y = y - lineSpacing + getLineHeight(paint) / 2;
        x = x - measureText(paint, text);
        canvas.drawText(text, x, y, paint);
      break;

      case 6:
        y = y - lineSpacing + getLineHeight(paint);
        x = x - measureText(paint, text);
        canvas.drawText(text, x, y, paint);
      break;

      case 7:
        y = y - lineSpacing;
        canvas.drawText(text, x, y, paint);
      break;

      case 8:
        y = y - lineSpacing;
        x = x - measureText(paint, text);
        canvas.drawText(text, x, y, paint);
      break;

      default:
        y = y - lineSpacing + getLineHeight(paint);
        canvas.drawText(text, x, y, paint);
      break;
    }
  }


  /**
   * Fills the padded pixel buffer from glyphBits. The buffer row width is wideCharWidth + 2 *
   * padding, and each glyph pixel lands at an offset of (padding, padding). Bits are read most
   * significant first, so bit 0 is the leftmost column. Columns at or past wideCharWidth are
   * skipped, because the last byte of a row can hold unused bits.
   */
  private void renderBits(final int[] pixels)
  {
    int row;
    int byteIndex;
    int bit;
    int column;
    // Every painted pixel is opaque: -16777216 is 0xFF000000, and each channel is masked to eight
    // bits before it is ORed in, so {255, 128, 0} becomes 0xFFFF8000. Untouched pixels keep the
    // buffer's initial zero and stay transparent.
    switch (colorMode)
    {
      case 0:
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              // Shift binds tighter than &, so the mask is 0x80 >> bit, which is 0x10 for bit 3.
              // With wideCharWidth 10 and two bytes per row, bits 2 to 7 of the second byte give
              // columns 10 to 15, and the check above skips them.
              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (solidColor[0] << 16 & 0xFF0000) | (solidColor[1] << 8 & 0xFF00) | (solidColor[2] & 0xFF);
            }
          }
        }
      break;

      case 1:
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
              {
                // Each glyph row takes the gradient color of the same index, and rows past the end
                // reuse the last color. With 4 colors and charHeight 6, rows 4 and 5 use
                // gradientColors[3].
                if (row < gradientColors.length)
                  pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (gradientColors[row][0] << 16 & 0xFF0000) | (gradientColors[row][1] << 8 & 0xFF00) | (gradientColors[row][2] & 0xFF);
                else
                  pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (gradientColors[gradientColors.length - 1][0] << 16 & 0xFF0000) | (gradientColors[gradientColors.length - 1][1] << 8 & 0xFF00) | (gradientColors[gradientColors.length - 1][2] & 0xFF);
              }
            }
          }
        }

      break;

      case 2:
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              // Columns index gradientColors directly with no clamp, so a horizontal gradient
              // needs at least wideCharWidth colors or this throws ArrayIndexOutOfBoundsException.
              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (gradientColors[column][0] << 16 & 0xFF0000) | (gradientColors[column][1] << 8 & 0xFF00) | (gradientColors[column][2] & 0xFF);
            }
          }
        }
      break;

      case 3:
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
              {
                // For each set bit the outline color goes to the four neighbors at distance
                // padding above, below, left and right. With padding above 1 this marks single
                // pixels at that distance rather than a filled band.
                pixels[row * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + 2 * padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + column] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + 2 * padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
              }
            }
          }
        }

        // The fill runs as a second full pass so it overwrites outline pixels that fell on the
        // glyph itself. Painting outline and fill per pixel in one pass would let a later
        // neighbor's outline cover an earlier fill pixel.
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (solidColor[0] << 16 & 0xFF0000) | (solidColor[1] << 8 & 0xFF00) | (solidColor[2] & 0xFF);
            }
          }
        }

      break;

      // Same outline pass as mode 3, followed by a vertical-gradient fill with the same clamping
      // to the last color.
      case 4:
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
              {
                pixels[row * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + 2 * padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + column] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + 2 * padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
              }
            }
          }
        }

        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
              {
                if (row < gradientColors.length)
                  pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (gradientColors[row][0] << 16 & 0xFF0000) | (gradientColors[row][1] << 8 & 0xFF00) | (gradientColors[row][2] & 0xFF);
                else
                  pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (gradientColors[gradientColors.length - 1][0] << 16 & 0xFF0000) | (gradientColors[gradientColors.length - 1][1] << 8 & 0xFF00) | (gradientColors[gradientColors.length - 1][2] & 0xFF);
              }
            }
          }
        }
      break;

      // Same outline pass, then a horizontal-gradient fill, which also needs at least
      // wideCharWidth gradient colors.
      case 5:
        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
              {
                pixels[row * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + 2 * padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + column] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + 2 * padding)] = -16777216 | (outlineColor[0] << 16 & 0xFF0000) | (outlineColor[1] << 8 & 0xFF00) | (outlineColor[2] & 0xFF);
              }
            }
          }
        }

        for (row = 0; row < charHeight; row++)
        {
          for (byteIndex = 0; byteIndex < bytesPerRow; byteIndex++)
          {
            for (bit = 0; bit < 8; bit++)
            {
              column = 8 * byteIndex + bit;

              if (column >= wideCharWidth)
                continue;

              if ((glyphBits[bytesPerRow * row + byteIndex] & 0x80 >> bit) != 0)
                pixels[(row + padding) * (wideCharWidth + 2 * padding) + (column + padding)] = -16777216 | (gradientColors[column][0] << 16 & 0xFF0000) | (gradientColors[column][1] << 8 & 0xFF00) | (gradientColors[column][2] & 0xFF);
            }
          }
        }
      break;
    }
  }


  /**
   * Draws text from cached glyph bitmaps. A glyph missing from the cache for the
   * current color mode is rendered and cached instead of drawn.
   */
  private void drawGlyphText(final Canvas canvas, final Paint paint, final String text, int x, int y, final int alignment)
  {
    final int textLength;
    int needsRender;
    int glyphOffset;
    int textWidth;
    char ch;
    int tableIndex;
    int glyphIndex;
    int[] pixels;
    int entryIndex;
    boolean matched;
    Bitmap glyphBitmap;
    
    // enabled is static, so clearing it stops bitmap-font text for every renderer instance.
    if (!enabled)
      return;

    
    textLength = text.length();
    glyphOffset = 0;
    // Alignment uses the same code set as drawAligned, but y here is the top of the glyph row
    // rather than a baseline, so code 5 and unknown codes apply no shift. The width includes the
    // letterSpacing after the last character: "AB" with narrow width 6 and spacing 1 measures 14,
    // so code 0 moves x left by 7.
    textWidth = measureText(paint, text);

    switch (alignment)
    {
      case 0:
        x -= textWidth / 2;
        y -= getLineHeight(paint) / 2;
      break;

      case 1:
        x -= textWidth / 2;
      break;

      case 2:
        x -= textWidth / 2;
        y -= getLineHeight(paint);
      break;

      case 3:
        y -= getLineHeight(paint) / 2;
      break;

      case 4:
        x -= textWidth;
        y -= getLineHeight(paint) / 2;
      break;

      case 6:
        x -= textWidth;
      break;

      case 7:
        y -= getLineHeight(paint);
      break;

      case 8:
        x -= textWidth;
        y -= getLineHeight(paint);
      break;

      default:
      break;
    }


    // glyphOffset is the running x advance from the aligned origin.
    for (int charIndex = 0; charIndex < textLength; charIndex++)
    {
      needsRender = 1;
      ch = text.charAt(charIndex);

      // Characters missing from charTable use the glyph at table index 0, yet their advance below
      // still follows the character's own code.
      if ((tableIndex = charTable.indexOf(ch)) != -1)
        glyphIndex = tableIndex;
      else
        glyphIndex = 0;

      switch (colorMode)
      {
        case 0:
          // Solid mode keys its cache entries on solidColor as both start and end color, and
          // matches compares only the first three components of each array.
          for (entryIndex = 0; entryIndex < glyphCache[glyphIndex].size(); entryIndex++)
          {
            matched = ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).matches(colorMode, solidColor, solidColor);
            if (matched)
            {
              // Subtracting padding puts the glyph's own pixels, which sit padding pixels inside
              // the bitmap, at the aligned x plus glyphOffset and at y.
              GlobalState.bitmapRenderer.drawAligned(canvas, paint, ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).getBitmap(), x - padding + glyphOffset, y - padding, 5);

              // Example: with narrowCharWidth 6 and letterSpacing 1, three ASCII letters are
              // placed at offsets 0, 7 and 14.
              if (ch < 127)
              {
                glyphOffset += narrowCharWidth + letterSpacing;
                needsRender = 0;
              }

              else
              {
                glyphOffset += wideCharWidth + letterSpacing;
                needsRender = 0;
              }
            }
          }

          if (needsRender != 0)
          {
            copyGlyph(glyphIndex);
            // Example: wideCharWidth 8, charHeight 12 and padding 1 give a 10 by 14 buffer of 140
            // pixels, matching the layout renderBits writes into.
            pixels = new int[(wideCharWidth + 2 * padding) * (charHeight + 2 * padding)];
            renderBits(pixels);
            // ARGB_4444 keeps four bits per channel, so the cached bitmap holds fewer color levels
            // than the packed pixels.
            glyphBitmap = Bitmap.createBitmap(pixels, wideCharWidth + 2 * padding, charHeight + 2 * padding, Bitmap.Config.ARGB_4444);
            // GlyphEntry stores the arrays themselves, not copies. drawText builds a new
            // solidColor on each call, so this key does not change afterwards.
            glyphCache[glyphIndex].addElement(new GlyphEntry(this, colorMode, glyphBitmap, solidColor, solidColor));
          }
        break;

        case 1:
        case 2:
          // Modes 1 and 2 share this lookup, but the stored mode keeps vertical and horizontal
          // bitmaps apart. Only the first and last gradient colors form the key, so two gradients
          // with the same ends reuse one bitmap.
          for (entryIndex = 0; entryIndex < glyphCache[glyphIndex].size(); entryIndex++)
          {
            matched = ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).matches(colorMode, gradientColors[0], gradientColors[gradientColors.length - 1]);

            if (matched)
            {
              GlobalState.bitmapRenderer.drawAligned(canvas, paint, ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).getBitmap(), x - padding + glyphOffset, y - padding, 5);

              if (ch < 127)
              {
                glyphOffset += narrowCharWidth + letterSpacing;
                needsRender = 0;
              }

              else
              {
                glyphOffset += wideCharWidth + letterSpacing;
                needsRender = 0;
              }
            }
          }

          if (needsRender != 0)
          {
            copyGlyph(glyphIndex);
            pixels = new int[(wideCharWidth + 2 * padding) * (charHeight + 2 * padding)];
            renderBits(pixels);
            glyphBitmap = Bitmap.createBitmap(pixels, wideCharWidth + 2 * padding, charHeight + 2 * padding, Bitmap.Config.ARGB_4444);
            // These entries hold references to rows of the caller's gradient array, so changing
            // its first or last row later changes what the entry matches.
            glyphCache[glyphIndex].addElement(new GlyphEntry(this, colorMode, glyphBitmap, gradientColors[0], gradientColors[gradientColors.length - 1]));
          }
        break;

        case 3:
          for (entryIndex = 0; entryIndex < glyphCache[glyphIndex].size(); entryIndex++)
          {
            // Mode 3 keys on the fill color as start and the outline color as end.
            matched = ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).matches(colorMode, solidColor, outlineColor);

            if (matched)
            {
              GlobalState.bitmapRenderer.drawAligned(canvas, paint, ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).getBitmap(), x - padding + glyphOffset, y - padding, 5);

              if (ch < 127)
              {
                glyphOffset += narrowCharWidth + letterSpacing;
                needsRender = 0;
              }

              else
              {
                glyphOffset += wideCharWidth + letterSpacing;
                needsRender = 0;
              }
            }
          }

          if (needsRender != 0)
          {
            copyGlyph(glyphIndex);
            pixels = new int[(wideCharWidth + 2 * padding) * (charHeight + 2 * padding)];
            renderBits(pixels);
            glyphBitmap = Bitmap.createBitmap(pixels, wideCharWidth + 2 * padding, charHeight + 2 * padding, Bitmap.Config.ARGB_4444);
            // The caller's solidColor and outlineColor arrays are kept as the key, not copies.
            glyphCache[glyphIndex].addElement(new GlyphEntry(this, colorMode, glyphBitmap, solidColor, outlineColor));
          }
        break;

        case 4:
        case 5:
          // Modes 4 and 5 add the outline color to the gradient's end colors in the key.
          for (entryIndex = 0; entryIndex < glyphCache[glyphIndex].size(); entryIndex++)
          {
            // Outlined gradient entries also match on the outline color.
            matched = ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).matches(colorMode, gradientColors[0], gradientColors[gradientColors.length - 1], outlineColor);

            if (matched)
            {
              GlobalState.bitmapRenderer.drawAligned(canvas, paint, ((GlyphEntry)glyphCache[glyphIndex].elementAt(entryIndex)).getBitmap(), x - padding + glyphOffset, y - padding, 5);

              if (ch < 127)
              {
                glyphOffset += narrowCharWidth + letterSpacing;
                needsRender = 0;
              }

              else
              {
                glyphOffset += wideCharWidth + letterSpacing;
                needsRender = 0;
              }
            }
          }

          if (needsRender != 0)
          {
            copyGlyph(glyphIndex);
            pixels = new int[(wideCharWidth + 2 * padding) * (charHeight + 2 * padding)];
            renderBits(pixels);
            glyphBitmap = Bitmap.createBitmap(pixels, wideCharWidth + 2 * padding, charHeight + 2 * padding, Bitmap.Config.ARGB_4444);
            glyphCache[glyphIndex].addElement(new GlyphEntry(this, colorMode, glyphBitmap, gradientColors[0], gradientColors[gradientColors.length - 1], outlineColor));
          }
        break;
      }
    }
  }


  /**
   * Paint.FontMetrics.ascent is negative, so descent - ascent is the full height. Ascent -14.2 and
   * descent 3.6 give 17.8, which rounds up to 18, plus lineSpacing 2 gives 20.
   */
  public final int getLineHeight(final Paint paint)
  {
    if (useFixedMetrics)
      return charHeight + lineSpacing;
    else
    {
      Paint.FontMetrics metrics = paint.getFontMetrics();
      return (int)Math.ceil((double)(metrics.descent - metrics.ascent)) + lineSpacing;
    }
  }


  /**
   * Empty text measures 0 on both paths, and the system-font width is truncated to an int.
   */
  public final int measureText(final Paint paint, final String text)
  {
    int totalWidth = 0;
    if (useFixedMetrics)
    {
      final int length = text.length();

      for (int i = 0; i < length; i++)
      {
        char ch = text.charAt(i);

        // This must use the same narrow/wide rule as the advance in drawGlyphText, so the
        // alignment shifts match the drawn width.
        if (ch < 127)
          totalWidth += narrowCharWidth + letterSpacing;
        else
          totalWidth += wideCharWidth + letterSpacing;
      }
    }

    else
      totalWidth = (int)paint.measureText(text);

    return totalWidth;
  }


  /**
   * Draws with the Paint's color at a top-left anchor using alignment code 5.
   */
  public final void drawText(
    final Canvas canvas,
    final Paint paint,
    final String text,
    final int x,
    final int y)
  {
    if (useFixedMetrics)
    {
      colorMode = 0;

      // Only the RGB bytes of the paint color are kept and its alpha is dropped; renderBits writes
      // opaque pixels.
      int color = paint.getColor();

      solidColor = new int[3];
      solidColor[0] = ((color & 0xFF0000) >> 16);
      solidColor[1] = ((color & 0xFF00) >> 8);
      solidColor[2] = (color & 0xFF);
      drawGlyphText(canvas, paint, text, x, y, 5);
    }

    else
      drawAligned(canvas, paint, text, x, y, 5);
  }


  /**
   * Draws outlined text at the given alignment. It is the only public draw method that forwards
   * its alignment instead of using 5.
   */
  public final void drawTextWithOutline(
    final Canvas canvas,
    final Paint paint,
    final String text,
    int x,
    int y,
    final int alignment,
    final int[] solidColor,
    final int[] outlineColor)
  {
    // The bitmap path stores the caller's arrays as this renderer's current colors, and they stay
    // in these fields after the call.
    if (useFixedMetrics)
    {
      colorMode = 3;
      this.solidColor = solidColor;
      this.outlineColor = outlineColor;
      drawGlyphText(canvas, paint, text, x, y, alignment);
    }
    else
    {
      // The outline is the text drawn five times in the outline color: in place, and offset by
      // padding in each of the four directions. The fill color is then drawn on top. The Paint is
      // left holding solidColor afterwards.
      paint.setColor(Color.rgb(outlineColor[0], outlineColor[1], outlineColor[2]));
      drawAligned(canvas, paint, text, x, y, alignment);
      drawAligned(canvas, paint, text, x, y - padding, alignment);
      drawAligned(canvas, paint, text, x + padding, y, alignment);
      drawAligned(canvas, paint, text, x, y + padding, alignment);
      drawAligned(canvas, paint, text, x - padding, y, alignment);
  
      paint.setColor(Color.rgb(solidColor[0], solidColor[1], solidColor[2]));
      drawAligned(canvas, paint, text, x, y, alignment);
    }
  }

  
  /**
   * Draws text with a vertical gradient on the bitmap path and a single flat color on the
   * system-font path.
   */
  public final void drawTextGradient(
    final Canvas canvas,
    final Paint paint,
    final String text,
    int x,
    int y,
    final int[][] gradientColors)
  {
    if (useFixedMetrics)
    {
      colorMode = 1;
      this.gradientColors = gradientColors;
      
      // A null gradient falls back to solid mode, which then uses whatever solidColor an earlier
      // call left in place.
      if (this.gradientColors == null)
        colorMode = 0;
      
      drawGlyphText(canvas, paint, text, x, y, 5);
    }
    else
    {
      // The system-font path draws one flat color, the middle entry: index 2 for five colors, and
      // also index 2 for four. Unlike the bitmap path, a null array throws here.
      paint.setColor(Color.rgb(gradientColors[gradientColors.length / 2][0], gradientColors[gradientColors.length / 2][1], gradientColors[gradientColors.length / 2][2]));
      drawAligned(canvas, paint, text, x, y, 5);
    }
  }

  
  /**
   * Draws text with a vertical gradient fill and an outline. Unlike drawTextGradient, a null
   * gradient has no fallback.
   */
  public final void drawTextGradientOutline(
    final Canvas canvas,
    final Paint paint,
    final String text,
    int x,
    int y,
    final int[][] gradientColors,
    final int[] outlineColor)
  {
    if (useFixedMetrics)
    {
      colorMode = 4;
      this.gradientColors = gradientColors;
      this.outlineColor = outlineColor;
      drawGlyphText(canvas, paint, text, x, y, 5);
    }
    else
    {
      // Same five-pass outline as drawTextWithOutline, with the fill in the gradient's middle
      // color.
      paint.setColor(Color.rgb(outlineColor[0], outlineColor[1], outlineColor[2]));
      drawAligned(canvas, paint, text, x, y, 5);
      drawAligned(canvas, paint, text, x, y - padding, 5);
      drawAligned(canvas, paint, text, x + padding, y, 5);
      drawAligned(canvas, paint, text, x, y + padding, 5);
      drawAligned(canvas, paint, text, x - padding, y, 5);
  
      paint.setColor(Color.rgb(gradientColors[gradientColors.length / 2][0], gradientColors[gradientColors.length / 2][1], gradientColors[gradientColors.length / 2][2]));
      drawAligned(canvas, paint, text, x, y, 5);
    }
  }

  
  /**
   * Draws text with a left-to-right gradient on the bitmap path, one color per glyph column, so
   * the array needs at least wideCharWidth entries there.
   */
  public final void drawTextHorizontalGradient(
    final Canvas canvas,
    final Paint paint,
    final String text,
    int x,
    int y,
    final int[][] gradientColors)
  {
    if (useFixedMetrics)
    {
      colorMode = 2;
      this.gradientColors = gradientColors;
      
      if (this.gradientColors == null)
        colorMode = 0;
      
      drawGlyphText(canvas, paint, text, x, y, 5);
    }
    else
    {
      paint.setColor(Color.rgb(gradientColors[gradientColors.length / 2][0], gradientColors[gradientColors.length / 2][1], gradientColors[gradientColors.length / 2][2]));
      drawAligned(canvas, paint, text, x, y, 5);
    }
  }


  /**
   * Draws a horizontal gradient fill with an outline: mode 5 on the bitmap path, and the five-pass
   * outline with the middle gradient color otherwise.
   */
  public final void drawTextHorizontalGradientOutline(
    final Canvas canvas,
    final Paint paint,
    final String text,
    int x,
    int y,
    final int[][] gradientColors,
    final int[] outlineColor)
  {
    if (useFixedMetrics)
    {
      colorMode = 5;
      this.gradientColors = gradientColors;
      this.outlineColor = outlineColor;
      drawGlyphText(canvas, paint, text, x, y, 5);
    }
    else
    {
      paint.setColor(Color.rgb(outlineColor[0], outlineColor[1], outlineColor[2]));
      drawAligned(canvas, paint, text, x, y, 5);
      drawAligned(canvas, paint, text, x, y - padding, 5);
      drawAligned(canvas, paint, text, x + padding, y, 5);
      drawAligned(canvas, paint, text, x, y + padding, 5);
      drawAligned(canvas, paint, text, x - padding, y, 5);
  
      paint.setColor(Color.rgb(gradientColors[gradientColors.length / 2][0], gradientColors[gradientColors.length / 2][1], gradientColors[gradientColors.length / 2][2]));
      drawAligned(canvas, paint, text, x, y, 5);
    }
  }
}
