/*
 * Static lookup tables: RGB colour triples, nine-entry amount and fee arrays, a nine-row pay
 * table, experience thresholds and gains, and rows of sound ids. There are no methods, and most
 * arrays are public and non-final, so any writer changes the values every reader sees.
 */
package com.bf.data;

import com.bf.sound.SoundIds;

public final class GameTables {

  /**
   * Each colour is an {r, g, b} triple in the range 0 to 255, and colorIvory and colorWhite hold
   * identical values.
   */
  public static int[] colorBlue    = { 40, 108, 189 };
  public static int[] colorBrown   = { 77, 45, 16 };
  public static int[] colorIvory   = { 255, 255, 255 };
  public static int[] colorRust    = { 126, 29, 20 };
  public static int[] colorSand    = { 225, 225, 146 };
  public static int[] colorWhite   = { 255, 255, 255 };
  public static int[] colorYellow  = { 250, 255, 93 };
  public static int[] colorMaroon  = { 50, 18, 16 };
  
  /**
   * This array and the ones below it, through timeSteps, each hold nine entries, so any index from
   * 0 to 8 stays in bounds for all of them.
   */
  public static int[] scatterAmounts = { 0, 0, 0, 0, 0, 100, 300, 1000, 2000};
  public static int[] wildAmounts    = { 0, 0, 0, 0, 0, 300, 500, 2000, 3000 };
  public static int[] rewardAmounts  = { 0, 10, 25, 100, 150, 1000, 1500, 5000, 10000 };
  public static int[] entryFees      = { 0, 25, 50, 100, 200, 1000, 3000, 5000, 10000 };
  public static int[] bonusAmounts   = { 0, 25, 50, 150, 300, 2000, 3000, 8000, 50000 };
  public static int[] jackpotAmounts = { 0, 0, 0, 0, 100, 500, 1000, 3000, 5000 };
  public static int[] multipliers    = { 1, 2, 2, 2, 3, 3, 3, 3, 3 };
  public static int[] payoutSteps    = { 25, 50, 100, 200, 500, 3000, 5000, 10000, 100000 };
  public static int[] timeSteps      = { 0, 1, 5, 10, 15, 20, 25, 30, 35 };
  /**
   * Nine rows of six, where column 0 of each row equals payoutSteps at the same index; for
   * example, row 4 starts with 500, as payoutSteps[4] does. Across each row the values only fall
   * or stay level toward column 5.
   */
  public static int[][] payTable     = { { 25, 0, 0, 0, 0, 0 }, { 50, 25, 10, 0, 0, 0 },
      { 100, 50, 25, 0, 0, 0 }, { 200, 150, 100, 0, 0, 0 }, { 500, 300, 150, 100, 0, 0 },
      { 3000, 2000, 1000, 500, 300, 100 }, { 5000, 3000, 1500, 1000, 500, 300 }, { 10000, 8000, 5000, 3000, 2000, 1000 },
      { 100000, 50000, 10000, 5000, 3000, 2000 } };

  public static int[] gaugeLevels = { 0, 108, 255 };

  public static int timeLimit     = 600;

  /**
   * The 35 entries rise strictly, and xpGains has the same count, so an index valid in one table
   * is valid in the other.
   */
  public static int[] xpThresholds = { 50, 58, 77, 114, 175, 266, 393, 562, 779, 1050, 1381, 1778, 2247, 2794, 3425, 4146, 4963, 5882, 6909, 8050, 9311, 10698, 12217,
      13874, 15675, 17626, 19733, 22002, 24439, 27050, 29841, 32818, 35987, 39354, 42925   };
  /**
   * From index 1 onward the gains never fall, going from 19 up to 1192 at index 34.
   */
  public static int[] xpGains      = { 25, 19, 19, 22, 29, 38, 49, 62, 77, 95, 115, 136, 160, 186, 214, 243, 275, 309, 345, 383, 423, 465, 509, 554, 602, 652, 704, 758,
      814, 872, 932, 994, 1058, 1124, 1192  };

  /**
   * Holds the same three values as LevelTables.orbIds.
   */
  public static int[] dialogIds = { 301, 302, 303 };

  public static int[] iconIds = { 235, 236, 237 };

  /**
   * Rows 0 to 3 are identical and hold thirteen entries each, while rows 4 and 5 hold one entry
   * each, so only column 0 exists in every row.
   */
  public final static int[][] cardSoundIds = { { SoundIds.SOUND_B2, SoundIds.SOUND_B3, SoundIds.SOUND_B4, SoundIds.SOUND_B5, SoundIds.SOUND_B6, SoundIds.SOUND_B7, SoundIds.SOUND_B8, SoundIds.SOUND_B9, SoundIds.SOUND_B11, SoundIds.SOUND_B12,
      SoundIds.SOUND_B13, SoundIds.SOUND_B10, SoundIds.SOUND_B0 }, { SoundIds.SOUND_B2, SoundIds.SOUND_B3, SoundIds.SOUND_B4, SoundIds.SOUND_B5, SoundIds.SOUND_B6, SoundIds.SOUND_B7, SoundIds.SOUND_B8, SoundIds.SOUND_B9, SoundIds.SOUND_B11, SoundIds.SOUND_B12,
      SoundIds.SOUND_B13, SoundIds.SOUND_B10, SoundIds.SOUND_B0 }, { SoundIds.SOUND_B2, SoundIds.SOUND_B3, SoundIds.SOUND_B4, SoundIds.SOUND_B5, SoundIds.SOUND_B6, SoundIds.SOUND_B7, SoundIds.SOUND_B8, SoundIds.SOUND_B9, SoundIds.SOUND_B11, SoundIds.SOUND_B12,
      SoundIds.SOUND_B13, SoundIds.SOUND_B10, SoundIds.SOUND_B0 }, { SoundIds.SOUND_B2, SoundIds.SOUND_B3, SoundIds.SOUND_B4, SoundIds.SOUND_B5, SoundIds.SOUND_B6, SoundIds.SOUND_B7, SoundIds.SOUND_B8, SoundIds.SOUND_B9, SoundIds.SOUND_B11, SoundIds.SOUND_B12,
      SoundIds.SOUND_B13, SoundIds.SOUND_B10, SoundIds.SOUND_B0 }, { SoundIds.SOUND_B15 }, { SoundIds.SOUND_B28 } };

  public final static int[] tierCosts  = { 100, 200, 300 };
  /**
   * Twelve zero-length rows, so reading any element throws ArrayIndexOutOfBoundsException until
   * that row is replaced.
   */
  public static int[][] emptyRows = { {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {} };
  public final static int[] stageScores = { 100, 150, 225, 300, 400, 525 };

}
