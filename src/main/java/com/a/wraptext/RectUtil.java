package com.a.wraptext;

/**
 * Static utility methods for rectangle operations.
 */
public final class RectUtil
{
  /**
   * Tests whether a point is within a rectangle.
   *
   * @param rectX    Left edge of the rectangle
   * @param rectY    Top edge of the rectangle
   * @param width    Width of the rectangle
   * @param height   Height of the rectangle
   * @param pointX   X coordinate of the point to test
   * @param pointY   Y coordinate of the point to test
   * @return true if the point is within the rectangle
   */
  public static boolean isPointInRect(
    final int rectX,
    final int rectY,
    final int width,
    final int height,
    final int pointX,
    final int pointY)
  {
    // The right and bottom edges are exclusive. With rectX=0 and width=10, x=9 is inside and x=10
    // is not.
    return pointY >= rectY &&
           pointY + 1 <= rectY + height &&
           pointX >= rectX &&
           pointX + 1 <= rectX + width;
  }

  
  /**
   * Tests whether two rectangles intersect.
   *
   * @param x1  Left edge of the first rectangle
   * @param y1  Top edge of the first rectangle
   * @param width1  Width of the first rectangle
   * @param height1  Height of the first rectangle
   * @param x2  Left edge of the second rectangle
   * @param y2  Top edge of the second rectangle
   * @param width2  Width of the second rectangle
   * @param height2  Height of the second rectangle
   * @return true if the two rectangles overlap
   */
  public static boolean rectsIntersect(
    final int x1,
    final int y1,
    final int width1,
    final int height1,
    final int x2,
    final int y2,
    final int width2,
    final int height2)
  {
    // Edges that only touch count as intersecting, because the comparisons are inclusive.
    return y2 + height2 >= y1 &&
           y2 <= y1 + height1 &&
           x2 + width2 >= x1 &&
           x2 <= x1 + width1;
  }
}
