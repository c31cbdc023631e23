package com.bf.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.bf.cardhint.AutoPlayer;
import com.bf.cardhint.CardTable;
import com.bf.cardhint.MirrorSprite;
import com.bf.cardhint.Sprite;
import com.bf.cardhint.TileView;
import com.bf.data.GameData;
import com.bf.data.GameTables;
import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.config.GameState;
import com.bf.storage.SaveData;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.Scene;
import com.a.wraptext.BitmapRenderer;
import com.a.wraptext.RandomUtil;
import java.util.ArrayList;
import java.util.Vector;

public class GameScreen extends Scene {
    public static final int[] WHITE_RGB = {255, 255, 255};
    public static final int[] outlineColor;
    public int bottomChipIndex;
    public int topChipIndex;
    int cost;
    int requiredGold;
    boolean exitRequested;
    private boolean isHighScore;
    private int menuSelection;
    private boolean isTabFocused;
    private int leftValue;
    private int centerCooldown;
    private boolean battleMode;
    private Sprite effect;
    private int bonusA;
    private int bonusB;
    private int ballHeight;
    private int cursorY;
    private int frameHeight;
    private int hitRow;
    private int activeButton;
    private boolean bonusActive;
    private int ballBaseY;
    private boolean isLaunched;
    private boolean finished;
    private float dragOffsetX;
    int animFrame;
    private int scrollY;
    private int hitDamage;
    private int comboState;
    private int brickDamage;
    private float angleScale;
    private int ballWidth;
    private boolean isBoosted;
    private int flashCount;
    private long flashStartTime;
    private boolean hideHints;
    int animFrame2;
    private int remaining;
    private boolean effectVisible;
    public int actionState;
    public int currentIndex;
    public int leftStage;
    public int highScore;
    private MirrorSprite[] buttons;
    private int columnCount;
    private int listSize;
    Vector categoryItems;
    public AutoPlayer[] columns;
    public Vector pending;
    Vector entries;
    public int[] counts;
    public int count;
    int[] handValues;
    private int[] rewards;
    private int[][][] content;
    private float[] position;
    private PointF ballVelocity;
    public ArrayList sprites;
    public ArrayList effects;
    public int[] handTypes;

