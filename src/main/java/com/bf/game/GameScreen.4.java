package com.bf.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import cn.cmgame.billing.api.GameInterface;

import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;
import com.bf.cardhint.AutoPlayer;
import com.bf.cardhint.CardTable;
import com.bf.cardhint.Sprite;
import com.bf.cardhint.TileView;
import com.bf.data.GameTables;
import com.bf.nsddz.GameMainActivity;
import com.bf.screen.effect.ScreenEffect;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.config.GameState;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Game screen scene: draws the hand and the timed overlays, deals preset hands and starts billing
 * requests.
 */
public class GameScreen extends Scene {
	public static int stateCounter;
	public int actionState;
	public boolean bannerHidden;
	public int currentIndex;

	int billingChoice;
	public int[] counts;
	public int[] handTypes;
	
	private int listSize;
	private int batchSize;
	private int fadeTimer;
	public AutoPlayer[] columns;
	public int combo2;
	public int count;
	Vector categoryItems;// 牌堆
	int focusIndex;
	int hintCount;
	public ArrayList sprites;
	public ArrayList effects2;

	
	private int firstCardX;
	private int lastCardX;
	private long stepStartTime;
	private int stepIndex;
	private int scrollY;
	private int[][] steps;
	private long hintStartTime2;
	private int hintDuration;
	private String hintText;
	private boolean hintVisible;
	private boolean emptyFound;
	private int dropZone;
	private int fadeDelay;
	private int[] rewardCounts;
	private int bestScore;
	private int cardSpacing;
	private boolean bannerActive;
	private int bannerX;
	private int pulseFrame;
	private long lastPulseTime;
	private int frameCounter3;
	
	private boolean ready;
	private int rowOffset;
	private int fadeAlpha2;
	private boolean bubbleActive;
	private boolean popupActive;
	private Sprite effect;
	private boolean flyingActive;
	private int[][] flyingItems;// 飞出
	private boolean[] hintActive; 
	private String[] hintTexts;// 提示
	private long[] cooldownTimes;
	private int hintLifetime;
	private int[][] hintParams;// 0=透明度 1=宽度 2=透明度增量 3=宽度增量
	
	public int score2;
	private Point touchStart;// 触屏
	private Point touchEnd;
	private boolean[] rewardClaimed;
	private boolean doubleReward;
	private boolean doubleBonus;
	
	final GameInterface.IPayCallback payCallback;// 购买
	
