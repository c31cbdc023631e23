package com.bf.nsddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameState;
import com.bf.game.GameMenuCanvas;
import com.bf.game.LoadingCanvas;
import com.bf.storage.SaveData;
import com.game.engine.RenderEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start, and the app being sent away and brought back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartJobsTest {

	@Test
	public void theLoadingScreenHandsOverToTheTitleWithMusicOn() throws Exception {
		ActivityRun run = new ActivityRun().start();
		// touchActive means the title takes touches, so loading is over.
		assertTrue(ActivityRun.await(() -> RenderEngine.getInstance().touchActive, 10000));
		assertEquals(1, LoadingCanvas.launchCount);
		assertTrue(run.activity.currentScene instanceof GameMenuCanvas);
		assertEquals(-1, GameState.stage);
		assertTrue(ActivityRun.musicPlaying());
	}

	@Test
	public void musicPausesWithTheAppAndPlaysAgainOnItsReturn() throws Exception {
		ActivityRun run = new ActivityRun().start();
		// Not asserted here; the test above checks this hand-over.
		ActivityRun.await(() -> RenderEngine.getInstance().touchActive, 10000);
		run.controller.pause();
		// Pausing the activity pauses the music; resuming plays it again within 3 s.
		assertFalse(ActivityRun.musicPlaying());
		run.controller.resume();
		assertTrue(ActivityRun.await(ActivityRun::musicPlaying, 3000));

		run.tap(57, 444); // the seat picker, where the pause marks that music was on
		assertEquals(0, GameState.stage);
		run.controller.pause();
		assertFalse(ActivityRun.musicPlaying());
		run.controller.resume();
		assertTrue(ActivityRun.await(ActivityRun::musicPlaying, 3000));
	}

	@Test
	public void moneyItemsAndProgressSurviveARestart() throws Exception {
		ActivityRun run = new ActivityRun().start();
		// a new save begins the table with the brick tutorial, whose quit saves
		run.toTable();
		run.quitTutorial();
		// Back, quit: the menu; album, upgrade shop, buy the first row's level, yes
		run.back();
		run.tap(461, 243);
		// launchCount 1 with no switch under way means back in the menu.
		assertTrue(ActivityRun.await(() -> LoadingCanvas.launchCount == 1 && !run.activity.switching, 15000));
		ActivityRun.pump(500);
		for (int[] t : new int[][] { { 755, 60 }, { 739, 452 }, { 617, 144 }, { 214, 369 } }) {
			run.tap(t[0], t[1]);
		}
		// Money after the 500 purchase, compared again after the restart.
		int money = SaveData.instance.getMoney();
		assertEquals(1, SaveData.instance.getItems()[2]);

		// A restart: the save is read anew from the database, as a new process does, and a new activity starts.
		new SaveData();
		new ActivityRun().start();
		assertTrue(ActivityRun.await(() -> LoadingCanvas.launchCount == 1 && RenderEngine.getInstance().touchActive, 10000));
		assertEquals(1, GameState.oldSave); // the menu sees an old save: the album shows
		assertEquals(money, SaveData.instance.getMoney());
		assertEquals(1, SaveData.instance.getItems()[2]);
	}
}
