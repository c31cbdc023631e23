package com.bf.nsddz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bf.sound.SoundManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a run: starts the game's activity under Robolectric and gives it input as
 * a user would (taps and drags in the game's 800x480 coordinates, the Back key, dialog answers),
 * letting the game's own render loop run in between. Used by the launcher and the job tests.
 */
public class ActivityRun {

	public GameMainActivity activity;
	public ActivityController<GameMainActivity> controller;

	/** Starts the activity the way the system does (create, start, resume) and lets it load. */
	public ActivityRun start() throws InterruptedException {
		// MediaPlayer.create answers null under Robolectric unless the media is known.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(GameMainActivity.class).setup();
		activity = controller.get();
		pump(3000);
		return this;
	}

	public void tap(float x, float y) throws InterruptedException {
		drag(x, y, x, y);
	}

	public void drag(float x, float y, float toX, float toY) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pump(100);
		if (x != toX || y != toY) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
			pump(100);
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
		pump(300);
	}

	public void back() throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pump(300);
	}

	/** Presses the positive or the negative button of the dialog shown last. */
	public void answer(boolean ok) throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		pump(300);
	}

	/** Lets the render loop run for the given time while the main looper keeps running. */
	public static void pump(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Waits up to the given time for a condition the game reaches by itself. */
	public static boolean await(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			pump(50);
		}
		return done.getAsBoolean();
	}

	/** Whether the game's music player is playing (SoundManager keeps it to itself). */
	public static boolean musicPlaying() {
		try {
			java.lang.reflect.Field music = SoundManager.class.getDeclaredField("music");
			music.setAccessible(true);
			return ((android.media.MediaPlayer) music.get(SoundManager.instance)).isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
