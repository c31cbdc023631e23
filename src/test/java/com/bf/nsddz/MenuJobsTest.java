package com.bf.nsddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.bf.config.GameState;
import com.bf.game.GameMenuCanvas;
import com.bf.game.LoadingCanvas;
import com.bf.sound.SoundManager;
import com.bf.storage.SaveData;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Jobs 2, 3, 6 (menu side) and 7 played through the activity from its start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuJobsTest {

	static Object field(Object owner, String name) {
		return ActivityRun.field(owner, name);
	}

	/**
	 * A returning user: the program marks a save old on its first save (SaveData.save writes isold 1),
	 * which a player gets at the card table (a bid or a settlement saves). Set up here with the
	 * program's own SaveData (on this test's new database) before the activity starts, holding the
	 * given balls.
	 */
	static ActivityRun startReturning(int balls) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The activity is only built here, so the save below lands on this test's new database
		// before start() creates the activity.
		Robolectric.buildActivity(GameMainActivity.class);
		new SaveData().getItems()[1] = balls;
		// This first save marks the save old.
		SaveData.instance.save();
		ActivityRun run = new ActivityRun().start();
		run.tap(755, 60); // album
		// Stage 7 is the album, which an old save shows.
		assertEquals(7, GameState.stage);
		return run;
	}

	@Test
	public void titleTogglesMusicShowsHelpAndAboutAndAsksBeforeExit() throws Exception {
		ActivityRun run = new ActivityRun().start();
		MediaPlayer music = (MediaPlayer) field(SoundManager.instance, "music");
		// The title starts with the music on.
		assertTrue(music.isPlaying());
		run.tap(54, 60); // sound off
		assertFalse(music.isPlaying());
		run.tap(54, 60); // and on
		assertTrue(music.isPlaying());
		for (int x : new int[] { 150, 666 }) { // help, about
			run.tap(x, 60);
			// Help and about both show stage 5; back returns to the title, stage -1.
			assertEquals(5, GameState.stage);
			run.tap(763, 40); // back
			assertEquals(-1, GameState.stage);
		}
		run.tap(751, 444); // exit button
		// Both the exit button and Back ask first. Cancel keeps the activity running; ok finishes
		// it.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		run.answer(false);
		assertFalse(run.activity.isFinishing());
		run.back();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		run.answer(true);
		assertTrue(run.activity.isFinishing());
	}

	@Test
	public void twoPickedSeatsReachTheCardTable() throws Exception {
		ActivityRun run = new ActivityRun().start();
		run.tap(57, 444); // start: seat picker
		assertEquals(0, GameState.stage);
		run.tap(471, 309); // seat 2
		run.tap(125, 293); // seat 0
		run.tap(388, 447); // start
		assertTrue(ActivityRun.await(() -> run.activity.currentScene == GameMainActivity.instance.gameScreen, 15000));
		assertEquals(2, LoadingCanvas.launchCount);
		assertEquals(2, GameMainActivity.instance.gameScreen.rightCharacter); // indexOfSeat(0)
		assertEquals(0, GameMainActivity.instance.gameScreen.leftCharacter); // indexOfSeat(1)
	}

	@Test
	public void menuProductsAnsweredUnpaidGrantNothing() throws Exception {
		ActivityRun run = startReturning(0);
		GameMenuCanvas menu = GameMainActivity.instance.menuCanvas;
		// Each button with the product index it bills; the upgrade shop's two sit between 4 and 5.
		int[][] taps = { { 34, 447 }, { 739, 452 }, { 773, 451 }, { 31, 36 }, { 763, 40 }, { 395, 452 }, { 282, 324 },
				{ 723, 218 }, { 262, 174 }, { 569, 61 }, { 287, 342 } };
		// Runs parallel to taps. An entry of -1 marks a tap that only moves between screens.
		int[] billed = { 1, -1, 1, 2, -1, -1, 0, -1, 3, -1, 7 };
		for (int i = 0; i < taps.length; i++) {
			run.tap(taps[i][0], taps[i][1]);
			if (billed[i] >= 0) {
				assertEquals(billed[i], field(menu, "purchaseIndex"));
				// The unpaid answer has already arrived within the tap's own pumping.
				assertEquals(-1, field(menu, "pendingPurchase")); // answered
			}
		}
		assertTrue((Boolean) field(menu, "notEnoughCoins")); // the no-balls offer's notice
		assertEquals(0, SaveData.instance.getItems()[0]);
		assertEquals(0, SaveData.instance.getItems()[1]);
		// Nothing was granted: progress and balls stay 0, and money stays at the new save's 3000.
		assertEquals(3000, SaveData.instance.getMoney());
	}

	@Test
	public void albumUpgradeShopPhotoAndBrickGame() throws Exception {
		ActivityRun run = startReturning(1);
		run.tap(739, 452); // upgrade shop
		assertEquals(1, GameMenuCanvas.sceneState);
		run.tap(617, 144); // first row's buy icon
		run.tap(214, 369); // confirm: 500 money for level 1
		assertEquals(1, SaveData.instance.getItems()[2]);
		// Level 1 costs 500, so 3000 - 500 = 2500. Items index 2 holds the level.
		assertEquals(2500, SaveData.instance.getMoney());
		run.tap(763, 40); // back to the album
		run.tap(323, 178); // the open photo
		assertEquals(3, GameMenuCanvas.sceneState);
		run.tap(42, 43); // back from the photo
		run.tap(395, 452); // play: one ball spent
		assertEquals(2, GameMenuCanvas.sceneState);
		// One ball goes to none.
		assertEquals(0, SaveData.instance.getItems()[1]);
		run.tap(768, 29); // pause
		run.tap(509, 246); // quit
		run.tap(287, 342); // yes
		// Quit returns to the album, scene state 0.
		assertEquals(0, GameMenuCanvas.sceneState);
	}
}
