/*
 * Static tables of integer ids, screen coordinates, sizes, step values and groups of sound ids,
 * mostly parallel arrays tied together by equal lengths, plus two shared int counters. There are
 * no methods. The non-final arrays and the two ints are public and mutable, so a write through any
 * reference changes them for every reader.
 */
package com.bf.data;

import com.bf.sound.SoundIds;

public final class LevelTables {

  public static int frameIndex = 0;
  public static int activeFlag = 1;

  public static int[] symbolIds             = { 241, 242, 243, 244, 245, 246, 247, 248, 252, 253, 254, 255  };
  public static int[] gaugeIds              = { 175, 176, 177, 178, 179  };
  /**
   * Nine {x, y} pairs. The first six form two rows of three at y 198 and y 357, with x values 210,
   * 400 and 590. The last three sit at y 198 with x values 1010, 1200 and 1390, again 190 apart.
   */
  public static int[][] levelCardPositions  = { { 210, 198 }, { 400, 198 }, { 590, 198 }, { 210, 357 }, { 400, 357 }, { 590, 357 }, { 1010, 198 }, { 1200, 198 },
      { 1390, 198 }  };
  /**
   * One size per entry of levelCardPositions, so both tables share the same nine indices.
   */
  public static int[][] cellSizes           = { { 76, 88 }, { 80, 93 }, { 71, 94 }, { 83, 100 }, { 65, 64 }, { 98, 101 }, { 75, 85 }, { 81, 89 },
      { 70, 96 }  };
  public static int[] rowIds                = { 214, 215, 216, 217, 218  };
  public static int[] stopIds               = { 193, 194, 195, 196, 197, 198, 199, 200  };
  public final static int[] cardIds         = { 18, 20, 21, 19  };
  public static int[] orbIds                = { 301, 302, 303  };
  public static int[] holdIds               = { 300 };
  /**
   * Twenty entries, each equal to its index times 20; for example, stepValues[7] is 140.
   */
  public final static int[] stepValues      = { 0, 20, 40, 60, 80, 100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 320, 340, 360, 380  };
  public final static int[] chipIds         = { 159, 161, 160, 162  };
  public final static int[] coinIds         = { 188, 190, 186, 187, 189  };
  /**
   * Paired by index with coinIds, and both arrays hold five entries; for example, coinIds[2],
   * which is 186, goes with 8000.
   */
  public final static int[] coinValues      = { 500, 2000, 8000, 15000, 30000  };
  public static int[] lowSymbols            = { 219, 220, 221, 222, 223  };
  public final static int[] midSymbols      = { 55, 56, 57, 58, 59  };
  public static int[] lineCosts             = { 230, 232, 234  };
  /**
   * The three ids 209, 210 and 211 repeat three times, one per entry of levelCardPositions.
   */
  public static int[] reelIds               = { 209, 210, 211, 209, 210, 211, 209, 210, 211  };
  public final static int[] highIds         = { 164, 165, 166  };
  /**
   * Eight positions 80 apart, so stepPositions[i] is 160 + 80 * i, which gives 720 at index 7.
   */
  public static int[] stepPositions         = { 160, 240, 320, 400, 480, 560, 640, 720  };
  public final static int[] paddleIds       = { 168, 193, 194, 195, 196, 197  };
  /**
   * The same twenty values as stepValues, split into four rows of five, so doubleSteps[r][c]
   * equals stepValues[r * 5 + c]; for example, [2][3] is 260, which is stepValues[13].
   */
  public final static int[][] doubleSteps   = { { 0, 20, 40, 60, 80 }, { 100, 120, 140, 160, 180 }, { 200, 220, 240, 260, 280 }, { 300, 320, 340, 360, 380 }  };
  public final static int[] brickBreakSoundIds = { SoundIds.SOUND_D1, SoundIds.SOUND_D2, SoundIds.SOUND_D3, SoundIds.SOUND_D4, SoundIds.SOUND_D5, SoundIds.SOUND_D6  };
  public final static int[] pickupIds       = { 207, 208, 172, 209  };
  public final static int[] ballIds         = { 169, 211  };
  public final static int[] winSoundIds     = { SoundIds.SOUND_Q11, SoundIds.SOUND_Q12, SoundIds.SOUND_W11, SoundIds.SOUND_W11, SoundIds.SOUND_E11, SoundIds.SOUND_E11  };
  /**
   * Nine ids, three each from the Q, W and E groups, in that order.
   */
  public final static int[] loseSoundIds    = { SoundIds.SOUND_Q13, SoundIds.SOUND_Q14, SoundIds.SOUND_Q15, SoundIds.SOUND_W13, SoundIds.SOUND_W14, SoundIds.SOUND_W15,
      SoundIds.SOUND_E13, SoundIds.SOUND_E14, SoundIds.SOUND_E15  };
  /**
   * Three rows of eight ids, one row each for the Q, W and E groups, in the same group order as
   * leadSounds.
   */
  public final static int[][] passSoundIds  = { { SoundIds.SOUND_Q1, SoundIds.SOUND_Q2, SoundIds.SOUND_Q3, SoundIds.SOUND_Q4, SoundIds.SOUND_Q5, SoundIds.SOUND_Q6, SoundIds.SOUND_Q7, SoundIds.SOUND_Q8 },
      { SoundIds.SOUND_W1, SoundIds.SOUND_W2, SoundIds.SOUND_W3, SoundIds.SOUND_W4, SoundIds.SOUND_W5, SoundIds.SOUND_W6, SoundIds.SOUND_W7, SoundIds.SOUND_W8 },
      { SoundIds.SOUND_E1, SoundIds.SOUND_E2, SoundIds.SOUND_E3, SoundIds.SOUND_E4, SoundIds.SOUND_E5, SoundIds.SOUND_E6, SoundIds.SOUND_E7, SoundIds.SOUND_E8 }  };
  public final static int[] leadSounds      = { SoundIds.SOUND_Q10, SoundIds.SOUND_W10, SoundIds.SOUND_E10  };
  public final static int[] firstSoundRun   = { SoundIds.SOUND_D9, SoundIds.SOUND_D10, SoundIds.SOUND_D11, SoundIds.SOUND_D12, SoundIds.SOUND_D13  };
  public final static int[] secondSoundRun  = { SoundIds.SOUND_D14, SoundIds.SOUND_D15, SoundIds.SOUND_D16, SoundIds.SOUND_D17, SoundIds.SOUND_D18  };
  /**
   * Four rows of four, each ending in -1.
   */
  public final static int[][] reelStops     = { { 183, 292, 66, -1 }, { 308, 258, 69, -1 },
      { 427, 301, 67, -1 }, { 645, 276, 68, -1 } };
  public final static int[] bannerIds       = { 22, 23, 24, 25 };
  /**
   * Four rows of six. Column 5 equals bannerIds at the same index, and reading columns 0 to 4 row
   * by row gives lineSymbolIds exactly.
   */
  public final static int[][] lineSymbols   = { { 31, 32, 33, 34, 229, 22 }, { 35, 36, 37, 38, 300, 23 }, { 39, 40, 41, 42, 301, 24 }, { 43, 44, 45, 46, 302, 25 } };
  /**
   * Matches lineSymbols except at row 0, column 0, which holds 229 in place of 31.
   */
  public final static int[][] lineSymbolsBK = { { 229, 32, 33, 34, 229, 22 }, { 35, 36, 37, 38, 300, 23 }, { 39, 40, 41, 42, 301, 24 }, { 43, 44, 45, 46, 302, 25 } };
  public final static int[] lineSymbolIds   = { 31, 32, 33, 34, 229, 35, 36, 37, 38, 300, 39, 40, 41, 42, 301, 43, 44, 45, 46, 302  };
  /**
   * The four long rows follow the same order pattern, thirteen entries each, matching the row
   * shape in GameTables.cardSoundIds.
   */
  public static int[][] cardFaceIds         = { { 91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 89, 90 }, { 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 102, 103 },
      { 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 115, 116 }, { 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 128, 129 }, { 144 },
      { 145 } };
  /**
   * Nine pairs whose values all fall in 0 to 3; the pair {0, 2} appears twice and {1, 2} twice.
   */
  public static int[][] winLines            = { { 1, 2 }, { 2, 3 }, { 0, 3 }, { 0, 2 }, { 1, 3 }, { 0, 2 }, { 1, 2 }, { 2, 1 }, { 2, 0 }  };
  /**
   * Two rows of six: the first rises from 113 to 138 and the second falls from 687 to 661, so the
   * gap between the rows narrows as the index grows.
   */
  public final static int[][] paddleLimits  = { { 113, 123, 128, 130, 134, 138 }, { 687, 677, 671, 669, 665, 661 }  };
  /**
   * Four groups. The first holds six pairs and each of the others holds five, and each pair is two
   * int lists that may be empty, so a loop over an empty list does nothing. The last pair of each
   * group repeats the first pair of the next group; for example, {{7, 8, 9}, {7, 8, 9}} ends group
   * 0 and starts group 1.
   */
  public final static int[][][][] winTable  = { { { { 0, 1, 2, 6, 7, 8, 9, 10, 11 }, { 5, 6, 7 } }, { { 1, 3, 4, 5, 6, 7, 8, 9, 10, 11 }, { 5, 6, 7 } }, { {  }, { 0, 2, 4, 6, 8, 10 } },
      { { 12, 10, 8, 6, 4, 2 }, {  } }, { {  }, { 0, 11 } }, { { 7, 8, 9 }, { 7, 8, 9 } } }, { { { 7, 8, 9 }, { 7, 8, 9 } }, { { 0, 1, 5, 6, 11 }, {  } }, { {  }, { 3, 7, 9 } },
      { { 1, 3, 9, 10 }, {  } }, { { 9, 10, 11 }, { 3, 9 } } }, { { { 9, 10, 11 }, { 3, 9 } }, { { 8, 9 }, { 9 } }, { { 5, 7, 9 }, { 11 } }, { { 1, 3, 11 }, { 1 } },
      { {  }, { 2, 6 } } }, { { {  }, { 2, 6 } }, { { 1, 9 }, { 8 } }, { { 5, 7 }, {  } }, { { 7 }, {  } },
      { { 7 }, {  } } }  };
  public static int[] wildIds               = { 141, 142, 143  };

}
