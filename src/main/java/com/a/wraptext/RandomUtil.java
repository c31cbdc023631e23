package com.a.wraptext;

import java.util.Random;

/**
 * Random number utilities with a cached Random instance.
 */
public final class RandomUtil
{
  /** Singleton instance of this utility class. */
  public static RandomUtil instance = new RandomUtil();
  /** Cached Random instance. */
  private static Random random = new Random();

  /**
   * Returns a random integer between 0 (inclusive) and the given value (exclusive).
   *
   * @param maxValue the upper bound (exclusive) for the random value
   * @return a random integer in [0, maxValue)
   */
  public static int randomIndex(final int maxValue)
  {
    // The result is negative when nextInt returns Integer.MIN_VALUE, because Math.abs leaves it
    // negative. maxValue 0 throws ArithmeticException.
    return Math.abs(random.nextInt()) % maxValue;
  }

  /**
   * Returns a random integer in the range [a, b).
   * If a-b equals 0, returns 0.
   *
   * @param a lower bound (inclusive)
   * @param b upper bound (exclusive)
   * @return a random integer
   */
  public static int randomInRange(int a, int b)
  {
    // The range is a - b, so results lie between a and a + |a - b| - 1. For a=2, b=5, the range is
    // -3 and the results are 2..4.
    int range = a - b;

    if (range == 0)
      return 0;
    else
      return Math.abs(random.nextInt() % range) + a;
  }
}