    private void drawLevelLocks(Canvas canvas, Paint paint) {
        // Locks are drawn only while idle and while counts[3] is still below columnCount.
        if (!isIdle() || counts[3] >= columnCount) {
            return;
        }
        switch (GameState.gameMode) {
            case 0:
                // In game mode 0 the locks are also hidden when the saved layer equals
                // LevelTables.activeFlag.
                if (SaveData.instance.getLayer() == LevelTables.activeFlag)
                    return;
                break;
            default:
                break;
        }

        // There are four slots 130 px apart at x = 205, 335, 465 and 595, and each gets a base
        // image before its own overlay.
        for (int i = 0; i < 4; i++) {
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(185), 205 + i * 130, 366, 0);
        }
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(148), 205, 366, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(147), 335, 366, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(146), 465, 366, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(149), 595, 366, 0);
    }

    private void refreshSelection() {
        // The frame advances only when playColumn reports success for the current index.
        if (playColumn(currentIndex)) {
            nextFrame();
        }
    }

    private void drawRanking(Canvas canvas, Paint paint) {
        ShareRenderer.instance.drawDim(canvas, paint);

        this.buttons[0].setPosition(80, 460);
        this.buttons[1].setPosition(400, 460);
        this.buttons[2].setPosition(720, 460);
        for (int i2 = 0; i2 < this.buttons.length; i2++) {
            // The selected button always gets the opposite direction from the others, and tab
            // focus swaps which direction that is.
            if (i2 == this.menuSelection) {
                if (!this.isTabFocused) {
                    this.buttons[i2].setDirection(1, -1);
                } else {
                    this.buttons[i2].setDirection(2, -1);
                }
            } else if (!this.isTabFocused) {
                this.buttons[i2].setDirection(2, -1);
            } else {
                this.buttons[i2].setDirection(1, -1);
            }
            this.buttons[i2].setAction(0);
            this.buttons[i2].draw(canvas, paint);
        }
        paint.setAlpha(150);
        GlobalState.assetStore.drawScaled(canvas, paint, TextureCache.getBitmap(4), 140, 220, 530, 250);
        paint.setAlpha(255);
        GlobalState.soundStore.drawTextBox(canvas, paint, "积分榜", 200, 200, 400, 54, GameTables.colorYellow, GameTables.gaugeLevels, 2);
        // This loop runs over rewards.length but reads buttons[i3], so rewards must not be longer
        // than buttons.
        for (int i3 = 0; i3 < this.rewards.length; i3++) {
            // Reward columns sit 145 px apart from x = 225. The name is drawn 30 px left of the
            // column and the number 30 px right of it.
            int i4 = 225 + (i3 * 145);
            GlobalState.paletteStore.drawText(canvas, paint, GameData.characterLines[this.buttons[i3].characterIndex][0], i4 - 30, 300, 7, GameTables.colorYellow, GameTables.gaugeLevels);
            // Frame 0 marks a positive reward and frame 1 marks zero or negative.
            if (this.rewards[i3] > 0) {
                GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(141), i4, 345, 0, 2, 3);
            } else {
                GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(141), i4, 345, 1, 2, 3);
            }
            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(142), this.rewards[i3], i4 + 30, 345, -5, 3);
        }
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(143), 795, 475, 8);
    }

    private void pickRandomOption() {
        // A non-empty pending list picks from message group 0 and advances a frame. An empty list
        // picks from group 2 and stays on the current frame.
        if (pending.size() != 0) {
            showMessage(currentIndex, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
            nextFrame();
        } else {
            showMessage(currentIndex, GameData.hintMessages[2][RandomUtil.randomIndex(GameData.hintMessages[2].length)], false);
        }
        // clear hint indicators
        for (int i3 = 0; i3 < this.columns[0].pending.size(); i3++) {
            ((TileView) this.columns[0].pending.elementAt(i3)).setMarked(false);
        }
    }

    private void drawCurrentState(Canvas canvas, Paint paint) {
        drawHand(canvas, paint);
        drawEntries(canvas, paint);
        drawOverlays(canvas, paint);

        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
        GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(86), cost, 425, 463, 0, 3);
        // animFrame2 selects the overlay. Values outside 0..3 leave only the hand, entries,
        // overlays and cost on screen.
        switch (animFrame2) {
            case 0:
                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(154), 400, 240, 0);
                if (isHighScore) {
                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(311), 405, 93, 0);
                } else {
                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(310), 405, 93, 0);
                }
                for (int i2 = 0; i2 < 4; i2++) {
                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(155), 403, 156 + (i2 * 56), 0);
                }
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(157), 298, 156, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), leftStage, 350, 156, -5, 0);

                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(158), 409, 156, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), highScore, 460, 156, -5, 0);

                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(198), 298, 212, 0);
                // Without a high score this shows the shortfall requiredGold - cost. With one it
                // shows the money left after paying requiredGold.
                if (!isHighScore) {
                    GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(83), 374, 211, 1, 2, 0);
                    GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), requiredGold - cost, 423, 212, -5, 0);
                } else {
                    GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(83), 374, 211, 0, 2, 0);
                    GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), SaveData.instance.getMoney() - requiredGold, 423, 212, -5, 0);
                }

                // The top chip is drawn 59 px above the bottom one, and its number 63 px above, so
                // the pair stays aligned around y = 321.
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.chipIds[topChipIndex]), 321, 321 - 59, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), leftValue, 423, 321 - 63, -5, 0);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.chipIds[bottomChipIndex]), 321, 321, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), centerCooldown, 423, 321 + 3, -5, 0);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 407, 379, 0);
                return;
            case 1:
                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(183), 400, 240, 0);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 307, 0);
                return;
            case 2:

                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(184), 400, 240, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), 3000, 477, 201, 0, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(163), 10000, 458, 314, 0, 0);

                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(51), bonusA, 399, 240, 0, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(51), bonusB, 452, 240, 0, 0);
                return;
            case 3:
                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(199), 400, 240, 0);
                GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(60), remaining, 400 - 98, 240 - 20, 0, 0);
                return;
            default:
                return;
        }
    }

    private void clearEntrySelection() {
        for (int i2 = 0; i2 < this.columns[0].pending.size(); i2++) {
            ((TileView) this.columns[0].pending.elementAt(i2)).setMarked(false);
        }
    }

    private void drawEntries(Canvas canvas, Paint paint) {
        if (this.pending.size() > 0) {
            // at most 10 cards per row
            int i2 = this.pending.size() > 10 ? 10 : this.pending.size();
            int cardSpacing = (CardTable.cellWidth * 5) / 12;
            int i3 = (800 - (cardSpacing * i2)) / 2;
            int i4 = 0;
            int i5 = 0;
            int i6 = 0;
            // Any actionState other than 0..2 keeps the centred row at y = 240 with no offset.
            switch (this.actionState) {
                case 0:
                    i5 = 70;
                    break;
                case 1:
                    i5 = 30;
                    // In state 1 the offset puts the row's start at 600 - spacing × n, so the row
                    // ends near x = 600. In state 2 the row always starts at x = 190 whatever its
                    // length.
                    i4 = 600 - i3 - (cardSpacing * i2);
                    break;
                case 2:
                    i5 = 30;
                    i4 = 190 - i3;
                    break;
            }
            int i7 = 0;
            for (int i8 = 0; i8 < this.pending.size(); i8++) {
                ((TileView) this.pending.elementAt(i8)).drawTile(canvas, paint, (i7 * cardSpacing) + i3 + i4, i5 + 240 + (i6 * 18));
                i7++;
                // After i2 cards the column wraps to 0 and the next row is drawn 18 px lower, so
                // more than ten cards stack.
                if (i7 >= i2) {
                    i7 = 0;
                    i6++;
                }
            }
        }
        // These four hint frames use the same x positions as the lock slots in drawLevelLocks, so
        // the two overlays line up.
        if (isIdle() && !this.hideHints) {
            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 595, 342, 3, 4, 0);
            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 465, 342, 2, 4, 0);
            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 205, 342, 0, 4, 0);
            GlobalState.assetStore.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 335, 342, 1, 4, 0);
        }
    }

    final void resetState() {
        ballBaseY = 432;
        this.isLaunched = false;
        this.sprites.clear();
        this.effects.clear();
        ballWidth = TextureCache.getBitmap(LevelTables.holdLines[comboState]).getWidth();
        ballHeight = TextureCache.getBitmap(LevelTables.holdLines[comboState]).getHeight();
        comboState = 0;
        hitDamage = GameTables.stageScores[handValues[4]];
        brickDamage = GameTables.stageScores[handValues[2]];
        dragOffsetX = 0.0f;
        // The ball restarts at (382, 455) moving 5 px up per updatePosition call with no sideways
        // drift.
        position[0] = 382.0f;
        position[1] = 455.0f;
        ballVelocity.x = 0.0f;
        ballVelocity.y = -5.0f;
        // -1 marks that no row is hit and no button is active.
        this.hitRow = -1;
        this.activeButton = -1;
        this.animFrame = 0;
        bonusActive = false;
        // The coin's width is stored in cursorY and its height in frameHeight, and both are read
        // before angleScale is derived.
        cursorY = TextureCache.getBitmap(LevelTables.coinIds[handValues[5]]).getWidth();
        frameHeight = TextureCache.getBitmap(LevelTables.coinIds[handValues[5]]).getHeight();
        // When finished is set, the grid keeps its previous contents and only the ball and
        // counters are reset.
        if (!this.finished) {
            for (int i2 = 0; i2 < this.content.length; i2++) {
                int i3 = 0;
                while (i3 < this.content[i2].length) {
                    // Cells are laid out 54 px apart from x = 101 and 21 px apart from y = 19. For
                    // example, row 1, column 2 sits at (209, 40).
                    this.content[i2][i3][0] = (i3 * 54) + 101;
                    this.content[i2][i3][1] = (i2 * 21) + 19;
                    // The tier in 0..2 indexes GameTables.tierCosts below, so that table needs at
                    // least three entries.
                    this.content[i2][i3][2] = RandomUtil.randomIndex(3);
                    this.content[i2][i3][3] = 1;
                    // the cell's value grows with the position of handValues[0] in LevelTables.levelValues
                    int levelIndex = 0;
                    for (int j = 0; j < LevelTables.levelValues.length; j++) {
                        if (handValues[0] == LevelTables.levelValues[j]) {
                            levelIndex = j;
                        }
                    }
                    // Integer cast truncates. Example: levelIndex 2 gives 2 × 0.55 + 1 = 2.1, so a
                    // tier cost of 10 becomes 21.
                    this.content[i2][i3][4] = (int) (((levelIndex * 0.55d) + 1.0d) * GameTables.tierCosts[this.content[i2][i3][2]]);
                    // -1 in slot 5 is the value every cell starts from on each rebuild.
                    this.content[i2][i3][5] = -1;
                    i3++;
                }
            }
            // Row 0 of this winTable entry lists grid row indices and row 1 lists column indices.
            // Every cell in a listed row or column gets flag [3] cleared to 0. Any rows past index
            // 1 are walked but change nothing.
            for (int i4 = 0; i4 < LevelTables.winTable[findStatIndex(0)][findStatIndex(1)].length; i4++) {
                for (int i5 = 0; i5 < LevelTables.winTable[findStatIndex(0)][findStatIndex(1)][i4].length; i5++) {
                    for (int i6 = 0; i6 < this.content.length; i6++) {
                        for (int i7 = 0; i7 < this.content[i6].length; i7++) {
                            if (i4 == 0 && LevelTables.winTable[findStatIndex(0)][findStatIndex(1)][i4][i5] == i6) {
                                this.content[i6][i7][3] = 0;
                            }
                            if (i4 == 1 && LevelTables.winTable[findStatIndex(0)][findStatIndex(1)][i4][i5] == i7) {
                                this.content[i6][i7][3] = 0;
                            }
                        }
                    }
                }
            }
        }
        // A zero-width coin bitmap would leave angleScale at 0, so it falls back to 1 and is never
        // zero.
        this.angleScale = cursorY / 180.0f;
        if (this.angleScale == 0.0f) {
            this.angleScale = 1.0f;
        }
    }


    private void drawRandomHint(Canvas canvas, Paint paint) {
        // Nothing is drawn when the list is empty or when it holds exactly listSize items.
        if (this.categoryItems.size() <= 0 || this.categoryItems.size() == this.listSize) {
            return;
        }
        if (this.battleMode && this.effectVisible) {
            this.effect.draw(canvas, paint);
        }
        // A new position is picked on every call, so the marker can move between frames.
        switch (RandomUtil.randomIndex(3)) {
            case 0:
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(75), 280, 350, 0);
                return;
            case 1:
                BitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(75), 520, 350, 0, 4);
                return;
            case 2:
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(75), 400, 350, 0);
                return;
            default:
                return;
        }
    }

    private void updatePosition() {
        // Moves one velocity step per call, with no bounds check here.
        this.position[0] += this.ballVelocity.x;
        this.position[1] += this.ballVelocity.y;
    }

    private void drawPointsScreen(Canvas canvas, Paint paint) {
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(0), 400, 240, 0);
        ShareRenderer.instance.drawShade(canvas, paint);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(312), 400, 240, 0);
        // The returned score is not used.
        SaveData.instance.getScore();
        for (int i2 = 0; i2 < 3; i2++) {
            // Each handTypes entry indexes LevelTables.lowSymbols. The three symbols are 147 px
            // apart from x = 258.
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lowSymbols[this.handTypes[i2]]), (i2 * 147) + 258, 221, 0);
            if (GameState.selectedIndex == i2) {
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(313), 147 * i2 + 258, 221, 0);
            }
        }
        // GameState.selectedIndex must be in 0..2, because it indexes handTypes here and matches
        // the highlight loop above.
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.midSymbols[this.handTypes[GameState.selectedIndex]]), 405, 342, 2);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 305, 397, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 500, 397, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(53), 105, 37, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 233, 35, 0);
        int money = SaveData.instance.getMoney();
        GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(51), money, 139, 35, -5, 0);
        if (this.isBoosted) {
            // keep the notice up for about three seconds
            if (ShareRenderer.now() - this.flashStartTime > 1000L) {
                this.flashStartTime = ShareRenderer.now();
                this.flashCount++;
                if (this.flashCount > 2) {
                    this.isBoosted = false;
                }
            }
            // The notice is drawn on every frame while isBoosted is set, including the frame that
            // clears it.
            GlobalState.soundStore.drawTextBox(canvas, paint, "金钱不足", 250, 400, 300, 480, WHITE_RGB, outlineColor, 4);
        }
    }

}
