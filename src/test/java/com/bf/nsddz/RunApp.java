package com.bf.nsddz;

import android.graphics.Bitmap;

import com.game.engine.RenderEngine;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game with Robolectric as its host, sends the given steps and saves the off-screen
 * frame after each one. Not matched by surefire's default includes. Run:
 *
 *   mvn -q test -Dtest=RunApp -Dtaps="57,444;back;cancel;100,380>300,380" [-Dwait=1500] [-Dout=target/run]
 *
 * A step is a tap "x,y" (game coordinates, 800x480), a drag "x,y>x,y", "back" (the Back key),
 * "ok" or "cancel" (answers the open dialog), or "wait" (one more wait).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunApp {

	@Test
	public void run() throws Exception {
		// With no taps, only the start frame is saved.
		String steps = System.getProperty("taps", "").trim();
		long wait = Long.getLong("wait", 1500);
		File outDir = new File(System.getProperty("out", "target/run"));
		outDir.mkdirs();
		ActivityRun run = new ActivityRun().start();
		int step = 0;
		// Frames are named step-00 (the start), then step-01 and on, one per step.
		save(new File(outDir, String.format("step-%02d.png", step++)), "start");
		for (String s : steps.isEmpty() ? new String[0] : steps.split(";")) {
			s = s.trim();
			if (s.equals("back")) {
				run.back();
			} else if (s.equals("ok") || s.equals("cancel")) {
				run.answer(s.equals("ok"));
			} else if (!s.equals("wait")) {
				String[] ends = s.split(">");
				// A tap has one end, so a and b are equal. With more than one ">", only the first
				// and last points count.
				float[] a = xy(ends[0]), b = xy(ends[ends.length - 1]);
				run.drag(a[0], a[1], b[0], b[1]);
			}
			// Every step, "wait" included, is followed by the full wait.
			ActivityRun.pump(wait);
			save(new File(outDir, String.format("step-%02d.png", step++)), s);
		}
		System.out.println("[run] finishing=" + run.activity.isFinishing());
	}

	static float[] xy(String s) {
		String[] p = s.split(",");
		// A malformed point throws and ends the run.
		return new float[] { Float.parseFloat(p[0].trim()), Float.parseFloat(p[1].trim()) };
	}

	static void save(File png, String what) throws Exception {
		// The render thread erases and redraws the frame; two equal copies in a row are a whole one.
		Bitmap frame = RenderEngine.backBuffer.copy(Bitmap.Config.ARGB_8888, false);
		// At most 20 tries, about 23 ms apart. If no two copies match, the last one is saved.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(23);
			Bitmap again = RenderEngine.backBuffer.copy(Bitmap.Config.ARGB_8888, false);
			if (again.sameAs(frame)) {
				break;
			}
			frame = again;
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[run] " + what + " -> " + png);
	}
}
