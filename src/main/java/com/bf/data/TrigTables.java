package com.bf.data;

/**
 * Cos and sin of the whole degrees 0 to 359, indexed by degree.
 */
public final class TrigTables {

  /**
   * The index is a whole degree from 0 to 359. An angle of 370 must be reduced to 10 and -90 to
   * 270, because any other index throws ArrayIndexOutOfBoundsException.
   */
  public final static double[] cosTable = new double[360];
  public final static double[] sinTable = new double[360];

  static {
    for (int d = 0; d < 360; d++) {
      // Values are floating point, so entries such as cosTable[90] are tiny nonzero numbers rather
      // than exactly 0.
      cosTable[d] = Math.cos(Math.toRadians(d));
      sinTable[d] = Math.sin(Math.toRadians(d));
    }
  }

}
