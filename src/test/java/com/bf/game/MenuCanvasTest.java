package com.bf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.bf.config.Defaults;
import com.bf.nsddz.GameMainActivity;
import com.bf.nsddz.R;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.storage.SaveData;
import com.game.GlobalState;
import com.game.engine.RenderEngine;
import com.game.engine.TouchEvent;
import com.game.engine.Vector2;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Drives the menu scene with taps, the way the render loop hands them over. */
@RunWith(RobolectricTestRunner.class)
public class MenuCanvasTest {

	GameMenuCanvas menu;

	/**
	 * Runs before each test and resets the static sound and save state, which outlive a single
	 * test.
	 */
	@Before
	public void createActivity() {
		// Without media info Robolectric's MediaPlayer.create answers null for the menu music.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.bf.nsddz/" + R.raw.m0),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).create().get();
		// The activity is only created, not started, so the resources are handed to GlobalState
		// here.
		GlobalState.setResources(activity.getResources());
		// The engine's off-screen frame exists from onStart on; the menu's transitions copy it.
		RenderEngine.getInstance();
		// Sound off, as the title's sound button leaves it.
		Defaults.musicEnabled = false;
		SoundManager.state = SoundIds.STATE_IDLE;
		// A fresh save, reached below as SaveData.instance.
		new SaveData();
	}

	/** Enters the menu as SceneLoader does, with an old save (the album shows) holding these items. */
	void enter(int progress, int balls) {
		// Items index 0 holds the progress and index 1 the balls. The save() call marks the save
		// old.
		SaveData.instance.getItems()[0] = progress;
		SaveData.instance.getItems()[1] = balls;
		SaveData.instance.save();
		menu = new GameMenuCanvas();
		menu.onEnter();
	}

	void tap(int x, int y) {
		// Pointer 0 goes down and up at the same point, with no move in between.
		menu.handleTouch(new TouchEvent(0, MotionEvent.ACTION_DOWN, new Vector2(x, y)));
		menu.handleTouch(new TouchEvent(0, MotionEvent.ACTION_UP, new Vector2(x, y)));
	}

	@Test
	public void seatPicksReachTheTableInPickOrder() {
		enter(0, 0);
		tap(57, 444); // start: seat picker
		tap(471, 309); // seat 2
		tap(125, 293); // seat 0
		menu.update();
		tap(646, 276); // a third seat is not taken once two are picked
		// Seats come back in pick order: the first pick, seat 2, is indexOfSeat(0).
		assertEquals(2, menu.indexOfSeat(0));
		assertEquals(0, menu.indexOfSeat(1));
	}

	@Test
	public void albumOpensPhotosUpToTheProgressAndOffersTheRest() {
		enter(120, 0);
		tap(755, 60); // album
		tap(723, 218); // tier 2 opens at 100
		tap(441, 369); // photo 2 of tier 2 needs 120
		tap(323, 178);
		// sceneState 3 is the photo view; progress 120 reaches photo 2's price.
		assertEquals(3, GameMenuCanvas.sceneState);
		tap(42, 43); // back from the photo
		tap(488, 369); // photo 3 needs 140: the unlock offer
		tap(323, 178);
		// Photo 3 needs 140, which is 20 past the progress, so the album (0) stays and the offer
		// shows.
		assertEquals(0, GameMenuCanvas.sceneState);
		tap(287, 307);
		assertEquals(4, menu.purchaseIndex); // billing 005, tier 2 opened to 200
	}

	@Test
	public void ballsAnsweredUnpaidShowTheNoticeAndGrantNothing() {
		enter(0, 0);
		tap(755, 60);
		tap(395, 452); // play without balls: the offer
		tap(282, 324); // buy
		shadowOf(Looper.getMainLooper()).idle(); // the billing answer reaches MenuPayCallback
		assertTrue(menu.notEnoughCoins);
		assertEquals(0, menu.items[1]);
		// -1: no purchase is left waiting once the answer came.
		assertEquals(-1, menu.pendingPurchase);
	}

	@Test
	public void clearingTheWallAddsTwentyOnceAndSavesIt() throws Exception {
		enter(0, 1);
		tap(755, 60);
		tap(395, 452); // play: one ball spent
		clearWall();
		menu.update();
		// The second update must not add the 20 again, so the total is 20, not 40.
		menu.update();
		assertEquals(20, menu.items[0]);
		assertEquals(0, menu.items[1]);
		// A new SaveData reads the database again, which proves the 20 was written.
		assertEquals(20, new SaveData().getItems()[0]);
	}

	/**
	 * Sets index 3 of every brick to 0, which the next update takes as a cleared wall.
	 */
	void clearWall() throws Exception {
		Field bricks = GameMenuCanvas.class.getDeclaredField("bricks");
		bricks.setAccessible(true);
		for (int[][] row : (int[][][]) bricks.get(menu)) {
			for (int[] brick : row) {
				brick[3] = 0;
			}
		}
	}

	@Test
	public void comingBackToTheBrickGameKeepsTheSoundAndTheWinPanel() throws Exception {
		enter(0, 1);
		tap(755, 60);
		tap(395, 452); // play
		Defaults.musicEnabled = true; // sound on when the app went away
		menu.onResume(); // back: the pause menu
		tap(425, 246); // resume
		// Resuming gives back the sound setting from before the pause.
		assertTrue(Defaults.musicEnabled);
		Defaults.musicEnabled = false;
		SoundManager.state = SoundIds.STATE_IDLE;
		clearWall();
		menu.update(); // +20, the win panel
		menu.onResume(); // back on the win panel
		tap(425, 246);
		menu.update();
		// Resuming from the win panel must not add the 20 a second time.
		assertEquals(20, menu.items[0]);
	}
}
