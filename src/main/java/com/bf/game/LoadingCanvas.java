/*
 * Shows a loading screen whose displayed percentage climbs toward a target value, then hands
 * control to the main activity. While GameMainActivity reports switching, update() raises the
 * target by 9 plus RandomUtil.randomIndex(2) every 1500 ms until it passes 90. Once switching
 * ends, the target jumps to maxProgress (100). When progress reaches 100 with switching off, the
 * activity binds its scene, touch is re-enabled and ShareRenderer starts. Both draw() and update()
 * advance progress by the same rule, so each frame can move it twice.
 */
package com.bf.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.data.ShareRenderer;
import com.bf.nsddz.GameMainActivity;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.RenderEngine;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;

import java.util.ArrayList;

public final class LoadingCanvas extends Scene {
	public final String tag = "LoadingCanvas";

	/**
	 * Filled from loadIdArray by loadResources; the ids 9 to 13 are the textures draw() uses.
	 */
	private ArrayList loadIds;
	private int[] loadIdArray;

	private int targetProgress;
	private int progress;
	private int maxProgress;
	public static int launchCount;
	private int stepIntervalMs;
	private long lastStepTime;
	private long currentTime;

	public LoadingCanvas() {
		loadIds = new ArrayList();
		loadIdArray = new int[] { 9, 10, 11, 12, 13 };
		targetProgress = 0;
		progress = 0;
		maxProgress = 100;
		stepIntervalMs = 1500;
		// Runs before launchCount is reset, so texture group 0 is requested while the scene is
		// being constructed.
		loadResources();
		launchCount = 0;
	}

	/**
	 * Clears loadIds before refilling it, so calling this again does not duplicate entries, then
	 * asks TextureCache for group 0.
	 */
	private void loadResources() {
		loadIds.clear();
		for (int id : loadIdArray) {
			loadIds.add(new Integer(id));
		}
		TextureCache.loadTextures(0);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		GlobalState.bitmapRenderer.drawAligned(canvas, paint,
				TextureCache.getBitmap(9), 400, 240, 0);
		GlobalState.bitmapRenderer.drawAligned(canvas, paint,
				TextureCache.getBitmap(10), 102, 399, 0);
		// Draws texture 11 three times, 20 pixels apart, at x = 162, 182 and 202.
		for (int i = 0; i < 3; i++) {
			GlobalState.bitmapRenderer.drawAligned(canvas, paint,
					TextureCache.getBitmap(11), 20 * i + 162, 414, 0);
		}
		GlobalState.bitmapRenderer.drawNumber(canvas, paint,
				TextureCache.getBitmap(13), progress, 222, 399, -5, 0);
		GlobalState.bitmapRenderer.drawAligned(canvas, paint,
				TextureCache.getBitmap(12), 280, 399, 0);
		// Steps of 5 apply only once the target is the final 100 and at least 5 remain; otherwise
		// progress moves by 1. From 93 toward 100 it goes 98, 99, 100.
		if (progress < targetProgress) {
			if (targetProgress - progress >= 5
					&& targetProgress == maxProgress) {
				progress += 5;
			} else {
				progress++;
			}
		}
	}

	@Override
	public void reset() {
		targetProgress = 0;
		progress = 0;
		super.reset();
		// Touch stays off until update() finishes loading and turns it back on.
		RenderEngine.getInstance().touchActive = false;
	}

	@Override
	public void update() {
		// bindScene runs before touch is re-enabled, so input reaches the bound scene rather than
		// this one.
		if (!GameMainActivity.instance.switching && progress == maxProgress) {
			GameMainActivity.instance.bindScene();
			RenderEngine.getInstance().touchActive = true;
			ShareRenderer.instance.start();
		}
		if (!GameMainActivity.instance.switching) {
			targetProgress = maxProgress;
		} else if (targetProgress <= maxProgress - 10) {
			currentTime = System.currentTimeMillis();
			// lastStepTime starts at 0, so the first check passes at once and the first step comes
			// immediately.
			if (currentTime - lastStepTime >= stepIntervalMs) {
				lastStepTime = currentTime;
				targetProgress += 9 + RandomUtil.randomIndex(2);
			}
		}
		if (progress < targetProgress) {
			if (targetProgress - progress >= 5
					&& targetProgress == maxProgress) {
				progress += 5;
			} else {
				progress++;
			}
		}
	}
}
