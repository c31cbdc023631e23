package com.bf.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

import com.game.GlobalState;
import com.bf.cardhint.CardHintEngine;
import com.bf.data.GameData;
import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.nsddz.GameMainActivity;
import com.bf.storage.SaveData;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.bf.assets.AssetHolder;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Vector;

public class GameScreen extends com.game.engine.Scene {
	private static int sharedCounter;
	public static int comboCount2;
	public static final int[] outlineColor;
	public int highScore;
	private int animDuration;
	int cost;
	private boolean dataDirty;
	private int sliderY;
	private int scrollOffset;
	int requiredGold;
	private int dragBaseY;
	boolean roundOver;
	long hintStartTime;
	private int pendingAction;
	private boolean dialogShown;
	private boolean purchasePending;
	private long purchaseStartTime;
	private boolean finished;
	private int bonusCount;
	private boolean bidChosen;
	private boolean isSoundOn;
	private boolean isVibrating;
	private boolean isHolding;
	private int frameCounter;
	private int animStep;
	private int selectedIndex;
	private int menuSelection;
	private boolean toastVisible;
	private int comboState;
	private boolean battleMode;
	private com.bf.cardhint.Sprite effect;
	long stateStartTime;
	private int boardLeft;
	private int brickDamage;
	private int detailY;
	private int comboCount;
	private int bonusIndex;
	private boolean messageActive;
	private long lastBonusTime;
	private int panelX;
	private long bonusTimer;
	private int hitRow;
	private int hitDamage;
	private boolean isHighScore;
	private boolean isTutorial;
	private float dragOffsetX;
	private Bitmap cardBitmap;
	private Canvas canvas;
	private Paint cardPaint;
	private boolean cardVisible;
	int frameCounter2;
	private int scrollY;
	private int chapterIndex;
	private int cursorY2;
	private boolean bubbleActive;
	private int lastTouched;
	private int cardWidth;
	private float cardScaleX;
	private float cardScaleY;
	private boolean confirmPending;
	private boolean gameOver;
	private int ballHeight;
	private int ballWidth;
	private int yOffset;
	private float angle;
	private float angleScale;
	private int frameHeight;
	private boolean slotSwitching;
	private int phase;
	private int phaseTimer;
	private int slotY;
	private Point touchStart;
	private Point touchEnd;
	private com.game.engine.TouchEvent lastTouchEvent;
	private float dragStartOffsetX;
	private boolean isBoosted;
	private int flashCount;
	private int moveCount;
	private int dragStartY;
	private boolean hideHints;
	private int lastButtonId;
	int animFrame2;
	private boolean effectVisible;
	private int trialCount;
	public int startIndex;
	public int currentIndex;
	public int lastIndex;
	public int actionState;
	public boolean bannerHidden;
	public final String label;
	public com.bf.cardhint.AutoPlayer[] columns;
	public Vector pending;
	Vector entries;
	public int[] counts;
	public int round;
	int[] configValues;
	private int[] handTypes;
	private int[][][] slots;
	private final int maxGridSize;
	private float[] position;
	private PointF ballVelocity;
	private float fadeLevel;
	public ArrayList sprites;
	private final int bestScore;
	private boolean dragging;
	public int[] idx;
	private int[][] buttonRects;
	final GameInterface.IPayCallback payCallback;

