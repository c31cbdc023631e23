/*
 * Runs a splash scene with two phases. In the initial phase it draws a banner and a centred logo,
 * and after stepDelay milliseconds it switches to the play phase, which draws a slide from
 * ShareRenderer. The sound-on and sound-off buttons are drawn in every phase, but taps are checked
 * only in the play phase. A tap on either button sets the shared music and sound flags and starts
 * activity state 1; the sound-on button also initialises the sound system and resumes music.
 * onEnter loads texture group 1 and goes straight to the play phase, and onDestroy clears cached
 * bitmaps.
 */
package com.bf.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.bf.assets.AssetHolder;
import com.bf.config.Defaults;
import com.bf.data.ShareRenderer;
import com.bf.nsddz.GameMainActivity;
import com.bf.sound.SoundManager;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.Scene;
import com.game.engine.TouchEvent;

import java.util.ArrayList;
import java.util.TreeMap;

public class LogoCanvas extends Scene {
	public final String tag = "GameLogoCanvas";

	public final int initPhase = 0;
	public final int playPhase = 1;

	private int[] extraIds;

	private ArrayList pendingIds = new ArrayList();
	private int[] initIds;
	private ArrayList activeIds;

	private int stepIndex = 0;
	/**
	 * With one step, the first elapsed delay wraps stepIndex back to 0 and ends the initial phase.
	 */
	private int stepCount = 1;
	private int stepDelay = 3000;
	private long lastTickTime;

	public int phase;

	public LogoCanvas() {
		initIds = new int[] { 8, 9, 10 };
		extraIds = new int[] {};
		activeIds = new ArrayList();
	}

	/**
	 * Also points ShareRenderer at target 9 so that drawSlide in the play phase has content.
	 */
	private void enterPlayState() {
		phase = playPhase;
		ShareRenderer.instance.setTarget(9);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		switch (phase) {
		case initPhase:
			switch (stepIndex) {
			// Case 0 falls through to default's break, so only step 0 draws anything.
			case 0:
				ShareRenderer.instance.drawBanner(canvas, paint);
				GlobalState.bitmapRenderer.drawAligned(canvas, paint,
						TextureCache.getBitmap(0), 400, 240, 0);
			default:
				break;
			}
			// A zero timestamp means the first frame of this phase, so it only records the time.
			// Later frames count stepDelay from then, so the phase change comes about 3000 ms
			// after the first draw.
			if (lastTickTime == 0L) {
				lastTickTime = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - lastTickTime >= stepDelay) {
				lastTickTime = System.currentTimeMillis();
				stepIndex++;
				if (stepIndex >= stepCount) {
					stepIndex = 0;
					enterPlayState();
				}
			}
			break;
		case playPhase:
			ShareRenderer.instance.drawSlide(canvas, paint);
			break;
		}
		AssetHolder.instance.soundOnButton.draw(canvas, paint);
		AssetHolder.instance.soundOffButton.draw(canvas, paint);
	}

	@Override
	public void update() {
	}

	@Override
	public void handleTouch(TouchEvent event) {
		// The buttons read touch positions from this map under key 0. An action type of 1 leaves
		// the map empty, so the buttons receive no point for that event.
		TreeMap touches = new TreeMap();
		touches.clear();
		if (event.getActionType() != 1) {
			touches.put(0, new Point((int) event.position.x,
					(int) event.position.y));
		}
		switch (phase) {
		case playPhase:
			// Bounds are set again before every update, so the hit areas follow these values and
			// not the values used elsewhere.
			AssetHolder.instance.soundOnButton.setBounds(80, 420, 150, 150);
			AssetHolder.instance.soundOnButton.update(touches);
			if (AssetHolder.instance.soundOnButton.consumeTap()) {
				Defaults.musicEnabled = true;
				Defaults.soundEnabled = true;
				SoundManager.instance.init();
				SoundManager.instance.resumeMusic();
				GameMainActivity.instance.startState(1);
			} else {
				AssetHolder.instance.soundOffButton.setBounds(720, 420, 150, 150);
				AssetHolder.instance.soundOffButton.update(touches);
				if (AssetHolder.instance.soundOffButton.consumeTap()) {
					Defaults.musicEnabled = false;
					Defaults.soundEnabled = false;
					GameMainActivity.instance.startState(1);
				}
			}
		}
	}

	@Override
	public void onEnter() {
		pendingIds.clear();
		for (int id : initIds) {
			pendingIds.add(new Integer(id));
		}
		activeIds.clear();
		for (int id : extraIds) {
			activeIds.add(new Integer(id));
		}
		TextureCache.loadTextures(1);
		enterPlayState();
	}

	@Override
	public void onDestroy() {
		TextureCache.clearBitmaps();
	}
}
