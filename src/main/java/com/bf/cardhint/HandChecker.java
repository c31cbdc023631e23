/*
 * Classifies a set of selected cards into one pattern code, or -1 when none fits. detectPattern
 * first lets the game screen's groupItems reorder the Vector in place, then tests the patterns in
 * a fixed order, each test running only while the result is still -1, so the first match wins. The
 * tests read card values at fixed positions and so depend on that ordering: runs must fall by one
 * from each element to the next, and triples must come before their attached cards.
 */
package com.bf.cardhint;

import com.bf.nsddz.GameMainActivity;

import java.util.Vector;

public final class HandChecker {

	/** singleton */
	public static HandChecker instance = new HandChecker();

	/**
	 * Each construction replaces the shared static instance with the new object.
	 */
	public HandChecker() {
		instance = this;
	}

	// ===========================================================
	/**
	 * Check if a present hand of tiles make up any valid pattern
	 * @param hand Hand to check.
	 * @return Pattern type of this hand.
	 */ public static int detectPattern(Vector hand) {
		// Codes: 0 single, 1 pair, 2 triple, 3 triple with single, 4 triple with pair, 5 plane, 6
		// plane with singles, 7 plane with pairs, 8 pair chain, 9 straight, 10 bomb, 11 rocket, 12
		// four with two; -1 when none matches.
		int pattern = -1;
		
		// Every hand is grouped in place before it is checked, including hands that turn out invalid.
		GameMainActivity.instance.gameScreen.groupItems(hand);
		
		// single
		if (pattern == -1) {
			pattern = hand.size() == 1 ? 0
					: -1;
		}

		// pair
		if (pattern == -1) {
			pattern = hand.size() == 2 && (((TileView)hand.elementAt(0)).value == ((TileView)hand.elementAt(1)).value) ? 1
					: -1;
		}

		// triple, or a plane of triples
		if (pattern == -1) {
			if (hand.size() % 3 == 0) {
				if (hand.size() / 3 == 1) {
					pattern = (((TileView)hand.elementAt(0)).value == ((TileView)hand.elementAt(1)).value
							&& ((TileView)hand.elementAt(1)).value == ((TileView)hand.elementAt(2)).value) ? 2
							: -1;
				} else {
					boolean okay = true;

					// Each group of three must be equal, must not have value 12, and must be
					// exactly one above the next group; for values 8,8,8,7,7,7 the first triple
					// passes because 8 equals 7 + 1, giving 5.
					for (int i = 0; i < hand.size() / 3; i++) {
						if (((TileView)hand.elementAt(i * 3)).value != ((TileView)hand
								.elementAt(i * 3 + 1)).value
								|| ((TileView)hand.elementAt(i * 3 + 1)).value != ((TileView)hand
										.elementAt(i * 3 + 2)).value
								|| ((TileView)hand.elementAt(i * 3)).value == 12) {
							okay = false;
							break;
						}

						if (i < hand.size() / 3 - 1) {
							if (((TileView)hand.elementAt(i * 3)).value != ((TileView)hand
									.elementAt((i + 1) * 3)).value + 1) {
								okay = false;
								break;
							}
						}
					}

					pattern = okay ? 5
							: -1;
				}
			}
		}

		// triple with a single, or a plane with singles
		if (pattern == -1) {
			if (hand.size() % 4 == 0) {
				if (hand.size() / 4 == 1) {
					pattern = (((TileView)hand.elementAt(0)).value == ((TileView)hand.elementAt(1)).value
							&& ((TileView)hand.elementAt(1)).value == ((TileView)hand.elementAt(2)).value && ((TileView)hand
							.elementAt(2)).value != ((TileView)hand.elementAt(3)).value) ? 3
							: -1;
				} else {
					boolean okay = true;

					// The first n = size / 4 groups of three are the triples and the last n cards
					// are the singles, which are not compared; for size 8 the triples sit at 0 to
					// 5 and the singles at 6 and 7.
					for (int i = 0; i < hand.size() / 4; i++) {
						if (((TileView)hand.elementAt(i * 3)).value != ((TileView)hand
								.elementAt(i * 3 + 1)).value
								|| ((TileView)hand.elementAt(i * 3 + 1)).value != ((TileView)hand
										.elementAt(i * 3 + 2)).value
								|| ((TileView)hand.elementAt(i * 3)).value == 12) {
							okay = false;
							break;
						}

						if (i < hand.size() / 4 - 1) {
							if (((TileView)hand.elementAt(i * 3)).value != ((TileView)hand
									.elementAt((i + 1) * 3)).value + 1) {
								okay = false;
								break;
							}
						}
					}

					pattern = okay ? 6
							: -1;
				}
			}
		}

		// triple with a pair, or a plane with pairs
		if (pattern == -1) {
			if (hand.size() % 5 == 0) {
				if (hand.size() / 5 == 1) {
					pattern = (((TileView)hand.elementAt(0)).value == ((TileView)hand.elementAt(1)).value
							&& ((TileView)hand.elementAt(1)).value == ((TileView)hand.elementAt(2)).value && ((TileView)hand
							.elementAt(2)).value != ((TileView)hand.elementAt(3)).value && ((TileView)hand.elementAt(3)).value == ((TileView)hand
							.elementAt(4)).value) ? 4
							: -1;
				} else {
					boolean okay = true;

					// With n = size / 5 triples, pair i starts at index i * 2 + n * 3; for size
					// 10, n is 2, so the pairs sit at 6,7 and 8,9.
					for (int i = 0; i < hand.size() / 5; i++) {
						if (((TileView)hand.elementAt(i * 3)).value != ((TileView)hand
								.elementAt(i * 3 + 1)).value
								|| ((TileView)hand.elementAt(i * 3 + 1)).value != ((TileView)hand
										.elementAt(i * 3 + 2)).value
								|| ((TileView)hand.elementAt(i * 2 + hand.size() / 5 * 3)).value != ((TileView)hand
										.elementAt(i * 2 + hand.size() / 5 * 3 + 1)).value
								|| ((TileView)hand.elementAt(i * 3)).value == 12) {
							okay = false;
							break;
						}

						if (i < hand.size() / 5 - 1) {
							if (((TileView)hand.elementAt(i * 3)).value != ((TileView)hand
									.elementAt((i + 1) * 3)).value + 1) {
								okay = false;
								break;
							}
						}
					}

					pattern = okay ? 7
							: -1;
				}
			}
		}

		// pair chain
		if (pattern == -1) {
			// Needs at least three pairs, so four cards such as 5,5,4,4 fall through to the later
			// checks.
			if (hand.size() % 2 == 0 && hand.size() / 2 >= 3) {
				boolean okay = true;

				for (int i = 0; i < hand.size() / 2; i++) {
					if (i < hand.size() / 2 - 1
							&& (((TileView)hand.elementAt(i * 2)).value != ((TileView)hand
									.elementAt((i + 1) * 2)).value + 1 || ((TileView)hand
									.elementAt(i * 2)).value == 12)) {
						okay = false;
						break;
					}

					if (((TileView)hand.elementAt(i * 2)).value != ((TileView)hand
							.elementAt(i * 2 + 1)).value) {
						okay = false;
						break;
					}
				}

				pattern = okay ? 8
						: -1;
			}
		}

		// straight
		if (pattern == -1) {
			boolean okay = true;

			// Fewer than five cards leaves pattern at -1 even though okay starts true.
			if (hand.size() >= 5) {
				for (int i = 0; i < hand.size() - 1; i++) {
					if (((TileView)hand.elementAt(i)).value != ((TileView)hand.elementAt(i + 1)).value + 1
							|| ((TileView)hand.elementAt(i)).value == 12) {
						okay = false;
						break;
					}
				}

				pattern = okay ? 9
						: -1;
			}
		}

		// bomb
		if (pattern == -1) {
			boolean okay = true;

			// Four equal cards. The 3+1 check above already rejects this, because it needs the
			// fourth card to differ.
			if (hand.size() == 4) {
				for (int i = 0; i < hand.size() - 1; i++) {
					if (((TileView)hand.elementAt(i)).value != ((TileView)hand.elementAt(i + 1)).value) {
						okay = false;
						break;
					}
				}

				pattern = okay ? 10
						: -1;
			}
		}

		// rocket
		if (pattern == -1) {
			if (hand.size() == 2) {
				// Only the order 14 then 13 matches, so this relies on groupItems placing 14
				// first.
				pattern = (((TileView)hand.elementAt(0)).value == 14 && ((TileView)hand
						.elementAt(1)).value == 13) ? 11
						: -1;
			}
		}

		// four with two singles or two pairs
		if (pattern == -1) {
			// Six cards: four equal values, then a fifth that differs; the sixth card is not
			// compared.
			if (hand.size() == 6 && ((TileView)hand.elementAt(0)).value == ((TileView)hand.elementAt(1)).value
					&& ((TileView)hand.elementAt(1)).value == ((TileView)hand.elementAt(2)).value
					&& ((TileView)hand.elementAt(2)).value == ((TileView)hand.elementAt(3)).value
					&& ((TileView)hand.elementAt(3)).value != ((TileView)hand.elementAt(4)).value) {
				pattern = 12;
			} else {
				// Eight cards: four equal values, then a pair differing from the four, then a
				// second pair differing from the first.
				if (hand.size() == 8 && ((TileView)hand.elementAt(0)).value == ((TileView)hand.elementAt(1)).value
						&& ((TileView)hand.elementAt(1)).value == ((TileView)hand.elementAt(2)).value
						&& ((TileView)hand.elementAt(2)).value == ((TileView)hand.elementAt(3)).value
						&& ((TileView)hand.elementAt(3)).value != ((TileView)hand.elementAt(4)).value
						&& ((TileView)hand.elementAt(4)).value == ((TileView)hand.elementAt(5)).value
						&& ((TileView)hand.elementAt(5)).value != ((TileView)hand.elementAt(6)).value
						&& ((TileView)hand.elementAt(6)).value == ((TileView)hand.elementAt(7)).value) {
					pattern = 12;
				}

			}

			if (pattern != -1) {
				return pattern;
			}
		}

		return pattern;
	}

}
