package com.bf.cardhint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static com.bf.cardhint.Cards.hand;

import com.bf.config.GameState;
import com.bf.game.GameScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/** Computer players: bids, plays and a whole round through AutoPlayer.act and CardHintEngine.playCard. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayerTest {

	GameScreen s;

	@Before
	public void setUp() throws Exception {
		s = Cards.table();
		s.players[0].computer = true;
		// Section 1 is the card table.
		GameState.section = 1;
	}

	// landlord seat l as the bidding ends (GameScreen.update, state 2): landlord set, and the farmers' modes
	void landlord(int l) {
		s.players[l].landlord = true;
		s.players[l].playMode = 0;
		// The landlord plays mode 0, the seat before it mode 1 and the seat after it mode 2.
		s.players[(l + 2) % 3].playMode = 1;
		s.players[(l + 1) % 3].playMode = 2;
		GameState.state = 3;
		// page and gameState both set to the landlord make it the seat to act and the owner of the
		// trick, so it leads.
		s.page = s.gameState = l;
	}

	@Test
	public void botBidsOnlyRaiseAndSomeoneBids() {
		GameState.state = 2;
		for (int round = 0; round < 200; round++) {
			Arrays.fill(s.counts, 0);
			for (int seat = 0; seat < 3; seat++) {
				// best is the standing bid before this seat acts; a lower nonzero index is a
				// higher bid.
				int best = s.counts[4];
				s.players[seat].lastTime = 0;
				s.players[seat].act();
				int bid = s.counts[seat];
				// bids are indexes into bidOptions, 1 the highest; 0 passes
				assertTrue(bid == 0 ? s.counts[4] == best : bid == s.counts[4] && (best == 0 || bid < best));
			}
			// After all three seats, counts[4] must hold a bid and counts[3] must read 3.
			assertNotEquals(0, s.counts[4]);
			assertEquals(3, s.counts[3]);
		}
	}

	@Test
	public void botAnswersWithTheLowestCardsThatBeatTheTable() {
		landlord(0);
		// 7 5 3333 vs a 2: the bomb ends on the last card; K 9999 vs 5555: the higher bomb too
		int[][][] cases = { { { 4, 2, 0, 0, 0, 0 }, { 12 }, { 0, 0, 0, 0 } }, { { 10, 6, 6, 6, 6 }, { 2, 2, 2, 2 }, { 6, 6, 6, 6 } },
				// 999888 vs 777666 and 8-9-10-J-Q vs 3-4-5-6-7: the whole hand; the planes' extras come from outside them
				{ { 6, 6, 6, 5, 5, 5 }, { 4, 4, 4, 3, 3, 3 }, { 6, 6, 6, 5, 5, 5 } }, { { 9, 8, 7, 6, 5 }, { 4, 3, 2, 1, 0 }, { 9, 8, 7, 6, 5 } },
				{ { 11, 10, 6, 6, 6, 5, 5, 5, 1 }, { 4, 4, 4, 3, 3, 3, 0, 1 }, { 6, 6, 6, 5, 5, 5, 10, 1 } },
				{ { 12, 12, 11, 11, 6, 6, 6, 5, 5, 5 }, { 4, 4, 4, 3, 3, 3, 0, 0, 1, 1 }, { 6, 6, 6, 5, 5, 5, 12, 12, 11, 11 } } };
		// Each case is {seat 1's hand, cards on the table, expected values of seat 1's answer}.
		// The answer replaces the table in pending.
		for (int[][] c : cases) {
			s.players[1].hand = hand(c[0]);
			s.pending.removeAllElements();
			s.pending.addAll(hand(c[1]));
			CardHintEngine.INSTANCE.playCard(1, 0);
			assertEquals(Arrays.toString(c[2]), values(s.pending));
		}
	}

	@Test
	public void farmerBeatsTheLandlordButSparesItsPartner() {
		// Unlike in setUp, the landlord here is human.
		s.players[0].computer = false;
		landlord(0);
		// the human landlord's Q: seat 2 beats it with its K
		s.players[2].hand = hand(10, 3);
		s.pending.addAll(hand(9));
		CardHintEngine.INSTANCE.playCard(2, s.players[2].playMode);
		assertEquals("[10]", values(s.pending));
		// the partner's K: seat 1 keeps its A and passes
		s.players[1].hand = hand(11, 3);
		CardHintEngine.INSTANCE.playCard(1, s.players[1].playMode);
		assertEquals(2, s.players[1].hand.size());
		assertEquals(2, GameState.playFlag);
	}

	@Test
	public void computerPlayersPlayARoundUntilOneSideIsOut() {
		Vector deck = new Vector();
		for (int[] k : CardTable.cardKinds) {
			deck.addElement(new TileView(k[0], k[1]));
		}
		// The fixed seed makes the deal and the whole round repeatable.
		Collections.shuffle(deck, new Random(8));
		for (int i = 0; i < 54; i++) {
			// The first 51 cards go round the seats and the last three go to seat 1, giving 17, 20
			// and 17. Seat 1 is then made landlord.
			s.players[i < 51 ? i % 3 : 1].hand.addElement(deck.elementAt(i));
		}
		for (AutoPlayer p : s.players) {
			s.sortPieces(p.hand);
		}
		landlord(1);
		// The turn limit makes a stalled game fail the final assertion instead of looping forever.
		for (int turn = 0; turn < 500 && out() < 0; turn++) {
			// GameScreen.update, state 3: the trick is cleared when play comes back to its owner
			if (s.gameState == s.page && s.pending.size() > 0) {
				s.pending.removeAllElements();
			}
			AutoPlayer p = s.players[s.page];
			// The table is copied before act so the check compares the play with what it had to
			// beat.
			Vector table = new Vector(s.pending);
			int left = p.hand.size();
			p.lastTime = 0;
			p.act();
			int played = left - p.hand.size();
			if (played > 0) {
				assertEquals(played, s.pending.size());
				assertTrue(table.isEmpty() || CardHintEngine.INSTANCE.canBeat(new Vector(s.pending), table));
			}
		}
		assertTrue(out() >= 0);
	}

	int out() {
		for (int i = 0; i < 3; i++) {
			if (s.players[i].hand.isEmpty()) {
				return i;
			}
		}
		return -1;
	}

	static String values(Vector v) {
		int[] a = new int[v.size()];
		for (int i = 0; i < a.length; i++) {
			a[i] = ((TileView) v.elementAt(i)).value;
		}
		return Arrays.toString(a);
	}
}
