package com.bf.nsddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.config.GameState;
import com.bf.game.GameMenuCanvas;
import com.bf.game.LoadingCanvas;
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
		assertTrue(ActivityRun.await(() -> RenderEngine.getInstance().touchActive, 10000));
		assertEquals(1, LoadingCanvas.launchCount);
		assertTrue(run.activity.currentScene instanceof GameMenuCanvas);
		assertEquals(-1, GameState.stage);
		assertTrue(ActivityRun.musicPlaying());
	}

	@Test
	public void musicPausesWithTheAppAndPlaysAgainOnItsReturn() throws Exception {
		ActivityRun run = new ActivityRun().start();
		ActivityRun.await(() -> RenderEngine.getInstance().touchActive, 10000);
		run.controller.pause();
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
}