	/**
	 * Routes one touch event to the buttons of the current screen. The exit dialog (screen 2) is
	 * checked first and returns, so while it is open no section below sees the touch. Buttons are
	 * re-placed with setBounds before every update, so each screen uses its own layout even when
	 * several share one touch.
	 */
	private void handleTouch(TreeMap assets, com.game.engine.TouchEvent ev) {
		switch (GameState.screen) {
			case 2:
				AssetHolder.instance.exitConfirmButton.setBounds(80, 420, 150, 150);
				AssetHolder.instance.exitCancelButton.setBounds(720, 420, 150, 150);
				AssetHolder.instance.exitConfirmButton.update(assets);
				AssetHolder.instance.exitCancelButton.update(assets);

				// Confirm saves and then clears the target mode, value and slot before leaving, so
				// the next session starts with no target carried over. Both buttons close the
				// dialog by setting screen back to -1.
				if (AssetHolder.instance.exitConfirmButton.isClicked()) {
					saveState();
					GameMainActivity.instance.startState(1);
					GameState.targetMode = -1;
					GameState.targetValue = 0;
					GameState.targetSlot = -1;
					GameState.screen = -1;
				} else if (AssetHolder.instance.exitCancelButton.isClicked()) {
					GameState.screen = -1;
				}
				return;
		}

		switch (GameState.section) {
			case 1:
				switch (GameState.subState) {
					case 0:
						// While the redeal dialog is open, only its confirm and cancel buttons are
						// live. The main buttons, the slot rects and the gift button are skipped.
						if (!dialogShown) {
							AssetHolder.instance.redealButton.setBounds(305, 397, 99, 56);
							AssetHolder.instance.redealButton.update(assets);
							if (AssetHolder.instance.redealButton.isClicked()) {
								dialogShown = true;
							}

							AssetHolder.instance.startButton.setBounds(500, 397, 99, 56);
							AssetHolder.instance.startButton.update(assets);
							if (AssetHolder.instance.startButton.isClicked()) {
								battleMode = false;
								setState(1);
							}

							// The slot whose rect holds the touch becomes selectedSlot. The old
							// slot is kept in slotY, and a 10-tick switch phase starts. The early
							// return stops the gift button from also firing on this touch.
							for (int i = 0; i < buttonRects.length; i++) {
								if (GlobalState.settingsStore.isPointInRect(
										buttonRects[i][0], buttonRects[i][1], buttonRects[i][2], buttonRects[i][3],
										(int) ev.position.x, (int) ev.position.y)) {
									slotY = GameState.selectedSlot;
									GameState.selectedSlot = i;
									phase = 0;
									phaseTimer = 10;
									slotSwitching = true;
									return;
								}
							}

							AssetHolder.instance.giftButton.setBounds(233, 35, 60, 60);
							AssetHolder.instance.giftButton.update(assets);
							if (AssetHolder.instance.giftButton.isClicked()) {
								purchaseItem(2);
							}
						} else {
							AssetHolder.instance.redealConfirmButton.setBounds(214, 369, 95, 60);
							AssetHolder.instance.redealConfirmButton.update(assets);
							if (AssetHolder.instance.redealConfirmButton.isClicked()) {
								// The redeal costs 0x7D0 (2000). The check reads the saved money,
								// but the new value is computed from the cost field and then
								// written back with setMoney.
								if (SaveData.instance.getMoney() >= 0x7D0L) {
									cost -= 0x7D0;
									SaveData.instance.setMoney(cost);
									SaveData.instance.save();
									dealCards();
									// The redeal effect is restarted from frame 0 at (400, 240) so
									// it plays centred on the 800x480 layout.
									this.effect.setAction(2);
									this.effect.frame = 0x0;
									this.effect.x = 400;
									this.effect.y = 240;
									effectVisible = true;
									battleMode = false;
									dialogShown = false;
									setState(1);
								} else {
									// Not enough money: a toast with what == 1 is posted to the
									// activity's handler. The dialog closes without dealing.
									Message msg = new Message();
									msg.what = 1;
									GameMainActivity.instance.toastHandler.sendMessage(msg);
									isBoosted = true;
									flashCount = 0;
									battleMode = false;
									dialogShown = false;
								}
							} else {
								AssetHolder.instance.redealCancelButton.setBounds(593, 369, 95, 60);
								AssetHolder.instance.redealCancelButton.update(assets);
								if (AssetHolder.instance.redealCancelButton.isClicked()) {
									dialogShown = false;
								}
							}
						}
						break;
					case 1:
						break;
					case 2:
						// The four bid buttons sit in an else-if chain, so at most one bid is
						// taken per touch. Three, two and one are tested before "no bid", then the
						// menu button.
						AssetHolder.instance.bidThreeButton.setBounds(465, 366, 118, 55);
						AssetHolder.instance.bidThreeButton.update(assets);
						if (AssetHolder.instance.bidThreeButton.isClicked()) {
							// The first three bids, or any bid once the "001" flag is active, only
							// raise trialCount. Later bids call purchaseItem(0), but the bid below
							// still goes ahead in both cases.
							if (trialCount < 0x3 || GameInterface.getActivateFlag("001")) {
								trialCount++;
							} else {
								purchaseItem(0);
							}
							// trialCount is stored in slot 10 of the item array and saved at once,
							// so the count survives a restart.
							configValues[10] = trialCount;
							SaveData.instance.setItems(configValues);
							SaveData.instance.save();
							bidChosen = true;
							dataDirty = true;
							GameState.bidChoice = 3;
							// The bid value is written into both counts[0] and counts[4]. A bid of
							// 2 sets both to 2.
							this.counts[0] = this.counts[4] = 0x3;
							showMessage(0, GameData.bidOptions[3], false);
							this.nextFrame();
						} else {
							AssetHolder.instance.bidTwoButton.setBounds(335, 366, 118, 55);
							AssetHolder.instance.bidTwoButton.update(assets);
							if (AssetHolder.instance.bidTwoButton.isClicked()) {
								if (trialCount < 0x3 || GameInterface.getActivateFlag("001")) {
									trialCount++;
								} else {
									purchaseItem(0);
								}
								configValues[10] = trialCount;
								SaveData.instance.setItems(configValues);
								SaveData.instance.save();
								bidChosen = true;
								dataDirty = true;
								GameState.bidChoice = 2;
								this.counts[0] = this.counts[4] = 0x2;
								showMessage(0, GameData.bidOptions[2], false);
								this.nextFrame();
							} else {
								AssetHolder.instance.bidOneButton.setBounds(205, 366, 118, 55);
								AssetHolder.instance.bidOneButton.update(assets);
								if (AssetHolder.instance.bidOneButton.isClicked()) {
									if (trialCount < 0x3 || GameInterface.getActivateFlag("001")) {
										trialCount++;
									} else {
										purchaseItem(0);
									}
									configValues[10] = trialCount;
									SaveData.instance.setItems(configValues);
									SaveData.instance.save();
									bidChosen = true;
									dataDirty = true;
									GameState.bidChoice = 1;
									this.counts[0] = this.counts[4] = 0x1;
									showMessage(0, GameData.bidOptions[1], false);
									this.nextFrame();
								} else {
									AssetHolder.instance.noBidButton.setBounds(595, 366, 118, 55);
									AssetHolder.instance.noBidButton.update(assets);
									if (AssetHolder.instance.noBidButton.isClicked()) {
										if (trialCount < 0x3 || GameInterface.getActivateFlag("001")) {
											trialCount++;
										} else {
											purchaseItem(0);
										}
										configValues[10] = trialCount;
										SaveData.instance.setItems(configValues);
										SaveData.instance.save();
										bidChosen = true;
										dataDirty = true;
										// "No bid" sets neither bidChoice nor counts, so the
										// values from before stay in place.
										showMessage(0, GameData.bidOptions[0], false);
										this.nextFrame();
									} else {
										AssetHolder.instance.bidMenuButton.setBounds(760, 35, 100, 100);
										AssetHolder.instance.bidMenuButton.update(assets);
										// moveCount records where the pause menu was opened: 0
										// from bidding, 1 from play. While debugMode is set,
										// opening it turns sound off and sets bannerHidden to
										// true.
										if (AssetHolder.instance.bidMenuButton.isClicked()) {
											moveCount = 0;
											switchMode(2);
											dataDirty = false;
											if (Defaults.debugMode) {
												bannerHidden = true;
												Defaults.debugMode = false;
												Defaults.soundEnabled = false;
												SoundManager.instance.pauseMusic();
												SoundManager.state = SoundIds.STATE_IDLE;
											} else {
												bannerHidden = false;
											}
										}
									}
								}
							}
						}
						break;
					case 3:
						// Card selection and the hint buttons only respond when isIdle() holds and
						// hideHints is false.
						if (isIdle()) {
							if (hideHints) {
								return;
							}
							// Key 0 of the asset map holds the current touch point, and null means
							// no touch. A drag starts only below y 395, the hand area. Its end
							// point updates while the finger stays below 395. On release, the
							// range is applied once and both ends are cleared.
							Point touchPos = (Point) assets.get(0);
							if (touchPos == null) {
								if (touchStart != null) {
									selectRange(touchStart, touchEnd);
									touchStart = null;
									touchEnd = null;
								}
							} else if (touchStart == null) {
								if (touchPos.y > 395) {
									touchStart = touchPos;
								}
							} else if (touchPos.y > 395) {
								touchEnd = touchPos;
							}

							AssetHolder.instance.clearButton.setBounds(335, 342, 100, 100);
							AssetHolder.instance.clearButton.update(assets);
							if (AssetHolder.instance.clearButton.isClicked()) {
								clearEntrySelection();
							}

							AssetHolder.instance.hintButton.setBounds(465, 342, 100, 100);
							AssetHolder.instance.hintButton.update(assets);
							if (AssetHolder.instance.hintButton.isClicked()) {
								// With nothing pending on the table, the hint marks a selection
								// from the current player's cards. Otherwise it searches for cards
								// that beat the pending cards. If none are found, it falls back to
								// a random pick.
								if (pending.size() == 0) {
									CardHintEngine.INSTANCE
											.markSelection(this.columns[this.currentIndex].pending);
								} else if (!CardHintEngine.INSTANCE.findHints(
										this.columns[this.currentIndex].pending, this.pending)) {
									pickRandomOption();
								}
							}
						}

						if (isIdle() && !hideHints) {
							AssetHolder.instance.playMenuButton.setBounds(760, 35, 100, 100);
							AssetHolder.instance.playMenuButton.update(assets);
							if (AssetHolder.instance.playMenuButton.isClicked()) {
								moveCount = 0x1;
								switchMode(2);
								dataDirty = false;
								if (Defaults.debugMode) {
									bannerHidden = true;
									Defaults.debugMode = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								} else {
									bannerHidden = false;
								}
							}

							// Random pick and refresh are in an else-if pair, so a random pick on
							// this touch skips the refresh button.
							AssetHolder.instance.randomPickButton.setBounds(205, 342, 100, 100);
							AssetHolder.instance.randomPickButton.update(assets);
							if (AssetHolder.instance.randomPickButton.isClicked()) {
								pickRandomOption();
							} else {
								AssetHolder.instance.refreshButton.setBounds(595, 342, 100, 100);
								AssetHolder.instance.refreshButton.update(assets);
								if (AssetHolder.instance.refreshButton.isClicked()) {
									refreshSelection();
								}
							}
						}
						break;
					case 4:
						switch (animFrame2) {
							case 0:
								AssetHolder.instance.resultButton.setBounds(407, 379, 107, 56);
								AssetHolder.instance.resultButton.update(assets);
								if (AssetHolder.instance.resultButton.isClicked()) {
									// Result screen order matters. Zero or less goes to the
									// recharge panel (animFrame2 2) and stamps the time. Less than
									// requiredGold restarts at state 0. Otherwise the
									// continue/shop choice (3) is shown.
									if (cost <= 0) {
										animFrame2 = 2;
										stateStartTime = ShareRenderer.now();
									} else if (requiredGold > cost) {
										setState(0);
									} else {
										animFrame2 = 3;
									}
								}
								break;
							case 1:
								AssetHolder.instance.resultOkButton.setBounds(400, 307, 107, 56);
								AssetHolder.instance.resultOkButton.update(assets);
								if (AssetHolder.instance.resultOkButton.isClicked()) {
									animFrame2 = 2;
								}
								break;
							case 2:
								AssetHolder.instance.rechargeButton.setBounds(318, 316, 403, 49);
								AssetHolder.instance.rechargeButton.update(assets);
								if (AssetHolder.instance.rechargeButton.isClicked()) {
									purchaseItem(1);
								}
								break;
							case 3:
								AssetHolder.instance.continueButton.setBounds(290, 311, 131, 45);
								AssetHolder.instance.continueButton.update(assets);

								if (AssetHolder.instance.continueButton.isClicked()) {
									setState(0);
								}

								AssetHolder.instance.shopEntryButton.setBounds(498, 311, 131, 45);
								AssetHolder.instance.shopEntryButton.update(assets);

								if (AssetHolder.instance.shopEntryButton.isClicked()) {
									GameState.section = 6;
								}
								break;
							default:
								break;
						}
						break;
					case 5:
						AssetHolder.instance.nextButton.setBounds(725, 430, 150, 100);
						AssetHolder.instance.nextButton.update(assets);

						if (AssetHolder.instance.nextButton.isClicked()) {
							// selectedIndex -1 means nothing is chosen, so "next" does nothing. 0
							// restarts the state, and any other value is passed to switchMode as a
							// mode number.
							switch (selectedIndex) {
								case 0:
									setState(selectedIndex);
									break;
								case -1:
									break;
								default:
									switchMode(selectedIndex);
									break;
							}
						}
						break;
					case 6:
						switch (frameCounter2) {
							case 0:
								AssetHolder.instance.settingsButton.setBounds(768, 29, 69, 71);
								AssetHolder.instance.settingsButton.update(assets);
								if (AssetHolder.instance.settingsButton.isClicked()) {
									frameCounter2 = 1;
									if (Defaults.debugMode) {
										bannerHidden = true;
										Defaults.debugMode = false;
										Defaults.soundEnabled = false;
										SoundManager.instance.pauseMusic();
										SoundManager.state = SoundIds.STATE_IDLE;
									} else {
										bannerHidden = false;
									}
								} else {
									// Only action types 0 and 2 move the view; any other type
									// returns. Type 0 stores the press and the start offset, so
									// each move is measured from the press, not from the last
									// move.
									switch (ev.getActionType()) {
										case 0:
											lastTouchEvent = ev;
											dragStartOffsetX = dragOffsetX;
											break;
										case 2:
											break;
										default:
											return;
									}
									if (ShareRenderer.hitTest(ev.position.x, ev.position.y,
											400, 240, 800, 480)) {
										// The drag is clamped so dragOffsetX + 382 stays between
										// paylineTable[0] and paylineTable[1] for the level in
										// configValues[5]. The upper bound is applied first, so if
										// the two entries were reversed the lower bound would win.
										dragOffsetX = ev.position.x - lastTouchEvent.position.x + dragStartOffsetX;
										if (dragOffsetX + 382.0f >= LevelTables.paylineTable[1][configValues[5]]) {
											dragOffsetX = LevelTables.paylineTable[1][configValues[5]] - 382;
										}
										if (dragOffsetX + 382.0f <= LevelTables.paylineTable[0][configValues[5]]) {
											dragOffsetX = LevelTables.paylineTable[0][configValues[5]] - 382;
										}
									}
								}
								break;
							case 1:
								AssetHolder.instance.soundButton.setBounds(339, 246, 72, 103);
								AssetHolder.instance.soundButton.update(assets);
								if (AssetHolder.instance.soundButton.isClicked()) {
									// The sound button flips bannerHidden and sets debugMode and
									// soundEnabled to match. Music resumes only on the on branch
									// and pauses on the off branch.
									if (bannerHidden) {
										bannerHidden = false;
										Defaults.debugMode = false;
										Defaults.soundEnabled = false;
										SoundManager.instance.pauseMusic();
										SoundManager.state = SoundIds.STATE_IDLE;
									} else {
										bannerHidden = true;
										Defaults.debugMode = true;
										Defaults.soundEnabled = true;
										SoundManager.state = SoundIds.STATE_PLAYING;
										SoundManager.instance.resumeMusic();
									}
								} else {
									AssetHolder.instance.settingsBackButton.setBounds(425, 246, 72, 103);
									AssetHolder.instance.settingsBackButton.update(assets);
									if (AssetHolder.instance.settingsBackButton.isClicked()) {

										// Back restores the sound state from bannerHidden. This
										// undoes the mute applied when the settings panel was
										// opened.
										frameCounter2 = 0;
										if (bannerHidden) {
											Defaults.debugMode = true;
											Defaults.soundEnabled = true;
											SoundManager.state = SoundIds.STATE_PLAYING;
											SoundManager.instance.resumeMusic();
										} else {
											Defaults.debugMode = false;
											Defaults.soundEnabled = false;
											SoundManager.instance.pauseMusic();
											SoundManager.state = SoundIds.STATE_IDLE;
										}
									} else {
										AssetHolder.instance.quitButton.setBounds(509, 246, 72, 103);
										AssetHolder.instance.quitButton.update(assets);
										if (AssetHolder.instance.quitButton.isClicked()) {
											frameCounter2 = 5;
										}
									}
								}
								break;
							case 2:
								AssetHolder.instance.helpOkButton.setBounds(400, 349, 107, 56);
								AssetHolder.instance.helpOkButton.update(assets);
								if (AssetHolder.instance.helpOkButton.isClicked()) {
									frameCounter2 = 4;
								}
								break;
							case 3:
								AssetHolder.instance.useItemButton.setBounds(400, 349, 107, 56);
								AssetHolder.instance.useItemButton.update(assets);

								if (AssetHolder.instance.useItemButton.isClicked()) {
									// configValues[1] holds tickets. One is spent and saved before
									// resetState. With none left, purchaseItem(3) is called
									// instead.
									if (configValues[1] > 0) {
										configValues[1]--;
										SaveData.instance.setItems(configValues);
										SaveData.instance.save();
										resetState();
										frameCounter2 = 0;
										SoundManager.instance.playSound(SoundIds.SOUND_D19);
									} else {
										purchaseItem(3);
									}
								}

								AssetHolder.instance.backButton.setBounds(46, 440, 75, 80);
								AssetHolder.instance.backButton.update(assets);
								if (AssetHolder.instance.backButton.isClicked()) {
									frameCounter2 = 0;
									resetState();
									GameState.section = 6;
								}
								break;
							case 4:
								// Type 0 records the press and the scroll base. Type 1 with the
								// back icon (42, 43, 75x80) leaves to section 6. Type 2 drags the
								// list.
								switch (ev.getActionType()) {
									case 0:
										dragStartY = (int) ev.position.y;
										dragBaseY = scrollY;
										break;
									case 1:
										if (ShareRenderer.hitTest(ev.position.x, ev.position.y,
												42, 43, 75, 80)) {
											frameCounter2 = 0;
											resetState();
											GameState.section = 6;
										}
										break;
									case 2:
										if (ShareRenderer.hitTest(ev.position.x, ev.position.y,
												408, scrollY, 800, 480)) {
											// scrollY follows the finger from where the drag began
											// and is clamped to 48..432. For example, base 200
											// with a finger move of +300 gives 500, which is
											// clamped to 432. The hit rect starts at the current
											// scrollY, so only touches at or below it scroll.
											scrollY = (int) (dragBaseY + ev.position.y - dragStartY);
											if (scrollY < 48) {
												scrollY = 48;
											}
											if (scrollY > 432) {
												scrollY = 432;
											}
										}
										break;
									default:
										break;
								}
								break;
							case 5:
								AssetHolder.instance.quitConfirmButton.setBounds(287, 342, 95, 60);
								AssetHolder.instance.quitConfirmButton.update(assets);

								if (AssetHolder.instance.quitConfirmButton.isClicked()) {
									frameCounter2 = 0;
									resetState();
									GameState.section = 6;
								} else {
									AssetHolder.instance.quitCancelButton.setBounds(513, 342, 95, 60);
									AssetHolder.instance.quitCancelButton.update(assets);
									if (AssetHolder.instance.quitCancelButton.isClicked()) {
										frameCounter2 = 1;
									}
								}
								break;
							default:
								break;
						}
						break;
				}
				break;
			case 2:
				// Sub-modes 1 to 3 ignore pause-menu touches; only the default sub-mode shows the
				// pause buttons.
				switch (GameState.subMode) {
					case 1:
					case 2:
					case 3:
						break;
					default:
						AssetHolder.instance.pauseSoundButton.setBounds(264, 243, 72, 103);
						AssetHolder.instance.pauseSoundButton.update(assets);
						if (AssetHolder.instance.pauseSoundButton.isClicked()) {
							// bannerHidden is the player's own sound choice. Home, shop and resume
							// re-apply it before leaving, because opening the pause menu may have
							// muted sound.
							if (bannerHidden) {
								bannerHidden = false;
								Defaults.debugMode = false;
								Defaults.soundEnabled = false;
								SoundManager.instance.pauseMusic();
								SoundManager.state = SoundIds.STATE_IDLE;
							} else {
								Defaults.debugMode = true;
								Defaults.soundEnabled = true;
								SoundManager.state = SoundIds.STATE_PLAYING;
								SoundManager.instance.resumeMusic();
								bannerHidden = true;
							}
						} else {
							AssetHolder.instance.pauseHomeButton.setBounds(461, 243, 72, 103);
							AssetHolder.instance.pauseHomeButton.update(assets);
							if (AssetHolder.instance.pauseHomeButton.isClicked()) {
								if (bannerHidden) {
									Defaults.debugMode = true;
									Defaults.soundEnabled = true;
									SoundManager.state = SoundIds.STATE_PLAYING;
									SoundManager.instance.resumeMusic();
								} else {
									Defaults.debugMode = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								}
								GameMainActivity.instance.startState(1);
							} else {
								AssetHolder.instance.pauseShopButton.setBounds(357, 243, 72, 103);
								AssetHolder.instance.pauseShopButton.update(assets);
								if (AssetHolder.instance.pauseShopButton.isClicked()) {
									if (bannerHidden) {
										Defaults.debugMode = true;
										Defaults.soundEnabled = true;
										SoundManager.state = SoundIds.STATE_PLAYING;
										SoundManager.instance.resumeMusic();
									} else {
										Defaults.debugMode = false;
										Defaults.soundEnabled = false;
										SoundManager.instance.pauseMusic();
										SoundManager.state = SoundIds.STATE_IDLE;
									}
									switchMode(0x6);
									SoundManager.instance.playSound(SoundIds.SOUND_D7);
								} else {
									AssetHolder.instance.pauseResumeButton.setBounds(565, 243, 72, 103);
									AssetHolder.instance.pauseResumeButton.update(assets);
									if (AssetHolder.instance.pauseResumeButton.isClicked()) {
										switchMode(1);
										dataDirty = true;
										if (bannerHidden) {
											Defaults.debugMode = true;
											Defaults.soundEnabled = true;
											SoundManager.state = SoundIds.STATE_PLAYING;
											SoundManager.instance.resumeMusic();
										} else {
											Defaults.debugMode = false;
											Defaults.soundEnabled = false;
											SoundManager.instance.pauseMusic();
											SoundManager.state = SoundIds.STATE_IDLE;
										}
									}
								}
							}
						}
						break;
				}
				break;
			case 3:
				AssetHolder.instance.winNextButton.setBounds(625, 375, 150, 150);
				AssetHolder.instance.winNextButton.update(assets);
				if (AssetHolder.instance.winNextButton.isClicked()) {
					// The layer reaching LevelTables.activeFlag goes to mode 5 instead of the
					// menu. The layer is raised after this test, so the test uses the value from
					// before the increment.
					if (SaveData.instance.getLayer() == LevelTables.activeFlag) {
						switchMode(5);
					} else {
						returnToMenu();
					}
					SaveData.instance.setLayer(SaveData.instance.getLayer() + 1);
					SaveData.instance.resetLayers();
				}
				break;
			case 4:
				AssetHolder.instance.loseHomeButton.setBounds(625, 375, 150, 150);
				AssetHolder.instance.loseHomeButton.update(assets);
				if (AssetHolder.instance.loseHomeButton.isClicked()) {
					returnToMenu();
					SaveData.instance.resetLayers();
				}
				break;
			case 5:
				AssetHolder.instance.endHomeButton.setBounds(625, 375, 150, 150);
				AssetHolder.instance.endHomeButton.update(assets);
				if (AssetHolder.instance.endHomeButton.isClicked()) {
					returnToMenu();
				} else {
					AssetHolder.instance.endShareButton.setBounds(175, 375, 150, 150);
					AssetHolder.instance.endShareButton.update(assets);
					// The share button is updated and its click is read, but no action is taken on
					// it.
					AssetHolder.instance.endShareButton.isClicked();
				}
				break;
			case 6:
				switch (comboCount2) {
					case 0:
						// Chapter and level buttons only work while no confirm dialog
						// (confirmPending, gameOver, isSoundOn, isVibrating) is open. Each handled
						// click returns, so one touch never reaches two buttons.
						if (!confirmPending && !gameOver && !isSoundOn && !isVibrating) {
							AssetHolder.instance.chapterOneButton.setBounds(723, 136, 154, 65);
							AssetHolder.instance.chapterOneButton.update(assets);
							if (AssetHolder.instance.chapterOneButton.isClicked()) {
								chapterIndex = 0;
								cursorY2 = 0;
								lastTouched = -0x1;
								return;
							}
							AssetHolder.instance.chapterTwoButton.setBounds(723, 218, 154, 65);
							AssetHolder.instance.chapterTwoButton.update(assets);
							if (AssetHolder.instance.chapterTwoButton.isClicked()) {
								// A chapter opens when configValues[0] reaches doubleSteps[n][0].
								// Each earlier chapter's threshold is checked first, and the first
								// one not reached sets lastTouched (5, 6 or 7). That value is
								// passed to purchaseItem if the player confirms.
								if (configValues[0] >= LevelTables.doubleSteps[1][0]) {
									chapterIndex = 0x1;
									cursorY2 = 0;
									lastTouched = -0x1;
									return;
								}
								gameOver = true;
								lastTouched = 0x5;
								return;
							}

							AssetHolder.instance.chapterThreeButton.setBounds(723, 295, 154, 65);
							AssetHolder.instance.chapterThreeButton.update(assets);
							if (AssetHolder.instance.chapterThreeButton.isClicked()) {
								if (configValues[0] >= LevelTables.doubleSteps[1][0]) {
									if (configValues[0] >= LevelTables.doubleSteps[2][0]) {
										chapterIndex = 0x2;
										cursorY2 = 0;
										lastTouched = -0x1;
									} else {
										gameOver = true;
										lastTouched = 0x6;
									}
								} else {
									gameOver = true;
									lastTouched = 0x5;
								}
								return;
							}

							AssetHolder.instance.chapterFourButton.setBounds(723, 375, 154, 65);
							AssetHolder.instance.chapterFourButton.update(assets);
							if (AssetHolder.instance.chapterFourButton.isClicked()) {
								if (configValues[0] >= LevelTables.doubleSteps[1][0]) {
									if (configValues[0] >= LevelTables.doubleSteps[2][0]) {
										if (configValues[0] >= LevelTables.doubleSteps[3][0]) {
											chapterIndex = 0x3;
											cursorY2 = 0;
											lastTouched = -0x1;
										} else {
											gameOver = true;
											lastTouched = 0x7;
										}
									} else {
										gameOver = true;
										lastTouched = 0x6;
									}
								} else {
									gameOver = true;
									lastTouched = 0x5;
								}
								return;
							}

							AssetHolder.instance.levelOneButton.setBounds(394, 369, 35, 35);
							AssetHolder.instance.levelOneButton.update(assets);
							if (AssetHolder.instance.levelOneButton.isClicked()) {
								// cursorY2 is the level within the chosen chapter, 0 to 4. It is
								// used as the column into doubleSteps.
								cursorY2 = 0x0;
								return;
							}
							AssetHolder.instance.levelTwoButton.setBounds(441, 369, 35, 35);
							AssetHolder.instance.levelTwoButton.update(assets);
							if (AssetHolder.instance.levelTwoButton.isClicked()) {
								cursorY2 = 0x1;
								return;
							}
							AssetHolder.instance.levelThreeButton.setBounds(488, 369, 35, 35);
							AssetHolder.instance.levelThreeButton.update(assets);
							if (AssetHolder.instance.levelThreeButton.isClicked()) {
								cursorY2 = 0x2;
								return;
							}
							AssetHolder.instance.levelFourButton.setBounds(535, 369, 35, 35);
							AssetHolder.instance.levelFourButton.update(assets);
							if (AssetHolder.instance.levelFourButton.isClicked()) {
								cursorY2 = 0x3;
								return;
							}
							AssetHolder.instance.levelFiveButton.setBounds(582, 369, 35, 35);
							AssetHolder.instance.levelFiveButton.update(assets);
							if (AssetHolder.instance.levelFiveButton.isClicked()) {
								cursorY2 = 0x4;
								return;
							}
							AssetHolder.instance.shopCloseButton.setBounds(750, 50, 75, 80);
							AssetHolder.instance.shopCloseButton.update(assets);
							if (AssetHolder.instance.shopCloseButton.isClicked()) {
								// Closing the shop mutes sound if bannerHidden is set. It then
								// restores the state saved in lastButtonId and returns to the
								// pause mode.
								if (bannerHidden) {
									Defaults.debugMode = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								}
								setState(lastButtonId);
								switchMode(2);
								return;
							}
							AssetHolder.instance.shopGiftButton.setBounds(34, 447, 55, 59);
							AssetHolder.instance.shopGiftButton.update(assets);
							if (AssetHolder.instance.shopGiftButton.isClicked()) {
								purchaseItem(0x9);
								return;
							}
							AssetHolder.instance.upgradeTabButton.setBounds(739, 452, 123, 56);
							AssetHolder.instance.upgradeTabButton.update(assets);
							if (AssetHolder.instance.upgradeTabButton.isClicked()) {
								comboCount2 = 0x1;
								return;
							}
							AssetHolder.instance.useTicketButton.setBounds(395, 452, 151, 66);
							AssetHolder.instance.useTicketButton.update(assets);
							if (AssetHolder.instance.useTicketButton.isClicked()) {
								// Using a ticket spends one from configValues[1], saves it, and
								// jumps straight into play at subState 6. With no tickets, the
								// buy-ticket dialog (isVibrating) opens instead.
								if (configValues[0x1] > 0x0) {
									configValues[0x1]--;
									SaveData.instance.setItems(configValues);
									SaveData.instance.save();
									SoundManager.instance.playSound(SoundIds.SOUND_D19);
									switchMode(0x1);
									GameState.subState = 0x6;
								} else {
									isVibrating = true;
								}
								return;
							}
							// Touches in the 40x40 box at (569, 61) show the max-pack offer while
							// configValues[0] is below the last stepValues entry. Otherwise they
							// fall through to the same level-panel check as below, and then
							// return.
							if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 569, 61, 40, 40)) {
								if (configValues[0] < LevelTables.stepValues[LevelTables.stepValues.length - 1]) {
									isSoundOn = true;
									return;
								}
								AssetHolder.instance.levelPanelButton.setBounds(323, 178, 555, 297);
								AssetHolder.instance.levelPanelButton.update(assets);
								if (AssetHolder.instance.levelPanelButton.isClicked()) {
									// A level in chapter n needs the last level (column 4) of
									// every earlier chapter, plus configValues[0] at least
									// doubleSteps[chapter][level]. If the earlier chapters are not
									// done, nothing happens. If only the level threshold fails, an
									// unlock offer opens, with lastTouched set to 5 plus the
									// chapter index.
									switch (chapterIndex) {
										case 0x1:
											if (configValues[0] >= LevelTables.doubleSteps[0][0x4]) {
												if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
													// Entering a level resets the scroll to its bottom
													// limit of 432 and shows the level view (comboCount2
													// 3).
													scrollY = 432;
													comboCount2 = 3;
												} else {
													confirmPending = true;
													lastTouched = 0x6;
												}
											}
											break;
										case 0x2:
											if (configValues[0] >= LevelTables.doubleSteps[0][0x4] &&
													configValues[0] >= LevelTables.doubleSteps[0x1][0x4]) {
												if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
													scrollY = 432;
													comboCount2 = 3;
												} else {
													confirmPending = true;
													lastTouched = 0x7;
												}
											}
											break;
										case 0x3:
											if (configValues[0] >= LevelTables.doubleSteps[0][0x4] &&
													configValues[0] >= LevelTables.doubleSteps[0x1][0x4] &&
													configValues[0] >= LevelTables.doubleSteps[0x2][0x4]) {
												if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
													scrollY = 432;
													comboCount2 = 3;
												} else {
													confirmPending = true;
													lastTouched = 0x8;
												}
											}
											break;
										case 0x0:
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
												scrollY = 432;
												comboCount2 = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x5;
											}
											break;
									}
								}
								return;
							}
							AssetHolder.instance.levelPanelButton.setBounds(323, 178, 555, 297);
							AssetHolder.instance.levelPanelButton.update(assets);
							if (AssetHolder.instance.levelPanelButton.isClicked()) {
								switch (chapterIndex) {
									case 0x1:
										if (configValues[0] >= LevelTables.doubleSteps[0][0x4]) {
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
												scrollY = 432;
												comboCount2 = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x6;
											}
										}
										break;
									case 0x2:
										if (configValues[0] >= LevelTables.doubleSteps[0][0x4] &&
												configValues[0] >= LevelTables.doubleSteps[0x1][0x4]) {
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
												scrollY = 432;
												comboCount2 = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x7;
											}
										}
										break;
									case 0x3:
										if (configValues[0] >= LevelTables.doubleSteps[0][0x4] &&
												configValues[0] >= LevelTables.doubleSteps[0x1][0x4] &&
												configValues[0] >= LevelTables.doubleSteps[0x2][0x4]) {
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
												scrollY = 432;
												comboCount2 = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x8;
											}
										}
										break;
									case 0x0:
										if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
											scrollY = 432;
											comboCount2 = 3;
										} else {
											confirmPending = true;
											lastTouched = 0x5;
										}
										break;
								}
							}
						} else if (confirmPending) {
							AssetHolder.instance.unlockConfirmButton.setBounds(287, 307, 130, 50);
							AssetHolder.instance.unlockConfirmButton.update(assets);
							if (AssetHolder.instance.unlockConfirmButton.isClicked()) {
								// The purchase is started and the dialog is cleared at once,
								// whatever the purchase result. Chapter selection also resets to
								// 0.
								purchaseItem(lastTouched);
								lastTouched = -0x1;
								chapterIndex = 0x0;
								confirmPending = false;
							} else {
								AssetHolder.instance.unlockCancelButton.setBounds(494, 307, 130, 50);
								AssetHolder.instance.unlockCancelButton.update(assets);
								if (AssetHolder.instance.unlockCancelButton.isClicked()) {
									lastTouched = -0x1;
									chapterIndex = 0x0;
									confirmPending = false;
								}
							}
						} else if (gameOver) {
							// The chapter unlock dialog lines up with the chosen chapter's row: y
							// = 84 * chapterIndex + 174, so chapter 2 gives y 342. Buttons are
							// 131x49, at x 262 for confirm and x 472 for cancel.
							AssetHolder.instance.chapterUnlockConfirmButton.setBounds(0x106, (0x54 * chapterIndex) + 0xAE, 0x83, 0x31);
							AssetHolder.instance.chapterUnlockConfirmButton.update(assets);
							if (AssetHolder.instance.chapterUnlockConfirmButton.isClicked()) {
								purchaseItem(lastTouched);
								lastTouched = -0x1;
								gameOver = false;
							} else {
								AssetHolder.instance.chapterUnlockCancelButton.setBounds(0x1D8, (0x54 * chapterIndex) + 0xAE, 0x83, 0x31);
								AssetHolder.instance.chapterUnlockCancelButton.update(assets);
								if (AssetHolder.instance.chapterUnlockCancelButton.isClicked()) {
									lastTouched = -0x1;
									gameOver = false;
								}
							}
						} else if (isSoundOn) {
							AssetHolder.instance.maxPackConfirmButton.setBounds(287, 342, 0x82, 50);
							AssetHolder.instance.maxPackConfirmButton.update(assets);
							if (AssetHolder.instance.maxPackConfirmButton.isClicked()) {
								purchaseItem(0xB);
								isSoundOn = false;
							} else {
								AssetHolder.instance.maxPackCancelButton.setBounds(513, 342, 0x82, 50);
								AssetHolder.instance.maxPackCancelButton.update(assets);
								if (AssetHolder.instance.maxPackCancelButton.isClicked()) isSoundOn = false;
							}
						} else if (isVibrating) {
							AssetHolder.instance.ticketBuyConfirmButton.setBounds(282, 324, 0x82, 50);
							AssetHolder.instance.ticketBuyConfirmButton.update(assets);
							if (AssetHolder.instance.ticketBuyConfirmButton.isClicked()) {
								purchaseItem(0x4);
								isVibrating = false;
							} else {
								AssetHolder.instance.ticketBuyCancelButton.setBounds(519, 324, 0x82, 50);
								AssetHolder.instance.ticketBuyCancelButton.update(assets);
								if (AssetHolder.instance.ticketBuyCancelButton.isClicked()) isVibrating = false;
							}
						}
						break;
					case 0x1:
						// pendingAction -1 means no upgrade is awaiting confirmation. Any other
						// value is the row index 0 to 4, whose level is in configValues[row + 2].
						if (pendingAction == -0x1) {
							AssetHolder.instance.upgradeCloseButton.setBounds(763, 40, 75, 80);
							AssetHolder.instance.upgradeCloseButton.update(assets);
							if (AssetHolder.instance.upgradeCloseButton.isClicked()) {
								comboCount2 = 0x0;
								return;
							}

							AssetHolder.instance.upgradeGiftButton.setBounds(773, 451, 60, 60);
							AssetHolder.instance.upgradeGiftButton.update(assets);
							if (AssetHolder.instance.upgradeGiftButton.isClicked()) {
								purchaseItem(0x9);
								return;
							}

							AssetHolder.instance.upgradeBuyButton.setBounds(31, 36, 75, 80);
							AssetHolder.instance.upgradeBuyButton.update(assets);
							if (AssetHolder.instance.upgradeBuyButton.isClicked()) {
								purchaseItem(0xA);
								return;
							}

							switch (ev.getActionType()) {

								case 1:
									// Row m sits at y = m*110 + 144 + scrollOffset, so row 2 with
									// no scroll is at y 364. Only rows below level 5 can be
									// chosen. If rows overlap, the last matching row wins.
									for (int m = 0; m < 5; m++) {
										if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 617,
												m * 110 + 144 + scrollOffset, 55, 60) && (configValues[m + 2] < 5)) {
											pendingAction = m;
										}
									}
									break;
								case 2:
									// The slider knob is clamped to 151..337 (0x97..0x151). The
									// list scrolls by 4/3 of the knob travel, using integer
									// division. For example, sliderY 211 gives ((151 - 211) / 3) *
									// 4 = -80. At the two end values the offset is not recomputed,
									// so it keeps its previous value.
									if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 0x2AD, sliderY, 60, 60)) {
										sliderY = (int) ev.position.y;
										if (sliderY < 151) {
											sliderY = 0x97;
										}
										if (sliderY > 337) {
											sliderY = 0x151;
										}
										if ((sliderY > 0x97) && (sliderY < 0x151)) {
											scrollOffset = ((0x97 - sliderY) / 3) * 4;
										}
									}
									break;
							}
						} else {
							AssetHolder.instance.upgradeConfirmButton.setBounds(214, 369, 0x5F, 0x3C);
							AssetHolder.instance.upgradeConfirmButton.update(assets);
							if (AssetHolder.instance.upgradeConfirmButton.isClicked()) {
								// The price is coinValues at the row's current level. Money is
								// reduced and the level is raised and saved together. If money is
								// short, a toast is posted and a purchase timer is started.
								if (SaveData.instance.getMoney() >= LevelTables.coinValues[configValues[pendingAction + 2]]) {
									SaveData.instance.setMoney(SaveData.instance.getMoney() - LevelTables.coinValues[configValues[pendingAction + 2]]);
									configValues[pendingAction + 2]++;
									SaveData.instance.setItems(configValues);
									SaveData.instance.save();
									pendingAction = -1;
								} else {
									Message msg = new Message();
									msg.what = 1;
									GameMainActivity.instance.toastHandler.sendMessage(msg);
									pendingAction = -1;
									purchasePending = true;
									purchaseStartTime = ShareRenderer.now();
								}
							} else {
								AssetHolder.instance.upgradeCancelButton.setBounds(593, 369, 0x5F, 0x3C);
								AssetHolder.instance.upgradeCancelButton.update(assets);
								if (AssetHolder.instance.upgradeCancelButton.isClicked()) {
									pendingAction = -1;
								}
							}
						}
						break;
					case 0x3:
						switch (ev.getActionType()) {
							case 0:
								dragStartY = (int) ev.position.y;
								dragBaseY = scrollY;
								break;
							case 1:
								// Back from the level view clears frameCounter2 and returns to the
								// chapter list (comboCount2 0).
								if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 42, 43, 75, 80)) {
									frameCounter2 = 0;
									comboCount2 = 0;
								}
								break;
							case 2:
								if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 408, scrollY, 800, 480)) {
									scrollY = (int) (dragBaseY + ev.position.y - dragStartY);
									if (scrollY < 48) {
										scrollY = 48;
									}
									if (scrollY > 432) {
										scrollY = 432;
									}
								}
								break;
							default:
								break;
						}
						break;
				}
				break;
		}
	}
}
