package com.bf.game;

import com.bf.cardhint.AutoPlayer;
import com.bf.cardhint.CardHintEngine;
import com.bf.cardhint.HandChecker;
import com.bf.cardhint.TileView;
import com.bf.data.GameData;
import com.bf.data.ShareRenderer;
import com.bf.effects.anim.BurstEffect;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.config.GameState;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;
import java.util.ArrayList;
import java.util.Vector;

public class GameScreen extends Scene {

	public int actionState;

	private int matchType;

	private long lastBonusTime2;

	public static int comboCount;

	private boolean bannerActive;
	private boolean flyingActive;
	private long lastPulseTime;
	private int bannerX;
	private int[][] flyingItems;

	public final String title;

	Vector categoryItems;
	
	public int lastIndex;

	private float[] position;

	public boolean bannerHidden;

	public int mode;

	public ArrayList effects2;

	private final int maxGridSize;

	private int hintCount;
	public int combo2;
	public int combo;
	int count;
	
	Vector entries;

	public AutoPlayer[] columns;
	public Vector pending;

	/**
	 * Plays the marked tiles of column i. Returns true only when they form a recognised pattern
	 * and, if a pile is already on the table, beat it; otherwise shows a hint message and returns
	 * false.
	 */
	public final boolean playColumn(int i) {

		// entries is shared scratch space, so it is cleared before every call to hold only this
		// column's marked tiles.
		entries.removeAllElements();

		for (int j = 0; j < columns[i].pending.size(); j++) {
			if (((TileView) columns[i].pending.elementAt(j)).isMarked()) {
				entries.addElement(columns[i].pending.elementAt(j));
			}
		}

		// Nothing is marked, so a hint is shown and the method falls through to return false.
		if (entries.size() == 0) {
			showMessage(i,
					GameData.hintMessages[1][RandomUtil.randomIndex(GameData.hintMessages[1].length)],
					true);

		} else {
			HandChecker handChecker = HandChecker.instance;
			matchType = HandChecker.detectPattern(entries);

			// detectPattern returns -1 when the marked tiles form no known pattern.
			if (matchType != -1) {
				// An empty pending pile means this play leads, so any valid pattern is accepted.
				if (pending.size() != 0) {
					
					boolean canBeat = CardHintEngine.INSTANCE.canBeat(entries, pending);
					if (!canBeat) {
						String msg = GameData.hintMessages[1][RandomUtil
								.randomIndex(GameData.hintMessages[1].length)];
						showMessage(i, msg, false);
						return false;
					}
				}
				if (matchType == 10) {
					lastIndex *= 2;
					effects2.add(new BurstEffect());
					lastBonusTime2 = ShareRenderer.now();
				}

				if (matchType == 11) {
					lastIndex *= 2;
					effects2.add(new BurstEffect());
					lastBonusTime2 = ShareRenderer.now();
				}

				if (matchType == 9 || matchType == 8) {
					// The banner and flying animations are only set up when not already running,
					// so a repeat play keeps the current one going.
					if (!bannerActive) {
						bannerActive = true;
						bannerX = 0;
						lastPulseTime = System.currentTimeMillis();
					}
					SoundManager.instance.play(SoundIds.BIG_BOMB);
				}

				if (matchType == 5 || matchType == 6 || matchType == 7) {
					if (!flyingActive) {
						flyingItems[0][0] = RandomUtil.randomInRange(50, 300);
						flyingItems[0][1] = RandomUtil.randomInRange(450, 500);
						flyingItems[0][2] = 50;
						flyingItems[0][3] = 10;
						flyingItems[0][4] = RandomUtil.randomIndex(10);
						flyingItems[1][0] = RandomUtil.randomInRange(30, 600);
						flyingItems[1][1] = RandomUtil.randomInRange(450, 500);
						flyingItems[1][2] = 131;
						flyingItems[1][3] = 20;
						flyingItems[1][4] = RandomUtil.randomIndex(10);
						flyingItems[2][0] = RandomUtil.randomInRange(600, 750);
						flyingItems[2][1] = RandomUtil.randomInRange(450, 500);
						flyingItems[2][2] = 100;
						flyingItems[2][3] = 15;
						flyingItems[2][4] = RandomUtil.randomIndex(10);
						flyingActive = true;
					}
					SoundManager.instance.play(SoundIds.FLYING_BOMB);
				}

				showMessage(i, GameData.handTypes[matchType][RandomUtil.randomIndex(GameData.handTypes[matchType].length)], true);

				if (i != 0) {
					GameState.lastMatchType = matchType;
					GameState.hasLastMatch = true;
					GameState.lastMatchFlag = 1;
				}

				if (i == 0) {
					int temp = matchType;
				}
				// The previous pile is only discarded after the play has been accepted.
				pending.removeAllElements();
				actionState = i;

				// Move the marked cards out of the column into the pending pile.
				for (int k = 0; k < columns[i].pending.size(); k++) {
					if (((TileView) columns[i].pending.elementAt(k)).isMarked()) {

						GameState.lastSuit = ((TileView) columns[i].pending.elementAt(k)).suit;
						GameState.lastValue = ((TileView) columns[i].pending.elementAt(k)).value;

						((TileView) columns[i].pending.elementAt(k)).setMarked(false);
						pending.addElement(columns[i].pending.elementAt(k));

						columns[i].pending.removeElementAt(k);
						// Removing at k shifts the next element down into slot k, so k is stepped
						// back to avoid skipping it.
						k--;

						// Tiles of suit 4 or 5 record a lastValue of 0 rather than their own
						// value.
						if (GameState.lastSuit == 4 || GameState.lastSuit == 5) {
							GameState.lastValue = 0;
						}
					}

				}
				groupItems(pending);

				// After column 0 shrinks, a cursor past its new end is wrapped to the last tile.
				if (i == 0 && columns[i].pending.size() > 0 && mode >= columns[i].pending.size()) {
					wrapCursor(columns[i].pending.size() - 1);
				}
				SoundManager.instance.play(SoundIds.PLAY_CARDS);
				return true;

			} else {
				showMessage(i,
						GameData.hintMessages[1][RandomUtil
								.randomIndex(GameData.hintMessages[1].length)],
						false);
				return false;

			}

		}
		return false;
	}
}
