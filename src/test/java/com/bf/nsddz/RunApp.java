package com.bf.nsddz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.engine.RenderEngine;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game with Robolectric as its host, sends the given steps and saves the off-screen
 * frame after each one. Not matched by surefire's default includes. Run:
 *
 *   mvn -q test -Dtest=RunApp -Dtaps="400,240;back;ok;100,100>300,100" [-Dwait=1500] [-Dout=target/run]
 *
 * A step is a tap "x,y" (game coordinates, 800x480), a drag "x,y>x,y", "back" (the Back key),
 * "ok" or "cancel" (answers the open dialog), or "wait" (one more wait).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunApp {

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("taps", "").trim();
		long wait = Long.getLong("wait", 1500);
		File outDir = new File(System.getProperty("out", "target/run"));
		outDir.mkdirs();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		GameMainActivity activity = Robolectric.buildActivity(GameMainActivity.class).setup().get();
		int step = 0;
		pump(wait * 2);
		save(new File(outDir, String.format("step-%02d.png", step++)), "start");
		for (String s : steps.isEmpty() ? new String[0] : steps.split(";")) {
			s = s.trim();
			if (s.equals("back")) {
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (s.equals("ok") || s.equals("cancel")) {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				dialog.getButton(s.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else if (!s.equals("wait")) {
				String[] ends = s.split(">");
				float[] a = xy(ends[0]), b = xy(ends[ends.length - 1]);
				long t = SystemClock.uptimeMillis();
				activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
				pump(100);
				if (ends.length > 1) {
					activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
					pump(100);
				}
				activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, b[0], b[1], 0));
			}
			pump(wait);
			save(new File(outDir, String.format("step-%02d.png", step++)), s);
		}
		System.out.println("[run] finishing=" + activity.isFinishing());
	}

	static float[] xy(String s) {
		String[] p = s.split(",");
		return new float[] { Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()) };
	}

	/** Lets the render loop run for the given time while the main looper keeps running. */
	static void pump(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	static void save(File png, String what) throws Exception {
		Bitmap frame = RenderEngine.backBuffer.copy(Bitmap.Config.ARGB_8888, false);
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[run] " + what + " -> " + png);
	}
}
