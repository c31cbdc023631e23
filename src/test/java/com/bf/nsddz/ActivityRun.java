package com.bf.nsddz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bf.config.GameState;
import com.bf.game.LoadingCanvas;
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
		// setup() runs create, start and resume, and makes the activity visible.
		controller = Robolectric.buildActivity(GameMainActivity.class).setup();
		activity = controller.get();
		// Three seconds for the loading scene.
		pump(3000);
		return this;
	}

	public void tap(float x, float y) throws InterruptedException {
		drag(x, y, x, y);
	}

	public void drag(float x, float y, float toX, float toY) throws InterruptedException {
		// All events of one gesture share the down time t and fall 0, 100 and 200 ms after it.
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pump(100);
		// A tap sends no move, only down and up at the same point.
		if (x != toX || y != toY) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
			pump(100);
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
		// The longer wait after the release lets the game act on it before the next input arrives.
		pump(300);
	}

	public void back() throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pump(300);
	}

	/** Presses the positive or the negative button of the dialog shown last. */
	public void answer(boolean ok) throws InterruptedException {
		// A dialog must have been shown before this is called.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		pump(300);
	}

	/** Start, two portraits, start: waits until the card table scene is entered. */
	public void toTable() throws InterruptedException {
		for (int[] t : new int[][] { { 57, 444 }, { 183, 292 }, { 308, 258 }, { 395, 452 } }) {
			tap(t[0], t[1]);
		}
		// launchCount 2 with no switch under way means the table scene. If that is not reached
		// within 15 s, the run fails.
		if (!await(() -> LoadingCanvas.launchCount == 2 && !activity.switching, 15000)) {
			throw new AssertionError("the card table was not entered");
		}
		pump(500);
	}

	/**
	 * A new save's brick tutorial: photo, back, play, start the ball, settings, quit, yes. Its quit
	 * saves and goes on to the table; waits until the table (phase 1) is entered.
	 */
	public void quitTutorial() throws InterruptedException {
		// Each tap gets 300 ms on top of drag's own waits.
		for (int[] t : new int[][] { { 400, 300 }, { 42, 43 }, { 395, 452 }, { 400, 240 }, { 770, 30 }, { 394, 246 },
				{ 287, 342 } }) {
			tap(t[0], t[1]);
			pump(300);
		}
		if (!await(() -> GameState.phase == 1 && !activity.switching, 15000)) {
			throw new AssertionError("the tutorial did not hand over to the table");
		}
		pump(500);
	}

	/** Reads a field the game keeps to its package or class. */
	public static Object field(Object owner, String name) {
		try {
			// Only the runtime class's own fields are found, not inherited ones. Any reflection
			// failure becomes an AssertionError.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the render loop run for the given time while the main looper keeps running. */
	public static void pump(long millis) throws InterruptedException {
		// Uses wall-clock time because the render loop runs on its own thread. The do-while idles
		// the looper at least once, even for 0 ms.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Waits up to the given time for a condition the game reaches by itself. */
	public static boolean await(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// A timeout returns false rather than throwing. The condition is checked once more at the
		// end, so a late success still counts.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			pump(50);
		}
		return done.getAsBoolean();
	}

	/** Whether the game's music player is playing (SoundManager keeps it to itself). */
	public static boolean musicPlaying() {
		// "music" is SoundManager's private player field.
		return ((android.media.MediaPlayer) field(SoundManager.instance, "music")).isPlaying();
	}
}
