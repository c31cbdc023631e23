/*
 * Builds the game activity under Robolectric so it sets up the shared SoundManager, then checks
 * sound loading, how the state field gates effects, the music toggle, and freeing of the player
 * and pool when the manager is released. Each test first releases whatever the shared instance
 * holds and reads SoundManager.instance again after create. The media info provider gives every
 * data source a 1000 ms duration and no preparation delay, so the shadow MediaPlayer can prepare
 * and play.
 */
package com.bf.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.nsddz.GameMainActivity;
import com.bf.nsddz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	@Test
	public void enablingSoundLoadsEveryIdAndTheToggleStopsAndRestartsMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.instance.release();
		Robolectric.buildActivity(GameMainActivity.class).create();
		SoundManager sound = SoundManager.instance;
		// Ids are loaded off the test thread, so this polls every 10 ms, up to 500 times (about
		// five seconds), until the map holds 0x78 entries; if it never does, the loop just ends
		// and the check below names the first missing id.
		for (int i = 0; i < 500 && sound.soundIds.size() < 0x78; i++) {
			Thread.sleep(10);
		}
		// Both ends count, so every id from SOUND_A0 through SOUND_H1 must be a key.
		for (int id = SoundIds.SOUND_A0; id <= SoundIds.SOUND_H1; id++) {
			assertTrue("id " + id, sound.soundIds.containsKey(id));
		}
		sound.playSound(SoundIds.SOUND_D19);
		assertTrue(shadowOf(sound.soundPool).wasResourcePlayed(R.raw.d19));

		assertTrue(sound.music.isPlaying());
		sound.pauseMusic();
		// With the state set to idle, the effect played next must not reach the pool.
		SoundManager.state = SoundIds.STATE_IDLE;
		assertFalse(sound.music.isPlaying());
		sound.playSound(SoundIds.SOUND_D20);
		assertFalse(shadowOf(sound.soundPool).wasResourcePlayed(R.raw.d20));
		// The state goes back to playing before resumeMusic, which must restart the same paused
		// player.
		SoundManager.state = SoundIds.STATE_PLAYING;
		sound.resumeMusic();
		assertTrue(sound.music.isPlaying());
	}

	@Test
	public void releaseAtDestroyAfterAPauseFreesThePlayerAndThePool() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.instance.release();
		// The pause lifecycle step runs first, so the release below follows a pause, as the test's
		// name says.
		Robolectric.buildActivity(GameMainActivity.class).create().pause();
		Thread.sleep(500); // the loader thread fills the pool
		MediaPlayer music = SoundManager.instance.music;
		SoundPool pool = SoundManager.instance.soundPool;
		SoundManager.instance.release(); // what onDestroy calls
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertEquals(0, (int) ReflectionHelpers.getField(pool, "mState")); // PlayerBase: released
	}
}