	/**
	 * Draws every timed overlay, then advances its animation state; the order matters because each
	 * overlay is drawn with the values from the previous frame before they are stepped.
	 */
	private void drawOverlays(Canvas canvas, Paint paint) {
	        for (int i = 0; i < hintActive.length; i++) {
	            if (hintActive[i]) {
	                paint.setTextSize(16.0F);
	                // Alpha is only applied while it is still fading in; once it reaches 255 the
	                // paint keeps whatever alpha it already has.
	                if (hintParams[i][0] < 255) {
	                    paint.setAlpha(hintParams[i][0]);
	                }
	                switch (i) {
	                    case 1:
	                        switch (hintParams[i][1]) {
	                            case 184:
	                                GlobalState.assetStore.drawTransformed(canvas, paint, TextureCache.getBitmap(151), 628, 212, 6, 4);
	                                break;
	                            default:
	                                // Height keeps the 184:76 aspect of the full-size image, e.g.
	                                // a width of 92 gives 92 * 76 / 184 = 38.
	                                int scaledWidth = hintParams[i][1];
	                                int scaledHeight = (scaledWidth * 76) / 184;
	                                // The x position is 628 minus the width, so the image grows
	                                // leftward from a fixed right edge.
	                                GlobalState.assetStore.drawFlippedScaled(canvas, paint, TextureCache.getBitmap(151), 628 - scaledWidth, scaledWidth, scaledHeight);
	                                break;
	                        }

	                        // The queued sound plays only once: playPending is cleared right
	                        // after, so a second active slot in the same frame will not replay it.
	                        if (!GameState.playPending || GameState.playFlag != 1) {
	                            break;
	                        }

	                        switch (GameState.playCode) {
	                            case 0:
	                                // Code 0 looks its sound up by row and column, so playRow and
	                                // playCol must be valid indices into screenIds.
	                                SoundManager.instance.playSound(GameTables.screenIds[GameState.playRow][GameState.playCol]);
	                                break;
	                            case 1:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B1);//播放音效
	                                break;
	                            case 2:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B22);
	                                break;
	                            case 3:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B20);
	                                break;
	                            case 4:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B21);
	                                break;
	                            case 5:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B22);
	                                break;
	                            case 6:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B20);
	                                break;
	                            case 7:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B21);
	                                break;
	                            case 8:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B24);
	                                break;
	                            case 9:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B24);
	                                break;
	                            case 10:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B30);
	                                break;
	                            case 11:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B26);
	                                break;
	                            case 12:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B30);
	                                break;
	                        }

	                        GameState.playPending = false;
	                        break;
	                    case 2:
	                        switch (hintParams[i][1]) {
	                            case 184:
	                                GlobalState.assetStore.drawAligned(canvas, paint, TextureCache.getBitmap(151), 162, 212, 5);
	                                break;
	                            default:
	                                // Same 184:76 aspect as slot 1, but here the image grows
	                                // rightward from x = 162.
	                                int scaledHeight = hintParams[i][1] * 76 / 184;
	                                GlobalState.assetStore.drawScaled(canvas, paint, TextureCache.getBitmap(151), 162, 212, hintParams[i][1], scaledHeight);
	                                break;
	                        }

	                        if (!GameState.playPending || GameState.playFlag != 1) {
	                            break;
	                        }

	                        switch (GameState.playCode) {
	                            case 0:
	                                SoundManager.instance.playSound(GameTables.screenIds[GameState.playRow][GameState.playCol]);
	                                break;
	                            case 1:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B1);
	                                break;
	                            case 2:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B22);
	                                break;
	                            case 3:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B20);
	                                break;
	                            case 4:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B21);
	                                break;
	                            case 5:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B22);
	                                break;
	                            case 6:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B20);
	                                break;
	                            case 7:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B21);
	                                break;
	                            case 8:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B24);
	                                break;
	                            case 9:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B24);
	                                break;
	                            case 10:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B30);
	                                break;
	                            case 11:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B26);
	                                break;
	                            case 12:
	                                SoundManager.instance.playSound(SoundIds.SOUND_B30);
	                                break;
	                        }

	                        GameState.playPending = false;
	                        break;
	                    default:
	                        break;
	                }

	                // Alpha steps up by the per-frame increment in index 2 until it reaches 255.
	                // Values that overshoot are clamped on the following frame, so one frame may
	                // be drawn above 255 before the clamp.
	                switch (hintParams[i][0]) {
	                    case 255:
	                        break;
	                    default:
	                        if (hintParams[i][0] > 255) {
	                            hintParams[i][0] = 255;
	                        } else {
	                            hintParams[i][0] += hintParams[i][2];
	                        }

	                        // Restores full opacity so the fade of this slot does not leak into
	                        // later drawing.
	                        paint.setAlpha(255);
	                        break;
	                }

	                // Width grows by the increment in index 3 up to 184, with the same
	                // overshoot-then-clamp behaviour as alpha.
	                switch (hintParams[i][1]) {
	                    case 184:
	                        break;
	                    default:
	                        if (hintParams[i][1] > 184) {
	                            hintParams[i][1] = 184;
	                        } else {
	                            hintParams[i][1] += hintParams[i][3];
	                        }
	                }

	                // The slot expires a fixed time after its start, whether or not the fade has
	                // finished. It is then reset to alpha 50 and width 1, with zero increments,
	                // ready for reuse. Index 4 is also reset, so each row needs at least five
	                // entries.
	                if (System.currentTimeMillis() - cooldownTimes[i] >= hintLifetime) {
	                    hintActive[i] = false;
	                    hintTexts[i] = "";
	                    hintParams[i][0] = 50;
	                    hintParams[i][1] = 1;
	                    hintParams[i][2] = 0;
	                    hintParams[i][3] = 0;
	                    hintParams[i][4] = 5;
	                }

	                // The text size is restored to 25, the size the rest of the screen expects,
	                // after the overlay used 16.
	                paint.setTextSize(25.0F);
	            }
	        }

	        // Both the bubble and the popup draw the same effect sprite; only the bubble checks it
	        // for null.
	        if (bubbleActive && effect != null) {
	            effect.draw(canvas, paint);
	            if (effect.finished) {
	                bubbleActive = false;
	            }
	        }

	        if (popupActive) {
	            effect.draw(canvas, paint);
	            if (effect.finished) {
	                popupActive = false;
	            }
	        }

	        if (bannerActive) {
	            GlobalState.assetStore.drawAligned(canvas, paint, TextureCache.getBitmap(175), bannerX, 350, 0);
	            // The banner slides 20 px per frame and stops once it passes x = 800, the screen
	            // width.
	            bannerX += 20;
	            if (bannerX > 800) {
	                bannerActive = false;
	            }

	            // The pulse frame advances at most once per 100 ms and cycles through 0 to 3.
	            if (System.currentTimeMillis() - lastPulseTime > 100L) {
	                lastPulseTime = System.currentTimeMillis();
	                ++pulseFrame;
	                if (pulseFrame > 3) {
	                    pulseFrame = 0;
	                }
	            }
	        }

	        if (flyingActive) {
	            boolean anyActive = false;

	            // Each flying item row holds x, y, a size where 131 means full size, a vertical
	            // speed and a horizontal speed. Items keep moving after leaving the screen; the
	            // group stops only when none is inside the 800x480 area.
	            for(int i = 0; i < flyingItems.length; ++i) {
	                switch(flyingItems[i][2]) {
	                    case 131:
	                        GlobalState.assetStore.drawAligned(canvas, paint, TextureCache.getBitmap(176), flyingItems[i][0], flyingItems[i][1], 0);
	                        break;
	                    default:
	                        // Scaled size keeps the 131:145 ratio, e.g. a size of 65 gives 65 *
	                        // 145 / 131 = 71.
	                        int pixelWidth = flyingItems[i][2] * 145 / 131;
	                        GlobalState.assetStore.drawScaled(canvas, paint, TextureCache.getBitmap(176), flyingItems[i][0], flyingItems[i][1], flyingItems[i][2], pixelWidth);
	                }

	                flyingItems[i][0] += flyingItems[i][4];
	                flyingItems[i][1] -= flyingItems[i][3];
	                if (flyingItems[i][0] > 0 && flyingItems[i][0] < 800 && flyingItems[i][1] > 0 && flyingItems[i][1] < 480) {
	                    anyActive = true;
	                }
	            }

	            if (!anyActive) {
	                flyingActive = false;
	            }
	        }

	        if (hintVisible) {
	            int textY;
	            // While steps remain, the text is drawn 480 px lower, below the visible area. It
	            // moves to its real position once the last step is reached. stepIndex advances at
	            // most once per frameCounter3 ms.
	            if (stepIndex < steps.length - 1) {
	                textY = 480;
	                if (System.currentTimeMillis() - stepStartTime >= frameCounter3) {
	                    stepStartTime = System.currentTimeMillis();
	                    ++stepIndex;
	                }
	            } else {
	                textY = 0;
	            }

	            GlobalState.soundStore.drawWrappedGradient(canvas, paint, hintText, 10, 120 + textY + 12, 220, 125, GameTables.colorYellow, GameTables.gaugeLevels, 4);
	            // The hint hides after hintDuration ms counted from hintStartTime2, independent of
	            // the step timer.
	            if (System.currentTimeMillis() - hintStartTime2 >= hintDuration) {
	                hintVisible = false;
	                hintText = "";
	            }
	        }

	        if (ready) {
	            // Three reward markers at fixed positions; a claimed reward uses frame 0 of the
	            // image and an unclaimed one uses frame 1, both drawn at the shared fade alpha.
	            for(int i = 0; i < 3; ++i) {
	                switch(i) {
	                    case 0:
	                        paint.setAlpha(fadeAlpha2);
	                        if (rewardClaimed[i]) {
	                            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 155, rowOffset + 462, 0, 2, 3);
	                        } else {
	                            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 155, rowOffset + 462, 1, 2, 3);
	                        }

	                        GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(174), rewardCounts[i], 180, rowOffset + 462, 0, 3);
	                        paint.setAlpha(255);
	                        break;
	                    case 1:
	                        paint.setAlpha(fadeAlpha2);
	                        if (rewardClaimed[i]) {
	                            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 570, rowOffset + 151, 0, 2, 3);
	                        } else {
	                            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 570, rowOffset + 151, 1, 2, 3);
	                        }

	                        GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(174), rewardCounts[i], 595, rowOffset + 151, 0, 3);
	                        paint.setAlpha(255);
	                        break;
	                    case 2:
	                        paint.setAlpha(fadeAlpha2);
	                        if (rewardClaimed[i]) {
	                            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 345, rowOffset + 151, 0, 2, 3);
	                        } else {
	                            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 345, rowOffset + 151, 1, 2, 3);
	                        }

	                        GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(174), rewardCounts[i], 370, rowOffset + 151, 0, 3);
	                        paint.setAlpha(255);
	                }
	            }
	        }

	        for(int i = 0; i < effects2.size(); ++i) {
	            ((ScreenEffect)effects2.get(i)).draw(canvas, paint);
	        }

	    }
	
	/**
	 * Starts a purchase only when no other purchase is in progress, which is signalled by
	 * focusIndex being -1. focusIndex is then set to the chosen product so repeated taps are
	 * ignored until something resets it to -1.
	 */
	private void purchaseItem(int product) {
	        if (focusIndex == -1) {
	            billingChoice = product;
	            this.updateMode();
	            switch(product) {
	                case 0:
	                    // Product 0 is only offered after bestScore reaches 3, and only while code
	                    // "001" is not yet activated.
	                    if (bestScore >= 3 && !GameInterface.getActivateFlag("001")) {
	                        GameInterface.doBilling(GameMainActivity.instance, true, false, "001", null, this.payCallback);
	                    }
	                    break;
	                case 1:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "002", null, this.payCallback);
	                    break;
	                case 2:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "002", null, this.payCallback);
	                    break;
	                case 3:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "003", null, this.payCallback);
	                    break;
	                case 4:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "003", null, this.payCallback);
	                    break;
	                case 5:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "004", null, this.payCallback);
	                    break;
	                case 6:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "005", null, this.payCallback);
	                    break;
	                case 7:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "006", null, this.payCallback);
	                    break;
	                case 8:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "007", null, this.payCallback);
	                    break;
	                case 9:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "003", null, this.payCallback);
	                    break;
	                case 10:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "002", null, this.payCallback);
	                    break;
	                case 11:
	                    GameInterface.doBilling(GameMainActivity.instance, true, true, "008", null, this.payCallback);
	            }

	            // Set even when no billing call was made, such as product 0 with a low bestScore
	            // or a product above 11, so this still blocks further purchases.
	            focusIndex = billingChoice;
	        }

	    }
	
	/**
	 * Draws the player's hand centred on the screen and shades the range of cards currently
	 * selected by touch.
	 */
	private void drawHand(Canvas canvas, Paint paint) {
	        int selectStart;
	        int selectEnd;
	        boolean selecting;
	        if (GameState.phase == 3 && isIdle() && touchStart != null && touchEnd != null) {
	            // 由两个触点确定选中的牌区间，负值表示落在牌之外
	            int fromIndex = pointToIndex(touchStart);
	            int toIndex = pointToIndex(touchEnd);
	            int low;
	            int high;
	            if (fromIndex > toIndex) {
	                low = toIndex;
	                high = fromIndex;
	            } else {
	                low = fromIndex;
	                high = toIndex;
	            }

	            // -3 and -2 mark touches beyond either end of the hand, so a drag across both ends
	            // selects the whole hand.
	            if (low == -3 && high == -2) {
	                selectStart = 0;
	                selectEnd = columns[currentIndex].pending.size() - 1;
	            } else if (high >= 0) {
	                // When one point is on a card and the other is off the hand, the selection
	                // runs from that card toward the end that was touched. Outside that
	                // end-to-card case, -1 selects just the touched card.
	                switch(low) {
	                    case -3:
	                        selectStart = high;
	                        selectEnd = columns[currentIndex].pending.size() - 1;
	                        break;
	                    case -2:
	                        selectStart = 0;
	                        selectEnd = high;
	                        break;
	                    case -1:
	                        selectStart = high;
	                        selectEnd = high;
	                        break;
	                    default:
	                        selectStart = low;
	                        selectEnd = high;
	                        break;
	                }
	            } else {
	                selectStart = low;
	                selectEnd = high;
	            }

	            selecting = true;
	        } else {
	            // -5 is the "no selection" marker; the shading test below rejects it.
	            selectStart = -5;
	            selectEnd = -5;
	            selecting = false;
	        }

	        // Centres the row in the 800 px wide screen, e.g. 17 cards at spacing 40 start at (800
	        // - 680) / 2 = 60.
	        int xPos = (800 - columns[0].pending.size() * cardSpacing) / 2;

	        for(int i = 0; i < columns[0].pending.size(); ++i) {
	            int cardX = xPos + cardSpacing * i;
	            int cardY;
	            // Marked cards are drawn raised by 15 px.
	            if (((TileView)columns[0].pending.elementAt(i)).isMarked()) {
	                cardY = 380;
	            } else {
	                cardY = 395;
	            }

	            if (i == 0) {
	                firstCardX = cardX;
	            }

	            // 61 is taken as the card image width, so lastCardX is the right edge of the last
	            // card, for hit testing.
	            lastCardX = cardX + 61;
	            ((TileView)columns[0].pending.elementAt(i)).drawTile(canvas, paint, cardX, cardY);
	            if (selectEnd > -5 && selectStart > -5 && i >= selectStart && i <= selectEnd && selecting) {
	                paint.setColor(-65536);
	                paint.setAlpha(100);
	                canvas.drawRect(cardX, cardY, CardTable.cellWidth + cardX, cardY + 80, paint);
	                paint.setAlpha(255);
	            }
	        }

	    }
	
	/**
	 * Moves a preset group of cards from the deck into the player's pending hand, according to the
	 * current hand type. If the deck lacks enough matching cards, fewer are moved. The method
	 * always returns true.
	 */
	private boolean dealCards() {
	        int[] intArray = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	        switch(handTypes[GameState.handIndex]) {
	            case 0: {
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    // Removing element i shifts the rest down, so i is decremented to
	                    // re-examine the same index.
	                    if (((TileView)categoryItems.elementAt(i)).value == 12) {
	                        ++count2;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                        if (count2 == 3) {
	                            break;
	                        }
	                    }
	                }
	                break;
	            }
	            case 1: {
	                // Picks a random value from 0 to 10 and moves up to four cards of it.
	                listSize = intArray[RandomUtil.randomIndex(intArray.length)];
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    if (((TileView)categoryItems.elementAt(i)).value == listSize) {
	                        ++count2;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                        if (count2 == 4) {
	                            break;
	                        }
	                    }
	                }
	                break;
	            }
	            case 2: {
	                int count13 = 0;
	                int count14 = 0;
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    // At most one card of value 14 and one of value 13 are taken; the loop
	                    // stops once both are found.
	                    if (count14 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 14) {
	                        ++count2;
	                        ++count14;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    // 上面移走第一张牌后 i 会变为 -1
	                    if (i >= 0 && count13 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 13) {
	                        ++count2;
	                        ++count13;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (count2 == 2) {
	                        break;
	                    }
	                }
	                break;
	            }
	            case 3:
	                doubleReward = true;
	                break;
	            case 4:
	                doubleBonus = true;
	                break;
	            case 5: {
	                int count12 = 0;
	                int count14 = 0;
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    if (count14 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 14) {
	                        ++count2;
	                        ++count14;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (i >= 0 && count12 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 12) {
	                        ++count2;
	                        ++count12;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (count2 == 2) {
	                        break;
	                    }
	                }
	                break;
	            }
	            case 6:
	                // The start value is drawn from 0 to 5, so a run of five consecutive values
	                // stays within 0 to 10. A value absent from the deck is skipped, but the run
	                // still expects the next value, so it can stop early.
	                listSize = intArray[RandomUtil.randomIndex(intArray.length - 5)];

	                for(int n = 0; n < 5; ++n) {
	                    for(int i = 0; i < categoryItems.size(); ++i) {
	                        if (((TileView)categoryItems.elementAt(i)).value == listSize) {
	                            columns[0].pending.addElement(categoryItems.elementAt(i));
	                            categoryItems.removeElementAt(i);
	                            ++listSize;
	                            break;
	                        }
	                    }
	                }
	                break;
	            case 7: {
	                int count13 = 0;
	                int count14 = 0;
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    if (count14 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 14) {
	                        ++count2;
	                        ++count14;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (i >= 0 && count13 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 13) {
	                        ++count2;
	                        ++count13;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (count2 == 2) {
	                        break;
	                    }
	                }
	                break;
	            }
	            case 8: {
	                listSize = intArray[RandomUtil.randomIndex(intArray.length)];
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    if (((TileView)categoryItems.elementAt(i)).value == listSize) {
	                        ++count2;
	                        columns[0].pending.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                        if (count2 == 3) {
	                            break;
	                        }
	                    }
	                }
	                break;
	            }
	            default:
	                break;
	        }
	        return true;
	}
	
	/**
	 * State is saved before the pending fields are set, and the menu animation is reset before the
	 * state switch so the menu opens from its start.
	 */
	private void returnToMenu() {
	        this.saveState();
	        GameState.pendingAction = 0;
	        GameState.pendingIndex = -1;
	        GameState.pendingMode = 1;
	        ((GameMenuCanvas)GameMainActivity.instance.createStage()).resetAnimation();
	        GameMainActivity.instance.startState(1);
	    }
	
}
