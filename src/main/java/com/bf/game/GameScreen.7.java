package com.bf.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cn.cmgame.billing.api.GameInterface;

import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.Scene;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Scene whose draw pass picks a layer stack from GameState.mode, then from the sub-state fields;
 * each branch paints back to front, so later calls overlay earlier ones.
 */
public class GameScreen extends Scene {
    int[] configValues;
    public int currentIndex;
    public int mode;
    private int cursorY2;
    private int chapterIndex;
    public int lastIndex;
    int hintCount;
    public int direction;
    private long lastFrameTime;
    private int spinAngle;
    private int frameIndex;
    private int[][] animFrames;
    private int animWidth;
    private int animHeight;
    private boolean isTutorial;
    private int scrollY;
    private int overlayAlpha;
    private boolean purchasePending;
    private long purchaseStartTime;
    int cost;
    private boolean dialogShown;
    private boolean hideHud;
    public boolean bannerHidden;
    public int actionState;
    int frameCounter2;
    private int pendingAction;
    public int[] buySellMode;
    private Bitmap cardBitmap;
    public static int comboCount2 = 0;
    private static int frameTick;
    public int[] handTypes;
    private ArrayList entryList;
    Vector items;
    final GameInterface.IPayCallback payCallback;
    public static final int[] WHITE_RGB = new int[]{255, 255, 255};
    public static final int[] outlineColor;

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (GameState.mode) {
        case 0:
            switch (comboCount2) {
            case 0:
                this.drawMainMenu(canvas, paint);
                switch (frameTick) {
                case 0:
                    ShareRenderer.drawDim(canvas, paint);
                    canvas.save();
                    // The dim covers the whole screen; redrawing the menu inside this clip leaves
                    // only the region 233..589 by 46..331 undimmed as a highlight under the sprite
                    // that follows.
                    canvas.clipRect(233, 46, 589, 331);
                    this.drawMainMenu(canvas, paint);
                    canvas.restore();
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(202), 352, 52, 0);
                    break;
                case 2:
                    ShareRenderer.drawDim(canvas, paint);
                    canvas.save();
                    // Same highlight trick, exposing only the 316..462 by 426..472 strip of the
                    // menu.
                    canvas.clipRect(316, 426, 462, 472);
                    this.drawMainMenu(canvas, paint);
                    canvas.restore();
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(204), 368, 360, 0);
                    break;
                default:
                    break;
                }
                break;
            case 1:
                this.drawStatsPanel(canvas, paint);
                break;
            case 2:
                switch (frameCounter2) {
                case 0:
                    this.drawItemList(canvas, paint);
                    break;
                case 1:
                    this.drawItemList(canvas, paint);
                    // fillBlack at 160 darkens the list before the button row is drawn over it.
                    ShareRenderer.fillBlack(canvas, paint, 160);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(177), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(180), 309, 246, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(179), 394, 246, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(182), 480, 246, 0);
                    // Sprite 8 is drawn on the first button only outside debug mode and outside
                    // the tutorial.
                    if (!Defaults.debugMode && !this.isTutorial) {
                        GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(8), 309, 232, 0);
                    }
                    break;
                case 2:
                    this.drawItemList(canvas, paint);
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(206), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                    break;
                case 3:
                    this.drawItemList(canvas, paint);
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                    GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(171), this.configValues[1], 421, 281, 0, 0);
                    break;
                case 4: {
                    int index = 0;
                    // Looks up the position of configValues[0] in stepValues; on a duplicate the
                    // last match wins, and when nothing matches index stays 0 and the first symbol
                    // is drawn.
                    for (int step = 0; step < LevelTables.stepValues.length; ++step) {
                        if (LevelTables.stepValues[step] == this.configValues[0]) {
                            index = step;
                        }
                    }

                    // This state draws the symbol alone at scrollY, with no item list beneath,
                    // unlike the other cases of this switch.
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbols[index]), 408, scrollY, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                    break;
                }
                case 5:
                    this.drawItemList(canvas, paint);
                    ShareRenderer.fillBlack(canvas, paint, 160);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
                    break;
                default:
                    break;
                }

                // This dialog layer is drawn after the frameCounter2 layer, so it stacks above
                // whichever of those was painted.
                switch (frameTick) {
                case 3:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(205), 400, 240, 0);
                    break;
                default:
                    break;
                }
                break;
            case 3:
                // gridLayoutAlt is indexed by chapterIndex and then cursorY2; both must be within
                // the table's bounds or this throws.
                GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(LevelTables.gridLayoutAlt[this.chapterIndex][this.cursorY2]), 408, scrollY, 0);
                GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                switch (frameTick) {
                case 1:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(203), 400, 240, 0);
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
            break;
        case 1:
            // The first pass paints backgrounds and the second paints foregrounds;
            // GameState.entries of 2 skips the backgrounds and, in the second pass, draws only the
            // slide.
            switch (GameState.entries) {
            case 2:
                break;
            default:
                switch (GameState.screen) {
                case 1:
                    switch (GameState.stage) {
                    case 1:
                    case 2:
                    case 3:
                        this.drawFrame(canvas, paint);
                        break;
                    default:
                        break;
                    }
                    break;
                case 2:
                    // In screen 2 the frame is drawn for every subPhase except 1 to 3, the reverse
                    // of the stage test used for screen 1.
                    switch (GameState.subPhase) {
                    case 1:
                    case 2:
                    case 3:
                        break;
                    default:
                        this.drawFrame(canvas, paint);
                        break;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    GlobalState.assetStore.drawAnchored(canvas, paint, this.cardBitmap, 400, 240, 0);
                    break;
                default:
                    break;
                }
                break;
            }

            switch (GameState.entries) {
            case 2:
                ShareRenderer.instance.drawSlide(canvas, paint);
                break;
            default:
                switch (GameState.screen) {
                case 1:
                    switch (GameState.stage) {
                    case 0:
                        if (!this.dialogShown) {
                            this.drawPointsScreen(canvas, paint);
                        } else {
                            this.drawPointsScreen(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                            // The figure 2000 is fixed here, while the shop dialog further down
                            // takes its price from coinValues.
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(51), 2000, 379, 221, -5, 0);
                        }
                        break;
                    case 1:
                        this.drawHand(canvas, paint);
                        this.drawRandomHint(canvas, paint);
                        break;
                    case 2:
                        this.drawHand(canvas, paint);
                        this.drawLevelLocks(canvas, paint);
                        if (!this.hideHud) {
                            // Anchor 2 places the HUD strip against the bottom edge at y 480, and
                            // the cost figure is drawn over it with alignment 3.
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(86), this.cost, 425, 463, 0, 3);
                        }
                        break;
                    case 3:
                        this.drawHand(canvas, paint);
                        this.drawEntries(canvas, paint);
                        this.drawOverlays(canvas, paint);
                        break;
                    case 4:
                        this.drawFrame(canvas, paint);
                        this.drawCurrentState(canvas, paint);
                        break;
                    case 5:
                        this.drawRanking(canvas, paint);
                        this.drawBonus(canvas, paint);
                        break;
                    case 6:
                        switch (frameCounter2) {
                        case 0:
                            this.drawItemList(canvas, paint);
                            break;
                        case 1:
                            this.drawItemList(canvas, paint);
                            this.drawHeader(canvas, paint);
                            break;
                        case 2:
                            this.drawItemList(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(200), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            break;
                        case 3:
                            this.drawItemList(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 46, 440, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(171), this.configValues[1], 421, 281, 0, 0);
                            break;
                        case 4: {
                            int index = 0;
                            for (int step = 0; step < LevelTables.stepValues.length; ++step) {
                                if (LevelTables.stepValues[step] == this.configValues[0]) {
                                    index = step;
                                }
                            }

                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbols[index]), 408, scrollY, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                            break;
                        }
                        case 5:
                            this.drawItemList(canvas, paint);
                            ShareRenderer.fillBlack(canvas, paint, 160);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
                            break;
                        default:
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                    break;
                case 2:
                    // drawHand runs here, and stages 1 to 3 call it again, so in those stages the
                    // hand is painted twice.
                    this.drawHand(canvas, paint);
                    switch (GameState.stage) {
                    case 0:
                        if (!this.dialogShown) {
                            this.drawPointsScreen(canvas, paint);
                        } else {
                            this.drawPointsScreen(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(51), 2000, 379, 221, -5, 0);
                        }
                        break;
                    case 1:
                        this.drawHand(canvas, paint);
                        this.drawRandomHint(canvas, paint);
                        break;
                    case 2:
                        this.drawHand(canvas, paint);
                        this.drawLevelLocks(canvas, paint);
                        if (!this.hideHud) {
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(86), this.cost, 425, 463, 0, 3);
                        }
                        break;
                    case 3:
                        this.drawHand(canvas, paint);
                        this.drawEntries(canvas, paint);
                        this.drawOverlays(canvas, paint);
                        break;
                    case 4:
                        this.drawFrame(canvas, paint);
                        this.drawCurrentState(canvas, paint);
                        break;
                    case 5:
                        this.drawRanking(canvas, paint);
                        this.drawBonus(canvas, paint);
                        break;
                    case 6:
                        switch (frameCounter2) {
                        case 0:
                            this.drawItemList(canvas, paint);
                            break;
                        case 1:
                            this.drawItemList(canvas, paint);
                            this.drawHeader(canvas, paint);
                            break;
                        case 2:
                            this.drawItemList(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(200), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            break;
                        case 3:
                            this.drawItemList(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 46, 440, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(171), this.configValues[1], 421, 281, 0, 0);
                            break;
                        case 4: {
                            int index = 0;
                            for (int step = 0; step < LevelTables.stepValues.length; ++step) {
                                if (LevelTables.stepValues[step] == this.configValues[0]) {
                                    index = step;
                                }
                            }

                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbols[index]), 408, scrollY, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                            break;
                        }
                        case 5:
                            this.drawItemList(canvas, paint);
                            ShareRenderer.fillBlack(canvas, paint, 160);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
                            break;
                        default:
                            break;
                        }
                        break;
                    default:
                        break;
                    }

                    // After the stage layer, screen 2 always adds overlays, the HUD unless hidden,
                    // and a darkened four-button bar on top of everything.
                    this.drawOverlays(canvas, paint);
                    if (!this.hideHud) {
                        GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
                        GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(86), this.cost, 425, 463, 0, 3);
                    }

                    ShareRenderer.fillBlack(canvas, paint, 160);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(177), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(180), 264, 243, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(181), 357, 243, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(179), 461, 243, 0);
                    // Sprite 8 is drawn on the first button only outside debug mode and while
                    // bannerHidden is false.
                    if (!Defaults.debugMode && !this.bannerHidden) {
                        GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(8), 264, 227, 0);
                    }

                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(182), 565, 243, 0);
                    break;
                case 3: {
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(4), 400, 240, 0);
                    // The angle grows by 6 degrees each drawn frame, so speed follows the frame
                    // rate; wrapping above 360 keeps it within (0, 360].
                    this.spinAngle += 6;
                    if (this.spinAngle > 360) {
                        this.spinAngle -= 360;
                    }

                    // A white wash at alpha 100 is laid over the dimmed backdrop before the glow;
                    // Paint -1 is opaque white and setAlpha then overrides its alpha.
                    paint.setColor(-1);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(100);
                    canvas.drawRect(0.0F, 0.0F, 800.0F, 480.0F, paint);
                    // The glow alpha rises by 5 per frame up to 155, so it takes 31 frames from 0;
                    // it is never reset here, so a later visit starts at full strength unless
                    // other code clears it.
                    if (this.overlayAlpha < 155) {
                        this.overlayAlpha += 5;
                        if (this.overlayAlpha > 155) {
                            this.overlayAlpha = 155;
                        }
                    }

                    paint.setAlpha(this.overlayAlpha);
                    // Rotating glow, scaled up and centred on the bottom edge of the screen
                    Bitmap bitmap = TextureCache.getBitmap(34);
                    int angle = this.spinAngle;
                    canvas.save();
                    Matrix matrix = new Matrix();
                    // Rotation pivots on (152, 152) in bitmap space, before scaling; that pivot is
                    // then moved to the bottom-centre point (400, 480).
                    matrix.setRotate(angle, 152.0F, 152.0F);
                    // Each axis is scaled so the bitmap spans 1252 px; for a 304 px bitmap the
                    // factor is about 4.12, and the pivot lands at 400 - 4.12 * 152, about -226,
                    // before the translate puts it on the screen edge.
                    float scaleX = 1252.0F / bitmap.getWidth();
                    float scaleY = 1252.0F / bitmap.getHeight();
                    matrix.postScale(scaleX, scaleY);
                    // postTranslate runs after postScale, so the offset uses the scaled pivot;
                    // swapping the order would place the glow off centre.
                    matrix.postTranslate(400.0F - scaleX * 152.0F, 480.0F - scaleY * 152.0F);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    canvas.restore();
                    // The shared Paint's alpha is restored to 255 so the sprites drawn next are
                    // not faded by the glow's alpha.
                    paint.setAlpha(255);
                    // Advance the zoom-in animation every 150 ms until its last frame
                    if (System.currentTimeMillis() - this.lastFrameTime > 150L) {
                        this.lastFrameTime = System.currentTimeMillis();
                        // frameIndex only advances while below the last index, so it stops on the
                        // final frame and the inner clamp never fires; animFrames must hold at
                        // least one {width, height} pair or the reads below throw.
                        if (this.frameIndex < this.animFrames.length - 1) {
                            ++this.frameIndex;
                            if (this.frameIndex > this.animFrames.length) {
                                this.frameIndex = this.animFrames.length - 1;
                            }
                        }

                        // The size is re-read from the current frame on every 150 ms tick, even
                        // after the last frame is reached, so animWidth and animHeight stay at the
                        // final frame's size.
                        this.animWidth = this.animFrames[this.frameIndex][0];
                        this.animHeight = this.animFrames[this.frameIndex][1];
                    }

                    // Centres the scaled bitmap on (400, 230): a 200x100 frame is drawn from (300,
                    // 180) with that size.
                    GlobalState.assetStore.drawScaled(canvas, paint, TextureCache.getBitmap(144), 400 - this.animWidth / 2, 230 - this.animHeight / 2, this.animWidth, this.animHeight);
                    // Anchor 8 pins the sprite to the bottom-right corner at (795, 475).
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(143), 795, 475, 8);
                    break;
                }
                case 4:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(4), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(146), 400, 230, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(18), 795, 475, 8);
                    break;
                case 5:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(4), 400, 240, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(145), 400, 230, 0);
                    GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(143), 795, 475, 8);
                    break;
                case 6:
                    switch (comboCount2) {
                    case 0:
                        this.drawMainMenu(canvas, paint);
                        break;
                    case 1:
                        // pendingAction of -1 means no confirm dialog is open; any other value
                        // selects configValues[pendingAction + 2] as a coinValues index, so a
                        // pendingAction of 0 reads configValues[2].
                        if (this.pendingAction == -1) {
                            this.drawStatsPanel(canvas, paint);
                            if (this.purchasePending) {
                                // The shortage message stays up for 2000 ms after
                                // purchaseStartTime and clears itself in the draw pass, so it only
                                // times out while this screen is being drawn.
                                if (ShareRenderer.now() - this.purchaseStartTime > 2000L) {
                                    this.purchasePending = false;
                                }

                                // The text is drawn in white with outlineColor as its outline.
                                GlobalState.soundStore.drawOutlinedText(canvas, paint, "金钱不足", 275, 427, 100, 50, WHITE_RGB, outlineColor, 4);
                            }
                        } else {
                            this.drawStatsPanel(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                            GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                            GlobalState.assetStore.drawNumber(canvas, paint, TextureCache.getBitmap(51), LevelTables.coinValues[this.configValues[this.pendingAction + 2]], 379, 221, -5, 0);
                        }
                        break;
                    case 3:
                        // This branch reads gridLayout, not gridLayoutAlt as in the mode 0 path,
                        // with the same chapterIndex/cursorY2 indices.
                        GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(LevelTables.gridLayout[this.chapterIndex][this.cursorY2]), 408, scrollY, 0);
                        GlobalState.assetStore.drawAnchored(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                break;
            }
            break;
        default:
            break;
        }
    }
}
