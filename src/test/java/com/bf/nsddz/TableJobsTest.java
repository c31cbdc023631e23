package com.bf.nsddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.bf.cardhint.TileView;
import com.bf.config.GameState;
import com.bf.game.GameMenuCanvas;
import com.bf.game.GameScreen;
import com.bf.game.LoadingCanvas;
import com.bf.sound.SoundManager;
import com.bf.storage.SaveData;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 4, 5 and 6 (table side) played through the activity from its start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TableJobsTest {

	static Object field(Object owner, String name) {
		return ActivityRun.field(owner, name);
	}

	/**
	 * Starts on this test's new database holding the given money and count of bids made on trial
	 * (items index 10); an old save (saved once, as the table does) skips the brick tutorial.
	 * Then start, two portraits, start: the card table.
	 */
	static ActivityRun toTable(boolean old, int money, int trialBids) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The activity is only built here, so the save below lands on this test's new database
		// before start().
		Robolectric.buildActivity(GameMainActivity.class);
		new SaveData().setMoney(money);
		// Items index 10 counts the bids made on trial.
		SaveData.instance.getItems()[10] = trialBids;
		if (old) {
			// Without this first save the save stays new, and the table begins with the brick
			// tutorial.
			SaveData.instance.save();
		}
		ActivityRun run = new ActivityRun().start();
		run.toTable();
		return run;
	}

	static GameScreen table() {
		return GameMainActivity.instance.gameScreen;
	}

	static int marked(Vector hand) {
		int n = 0;
		for (Object card : hand) {
			n += ((TileView) card).isMarked() ? 1 : 0;
		}
		return n;
	}

	/** x of card i in the player's hand as drawHand lays it out (40 apart, centred). */
	static int cardX(int i) {
		// With 17 cards the row starts at (800 - 680) / 2 = 60, so card 0 is at x 80 and card 16
		// at x 720. With 20 cards the slots run from 20 to 780.
		return (800 - table().players[0].hand.size() * 40) / 2 + 40 * i + 20;
	}

	@Test
	public void tutorialThenARoundToSettlementAndAPaidRedeal() throws Exception {
		// More money than a new save's 3000, so a round lost with bombs still leaves the redeal's 2000.
		ActivityRun run = toTable(false, 10000, 0);
		assertEquals(0, GameState.phase); // a new save: the brick tutorial
		run.quitTutorial();
		GameScreen g = table();
		assertEquals(0, GameState.state); // ready screen
		run.tap(500, 397); // start: dealing
		assertTrue(ActivityRun.await(() -> GameState.state == 2, 10000));
		// The field "completed" holds the bottom cards: 3 × 17 + 3 = 54 cards dealt.
		Vector bottom = (Vector) field(g, "completed");
		assertEquals(17, g.players[0].hand.size());
		assertEquals(17, g.players[1].hand.size());
		assertEquals(17, g.players[2].hand.size());
		assertEquals(3, bottom.size());
		run.tap(205, 366); // bid three points: the highest bid ends the bidding
		assertTrue(ActivityRun.await(() -> GameState.state == 3, 5000));
		assertTrue(g.players[0].landlord); // landlord
		assertEquals(20, g.players[0].hand.size());
		// The landlord takes the bottom cards: 17 + 3 = 20.
		assertTrue(g.players[0].hand.containsAll(bottom));
		// select by tap and by drag, then clear
		run.tap(cardX(0), 440);
		run.drag(cardX(1), 440, cardX(3), 440);
		// One tapped card plus the three dragged over (cards 1 to 3) makes 4.
		assertEquals(4, marked(g.players[0].hand));
		run.tap(335, 342);
		assertEquals(0, marked(g.players[0].hand));
		// lead with the hint's cards, pass on any other turn; the computer players play theirs
		boolean passed = false;
		while (GameState.state == 3) {
			// page 0 is the player's turn. The loop also ends once the round leaves state 3.
			assertTrue(ActivityRun.await(() -> g.page == 0 || GameState.state != 3, 10000));
			ActivityRun.pump(100);
			if (GameState.state != 3) {
				break;
			}
			int hand = g.players[0].hand.size();
			// With nothing pending the player leads, and a hinted play must take cards from the
			// hand.
			if (g.pending.size() == 0) {
				run.tap(465, 342); // hint
				assertTrue(marked(g.players[0].hand) > 0);
				run.tap(595, 342); // play
				assertTrue(g.players[0].hand.size() < hand);
			} else {
				run.tap(205, 342); // pass (refused if the table cleared meanwhile: a lead)
				assertEquals(hand, g.players[0].hand.size());
				// Only a pass that moved the turn on counts.
				passed |= g.page != 0;
			}
		}
		// At least one pass was accepted during the round.
		assertTrue(passed);
		assertTrue(ActivityRun.await(() -> GameState.state == 4, 10000)); // settlement
		int money = SaveData.instance.getMoney();
		assertNotEquals(10000, money);
		// A new SaveData reads the database, so this proves the settlement was saved.
		assertEquals(money, new SaveData().getMoney()); // written to the save
		run.tap(407, 379); // result
		if (GameState.state == 4) {
			run.tap(290, 311); // continue after a win
		}
		assertEquals(0, GameState.state); // next round: ready screen
		run.tap(258, 220); // boost hand 0
		assertEquals(0, GameState.cardSlot);
		run.tap(305, 397); // redeal
		run.tap(214, 369); // confirm: paid with game money
		// The redeal costs 2000 game money.
		assertEquals(money - 2000, SaveData.instance.getMoney());
		assertTrue(ActivityRun.await(() -> GameState.state == 2, 10000));
		// boost hand 0 deals three 2s or four of a kind to the player before the rest
		int[] counts = new int[16];
		int most = 0;
		for (Object card : g.players[0].hand) {
			most = Math.max(most, ++counts[((TileView) card).value]);
		}
		assertTrue(counts[12] >= 3 || most == 4);
	}

	@Test
	public void backOpensThePauseMenuWithResumeSoundAndQuit() throws Exception {
		ActivityRun run = toTable(true, 3000, 0);
		MediaPlayer music = (MediaPlayer) field(SoundManager.instance, "music");
		assertTrue(music.isPlaying());
		run.back();
		// Section 2 is the pause menu and section 1 the table. The music pauses along with the
		// game.
		assertEquals(2, GameState.section); // pause menu
		assertFalse(music.isPlaying());
		run.tap(264, 243); // sound: off
		run.tap(264, 243); // and on
		assertTrue(music.isPlaying());
		run.tap(565, 243); // resume
		assertEquals(1, GameState.section);
		assertTrue(music.isPlaying());
		run.back();
		run.tap(461, 243); // quit to the menu
		assertTrue(ActivityRun.await(() -> LoadingCanvas.launchCount == 1 && !run.activity.switching, 15000));
		assertTrue(run.activity.currentScene instanceof GameMenuCanvas);
	}

	@Test
	public void tableProductsAnsweredUnpaidGrantNothing() throws Exception {
		ActivityRun run = toTable(true, 3000, 3); // the three bids on trial used
		GameScreen g = table();
		// Each button with the product it bills (-1: none); the gift opens the pause menu, whose shop
		// holds the rest: gift, tickets (none left: the offer), max pack, chapter 2 (its offer on chapter 1's row), upgrade tab.
		int[][] taps = { { 233, 35 }, { 357, 243 }, { 34, 447 }, { 395, 452 }, { 282, 324 }, { 569, 61 }, { 287, 342 },
				{ 723, 218 }, { 262, 174 }, { 739, 452 }, { 773, 451 }, { 31, 36 } };
		// Runs parallel to taps, with 12 entries. An entry of -1 marks a tap that bills nothing.
		int[] billed = { 2, -1, 9, -1, 4, -1, 11, -1, 5, -1, 9, 10 };
		for (int i = 0; i < taps.length; i++) {
			run.tap(taps[i][0], taps[i][1]);
			if (billed[i] >= 0) {
				assertEquals(billed[i], field(g, "billingChoice"));
				assertEquals(-1, field(g, "pendingPayItem")); // answered
			}
		}
		assertTrue((Boolean) field(g, "ready")); // the no-tickets offer's notice
		assertEquals(0, SaveData.instance.getItems()[0]);
		assertEquals(0, SaveData.instance.getItems()[1]);
		assertEquals(3000, SaveData.instance.getMoney());
		assertEquals(3000, field(g, "cost"));
		run.tap(763, 40); // close the upgrades
		run.tap(750, 50); // and the shop: the pause menu
		run.tap(565, 243); // resume
		run.tap(500, 397); // start
		assertTrue(ActivityRun.await(() -> GameState.state == 2, 10000));
		run.tap(205, 366); // a fourth bid bills 001; unpaid, it leaves the table
		assertEquals(0, field(g, "billingChoice"));
		// The unpaid fourth bid sends the run back to the menu (launchCount 1) and leaves the
		// money untouched.
		assertTrue(ActivityRun.await(() -> LoadingCanvas.launchCount == 1 && !run.activity.switching, 15000));
		assertEquals(3000, SaveData.instance.getMoney());
	}
}
