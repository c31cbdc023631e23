/*
 * Checks the card rules on the table that Cards.table() builds: which hands form a combination and
 * with which code, which play beats which, and whether the hint search marks cards that beat the
 * table. Hands are given by value, 0 for the 3 up to 12 for the 2, with 13 and 14 the jokers.
 */
package com.bf.cardhint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static com.bf.cardhint.Cards.hand;
import static com.bf.cardhint.Cards.marked;

import com.bf.game.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

/** Rules: HandChecker.detectPattern, CardHintEngine.canBeat and the hint button's findHints. */
@RunWith(RobolectricTestRunner.class)
public class CardRulesTest {

	GameScreen table;

	@Before
	public void setUp() throws Exception {
		table = Cards.table();
	}

	@Test
	public void everyCombinationTypeIsRecognized() {
		// unsorted on purpose: detectPattern groups the hand itself
		int[][] hands = { { 5 }, { 5, 5 }, { 5, 5, 5 }, { 9, 5, 5, 5 }, { 9, 5, 9, 5, 5 },
				{ 5, 6, 5, 6, 5, 6 }, { 9, 5, 6, 5, 6, 5, 6, 1 }, { 9, 5, 6, 1, 5, 6, 9, 5, 6, 1 },
				{ 3, 4, 5, 3, 4, 5 }, { 4, 2, 0, 1, 3 }, { 7, 7, 7, 7 }, { 13, 14 },
				{ 1, 7, 7, 2, 7, 7 }, { 1, 7, 7, 2, 7, 7, 1, 2 },
				{ 5, 6 }, { 8, 9, 10, 11, 12 }, { 10, 10, 11, 11, 12, 12 }, { 11, 11, 11, 12, 12, 12 } };
		// These are the codes expected for each hand in order, with -1 meaning no combination. The
		// last four show that two different single cards are refused, and so are a straight, a
		// pairs run or a plane that reaches the 2 (value 12).
		int[] types = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 12, -1, -1, -1, -1 };
		for (int i = 0; i < hands.length; i++) {
			assertEquals("hand " + i, types[i], HandChecker.detectPattern(hand(hands[i])));
		}
	}

	@Test
	public void whichBeatsWhich() {
		CardHintEngine e = CardHintEngine.INSTANCE;
		assertTrue(e.canBeat(hand(6, 6), hand(5, 5)));
		assertFalse(e.canBeat(hand(5, 5), hand(6, 6)));
		assertFalse(e.canBeat(hand(9), hand(5, 5)));
		// The kind is the same but the length differs, so a six-card straight cannot beat a
		// five-card one.
		assertFalse(e.canBeat(hand(6, 5, 4, 3, 2, 1), hand(4, 3, 2, 1, 0)));
		// Four of a kind beats other kinds, here a triple with a pair and a four with two singles.
		assertTrue(e.canBeat(hand(0, 0, 0, 0), hand(11, 11, 11, 12, 12)));
		assertTrue(e.canBeat(hand(0, 0, 0, 0), hand(11, 11, 11, 11, 12, 10)));
		assertTrue(e.canBeat(hand(6, 6, 6, 6), hand(5, 5, 5, 5)));
		assertFalse(e.canBeat(hand(4, 4, 4, 4), hand(5, 5, 5, 5)));
		assertFalse(e.canBeat(hand(12, 12), hand(0, 0, 0, 0)));
		// The joker pair beats even four 2s, and four 2s do not beat it.
		assertTrue(e.canBeat(hand(13, 14), hand(12, 12, 12, 12)));
		assertFalse(e.canBeat(hand(12, 12, 12, 12), hand(13, 14)));
	}

	@Test
	public void hintIsLegalAndBeatsTheTable() {
		// hand (sorted as the table keeps it) against the cards on the table
		int[][][] cases = { { { 9, 8, 7, 6, 5 }, { 4, 3, 2, 1, 0 } }, // 8-9-10-J-Q vs 3-4-5-6-7
				{ { 5, 5, 4, 4, 3, 3 }, { 2, 2, 1, 1, 0, 0 } }, // 667788 vs 334455
				{ { 10, 6, 6, 6, 6 }, { 2, 2, 2, 2 } }, // K 9999 vs 5555
				{ { 6, 6, 6, 5, 5, 5 }, { 4, 4, 4, 3, 3, 3 } }, // 999888 vs 777666
				{ { 11, 10, 6, 6, 6, 5, 5, 5, 1 }, { 4, 4, 4, 3, 3, 3, 0, 1 } } }; // A K 999888 4 vs 777666 3 4
		for (int[][] c : cases) {
			Vector hand = hand(c[0]), play = hand(c[1]);
			// findHints answers whether a hint exists and marks the hint's cards in the hand.
			// marked() gathers those cards so they can be tested against the play.
			assertTrue(CardHintEngine.INSTANCE.findHints(hand, play));
			assertTrue(CardHintEngine.INSTANCE.canBeat(marked(hand), play));
		}
		// A K 999888 55 vs 777666 33 44: the only pairs outside the plane are 55, so no hint
		assertFalse(CardHintEngine.INSTANCE.findHints(hand(11, 10, 6, 6, 6, 5, 5, 5, 2, 2),
				hand(4, 4, 4, 3, 3, 3, 0, 0, 1, 1)));
	}
}
