package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.cardhint.TileView;
import com.bf.config.GameState;
import com.bf.nsddz.ActivityRun;
import com.bf.nsddz.GameMainActivity;
import com.bf.storage.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Rules of the card table scene, played through the activity (the job tests walk the rest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameScreenTest {

	@Test
	public void aPlayThatIsNoCombinationIsRefused() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The activity is only built here. The save below is written before ActivityRun starts its
		// own activity.
		Robolectric.buildActivity(GameMainActivity.class);
		new SaveData().save(); // an old save: no tutorial
		ActivityRun run = new ActivityRun().start();
		run.toTable();
		assertEquals(0, GameState.state); // the ready screen
		GameScreen g = GameMainActivity.instance.gameScreen;
		run.tap(500, 397); // start
		assertTrue(ActivityRun.await(() -> GameState.state == 2, 10000));
		// Three points ends the bidding, so the player is landlord and holds 17 + 3 = 20 cards.
		run.tap(205, 366); // three points: the player leads
		assertTrue(ActivityRun.await(() -> GameState.state == 3, 5000));
		// With 20 cards the slots run from x 20 (card 0) to x 780 (card 19), as
		// TableJobsTest.cardX lays them out.
		run.tap(20, 440); // the highest card
		run.tap(780, 440); // and the lowest: no combination
		run.tap(595, 342); // play
		// A refused play keeps the whole hand, leaves nothing pending, keeps the turn on page 0
		// and leaves the selection marked.
		assertEquals(20, g.players[0].hand.size());
		assertEquals(0, g.pending.size());
		assertEquals(0, g.page);
		assertTrue(((TileView) g.players[0].hand.firstElement()).isMarked());
	}
}
