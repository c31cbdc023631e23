package com.a.wraptext;

import android.graphics.Bitmap;

/**
 * Cached glyph bitmap entry that associates a rendered bitmap with the
 * render parameters used to produce it. Used to avoid re-rendering identical
 * glyph variants.
 */
final class GlyphEntry
{
  /** The renderer that created this entry. */
  final OutlineTextRenderer renderer;
  /** Render mode that produced this bitmap. */
  private int mode;
  /** The rendered glyph bitmap. */
  private Bitmap bitmap;
  /** The primary color array. */
  private int[] startColor;
  /** The secondary color array. */
  private int[] endColor;
  /** The outline color array of the outlined gradient modes. */
  private int[] outlineColor;

  public GlyphEntry(
    final OutlineTextRenderer renderer,
    final int mode,
    final Bitmap bitmap,
    final int[] startColor,
    final int[] endColor)
  {
    // The color arrays are kept by reference, not copied. Changing a caller's array afterwards
    // changes what this entry matches.
    this.renderer = renderer;
    this.mode = mode;
    this.bitmap = bitmap;
    this.startColor = startColor;
    this.endColor = endColor;
  }

  public GlyphEntry(
    final OutlineTextRenderer renderer,
    final int mode,
    final Bitmap bitmap,
    final int[] startColor,
    final int[] endColor,
    final int[] outlineColor)
  {
    this(renderer, mode, bitmap, startColor, endColor);
    this.outlineColor = outlineColor;
  }

  
  public final Bitmap getBitmap()
  {
    return bitmap;
  }


  public final boolean matches(
    final int mode,
    final int[] startColor,
    final int[] endColor)
  {
    // Compares the mode and the three RGB components of both colors. The arrays must each hold at
    // least 3 entries.
    return this.mode == mode &&
           this.startColor[0] == startColor[0] &&
           this.startColor[1] == startColor[1] &&
           this.startColor[2] == startColor[2] &&
           this.endColor[0] == endColor[0] &&
           this.endColor[1] == endColor[1] &&
           this.endColor[2] == endColor[2];
  }


  public final boolean matches(
    final int mode,
    final int[] startColor,
    final int[] endColor,
    final int[] outlineColor)
  {
    // The outlined gradient modes also compare the outline's RGB components.
    return matches(mode, startColor, endColor) &&
           this.outlineColor[0] == outlineColor[0] &&
           this.outlineColor[1] == outlineColor[1] &&
           this.outlineColor[2] == outlineColor[2];
  }
}
