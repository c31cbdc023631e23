/*
 * Runs the menu side of the game as one Scene: a title screen, a seat picker, a scrolling level
 * list with an entry popup, a gallery, a style list, a reset prompt, help and about pages, and an
 * album with an upgrade shop and a brick-breaking mini-game. draw, handleTouch and update each
 * branch first on GameState.subStage (0 to 4 are modal prompts), then on GameState.stage, then on
 * GameState.menuPhase inside stage 0 or sceneState inside stage 7, so these fields together decide
 * which screen is live. Touch handling moves between screens through setStage, setPhase and
 * setSubStage, which also prime per-screen fields and the shared ShareRenderer. onEnter loads
 * textures and calls initGame, which takes the saved items array that the album, shop and
 * mini-game read and write back through SaveData. Purchases go through purchase, which allows one
 * billing request at a time in pendingPurchase until the pay callback calls finishBilling.
 */
package com.bf.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import cn.cmgame.billing.api.GameInterface;

import com.bf.assets.AssetHolder;
import com.bf.data.GameData;
import com.bf.data.GameTables;
import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.data.TrigTables;
import com.bf.effect.Flyer;
import com.bf.effect.RisingEffect;
import com.bf.nsddz.GameMainActivity;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.bf.storage.SaveData;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.Scene;
import com.game.engine.TouchEvent;
import com.a.wraptext.BitmapRenderer;
import com.a.wraptext.RandomUtil;
import com.a.wraptext.RectUtil;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Menu scene that drives the title screen, seat picking, level list, gallery, style list, album
 * and the brick mini-game through GameState.stage, GameState.menuPhase, GameState.subStage and
 * sceneState.
 */
public class GameMenuCanvas extends Scene {
    /**
     * Sub-screen inside album stage 7: 0 is the album page, 1 the upgrade shop, 2 the brick
     * mini-game and 3 the full photo view. It is static, so its value is shared by every instance
     * and survives re-entry until initGame sets it back to 0.
     */
    public static int sceneState;
    /**
     * Level picked in the level list by pickCharacter. The entry popup, applyItem's charge and its
     * discount all index the level tables with it, so it must stay inside the card range. Static
     * like sceneState.
     */
    public static int selectedIndex = 0;
    /**
     * TIP_COLOR and TIP_HIGHLIGHT_COLOR are passed together to drawWrappedGradient for the short
     * warning texts on the album page and in the shop.
     */
    public static final int[] TIP_COLOR = {255, 255, 255};
    public static final int[] TIP_HIGHLIGHT_COLOR;
    /**
     * Shots fired since the auto-fire pickup was caught. update adds one per shot and stops auto
     * fire once it passes 6, so a pickup gives seven shots one second apart.
     */
    private int autoFireCount;
    /**
     * photoY at the moment the finger went down; a drag sets photoY to this plus the finger's
     * vertical travel from dragStartY.
     */
    private int photoDragStart;
    /**
     * Shows the gradient warning on the album page. draw clears it on the first frame drawn more
     * than five seconds after coinMessageStart, which is also when the timer restarts.
     */
    boolean notEnoughCoins;
    long coinMessageStart;
    /**
     * Shop row waiting for a yes or no, -1 when none. While it is set, draw dims the shop under a
     * confirm dialog and handleTouch only looks at the dialog's two buttons.
     */
    private int pendingSlot;
    /**
     * Set when an upgrade is refused for lack of money; draw stops showing the tip once more than
     * two seconds have passed since moneyTipStart.
     */
    private boolean showMoneyTip;
    private long moneyTipStart;
    /**
     * Opened when play is tapped with no balls left (items[1] is 0); its yes button calls
     * purchase(0).
     */
    private boolean noBallsDialog;
    /**
     * Picks which of the two text blocks stage 5 draws: the about button sets it true, the help
     * button false.
     */
    private boolean showAbout;
    private int dragStartY;
    /**
     * Touch-down event kept while dragging the paddle. Move events measure the paddle shift from
     * its position, so each drag needs a down event first.
     */
    private TouchEvent dragStartEvent;
    /**
     * paddleOffset at touch-down; the paddle follows as this value plus the finger's horizontal
     * travel.
     */
    private float dragStartPaddle;
    /**
     * Mini-game state: 0 playing, 1 paused, 2 board cleared, 3 ball lost, 4 reward picture view, 5
     * quit confirmation. draw, handleTouch and update each switch on it inside sceneState 2.
     */
    private int playState;
    /**
     * Vertical centre of the large picture in photo view and reward view. Drags keep it between 48
     * and 432, and both views start at 432.
     */
    private int photoY;
    /**
     * Vertical centre of the picture behind the bricks. update moves it one pixel per frame from
     * 432 up to 49 and back, with backgroundReturning giving the direction.
     */
    private int backgroundY;
    private boolean backgroundReturning;
    /**
     * Damage a ball hit removes from a brick, looked up in stageScores by the upgrade level in
     * items[4]; shotDamage does the same for shots with items[2]. Both are fixed when resetRound
     * runs.
     */
    private int ballDamage;
    /**
     * 0 is the normal ball that bounces off bricks; 1 is the power ball from pickup 2, which
     * damages bricks without bouncing. The value also indexes ballIds for the image.
     */
    private int ballType;
    private int shotDamage;
    /**
     * Launch angle in degrees after a paddle hit, derived from where the ball meets the paddle and
     * clamped to a magnitude of 50 to 90 before it indexes the trig tables.
     */
    private float bounceAngle;
    /**
     * 1 while the entry popup for selectedIndex is open in the level list, 0 otherwise; while it
     * is 1 only the popup's confirm and cancel buttons take touches.
     */
    private int levelPopup;
    /**
     * The card fields below are set by setPhase(0) from the size of the first card image and a
     * start point of (212, 467); setPhase(1) reads cardWidth only to raise a zero width to 1.
     */
    private int cardIndex;
    private int lastCardId;
    private int secondCardId;
    private int cardDrawWidth;
    private int cardDrawHeight;
    private int cardStartX;
    private int cardStartY;
    private int cardTargetX;
    private int cardTargetY;
    private int cardWidth;
    private int cardHeight;
    private int cardX;
    private int cardY;
    private int cardStepX;
    private int cardStepY;
    private int cardSpeedX;
    private int cardSpeedY;
    private int cardSpeedScale;
    private int currentCardId;
    private int nextCardId;
    private int currentCardIndex;
    /**
     * Layer state 15 as it was when the scene was entered; applyItem writes it back before saving
     * and leaving the menu.
     */
    private int savedLayerFlag;
    /**
     * Vertical offset of the gallery grid: 0 shows the top row, -galleryScrollLimit (-170) the
     * bottom. Page buttons only start a scroll from one of these two values.
     */
    private int galleryScroll;
    /**
     * Degrees of bounce per pixel between the ball and the paddle centre, paddleWidth / 180. For a
     * 180-pixel paddle the scale is 1, so a hit at the edge, 90 pixels out, takes 90 degrees off
     * the upward angle.
     */
    private float paddleAngleScale;
    private int ballWidth;
    private int ballHeight;
    private int paddleWidth;
    private int paddleHeight;
    /**
     * Brick found by hitBrick or by the shot search, used right away to apply damage; resetRound
     * sets both to -1.
     */
    private int hitRow;
    private int hitCol;
    private boolean autoFire;
    /**
     * Paddle shift from its resting centre x of 382. Drags clamp 382 + paddleOffset to the
     * paddleLimits pair for the paddle type in items[5].
     */
    private float paddleOffset;
    /**
     * Shop scroll thumb position, clamped to 151..337; listScroll follows it when the thumb is
     * dragged.
     */
    private int scrollThumbY;
    /**
     * Vertical offset added to every shop row; 0 at the top and down to -248 when the thumb is at
     * 337.
     */
    private int listScroll;
    /**
     * Pulse animation of the icon at (569, 61): scale grows and alpha falls each frame, then both
     * snap back.
     */
    private int pulseAlpha;
    private float pulseScaleX;
    private float pulseScaleY;
    /**
     * The four album dialogs. While any of them is open the album page buttons are skipped, and
     * draw stacks them over a dimmed page.
     */
    private boolean photoLockedDialog;
    private boolean tierLockedDialog;
    private boolean fullUnlockDialog;
    /**
     * True once the level list has scrolled to its second page; draw moves the page arrow to the
     * left edge and mirrors it.
     */
    private boolean scrollLeft;
    /**
     * Horizontal offset of the level cards: 0 on the first page, -levelScrollLimit (-800) on the
     * second. pickCharacter shifts card hit boxes by the same amount.
     */
    private int levelScrollX;
    private int levelScrollLimit;
    /**
     * Current speed of a running list scroll, shared by the level list and the gallery;
     * startScroll and startListScroll reset it to 0 and update adds scrollAcceleration every
     * frame.
     */
    private int scrollSpeed;
    private boolean levelScrolling;
    /**
     * Direction and run flag of the gallery scroll, set by startListScroll and cleared by update
     * when the grid reaches an end.
     */
    private boolean galleryScrollUp;
    private boolean galleryScrolling;
    /**
     * Vertical offset of the style list; it moves in steps of 330 (five 66-pixel rows) between 0
     * and -1320, giving five pages.
     */
    private int styleScroll;
    /**
     * Page direction of the last style page request: -1 up, 1 down.
     */
    private int styleDirection;
    /**
     * Alpha used for the style rows during a page change; 255 when idle.
     */
    private int styleAlpha;
    /**
     * Style page fade stage: 0 fading out, 1 fading in, 2 idle. setPhase(3) starts it idle.
     */
    private int styleFadeStage;
    /**
     * Style row picked by touch; draw marks it and shows its rule text, and the apply button
     * stores it if its zone flag is 1.
     */
    private int selectedStyle;
    /**
     * purchaseIndex is the billing index last sent; pendingPurchase holds it until finishBilling
     * resets it to -1, and purchase refuses new requests while it is not -1.
     */
    int purchaseIndex;
    int pendingPurchase;
    /**
     * Sound state to restore when the mini-game pause ends or quit is confirmed. The pause button
     * stores whether music was on, the pause sound button flips it, and onResume fills it when it
     * forces a pause.
     */
    public boolean musicOn;
    /**
     * Album tier (0..3) and photo (0..4) shown on the album page; draw uses them to index
     * lineSymbols and bannerIds.
     */
    private int selectedRow;
    private int selectedPhoto;
    /**
     * When true, draw dims the album page and shows a hint image; initGame sets it false.
     */
    private boolean tierHint;
    /**
     * Billing index that a yes in the open unlock dialog will request: 3 to 6 for tier and photo
     * unlocks, -1 when no dialog needs one.
     */
    private int unlockPurchase;
    private int reservedRow;
    private int reservedPhoto;
    /**
     * True when at least two seats are picked; update recomputes it each frame in the seat picker,
     * and the start image and start tap depend on it.
     */
    private boolean canStart;
    /**
     * powerStart and powerTicks time the power ball: every second adds a tick, and after the sixth
     * tick the ball returns to type 0.
     */
    private long powerStart;
    private int powerTicks;
    /**
     * Time of the last auto-fire shot, or of catching the pickup; a shot fires when more than a
     * second has passed.
     */
    private long autoFireStart;
    public final String tag;
    /**
     * Boxed copies of menuTextureIds, rebuilt in onEnter and handed to TextureCache.recycleBitmaps
     * in onDestroy.
     */
    private ArrayList menuTextures;
    /**
     * Texture ids this scene releases on destroy; extraTextureIds is empty, so extraTextures stays
     * empty.
     */
    private int[] menuTextureIds;
    private ArrayList extraTextures;
    private int[] extraTextureIds;
    private int textureIndex;
    /**
     * Four seat rows copied from reelStops in initGame. Column 3 holds the pick order: -1 for not
     * picked, 0 for the older pick, 1 for the newer; the picker's tap rules never hold more than
     * two.
     */
    public int[][] seatGrid;
    /**
     * Saved progress array from SaveData. The code reads [0] as the progress value compared with
     * stepValues and doubleSteps (raised by 20 per cleared board), [1] as the ball count, [2] to
     * [6] as the five upgrade levels 0..5, with [2] setting shot damage, [4] ball damage and [5]
     * the paddle type.
     */
    int[] items;
    /**
     * Pickups dropped by broken bricks. A caught one is flagged done and removed by the cleanup
     * loop at the end of the same update.
     */
    public ArrayList effects;
    /**
     * Shots and hit markers; type 4 markers are skipped by the brick test, and dead ones are
     * removed at the end of update.
     */
    public ArrayList particles;
    private int baseOffset;
    /**
     * 12 x 12 bricks, each [centre x, centre y, colour index, alive flag 1 or 0, hit points, and a
     * flag that hitBrick requires to be -1].
     */
    private int[][][] bricks;
    private final int brickTypeCount;
    /**
     * Ball centre as x and y; ballVelocity is added to it each frame.
     */
    private float[] ballPos;
    private PointF ballVelocity;
    /**
     * Speed after a paddle bounce; the first launch from resetRound uses (0, -5) instead.
     */
    private float ballSpeed;
    private final int paddleStep;
    /**
     * Added to scrollSpeed each frame, so a scroll moves 10, 20, 30... pixels per frame. An
     * 800-pixel page reaches its end on the 13th frame, since 12 frames cover 780 and the 13th
     * overshoots to 910 before clamping.
     */
    private int scrollAcceleration;
    /**
     * Size of the tap box around each level card; pickCharacter centres it on the card position.
     */
    private int levelCardWidth;
    private int levelCardHeight;
    /**
     * Gallery grid of 3 rows by 4 cells, each [x, y, width, height, image index 0..11], laid out
     * by resetTargets.
     */
    private int[][][] galleryCells;
    /**
     * Furthest the gallery scrolls up; with rows 170 apart this shows the third row.
     */
    private int galleryScrollLimit;
    /**
     * 21 style rows, each [centre x, centre y, width, height, frame index, 1], laid out by
     * setPhase(3).
     */
    private int[][] styleItems;
    /**
     * Alpha change per frame in a style page fade; 255 reaches 0 after 13 frames (12 steps leave
     * 15, the 13th goes below 0 and clamps).
     */
    private int styleFadeStep;
    private int frameDelay;
    private int frameTimer;
    private int frameCount;
    /**
     * Single billing callback handed to every doBilling call in purchase.
     */
    final GameInterface.IPayCallback payCallback;

    static {
        TIP_HIGHLIGHT_COLOR = new int[] {255, 0, 96};
    }

    public GameMenuCanvas() {
        tag = "GameMenuCanvas";
        menuTextures = new ArrayList<>();
        // Texture ids the scene owns; onDestroy recycles exactly these. Slot 0 keeps Java's
        // default 0, so texture 0 is included.
        int[] ids = new int[128];
        ids[1] = 1;
        ids[2] = 2;
        ids[3] = 3;
        ids[4] = 4;
        ids[5] = 5;
        ids[6] = 6;
        ids[7] = 7;
        ids[8] = 8;
        ids[9] = 14;
        ids[10] = 15;
        ids[11] = 16;
        ids[12] = 17;
        ids[13] = 18;
        ids[14] = 19;
        ids[15] = 20;
        ids[16] = 21;
        ids[17] = 22;
        ids[18] = 23;
        ids[19] = 24;
        ids[20] = 25;
        ids[21] = 26;
        ids[22] = 27;
        ids[23] = 28;
        ids[24] = 29;
        ids[25] = 30;
        ids[26] = 31;
        ids[27] = 32;
        ids[28] = 33;
        ids[29] = 34;
        ids[30] = 35;
        ids[31] = 36;
        ids[32] = 37;
        ids[33] = 38;
        ids[34] = 39;
        ids[35] = 40;
        ids[36] = 41;
        ids[37] = 42;
        ids[38] = 43;
        ids[39] = 44;
        ids[40] = 45;
        ids[41] = 46;
        ids[42] = 47;
        ids[43] = 48;
        ids[44] = 49;
        ids[45] = 50;
        ids[46] = 51;
        ids[47] = 52;
        ids[48] = 53;
        ids[49] = 54;
        ids[50] = 55;
        ids[51] = 56;
        ids[52] = 57;
        ids[53] = 58;
        ids[54] = 59;
        ids[55] = 60;
        ids[56] = 61;
        ids[57] = 62;
        ids[58] = 63;
        ids[59] = 64;
        ids[60] = 65;
        ids[61] = 66;
        ids[62] = 67;
        ids[63] = 68;
        ids[64] = 69;
        ids[65] = 70;
        ids[66] = 73;
        ids[67] = 85;
        ids[68] = 86;
        ids[69] = 156;
        ids[70] = 164;
        ids[71] = 165;
        ids[72] = 166;
        ids[73] = 167;
        ids[74] = 168;
        ids[75] = 169;
        ids[76] = 170;
        ids[77] = 171;
        ids[78] = 172;
        ids[79] = 173;
        ids[80] = 174;
        ids[81] = 175;
        ids[82] = 176;
        ids[83] = 177;
        ids[84] = 178;
        ids[85] = 179;
        ids[86] = 180;
        ids[87] = 181;
        ids[88] = 182;
        ids[89] = 183;
        ids[90] = 184;
        ids[91] = 186;
        ids[92] = 187;
        ids[93] = 188;
        ids[94] = 189;
        ids[95] = 190;
        ids[96] = 191;
        ids[97] = 192;
        ids[98] = 193;
        ids[99] = 194;
        ids[100] = 195;
        ids[101] = 196;
        ids[102] = 197;
        ids[103] = 198;
        ids[104] = 199;
        ids[105] = 200;
        ids[106] = 201;
        ids[107] = 207;
        ids[108] = 208;
        ids[109] = 209;
        ids[110] = 210;
        ids[111] = 211;
        ids[112] = 212;
        ids[113] = 229;
        ids[114] = 300;
        ids[115] = 301;
        ids[116] = 302;
        ids[117] = 303;
        ids[118] = 304;
        ids[119] = 305;
        ids[120] = 306;
        ids[121] = 308;
        ids[122] = 309;
        ids[123] = 310;
        ids[124] = 311;
        ids[125] = 315;
        ids[126] = 316;
        ids[127] = 317;
        menuTextureIds = ids;
        extraTextures = new ArrayList<>();
        extraTextureIds = new int[0];
        textureIndex = 0;
        seatGrid = new int[4][4];
        items = new int[18];
        effects = new ArrayList<>();
        particles = new ArrayList<>();
        // The remaining constants size the mini-game board, the list scrolls and the style fade
        // used later by resetRound, update and setPhase.
        baseOffset = 158;
        bricks = new int[12][12][6];
        brickTypeCount = 3;
        ballPos = new float[2];
        ballVelocity = new PointF();
        ballSpeed = 10.0F;
        paddleStep = 5;
        scrollAcceleration = 10;
        levelCardWidth = 180;
        levelCardHeight = 140;
        galleryCells = new int[3][4][5];
        galleryScrollLimit = 170;
        styleItems = new int[21][6];
        styleFadeStep = 20;
        frameDelay = 30;
        frameTimer = 0;
        frameCount = 0;
        payCallback = new MenuPayCallback(this);
        // Stage and subStage -1 fall to the default branch of every switch, which shows the title
        // screen with no prompt; the gallery is laid out now so phase 2 can draw before
        // resetTargets runs again.
        setStage(-1);
        setSubStage(-1);
        resetTargets();
    }

    /**
     * Opens the entry popup for the level card under the touch. A card counts only when its index
     * is at most the saved layer and the money covers its entry fee, the same test draw uses to
     * show the lock image. The hit box is 180 x 140 centred on the card position plus
     * levelScrollX, so only cards on the visible page match. If boxes overlapped, the last match
     * would win. A null point, as for an up event, does nothing.
     */
    private void pickCharacter(Point point) {
        if (point != null) {
            for (int i = 0; i < LevelTables.levelCardPositions.length; i++) {
                if (RectUtil.rectsIntersect(point.x, point.y, 1, 1,
                        LevelTables.levelCardPositions[i][0] + levelScrollX - levelCardWidth / 2,
                        LevelTables.levelCardPositions[i][1] - levelCardHeight / 2, levelCardWidth, levelCardHeight)
                        && i <= SaveData.instance.getLayer()
                        && SaveData.instance.getMoney() >= GameTables.entryFees[i]) {
                    selectedIndex = i;
                    levelPopup = 1;
                }
            }
        }
    }

    /**
     * Starts a page scroll in the level list. left true moves the cards toward -levelScrollLimit,
     * left false back toward 0; update accelerates the move and clears levelScrolling at the end.
     */
    private void startScroll(boolean left) {
        scrollLeft = left;
        scrollSpeed = 0;
        levelScrolling = true;
    }

    /**
     * Switches the level-menu sub-screen: 0 seat picker, 1 level list, 2 gallery, 3 style list, 4
     * reset prompt. The new phase's fields are primed first and GameState.menuPhase is written
     * last; -1 and other values only store the phase.
     */
    private void setPhase(int phase) {
        switch (phase) {
            case 0:
                cardIndex = 0;
                lastCardId = LevelTables.cardIds[LevelTables.cardIds.length - 1];
                secondCardId = LevelTables.cardIds[1];
                cardWidth = TextureCache.getBitmap(LevelTables.cardIds[cardIndex]).getWidth();
                cardHeight = TextureCache.getBitmap(LevelTables.cardIds[cardIndex]).getHeight();
                cardX = 212;
                cardY = 467;
                cardDrawWidth = cardWidth;
                cardStartX = cardX;
                cardDrawHeight = cardHeight;
                cardStartY = cardY;
                cardTargetX = cardX;
                cardTargetY = cardY;
                cardStepX = 24;
                cardStepY = 32;
                cardSpeedX = 2;
                cardSpeedY = 2;
                cardSpeedScale = 2;
                currentCardId = lastCardId;
                nextCardId = secondCardId;
                currentCardIndex = cardIndex;
                ShareRenderer.instance.start();
                break;
            case 1:
                // A zero width, left when phase 0 never ran, is raised to 1 with cardX 1 before
                // the list is reset.
                if (cardWidth == 0) {
                    cardWidth = 1;
                    cardX = 1;
                }
                // Opening the level list always goes back to the first page with no popup.
                resetAnimation();
                ShareRenderer.instance.start();
                break;
            case 2:
                resetTargets();
                break;
            case 3:
                // Rows are 66 pixels apart from y 99, each 410 x 50 centred at x 385. Row 20 sits
                // at 20 * 66 + 99 = 1419, which lines up with the first row's 99 when styleScroll
                // is -1320.
                for (int i = 0; i < styleItems.length; i++) {
                    styleItems[i][0] = 385;
                    styleItems[i][1] = i * 66 + 99;
                    styleItems[i][2] = 410;
                    styleItems[i][3] = 50;
                    styleItems[i][4] = i;
                    styleItems[i][5] = 1;
                }
                styleScroll = 0;
                // Stage 2 is idle, so the list shows at full alpha until a page button starts a
                // fade.
                styleFadeStage = 2;
                styleAlpha = 255;
                selectedStyle = 0;
                break;
            case 4:
                ShareRenderer.instance.setTarget(350);
                break;
            default:
                break;
        }
        GameState.menuPhase = phase;
    }

    /**
     * Draws the mini-game board from back to front: the picture for the current progress level at
     * backgroundY, the frame, live bricks, the paddle at 382 + paddleOffset on y 471, the ball,
     * the image at the pause button's spot, then pickups and shots. Only drawing happens here;
     * update moves everything.
     */
    private void drawTable(Canvas canvas, Paint paint) {
        int level = 0;
        // Level is the index of the last stepValues entry equal to items[0]; it stays 0 when none
        // matches.
        for (int i = 0; i < LevelTables.stepValues.length; i++) {
            if (items[0] == LevelTables.stepValues[i]) {
                level = i;
            }
        }
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolIds[level]), 408, backgroundY, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(167), 400, 240, 0);
        for (int i = 0; i < bricks.length; i++) {
            for (int j = 0; j < bricks[i].length; j++) {
                // Only bricks whose alive flag is 1 are drawn; the colour index in slot 2 picks
                // the orb image.
                if (bricks[i][j][3] == 1) {
                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.orbIds[bricks[i][j][2]]),
                            bricks[i][j][0], bricks[i][j][1], 0);
                }
            }
        }
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.paddleIds[items[5]]),
                (int) (paddleOffset + 382.0F), 471, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.ballIds[ballType]), (int) ballPos[0],
                (int) ballPos[1], 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(73), 768, 29, 0);
        for (int i = 0; i < effects.size(); i++) {
            ((RisingEffect) effects.get(i)).draw(canvas, paint);
        }
        for (int i = 0; i < particles.size(); i++) {
            ((Flyer) particles.get(i)).draw(canvas, paint);
        }
    }

    private void handleTableTouch(Point point) {
        if (point != null) {
            for (int i = 0; i < galleryCells.length; i++) {
                for (int j = 0; j < galleryCells[i].length; j++) {
                    // Gallery cells have no tap action.
                }
            }
        }
    }

    /**
     * Starts a gallery scroll; up true moves the grid toward -galleryScrollLimit. The down button
     * calls it with true from the top, the up button with false from the bottom.
     */
    private void startListScroll(boolean up) {
        galleryScrollUp = up;
        scrollSpeed = 0;
        galleryScrolling = true;
    }

    /**
     * Builds a fresh board for one round: clears pickups and shots, puts the ball at (382, 455)
     * moving straight up at 5 pixels a frame, recentres the paddle, fixes damage from the upgrade
     * levels, fills all 144 bricks with random colours and hit points, then clears the rows and
     * columns that winTable lists for the current progress position. Callers set sceneState and
     * playState around it.
     */
    private void resetRound() {
        effects.clear();
        particles.clear();
        backgroundY = 432;
        backgroundReturning = false;
        ballWidth = TextureCache.getBitmap(LevelTables.ballIds[ballType]).getWidth();
        ballHeight = TextureCache.getBitmap(LevelTables.ballIds[ballType]).getHeight();
        // Each round starts with the normal ball, ending any power ball left from the last round.
        ballType = 0;
        ballDamage = GameTables.stageScores[items[4]];
        shotDamage = GameTables.stageScores[items[2]];
        paddleOffset = 0.0F;
        ballPos[0] = 382.0F;
        ballPos[1] = 455.0F;
        ballVelocity.x = 0.0F;
        ballVelocity.y = -5.0F;
        hitRow = -1;
        hitCol = -1;
        playState = 0;
        autoFire = false;
        paddleWidth = TextureCache.getBitmap(LevelTables.paddleIds[items[5]]).getWidth();
        paddleHeight = TextureCache.getBitmap(LevelTables.paddleIds[items[5]]).getHeight();
        for (int i = 0; i < bricks.length; i++) {
            for (int j = 0; j < bricks[i].length; j++) {
                // Bricks sit on a 54 x 21 grid from (101, 19) to (695, 250); hitBrick tests the
                // same 54 x 21 box around each centre, so neighbouring boxes touch without
                // overlap.
                bricks[i][j][0] = j * 54 + 101;
                bricks[i][j][1] = i * 21 + 19;
                // Colour index from randomIndex(3); the same index picks the cost from tierCosts
                // and the image from orbIds.
                bricks[i][j][2] = RandomUtil.randomIndex(3);
                bricks[i][j][3] = 1;
                int[] brick = bricks[i][j];
                double cost = GameTables.tierCosts[bricks[i][j][2]];
                int level = 0;
                for (int k = 0; k < LevelTables.stepValues.length; k++) {
                    if (items[0] == LevelTables.stepValues[k]) {
                        level = k;
                    }
                }
                // Hit points grow by 55 % of the colour's cost per progress level: at level 2 a
                // brick whose cost is 10 gets (2 * 0.55 + 1) * 10 = 21.
                brick[4] = (int) ((level * 0.55 + 1.0) * cost);
                // Slot 5 starts at -1, the value hitBrick needs before it counts a brick.
                bricks[i][j][5] = -1;
            }
        }
        // findSeatIndex maps items[0] to a doubleSteps row and column; winTable at that pair lists
        // row numbers in entry 0 and column numbers in entry 1, and every brick in a listed row or
        // column starts dead.
        for (int i = 0; i < LevelTables.winTable[findSeatIndex(0)][findSeatIndex(1)].length; i++) {
            for (int j = 0; j < LevelTables.winTable[findSeatIndex(0)][findSeatIndex(1)][i].length; j++) {
                for (int row = 0; row < bricks.length; row++) {
                    for (int col = 0; col < bricks[row].length; col++) {
                        if (i == 0 && LevelTables.winTable[findSeatIndex(0)][findSeatIndex(1)][i][j] == row) {
                            bricks[row][col][3] = 0;
                        }
                        if (i == 1 && LevelTables.winTable[findSeatIndex(0)][findSeatIndex(1)][i][j] == col) {
                            bricks[row][col][3] = 0;
                        }
                    }
                }
            }
        }
        // A zero-width paddle image would make the scale 0 and every bounce go straight up, so 1
        // is used instead.
        paddleAngleScale = paddleWidth / 180.0F;
        if (paddleAngleScale == 0.0F) {
            paddleAngleScale = 1.0F;
        }
    }

    /**
     * Requests a style page change: -1 pages up, 1 pages down. The fade only starts when there is
     * room to move (styleScroll below 0 for up, above -1320 for down); otherwise the list stays
     * idle, and update moves the page once the fade-out ends.
     */
    private void setTableDirection(int direction) {
        styleDirection = direction;
        styleAlpha = 255;
        switch (direction) {
            case -1:
                if (styleScroll < 0) {
                    styleFadeStage = 0;
                }
                break;
            case 1:
                if (styleScroll > -1320) {
                    styleFadeStage = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws the upgrade shop: background, money at the top, ball count at the bottom right, then
     * five upgrade rows 110 pixels apart, shifted by listScroll and clipped to the list area, plus
     * the scroll track and thumb. Each row shows five pips, frame 0 for the j values below that
     * row's level items[i + 2] and frame 1 for the rest; the buy spot at x 617 matches the row tap
     * test in handleTouch.
     */
    private void drawStatus(Canvas canvas, Paint paint) {
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(54), 400, 240, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(62), 400, 240, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 30, 34, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(53), 162, 35, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 763, 40, 0);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), SaveData.instance.getMoney(), 194, 34, -3, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(50), 640, 455, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 773, 451, 0);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), items[1], 705, 451, -3, 0);
        // The clip covers the track and thumb too, and restore removes it before anything else
        // draws.
        canvas.save();
        canvas.clipRect(89, 74, 709, 404);
        for (int i = 0; i < 5; i++) {
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(48), 323, i * 110 + 131 + listScroll, 0);
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 617, i * 110 + 144 + listScroll, 0);
            for (int j = 0; j < 5; j++) {
                if (j < items[i + 2]) {
                    GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(61), j * 36 + 227,
                            i * 110 + 97 + listScroll, 0, 2, 0);
                } else {
                    GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(61), j * 36 + 227,
                            i * 110 + 97 + listScroll, 1, 2, 0);
                }
            }
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.rowIds[i]), 368,
                    i * 110 + 145 + listScroll, 0);
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.coinIds[i]), 159,
                    i * 110 + 133 + listScroll, 0);
        }
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(191), 684, 247, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(192), 685, scrollThumbY, 0);
        canvas.restore();
    }

    /**
     * Selects the style row under a touch inside the visible list area. Row boxes are centred on
     * styleItems positions shifted by styleScroll, as in draw; rows scrolled outside (170, 74,
     * 424, 315) can't be picked because the outer test fails first. A null point does nothing.
     */
    private void handleItemTouch(Point point) {
        if (point != null) {
            if (RectUtil.rectsIntersect(point.x, point.y, 1, 1, 170, 74, 424, 315)) {
                for (int i = 0; i < styleItems.length; i++) {
                    int left = styleItems[i][0] - styleItems[i][2] / 2;
                    int top = styleItems[i][1] - styleItems[i][3] / 2;
                    if (RectUtil.rectsIntersect(point.x, point.y, 1, 1, left, styleScroll + top, styleItems[i][2],
                            styleItems[i][3])) {
                        selectedStyle = i;
                    }
                }
            }
        }
    }

    /**
     * Stage 1 is never stored: it becomes stage 0 with phase 1, the level list. Stage 6 also opens
     * prompt 1 through setSubStage. Every other value is stored as given, and -1 shows the title
     * screen.
     */
    private void setStage(int stage) {
        switch (stage) {
            case 1:
                stage = 0;
                setPhase(1);
                ShareRenderer.instance.start();
                break;
            case 6:
                setSubStage(1);
                break;
            default:
                break;
        }
        GameState.stage = stage;
    }

    /**
     * Restarts the shared ShareRenderer on every change, then stores the prompt; prompt 1 also
     * sets its target to 198. -1 closes any prompt.
     */
    private static void setSubStage(int subStage) {
        ShareRenderer.instance.start();
        GameState.subStage = subStage;
        switch (subStage) {
            case 1:
                ShareRenderer.instance.setTarget(198);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the row (axis 0) or column (axis 1) in doubleSteps holding items[0]; returns 0 when
     * there is no match, which points resetRound at winTable[0][0].
     */
    private int findSeatIndex(int axis) {
        for (int i = 0; i < LevelTables.doubleSteps.length; i++) {
            for (int j = 0; j < LevelTables.doubleSteps[i].length; j++) {
                // The first match in row-major order wins, and both axes come from the same match.
                if (LevelTables.doubleSteps[i][j] == items[0]) {
                    if (axis == 0) {
                        return i;
                    }
                    if (axis == 1) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Sends one billing request with a code chosen by index 0 to 7; indexes 0 and 1 share a code.
     * While pendingPurchase is not -1 the call does nothing, so repeated taps during a request
     * send nothing. The index is stored in pendingPurchase after the request is sent, and
     * finishBilling clears it.
     */
    private void purchase(int index) {
        if (pendingPurchase == -1) {
            purchaseIndex = index;
            switch (index) {
                case 0:
                case 1:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "003", null, payCallback);
                    break;
                case 2:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "002", null, payCallback);
                    break;
                case 3:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "004", null, payCallback);
                    break;
                case 4:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "005", null, payCallback);
                    break;
                case 5:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "006", null, payCallback);
                    break;
                case 6:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "007", null, payCallback);
                    break;
                case 7:
                    GameInterface.doBilling(GameMainActivity.instance, true, true, "008", null, payCallback);
                    break;
                default:
                    break;
            }
            pendingPurchase = purchaseIndex;
        }
    }

    /**
     * Returns true for the first live brick, in row order, whose 54 x 21 box overlaps the ball box
     * and whose slot 5 is -1, storing its place in hitRow and hitCol. At most one brick is handled
     * per frame.
     */
    private boolean hitBrick() {
        for (int i = 0; i < bricks.length; i++) {
            for (int j = 0; j < bricks[i].length; j++) {
                if (bricks[i][j][5] == -1 && bricks[i][j][3] == 1
                        && RectUtil.rectsIntersect((int) (ballPos[0] - ballWidth / 2), (int) (ballPos[1] - ballHeight / 2),
                                ballWidth, ballHeight, bricks[i][j][0] - 27, bricks[i][j][1] - 10, 54, 21)) {
                    hitRow = i;
                    hitCol = j;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Charges the chosen level's prize amount, less a discount when style state 13 is 1 and style
     * 14 is 3 to 7 (GameData.matchRewards), then saves and starts game state 2.
     */
    private void applyItem() {
        float discount = SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 3 ? -5.0F : 0.0F;
        discount = SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 4 ? -10.0F : discount;
        discount = SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 5 ? -25.0F : discount;
        discount = SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 5 ? -25.0F : discount;
        // Styles 6 and 7 take 15 % and 25 % of the prize: for a prize of 400 style 7 charges 300.
        discount = SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 6
                ? -GameTables.entryFees[selectedIndex] * 0.15F : discount;
        discount = SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 7
                ? -GameTables.entryFees[selectedIndex] * 0.25F : discount;
        // discount is 0 or negative, so the charge is fee + discount, and the cast truncates: a
        // fee of 400 with style 4 costs 390, and a fee of 333 with style 7 costs (int) (333 -
        // 83.25) = 249.
        SaveData.instance.setMoney(SaveData.instance.getMoney() - (int) (discount + GameTables.entryFees[selectedIndex]));
        // Layer state 15 goes back to its value from when the scene was entered before the save.
        SaveData.instance.setLayerState(15, savedLayerFlag);
        SaveData.instance.save();
        // Leaves the menu for game state 2 only after the money change is saved.
        GameMainActivity.instance.startState(2);
    }

    /**
     * Lays out the gallery as 3 rows of 4 cells 136 pixels square, 135 apart across from x 68 and
     * 170 apart down from y 160, numbering them 4 * row + column (0 to 11), and scrolls back to
     * the top.
     */
    private void resetTargets() {
        for (int i = 0; i < galleryCells.length; i++) {
            for (int j = 0; j < galleryCells[i].length; j++) {
                galleryCells[i][j][0] = j * 135 + 68;
                galleryCells[i][j][1] = i * 170 + 160;
                galleryCells[i][j][2] = 136;
                galleryCells[i][j][3] = 136;
                galleryCells[i][j][4] = galleryCells[i].length * i + j;
            }
        }
        galleryScroll = 0;
    }

    /**
     * Resets album, shop and dialog state and reloads items from the save; onEnter calls it each
     * time the scene is entered, so dialogs left open do not survive re-entry.
     */
    private void initGame() {
        // The old-save flag also decides whether the title shows and accepts the album button.
        if (SaveData.instance.isOld()) {
            GameState.oldSave = 1;
        } else {
            GameState.oldSave = 0;
        }
        selectedRow = 0;
        selectedPhoto = 0;
        sceneState = 0;
        selectedRow = 0;
        tierHint = false;
        unlockPurchase = -1;
        reservedRow = -1;
        reservedPhoto = -1;
        // Seat rows are copied from reelStops, so the pick column starts with the values reelStops
        // holds.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                seatGrid[i][j] = LevelTables.reelStops[i][j];
            }
        }
        canStart = false;
        // items is whatever getItems returns; changes are written back through setItems before
        // each save.
        items = SaveData.instance.getItems();
        scrollThumbY = 151;
        listScroll = 0;
        photoY = 432;
        photoDragStart = 0;
        notEnoughCoins = false;
        // The warning timer needs a base time even while the warning is hidden.
        coinMessageStart = ShareRenderer.now();
        photoLockedDialog = false;
        tierLockedDialog = false;
        pendingSlot = -1;
        showMoneyTip = false;
        pulseScaleX = 1.0F;
        pulseScaleY = 1.0F;
        pulseAlpha = 255;
        pendingPurchase = -1;
        fullUnlockDialog = false;
        noBallsDialog = false;
        musicOn = false;
        SoundManager.instance.playSound(SoundIds.SOUND_B17);
    }

    /**
     * Counts seats whose pick order in column 3 is not -1.
     */
    private int countSelected() {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            if (seatGrid[i][3] != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Highest seat index still picked, 0 when none. After one of two picks is removed it is the
     * only one left, which the picker sets to order 0.
     */
    private int lastSelectedSeat() {
        int seat = 0;
        for (int i = 0; i < 4; i++) {
            if (seatGrid[i][3] != -1) {
                seat = i;
            }
        }
        return seat;
    }

    /**
     * Hands the exit question to GameInterface.exit with a callback built from this scene.
     */
    private void exitGame() {
        GameInterface.exit(GameMainActivity.instance, new MenuExitCallback(this));
    }

    /** Called by the pay callback on every answer, so purchase takes the next request. */
    final void finishBilling() {
        pendingPurchase = -1;
    }

    /** Shows the "not enough balls" notice; the caller sets coinMessageStart. */
    final void openCoinHint() {
        notEnoughCoins = true;
    }

    /**
     * Seat holding pick order `order`; the last match wins, and 0 comes back when no seat holds
     * it. The picker calls it only when two seats are picked, so both orders are present.
     */
    public final int indexOfSeat(int order) {
        int seat = 0;
        for (int i = 0; i < 4; i++) {
            if (seatGrid[i][3] == order) {
                seat = i;
            }
        }
        return seat;
    }

    /**
     * Puts the level list on its first page with no scroll running and the popup closed; the
     * second page lies 800 pixels to the left.
     */
    public final void resetAnimation() {
        levelScrollX = 0;
        levelScrollLimit = 800;
        scrollLeft = false;
        scrollSpeed = 0;
        levelScrolling = false;
        levelPopup = 0;
    }

    /**
     * Draws nothing beneath prompts 0, 1 and 2, then picks the screen by stage and by menuPhase or
     * sceneState. Prompt 0 is drawn afterwards by the shared slide, and ShareRenderer.drawFrame
     * runs last on every frame.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (GameState.subStage) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                switch (GameState.stage) {
                    case 0:
                        switch (GameState.menuPhase) {
                            case 0: {
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(65), 400, 240, 0);
                                // Seats are drawn in the order 1, 2, 3, 0, so seat 0's picture
                                // ends up above the others.
                                if (seatGrid[1][3] != -1) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.reelStops[1][2]),
                                            LevelTables.reelStops[1][0], LevelTables.reelStops[1][1], 0);
                                }
                                if (seatGrid[2][3] != -1) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.reelStops[2][2]),
                                            LevelTables.reelStops[2][0], LevelTables.reelStops[2][1], 0);
                                }
                                if (seatGrid[3][3] != -1) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.reelStops[3][2]),
                                            LevelTables.reelStops[3][0], LevelTables.reelStops[3][1], 0);
                                }
                                if (seatGrid[0][3] != -1) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.reelStops[0][2]),
                                            LevelTables.reelStops[0][0], LevelTables.reelStops[0][1], 0);
                                }
                                if (canStart) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(70), 388, 447, 0);
                                }
                                // The prompt text shows only when no seat is picked; with exactly
                                // one picked neither the text nor the start image appears.
                                boolean anySelected = false;
                                for (int i = 0; i < 4; i++) {
                                    if (seatGrid[i][3] != -1) {
                                        anySelected = true;
                                        break;
                                    }
                                }
                                if (!anySelected) {
                                    paint.setColor(-1);
                                    GlobalState.wrappedTextRenderer.drawWrappedText(canvas, paint,
                                            "\u8bf7\u9009\u62e9\u4e24\u4f4d\u7f8e\u5973\u624d\u80fd\u5f00\u59cb\u6e38\u620f",
                                            260, 240, 390, 300, 0);
                                }
                                // Back image drawn where handleTouch places the primary button's
                                // box (760, 40).
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 760, 40, 0);
                                break;
                            }
                            case 1: {
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(202), 400, 0, 1);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(203), 146, 28, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(204), 300, 28, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(205), 469, 28, 0);
                                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(213),
                                        SaveData.instance.getLayerStates()[0] + 1, 190, 28, 0, 3);
                                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(213),
                                        SaveData.instance.getLayerStates()[4], 350, 28, -20, 3);
                                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(213),
                                        SaveData.instance.getMoney(), 505, 28, -20, 3);
                                // The sound icon uses frame 0 only when both sound and music are
                                // on; every toggle in this class sets the two together.
                                if (Defaults.soundEnabled && Defaults.musicEnabled) {
                                    GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(206), 652, 48, 0, 2, 0);
                                } else {
                                    GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(206), 652, 48, 1, 2, 0);
                                }
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(207), 751, 50, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(214), 42, 54, 0);
                                paint.setTextSize(20.0F);
                                // Each card is drawn at its table position plus levelScrollX, so
                                // one loop serves both pages. Cards whose index is above the saved
                                // layer or whose fee exceeds the money get the lock image, the
                                // same test that makes pickCharacter ignore them.
                                for (int i = 0; i < LevelTables.reelIds.length; i++) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(208),
                                            LevelTables.levelCardPositions[i][0] + levelScrollX, LevelTables.levelCardPositions[i][1] + 55, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(215),
                                            LevelTables.levelCardPositions[i][0] + levelScrollX - 33, LevelTables.levelCardPositions[i][1] + 63, 0);
                                    GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(216),
                                            GameTables.timeSteps[i] + 1, LevelTables.levelCardPositions[i][0] + levelScrollX,
                                            LevelTables.levelCardPositions[i][1] + 65, 0, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.reelIds[i]),
                                            LevelTables.levelCardPositions[i][0] + levelScrollX - 10, LevelTables.levelCardPositions[i][1] - 15, 0);
                                    GlobalState.wrappedTextRenderer.drawMarquee(canvas, paint, GameData.matchTiers[i],
                                            LevelTables.levelCardPositions[i][0] + levelScrollX - 52, LevelTables.levelCardPositions[i][1] + 25,
                                            100, 30, GameTables.colorIvory, GameTables.colorBlue);
                                    if (SaveData.instance.getLayer() < i || SaveData.instance.getMoney() < GameTables.entryFees[i]) {
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(351),
                                                LevelTables.levelCardPositions[i][0] + levelScrollX - 10, LevelTables.levelCardPositions[i][1] - 20, 0);
                                    }
                                }
                                paint.setTextSize(25.0F);
                                // scrollLeft is true on the second page, so the arrow is drawn
                                // transformed at the left edge there and plainly at the right on
                                // the first page, matching the pageLeft and pageRight button
                                // boxes.
                                if (scrollLeft) {
                                    BitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(200), 46, 240, 0, 4);
                                } else {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(200), 752, 240, 0);
                                }
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(212), 739, 433, 0);
                                // The popup shows the entry fee, payTable[...][0] and the
                                // multiplier for selectedIndex. Its confirm and cancel images sit
                                // at the centres of the primary and cancel button boxes in
                                // handleTouch, (717, 404) and (370, 404).
                                switch (levelPopup) {
                                    case 1:
                                        ShareRenderer.drawDim(canvas, paint);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(192), 167, 480, 2);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(194), 545, 262, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 717, 404, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(212), 370, 404, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(195), 480, 214, 0);
                                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(343),
                                                GameTables.entryFees[selectedIndex], 550, 180, 0, 3);
                                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(343),
                                                GameTables.payTable[selectedIndex][0], 550, 215, 0, 3);
                                        // Shown value is the multiplier times 6: a multiplier of 5
                                        // shows 30.
                                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(343),
                                                GameTables.multipliers[selectedIndex] * 3 * 2, 550, 250, 0, 3);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                            case 2: {
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(202), 400, 0, 1);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(240), 400, 30, 0);
                                // Clipped to y 90..420 so rows shifted by galleryScroll disappear
                                // under the header and the footer arrows.
                                canvas.save();
                                canvas.clipRect(0, 90, 800, 420);
                                for (int i = 0; i < galleryCells.length; i++) {
                                    for (int j = 0; j < galleryCells[i].length; j++) {
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(249), galleryCells[i][j][0],
                                                galleryCells[i][j][1] + galleryScroll, 0);
                                        BitmapRenderer.drawAligned(canvas, paint,
                                                TextureCache.getBitmap(LevelTables.symbolIds[galleryCells[i][j][4]]),
                                                galleryCells[i][j][0], galleryCells[i][j][1] + galleryScroll, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(250), galleryCells[i][j][0],
                                                galleryCells[i][j][1] + 70 + galleryScroll, 0);
                                        // The label frame is chosen by the cell number 0..11 out
                                        // of 12 frames.
                                        GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(251),
                                                galleryCells[i][j][0], galleryCells[i][j][1] + 70 + galleryScroll,
                                                galleryCells[i][j][4], 12, 0);
                                    }
                                }
                                canvas.restore();
                                BitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(200), 270, 57, 0, 3);
                                BitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(200), 262, 455, 0, 1);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(192), 830, 480, 8);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(212), 730, 425, 0);
                                break;
                            }
                            case 3: {
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(271), 480, 242, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(270), 400, 21, 0);
                                BitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(200), 399, 53, 0, 3);
                                BitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(200), 391, 411, 0, 1);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(272), 739, 444, 0);
                                canvas.save();
                                canvas.clipRect(160, 75, 800, 385);
                                // styleAlpha drives the page fade; alpha goes back to 255 after
                                // the rows so later images draw opaque.
                                paint.setAlpha(styleAlpha);
                                for (int i = 0; i < styleItems.length; i++) {
                                    GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(273),
                                            styleItems[i][0] - 70, styleItems[i][1] + styleScroll, styleItems[i][4], 21, 0);
                                    // Status frame: 2 for the style now applied (state 13 is 1 and
                                    // state 14 is this row), 0 for rows whose zone flag is 1, 1
                                    // for the rest. The apply button only takes rows whose zone
                                    // flag is 1.
                                    if (SaveData.instance.getLayerStates()[13] == 1 && i == SaveData.instance.getLayerStates()[14]) {
                                        GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(197),
                                                styleItems[i][0] + 120, styleItems[i][1] + styleScroll, 2, 3, 0);
                                    } else if (SaveData.instance.getZoneFlags()[i] == 1) {
                                        GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(197),
                                                styleItems[i][0] + 120, styleItems[i][1] + styleScroll, 0, 3, 0);
                                    } else {
                                        GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(197),
                                                styleItems[i][0] + 120, styleItems[i][1] + styleScroll, 1, 3, 0);
                                    }
                                    if (selectedStyle == i) {
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(352), styleItems[i][0],
                                                styleItems[i][1] + styleScroll, 0);
                                    }
                                }
                                paint.setAlpha(255);
                                canvas.restore();
                                // Rule text for selectedStyle is drawn after the clip is removed,
                                // in the panel to the right.
                                GlobalState.wrappedTextRenderer.drawMarquee(canvas, paint, GameData.unlockRules[selectedStyle], 598, 75,
                                        196, 314, GameTables.colorSand, GameTables.colorRust);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(192), 88, 480, 2);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(212), 60, 430, 0);
                                break;
                            }
                            case 4:
                                // The reset prompt is drawn by the shared slide; handleTouch phase
                                // 4 reads its yes and no buttons.
                                ShareRenderer.instance.drawSlide(canvas, paint);
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 6:
                        break;
                    case 3:
                        // The sound question is drawn by the shared slide; handleTouch stage 3
                        // reads its two buttons, and both return to the title.
                        ShareRenderer.instance.drawSlide(canvas, paint);
                        break;
                    case 5: {
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(54), 400, 240, 0);
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(62), 400, 240, 0);
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 763, 40, 0);
                        paint.setColor(-1);
                        // The about text returns early; otherwise the help text is drawn in the
                        // same box.
                        if (showAbout) {
                            GlobalState.wrappedTextRenderer.drawWrappedText(canvas, paint,
                                    "\u6e38\u620f\u540d\u79f0\uff1a\u300a\u5973\u795e\u6597\u5730\u4e3b\uff08\u771f\u4eba\u8bed\u97f3\u7248\uff09\u300b*\u7248\u672c\uff1a1.0*\u516c\u53f8\u540d\u79f0\uff1a\u793a\u4f8b\u5de5\u4f5c\u5ba4*\u5ba2\u670d\u7535\u8bdd\uff1a10000000000 *\u5ba2\u670d\u90ae\u7bb1\uff1asupport@mail.example\u793a\u4f8b\u5de5\u4f5c\u5ba4\u4e3a\u300a\u5973\u795e\u6597\u5730\u4e3b\uff08\u771f\u4eba\u8bed\u97f3\u7248\uff09\u300b\u6e38\u620f\u7684\u8f6f\u4ef6\u8457\u4f5c\u6743\u4eba\u3002\u793a\u4f8b\u5de5\u4f5c\u5ba4\u6388\u6743\u4e2d\u56fd\u79fb\u52a8\u516c\u53f8\u5728\u4e2d\u56fd\u5927\u9646\u4ece\u4e8b\u672c\u6e38\u620f\u7684\u5546\u4e1a\u8fd0\u8425\u3002\u793a\u4f8b\u5de5\u4f5c\u5ba4\u8d1f\u8d23\u5904\u7406\u672c\u6e38\u620f\u8fd0\u8425\u7684\u76f8\u5173\u5ba2\u6237\u670d\u52a1\u53ca\u6280\u672f\u652f\u6301\uff01",
                                    123, 70, 534, 600, 2);
                            break;
                        }
                        GlobalState.wrappedTextRenderer.drawWrappedText(canvas, paint,
                                "1.\u70b9\u51fb\u5c4f\u5e55\u4e2d\u7684\u6251\u514b\uff0c\u9009\u4e2d\u60a8\u8981\u51fa\u7684\u724c\uff0c\u5982\u679c\u9644\u5408\u6597\u5730\u4e3b\u89c4\u5219\uff0c\u5373\u53ef\u51fa\u724c*2.\u6bcf\u6b21\u6709\u4eba\u6253\u51fa\u70b8\u5f39\uff0c\u90fd\u4f1a\u4f7f\u500d\u6570\u63d0\u9ad8\uff0c\u5728\u724c\u5c40\u7ed3\u675f\u540e\u7edf\u8ba1\u6240\u6709\u4eba\u7684\u91d1\u94b1\u6536\u76ca*3.\u5f53\u4f60\u8d62\u724c\u540e\uff0c\u60a8\u4f1a\u83b7\u5f971\u679a\u5f39\u73e0\uff0c\u6d88\u8017\u4e00\u679a\u5f39\u73e0\u5373\u53ef\u53c2\u52a0\u8d62\u53d6\u7f8e\u7709\u5199\u771f\u7684\u5c0f\u6e38\u620f\u3002*4.\u5728\u5f39\u73e0\u5c0f\u6e38\u620f\u4e2d\uff0c\u4f60\u53ea\u9700\u7528\u624b\u6307\u62d6\u52a8\u5c4f\u5e55\u4e0b\u65b9\u7684\u6321\u677f\uff0c\u4ece\u800c\u53cd\u5f39\u5f39\u73e0\uff0c\u6253\u6389\u6240\u6709\u7816\u5757\u5373\u53ef\u80dc\u5229\u3002",
                                123, 70, 534, 600, 2);
                        break;
                    }
                    case 7:
                        switch (sceneState) {
                            case 0: {
                                // The picture for the selected tier and photo is drawn behind the
                                // album frame, raised 30 pixels per tier.
                                BitmapRenderer.drawAligned(canvas, paint,
                                        TextureCache.getBitmap(LevelTables.lineSymbols[selectedRow][selectedPhoto]), 408,
                                        432 - selectedRow * 30, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(17), 400, 240, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(14), 131, 213, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.bannerIds[selectedRow]), 131,
                                        208, 0);
                                // Four tier tabs 84 pixels apart. The highlighted frame appears
                                // only on the selected tab and only once items[0] reaches that
                                // tier's first doubleSteps value.
                                for (int i = 0; i < 4; i++) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(26), 723, i * 84 + 136, 0);
                                    GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(LevelTables.cardIds[i]),
                                            726, i * 84 + 136, 0, 2, 0);
                                    if (selectedRow == i && items[0] >= LevelTables.doubleSteps[selectedRow][0]) {
                                        GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint,
                                                TextureCache.getBitmap(LevelTables.cardIds[selectedRow]), 726, i * 84 + 136, 1, 2, 0);
                                    }
                                }
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(16), 395, 452, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(15), 739, 452, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(30), 97, 64, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(29), 82, 377, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(28), 210, 381, 0);
                                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(27), items[0], 160, 381, -5, 0);
                                // Photo numbers sit 47 pixels apart from x 394, the centres of the
                                // five photo buttons; the selected one is drawn 1.5 times larger
                                // about its own centre.
                                for (int i = 0; i < 5; i++) {
                                    if (selectedPhoto == i) {
                                        canvas.save();
                                        canvas.scale(1.5F, 1.5F, i * 47 + 394, 369.0F);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(47), i * 47 + 394, 369, 0);
                                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(27), i + 1, i * 47 + 394,
                                                369, 0, 0);
                                        canvas.restore();
                                    } else {
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(47), i * 47 + 394, 369, 0);
                                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(27), i + 1, i * 47 + 394,
                                                369, 0, 0);
                                    }
                                }
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 750, 50, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(50), 175, 451, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 34, 447, 0);
                                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), items[1], 238, 449, -5, 0);
                                if (tierHint) {
                                    ShareRenderer.drawDim(canvas, paint);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(63), 282, 365, 0);
                                }
                                // The warning clears itself on the first frame drawn more than
                                // five seconds after coinMessageStart, and that frame still draws
                                // it once more.
                                if (notEnoughCoins) {
                                    if (ShareRenderer.now() - coinMessageStart > 5000L) {
                                        coinMessageStart = ShareRenderer.now();
                                        notEnoughCoins = false;
                                    }
                                    GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, "\u5f39\u73e0\u4e0d\u8db3", 250,
                                            400, 300, 480, TIP_COLOR, TIP_HIGHLIGHT_COLOR, 4);
                                }
                                // The pulsing icon shows until items[0] reaches the last
                                // stepValues value.
                                if (items[0] < LevelTables.stepValues[LevelTables.stepValues.length - 1]) {
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(314), 569, 61, 0);
                                    canvas.save();
                                    canvas.scale(pulseScaleX, pulseScaleY, 569.0F, 61.0F);
                                    paint.setAlpha(pulseAlpha);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(314), 569, 61, 0);
                                    canvas.restore();
                                    paint.setAlpha(255);
                                }
                                if (photoLockedDialog) {
                                    ShareRenderer.drawDim(canvas, paint);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(303), 400, 240, 0);
                                }
                                if (tierLockedDialog) {
                                    ShareRenderer.drawDim(canvas, paint);
                                    // Placed at the tab of the tier still selected; handleTouch
                                    // puts its yes and no boxes at the same row offset, 84 pixels
                                    // per tab.
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(64), 464, selectedRow * 84 + 105, 0);
                                }
                                if (fullUnlockDialog) {
                                    ShareRenderer.drawDim(canvas, paint);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(316), 400, 240, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 287, 342, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 513, 342, 0);
                                }
                                if (noBallsDialog) {
                                    ShareRenderer.drawDim(canvas, paint);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(317), 400, 240, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 282, 324, 0);
                                    BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 519, 324, 0);
                                }
                                break;
                            }
                            case 1: {
                                // With no row pending only the shop and the money tip show.
                                // Otherwise the shop is dimmed under a confirm dialog showing the
                                // price, coinValues at the pending row's current level.
                                if (pendingSlot == -1) {
                                    drawStatus(canvas, paint);
                                    if (showMoneyTip) {
                                        if (ShareRenderer.now() - moneyTipStart > 2000L) {
                                            showMoneyTip = false;
                                        }
                                        GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, "\u91d1\u94b1\u4e0d\u8db3", 275,
                                                427, 100, 50, TIP_COLOR, TIP_HIGHLIGHT_COLOR, 4);
                                    }
                                    break;
                                }
                                drawStatus(canvas, paint);
                                ShareRenderer.drawDim(canvas, paint);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51),
                                        LevelTables.coinValues[items[pendingSlot + 2]], 379, 221, -5, 0);
                                break;
                            }
                            case 2:
                                switch (playState) {
                                    case 0:
                                        drawTable(canvas, paint);
                                        break;
                                    case 1:
                                        drawTable(canvas, paint);
                                        ShareRenderer.fillBlack(canvas, paint, 160);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(177), 400, 240, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(180), 339, 246, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(182), 425, 246, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(179), 509, 246, 0);
                                        // The mute overlay shows only when music is off and
                                        // musicOn says it was off when the pause began or after
                                        // the last toggle.
                                        if (!Defaults.musicEnabled && !musicOn) {
                                            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(8), 339, 232, 0);
                                        }
                                        break;
                                    case 2:
                                        drawTable(canvas, paint);
                                        ShareRenderer.drawDim(canvas, paint);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(200), 400, 240, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                                        break;
                                    case 3:
                                        drawTable(canvas, paint);
                                        ShareRenderer.drawDim(canvas, paint);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 46, 440, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(171), items[1], 421, 281,
                                                0, 0);
                                        break;
                                    case 4: {
                                        // The reward view finds the progress level as drawTable
                                        // does; it runs after a win added 20 to items[0], so it
                                        // shows the picture for the new value.
                                        int level = 0;
                                        for (int i = 0; i < LevelTables.stepValues.length; i++) {
                                            if (LevelTables.stepValues[i] == items[0]) {
                                                level = i;
                                            }
                                        }
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolIds[level]),
                                                408, photoY, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                                        break;
                                    }
                                    case 5:
                                        drawTable(canvas, paint);
                                        ShareRenderer.fillBlack(canvas, paint, 160);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                // Full view of the selected album picture at the draggable photoY,
                                // with the back image at (42, 43), the point the up-event test in
                                // handleTouch uses.
                                BitmapRenderer.drawAligned(canvas, paint,
                                        TextureCache.getBitmap(LevelTables.lineSymbols[selectedRow][selectedPhoto]), 408, photoY, 0);
                                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        // Title screen. The album image shows only for an old save, matching the
                        // album button, which only reacts then; the mute overlay covers the sound
                        // icon while music is off.
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(0), 400, 240, 0);
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(3), 54, 60, 0);
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(2), 150, 60, 0);
                        if (!Defaults.musicEnabled) {
                            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(8), 54, 45, 0);
                        }
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(4), 666, 60, 0);
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(6), 67, 444, 0);
                        if (SaveData.instance.isOld()) {
                            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(5), 755, 60, 0);
                        }
                        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(7), 751, 444, 0);
                        break;
                }
                break;
        }
        switch (GameState.subStage) {
            case 0:
                // Prompt 0 has nothing drawn beneath it; the shared slide draws it here.
                ShareRenderer.instance.drawSlide(canvas, paint);
                break;
            default:
                break;
        }
        // Drawn on every frame whatever screen is showing.
        ShareRenderer.instance.drawFrame(canvas, paint);
    }

    @Override
    public final void handleTouch(TouchEvent touchEvent) {
        // i is the row counter for the shop's row tap loop further down.
        int i = 0;
        TreeMap map = new TreeMap<>();
        // Action type 1 never adds a point, so handlers that read map.get(0) get null for it and
        // button objects see an empty map. Each button gets the map through update and reports a
        // tap through consumeTap after its box is set with setBounds for the current screen.
        if (touchEvent.getActionType() != 1) {
            map.put(0, new Point((int) touchEvent.position.x, (int) touchEvent.position.y));
        }
        // Prompts 0 to 4 take every touch; the screen below gets none until subStage is back to
        // -1.
        switch (GameState.subStage) {
            case 0:
                AssetHolder.instance.newGameYesButton.setBounds(80, 420, 150, 150);
                AssetHolder.instance.newGameNoButton.setBounds(720, 420, 150, 150);
                AssetHolder.instance.newGameYesButton.update(map);
                AssetHolder.instance.newGameNoButton.update(map);
                // Yes wipes the save and sets menu phase 0 before closing the prompt; no returns
                // to the title.
                if (AssetHolder.instance.newGameYesButton.consumeTap()) {
                    SaveData.instance.reset();
                    setPhase(0);
                    setSubStage(-1);
                    break;
                }
                if (AssetHolder.instance.newGameNoButton.consumeTap()) {
                    setStage(-1);
                    setSubStage(-1);
                }
                break;
            case 1:
                AssetHolder.instance.exitYesButton.setBounds(80, 420, 150, 150);
                AssetHolder.instance.exitNoButton.setBounds(720, 420, 150, 150);
                AssetHolder.instance.exitYesButton.update(map);
                AssetHolder.instance.exitNoButton.update(map);
                // Yes ends the activity; no returns to the title.
                if (AssetHolder.instance.exitYesButton.consumeTap()) {
                    GameMainActivity.instance.finish();
                }
                if (AssetHolder.instance.exitNoButton.consumeTap()) {
                    setStage(-1);
                    setSubStage(-1);
                }
                break;
            case 2:
                AssetHolder.instance.dialogBackButton.setBounds(80, 420, 150, 150);
                AssetHolder.instance.dialogCloseButton.setBounds(720, 420, 150, 150);
                AssetHolder.instance.dialogBackButton.update(map);
                AssetHolder.instance.dialogCloseButton.update(map);
                // Back closes the prompt and returns to the title; close only closes the prompt.
                if (AssetHolder.instance.dialogBackButton.consumeTap()) {
                    setStage(-1);
                    setSubStage(-1);
                    break;
                }
                if (AssetHolder.instance.dialogCloseButton.consumeTap()) {
                    setSubStage(-1);
                }
                break;
            case 3:
                AssetHolder.instance.promptMoreButton.setBounds(75, 430, 150, 100);
                AssetHolder.instance.promptPlayButton.setBounds(725, 430, 150, 100);
                AssetHolder.instance.promptMoreButton.update(map);
                AssetHolder.instance.promptPlayButton.update(map);
                // More opens prompt 4; play leaves the menu for game state 2 and resets stage and
                // prompt.
                if (AssetHolder.instance.promptMoreButton.consumeTap()) {
                    setSubStage(4);
                    break;
                }
                if (AssetHolder.instance.promptPlayButton.consumeTap()) {
                    GameMainActivity.instance.startState(2);
                    setStage(-1);
                    setSubStage(-1);
                }
                break;
            case 4:
                AssetHolder.instance.promptContinueButton.setBounds(725, 430, 150, 100);
                AssetHolder.instance.promptContinueButton.update(map);
                // Continue leaves the menu for game state 2 the same way the play button of prompt
                // 3 does.
                if (AssetHolder.instance.promptContinueButton.consumeTap()) {
                    GameMainActivity.instance.startState(2);
                    setStage(-1);
                    setSubStage(-1);
                }
                break;
            default:
                switch (GameState.stage) {
                    case 0:
                        switch (GameState.menuPhase) {
                            case 0:
                                // Seat picks react only to action type 1. Once canStart is true a
                                // tap can only start the game or unpick one seat, and each branch
                                // breaks after the first box it hits.
                                switch (touchEvent.getActionType()) {
                                    case 1:
                                        if (canStart) {
                                            if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 388, 447, 210, 56)
                                                    && canStart) {
                                                GameMainActivity.instance.startState(2);
                                                break;
                                            }
                                            // Unpicking a seat promotes the remaining pick to
                                            // order 0 so the orders stay 0 then 1.
                                            if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 125, 293, 165, 374)) {
                                                if (seatGrid[0][3] != -1) {
                                                    seatGrid[0][3] = -1;
                                                    if (countSelected() > 0) {
                                                        seatGrid[lastSelectedSeat()][3] = 0;
                                                    }
                                                }
                                                break;
                                            }
                                            if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 306, 256, 165, 374)) {
                                                if (seatGrid[1][3] != -1) {
                                                    seatGrid[1][3] = -1;
                                                    if (countSelected() > 0) {
                                                        seatGrid[lastSelectedSeat()][3] = 0;
                                                    }
                                                }
                                                break;
                                            }
                                            if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 471, 309, 165, 374)) {
                                                if (seatGrid[2][3] != -1) {
                                                    seatGrid[2][3] = -1;
                                                    if (countSelected() > 0) {
                                                        seatGrid[lastSelectedSeat()][3] = 0;
                                                    }
                                                }
                                                break;
                                            }
                                            if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 646, 276, 165, 374)
                                                    && seatGrid[3][3] != -1) {
                                                seatGrid[3][3] = -1;
                                                if (countSelected() > 0) {
                                                    seatGrid[lastSelectedSeat()][3] = 0;
                                                }
                                            }
                                            break;
                                        }
                                        // With fewer than two picked, tapping an unpicked seat
                                        // gives it the next order. With two picked, the older pick
                                        // (order 0) is dropped, the newer one becomes 0 and the
                                        // tapped seat becomes 1: seats 0 and 2 holding 0 and 1,
                                        // then a tap on seat 3, leave seat 0 at -1, seat 2 at 0
                                        // and seat 3 at 1.
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 125, 293, 165, 374)) {
                                            if (seatGrid[0][3] != -1) {
                                                seatGrid[0][3] = -1;
                                                if (countSelected() > 0) {
                                                    seatGrid[lastSelectedSeat()][3] = 0;
                                                }
                                            } else if (countSelected() == 0) {
                                                seatGrid[0][3] = 0;
                                            } else if (countSelected() == 1) {
                                                seatGrid[0][3] = 1;
                                            } else if (countSelected() == 2) {
                                                seatGrid[indexOfSeat(0)][3] = -1;
                                                seatGrid[indexOfSeat(1)][3] = 0;
                                                seatGrid[0][3] = 1;
                                            }
                                        }
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 306, 256, 165, 374)) {
                                            if (seatGrid[1][3] != -1) {
                                                seatGrid[1][3] = -1;
                                                if (countSelected() > 0) {
                                                    seatGrid[lastSelectedSeat()][3] = 0;
                                                }
                                            } else if (countSelected() == 0) {
                                                seatGrid[1][3] = 0;
                                            } else if (countSelected() == 1) {
                                                seatGrid[1][3] = 1;
                                            } else if (countSelected() == 2) {
                                                seatGrid[indexOfSeat(0)][3] = -1;
                                                seatGrid[indexOfSeat(1)][3] = 0;
                                                seatGrid[1][3] = 1;
                                            }
                                        }
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 471, 309, 165, 374)) {
                                            if (seatGrid[2][3] != -1) {
                                                seatGrid[2][3] = -1;
                                                if (countSelected() > 0) {
                                                    seatGrid[lastSelectedSeat()][3] = 0;
                                                }
                                            } else if (countSelected() == 0) {
                                                seatGrid[2][3] = 0;
                                            } else if (countSelected() == 1) {
                                                seatGrid[2][3] = 1;
                                            } else if (countSelected() == 2) {
                                                seatGrid[indexOfSeat(0)][3] = -1;
                                                seatGrid[indexOfSeat(1)][3] = 0;
                                                seatGrid[2][3] = 1;
                                            }
                                        }
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 646, 276, 165, 374)) {
                                            if (seatGrid[3][3] != -1) {
                                                seatGrid[3][3] = -1;
                                                if (countSelected() > 0) {
                                                    seatGrid[lastSelectedSeat()][3] = 0;
                                                }
                                            } else if (countSelected() == 0) {
                                                seatGrid[3][3] = 0;
                                            } else if (countSelected() == 1) {
                                                seatGrid[3][3] = 1;
                                            } else if (countSelected() == 2) {
                                                seatGrid[indexOfSeat(0)][3] = -1;
                                                seatGrid[indexOfSeat(1)][3] = 0;
                                                seatGrid[3][3] = 1;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Back to the title also clears every pick, so the picker starts
                                // empty next time.
                                AssetHolder.instance.primaryButton.setBounds(760, 40, 70, 70);
                                AssetHolder.instance.primaryButton.update(map);
                                if (AssetHolder.instance.primaryButton.consumeTap()) {
                                    setStage(-1);
                                    setSubStage(-1);
                                    for (int row = 0; row < 4; row++) {
                                        for (int col = 0; col < 4; col++) {
                                            seatGrid[row][3] = -1;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                // While the popup is open only its confirm and cancel are live;
                                // confirm pays and leaves the menu through applyItem.
                                if (levelPopup == 1) {
                                    AssetHolder.instance.primaryButton.setBounds(717, 404, 150, 130);
                                    AssetHolder.instance.primaryButton.update(map);
                                    if (AssetHolder.instance.primaryButton.consumeTap()) {
                                        applyItem();
                                    }
                                    AssetHolder.instance.cancelButton.setBounds(370, 404, 150, 130);
                                    AssetHolder.instance.cancelButton.update(map);
                                    if (AssetHolder.instance.cancelButton.consumeTap()) {
                                        levelPopup = 0;
                                    }
                                    break;
                                }
                                AssetHolder.instance.pageLeftButton.setBounds(46, 240, 80, 95);
                                AssetHolder.instance.pageRightButton.setBounds(752, 240, 80, 95);
                                AssetHolder.instance.pageLeftButton.update(map);
                                AssetHolder.instance.pageRightButton.update(map);
                                // Page buttons only act when the list rests on the page they lead
                                // away from, so a running scroll can't be reversed midway.
                                if (AssetHolder.instance.pageLeftButton.consumeTap() && levelScrollX == -levelScrollLimit) {
                                    startScroll(false);
                                }
                                if (AssetHolder.instance.pageRightButton.consumeTap() && levelScrollX == 0) {
                                    startScroll(true);
                                }
                                AssetHolder.instance.levelBackButton.setBounds(739, 433, 120, 110);
                                AssetHolder.instance.levelBackButton.update(map);
                                if (AssetHolder.instance.levelBackButton.consumeTap()) {
                                    setStage(-1);
                                    setPhase(-1);
                                }
                                AssetHolder.instance.galleryButton.setBounds(750, 50, 100, 100);
                                AssetHolder.instance.galleryButton.update(map);
                                if (AssetHolder.instance.galleryButton.consumeTap()) {
                                    setPhase(2);
                                }
                                AssetHolder.instance.styleButton.setBounds(42, 54, 100, 100);
                                AssetHolder.instance.styleButton.update(map);
                                if (AssetHolder.instance.styleButton.consumeTap()) {
                                    setPhase(3);
                                }
                                AssetHolder.instance.soundToggleButton.setBounds(650, 50, 100, 100);
                                AssetHolder.instance.soundToggleButton.update(map);
                                if (AssetHolder.instance.soundToggleButton.consumeTap()) {
                                    // Turns sound and music on or off together and moves the sound
                                    // manager's state and music to match.
                                    if (!Defaults.musicEnabled) {
                                        Defaults.musicEnabled = true;
                                        Defaults.soundEnabled = true;
                                        SoundManager.state = SoundIds.STATE_PLAYING;
                                        SoundManager.instance.resumeMusic();
                                        break;
                                    }
                                    Defaults.musicEnabled = false;
                                    Defaults.soundEnabled = false;
                                    SoundManager.instance.pauseMusic();
                                    SoundManager.state = SoundIds.STATE_IDLE;
                                    break;
                                }
                                // Tests the down or move point against the level cards.
                                pickCharacter((Point) map.get(0));
                                break;
                            case 2:
                                AssetHolder.instance.galleryUpButton.setBounds(273, 51, 160, 70);
                                AssetHolder.instance.galleryUpButton.update(map);
                                // Like the level list, a scroll only starts from the end the
                                // button leads away from.
                                if (AssetHolder.instance.galleryUpButton.consumeTap() && galleryScroll == -galleryScrollLimit) {
                                    startListScroll(false);
                                }
                                AssetHolder.instance.galleryDownButton.setBounds(260, 454, 160, 55);
                                AssetHolder.instance.galleryDownButton.update(map);
                                if (AssetHolder.instance.galleryDownButton.consumeTap() && galleryScroll == 0) {
                                    startListScroll(true);
                                }
                                AssetHolder.instance.galleryBackButton.setBounds(730, 425, 130, 120);
                                AssetHolder.instance.galleryBackButton.update(map);
                                if (AssetHolder.instance.galleryBackButton.consumeTap()) {
                                    setPhase(1);
                                }
                                handleTableTouch((Point) map.get(0));
                                break;
                            case 3:
                                AssetHolder.instance.styleUpButton.setBounds(400, 37, 210, 73);
                                AssetHolder.instance.styleUpButton.update(map);
                                if (AssetHolder.instance.styleUpButton.consumeTap()) {
                                    setTableDirection(-1);
                                }
                                AssetHolder.instance.styleDownButton.setBounds(400, 423, 210, 60);
                                AssetHolder.instance.styleDownButton.update(map);
                                if (AssetHolder.instance.styleDownButton.consumeTap()) {
                                    setTableDirection(1);
                                }
                                AssetHolder.instance.styleBackButton.setBounds(75, 417, 150, 126);
                                AssetHolder.instance.styleBackButton.update(map);
                                if (AssetHolder.instance.styleBackButton.consumeTap()) {
                                    setPhase(1);
                                }
                                handleItemTouch((Point) map.get(0));
                                AssetHolder.instance.styleApplyButton.setBounds(730, 435, 140, 90);
                                AssetHolder.instance.styleApplyButton.update(map);
                                // Apply stores the selected style in layer states 13 (set to 1)
                                // and 14 only when its zone flag is 1; applyItem reads these two
                                // for the entry discount.
                                if (AssetHolder.instance.styleApplyButton.consumeTap()
                                        && SaveData.instance.getZoneFlags()[selectedStyle] == 1) {
                                    SaveData.instance.setLayerState(13, 1);
                                    SaveData.instance.setLayerState(14, selectedStyle);
                                }
                                break;
                            case 4:
                                AssetHolder.instance.resetYesButton.setBounds(80, 420, 150, 150);
                                AssetHolder.instance.resetYesButton.update(map);
                                // Yes wipes and saves, then goes to the seat picker, phase 0; no
                                // returns to the title.
                                if (AssetHolder.instance.resetYesButton.consumeTap()) {
                                    SaveData.instance.reset();
                                    SaveData.instance.save();
                                    setPhase(0);
                                    break;
                                }
                                AssetHolder.instance.resetNoButton.setBounds(720, 420, 150, 150);
                                AssetHolder.instance.resetNoButton.update(map);
                                if (AssetHolder.instance.resetNoButton.consumeTap()) {
                                    setStage(-1);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        AssetHolder.instance.soundOnButton.setBounds(75, 430, 150, 100);
                        AssetHolder.instance.soundOffButton.setBounds(725, 430, 150, 100);
                        AssetHolder.instance.soundOnButton.update(map);
                        AssetHolder.instance.soundOffButton.update(map);
                        // Both answers set the sound flags and return to the title.
                        if (AssetHolder.instance.soundOnButton.consumeTap()) {
                            Defaults.musicEnabled = true;
                            Defaults.soundEnabled = true;
                            SoundManager.instance.resumeMusic();
                            SoundManager.state = SoundIds.STATE_PLAYING;
                            setStage(-1);
                            break;
                        }
                        if (AssetHolder.instance.soundOffButton.consumeTap()) {
                            Defaults.musicEnabled = false;
                            Defaults.soundEnabled = false;
                            SoundManager.instance.pauseMusic();
                            SoundManager.state = SoundIds.STATE_IDLE;
                            setStage(-1);
                        }
                        break;
                    case 4:
                    case 5:
                        AssetHolder.instance.infoBackButton.setBounds(763, 40, 75, 80);
                        AssetHolder.instance.infoBackButton.update(map);
                        if (AssetHolder.instance.infoBackButton.consumeTap()) {
                            setStage(-1);
                        }
                        break;
                    case 6:
                        break;
                    case 7:
                        switch (sceneState) {
                            case 0:
                                // Album page buttons are live only when no dialog is open;
                                // otherwise the dialog code below takes the touch. The first
                                // button tapped ends handling.
                                if (!photoLockedDialog && !tierLockedDialog && !fullUnlockDialog && !noBallsDialog) {
                                    AssetHolder.instance.tierOneButton.setBounds(723, 136, 154, 65);
                                    AssetHolder.instance.tierOneButton.update(map);
                                    if (AssetHolder.instance.tierOneButton.consumeTap()) {
                                        selectedRow = 0;
                                        selectedPhoto = 0;
                                        unlockPurchase = -1;
                                        break;
                                    }
                                    AssetHolder.instance.tierTwoButton.setBounds(723, 218, 154, 65);
                                    AssetHolder.instance.tierTwoButton.update(map);
                                    if (AssetHolder.instance.tierTwoButton.consumeTap()) {
                                        // A tier opens when items[0] reaches the first value of
                                        // its doubleSteps row; otherwise the unlock dialog opens
                                        // with the billing index for the first locked tier, 3 to
                                        // 5.
                                        if (items[0] >= LevelTables.doubleSteps[1][0]) {
                                            selectedRow = 1;
                                            selectedPhoto = 0;
                                            unlockPurchase = -1;
                                            break;
                                        }
                                        tierLockedDialog = true;
                                        unlockPurchase = 3;
                                        break;
                                    }
                                    AssetHolder.instance.tierThreeButton.setBounds(723, 295, 154, 65);
                                    AssetHolder.instance.tierThreeButton.update(map);
                                    // Each lower tier is checked in turn, so the dialog offers the
                                    // first locked tier: progress below tier 1's first value
                                    // offers index 3 even when tier three is tapped.
                                    if (AssetHolder.instance.tierThreeButton.consumeTap()) {
                                        if (items[0] >= LevelTables.doubleSteps[1][0]) {
                                            if (items[0] >= LevelTables.doubleSteps[2][0]) {
                                                selectedRow = 2;
                                                selectedPhoto = 0;
                                                unlockPurchase = -1;
                                                break;
                                            }
                                            tierLockedDialog = true;
                                            unlockPurchase = 4;
                                            break;
                                        }
                                        tierLockedDialog = true;
                                        unlockPurchase = 3;
                                        break;
                                    }
                                    AssetHolder.instance.tierFourButton.setBounds(723, 375, 154, 65);
                                    AssetHolder.instance.tierFourButton.update(map);
                                    if (AssetHolder.instance.tierFourButton.consumeTap()) {
                                        if (items[0] >= LevelTables.doubleSteps[1][0]) {
                                            if (items[0] >= LevelTables.doubleSteps[2][0]) {
                                                if (items[0] >= LevelTables.doubleSteps[3][0]) {
                                                    selectedRow = 3;
                                                    selectedPhoto = 0;
                                                    unlockPurchase = -1;
                                                    break;
                                                }
                                                tierLockedDialog = true;
                                                unlockPurchase = 5;
                                                break;
                                            }
                                            tierLockedDialog = true;
                                            unlockPurchase = 4;
                                            break;
                                        }
                                        tierLockedDialog = true;
                                        unlockPurchase = 3;
                                        break;
                                    }
                                    AssetHolder.instance.photoOneButton.setBounds(394, 369, 35, 35);
                                    AssetHolder.instance.photoOneButton.update(map);
                                    if (AssetHolder.instance.photoOneButton.consumeTap()) {
                                        selectedPhoto = 0;
                                        break;
                                    }
                                    AssetHolder.instance.photoTwoButton.setBounds(441, 369, 35, 35);
                                    AssetHolder.instance.photoTwoButton.update(map);
                                    if (AssetHolder.instance.photoTwoButton.consumeTap()) {
                                        selectedPhoto = 1;
                                        break;
                                    }
                                    AssetHolder.instance.photoThreeButton.setBounds(488, 369, 35, 35);
                                    AssetHolder.instance.photoThreeButton.update(map);
                                    if (AssetHolder.instance.photoThreeButton.consumeTap()) {
                                        selectedPhoto = 2;
                                        break;
                                    }
                                    AssetHolder.instance.photoFourButton.setBounds(535, 369, 35, 35);
                                    AssetHolder.instance.photoFourButton.update(map);
                                    if (AssetHolder.instance.photoFourButton.consumeTap()) {
                                        selectedPhoto = 3;
                                        break;
                                    }
                                    AssetHolder.instance.photoFiveButton.setBounds(582, 369, 35, 35);
                                    AssetHolder.instance.photoFiveButton.update(map);
                                    if (AssetHolder.instance.photoFiveButton.consumeTap()) {
                                        selectedPhoto = 4;
                                        break;
                                    }
                                    AssetHolder.instance.albumBackButton.setBounds(750, 50, 75, 80);
                                    AssetHolder.instance.albumBackButton.update(map);
                                    if (AssetHolder.instance.albumBackButton.consumeTap()) {
                                        setStage(-1);
                                        break;
                                    }
                                    AssetHolder.instance.buyBallsButton.setBounds(34, 447, 55, 59);
                                    AssetHolder.instance.buyBallsButton.update(map);
                                    if (AssetHolder.instance.buyBallsButton.consumeTap()) {
                                        purchase(1);
                                        break;
                                    }
                                    AssetHolder.instance.upgradeButton.setBounds(739, 452, 123, 56);
                                    AssetHolder.instance.upgradeButton.update(map);
                                    if (AssetHolder.instance.upgradeButton.consumeTap()) {
                                        sceneState = 1;
                                        break;
                                    }
                                    AssetHolder.instance.playButton.setBounds(395, 452, 151, 66);
                                    AssetHolder.instance.playButton.update(map);
                                    // A round costs one ball, saved before the round starts; with
                                    // none left the no-balls dialog opens instead.
                                    if (AssetHolder.instance.playButton.consumeTap()) {
                                        if (items[1] > 0) {
                                            items[1]--;
                                            SaveData.instance.setItems(items);
                                            SaveData.instance.save();
                                            playState = 0;
                                            resetRound();
                                            SoundManager.instance.playSound(SoundIds.SOUND_D19);
                                            sceneState = 2;
                                            break;
                                        }
                                        noBallsDialog = true;
                                        break;
                                    }
                                    // A tap on the pulsing icon at (569, 61) opens the full-unlock
                                    // offer while progress is below the last stepValues value; at
                                    // full progress the tap falls through to the photo viewer
                                    // test.
                                    if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 569, 61, 40, 40)) {
                                        if (items[0] < LevelTables.stepValues[LevelTables.stepValues.length - 1]) {
                                            fullUnlockDialog = true;
                                            break;
                                        }
                                        AssetHolder.instance.photoViewButton.setBounds(323, 178, 555, 297);
                                        AssetHolder.instance.photoViewButton.update(map);
                                        if (AssetHolder.instance.photoViewButton.consumeTap()) {
                                            // Tier 0 opens a photo once items[0] reaches
                                            // doubleSteps[0][photo]; higher tiers also need the
                                            // last value of every lower tier's row. A locked photo
                                            // opens the unlock offer with billing index 3 + tier,
                                            // and when a lower tier isn't finished nothing
                                            // happens. For tier 2, photo 1 the tap needs items[0]
                                            // at least doubleSteps[0][4], doubleSteps[1][4] and
                                            // doubleSteps[2][1].
                                            switch (selectedRow) {
                                                case 0:
                                                    if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                        photoY = 432;
                                                        sceneState = 3;
                                                        break;
                                                    }
                                                    photoLockedDialog = true;
                                                    unlockPurchase = 3;
                                                    break;
                                                case 1:
                                                    if (items[0] >= LevelTables.doubleSteps[0][4]) {
                                                        if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                            photoY = 432;
                                                            sceneState = 3;
                                                            break;
                                                        }
                                                        photoLockedDialog = true;
                                                        unlockPurchase = 4;
                                                    }
                                                    break;
                                                case 2:
                                                    if (items[0] >= LevelTables.doubleSteps[0][4]
                                                            && items[0] >= LevelTables.doubleSteps[1][4]) {
                                                        if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                            photoY = 432;
                                                            sceneState = 3;
                                                            break;
                                                        }
                                                        photoLockedDialog = true;
                                                        unlockPurchase = 5;
                                                    }
                                                    break;
                                                case 3:
                                                    if (items[0] >= LevelTables.doubleSteps[0][4]
                                                            && items[0] >= LevelTables.doubleSteps[1][4]
                                                            && items[0] >= LevelTables.doubleSteps[2][4]) {
                                                        if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                            photoY = 432;
                                                            sceneState = 3;
                                                            break;
                                                        }
                                                        photoLockedDialog = true;
                                                        unlockPurchase = 6;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    }
                                    // Same unlock rules as above for taps away from the icon.
                                    AssetHolder.instance.photoViewButton.setBounds(323, 178, 555, 297);
                                    AssetHolder.instance.photoViewButton.update(map);
                                    if (AssetHolder.instance.photoViewButton.consumeTap()) {
                                        switch (selectedRow) {
                                            case 0:
                                                if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                    photoY = 432;
                                                    sceneState = 3;
                                                    break;
                                                }
                                                photoLockedDialog = true;
                                                unlockPurchase = 3;
                                                break;
                                            case 1:
                                                if (items[0] >= LevelTables.doubleSteps[0][4]) {
                                                    if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                        photoY = 432;
                                                        sceneState = 3;
                                                        break;
                                                    }
                                                    photoLockedDialog = true;
                                                    unlockPurchase = 4;
                                                }
                                                break;
                                            case 2:
                                                if (items[0] >= LevelTables.doubleSteps[0][4]
                                                        && items[0] >= LevelTables.doubleSteps[1][4]) {
                                                    if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                        photoY = 432;
                                                        sceneState = 3;
                                                        break;
                                                    }
                                                    photoLockedDialog = true;
                                                    unlockPurchase = 5;
                                                }
                                                break;
                                            case 3:
                                                if (items[0] >= LevelTables.doubleSteps[0][4]
                                                        && items[0] >= LevelTables.doubleSteps[1][4]
                                                        && items[0] >= LevelTables.doubleSteps[2][4]) {
                                                    if (items[0] >= LevelTables.doubleSteps[selectedRow][selectedPhoto]) {
                                                        photoY = 432;
                                                        sceneState = 3;
                                                        break;
                                                    }
                                                    photoLockedDialog = true;
                                                    unlockPurchase = 6;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    break;
                                }
                                if (photoLockedDialog) {
                                    AssetHolder.instance.photoUnlockYesButton.setBounds(287, 307, 130, 50);
                                    AssetHolder.instance.photoUnlockYesButton.update(map);
                                    // Yes requests the stored unlock and resets the album to tier
                                    // 0; both answers close the dialog and clear unlockPurchase.
                                    if (AssetHolder.instance.photoUnlockYesButton.consumeTap()) {
                                        purchase(unlockPurchase);
                                        unlockPurchase = -1;
                                        selectedRow = 0;
                                        photoLockedDialog = false;
                                        break;
                                    }
                                    AssetHolder.instance.photoUnlockNoButton.setBounds(494, 307, 130, 50);
                                    AssetHolder.instance.photoUnlockNoButton.update(map);
                                    if (AssetHolder.instance.photoUnlockNoButton.consumeTap()) {
                                        unlockPurchase = -1;
                                        selectedRow = 0;
                                        photoLockedDialog = false;
                                    }
                                    break;
                                }
                                if (tierLockedDialog) {
                                    // The yes and no boxes follow the dialog down by selectedRow,
                                    // 84 pixels per tab.
                                    AssetHolder.instance.tierUnlockYesButton.setBounds(262, selectedRow * 84 + 174, 131, 49);
                                    AssetHolder.instance.tierUnlockYesButton.update(map);
                                    if (AssetHolder.instance.tierUnlockYesButton.consumeTap()) {
                                        purchase(unlockPurchase);
                                        unlockPurchase = -1;
                                        tierLockedDialog = false;
                                        break;
                                    }
                                    AssetHolder.instance.tierUnlockNoButton.setBounds(472, selectedRow * 84 + 174, 131, 49);
                                    AssetHolder.instance.tierUnlockNoButton.update(map);
                                    if (AssetHolder.instance.tierUnlockNoButton.consumeTap()) {
                                        unlockPurchase = -1;
                                        tierLockedDialog = false;
                                    }
                                    break;
                                }
                                if (fullUnlockDialog) {
                                    AssetHolder.instance.fullUnlockYesButton.setBounds(287, 342, 130, 50);
                                    AssetHolder.instance.fullUnlockYesButton.update(map);
                                    if (AssetHolder.instance.fullUnlockYesButton.consumeTap()) {
                                        purchase(7);
                                        fullUnlockDialog = false;
                                        break;
                                    }
                                    AssetHolder.instance.fullUnlockNoButton.setBounds(513, 342, 130, 50);
                                    AssetHolder.instance.fullUnlockNoButton.update(map);
                                    if (AssetHolder.instance.fullUnlockNoButton.consumeTap()) {
                                        fullUnlockDialog = false;
                                    }
                                    break;
                                }
                                if (noBallsDialog) {
                                    AssetHolder.instance.noBallsYesButton.setBounds(282, 324, 130, 50);
                                    AssetHolder.instance.noBallsYesButton.update(map);
                                    if (AssetHolder.instance.noBallsYesButton.consumeTap()) {
                                        purchase(0);
                                        noBallsDialog = false;
                                    } else {
                                        AssetHolder.instance.noBallsNoButton.setBounds(519, 324, 130, 50);
                                        AssetHolder.instance.noBallsNoButton.update(map);
                                        if (AssetHolder.instance.noBallsNoButton.consumeTap()) {
                                            noBallsDialog = false;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                if (pendingSlot == -1) {
                                    AssetHolder.instance.upgradeBackButton.setBounds(763, 40, 75, 80);
                                    AssetHolder.instance.upgradeBackButton.update(map);
                                    if (AssetHolder.instance.upgradeBackButton.consumeTap()) {
                                        sceneState = 0;
                                        break;
                                    }
                                    AssetHolder.instance.upgradeBuyBallsButton.setBounds(773, 451, 60, 60);
                                    AssetHolder.instance.upgradeBuyBallsButton.update(map);
                                    if (AssetHolder.instance.upgradeBuyBallsButton.consumeTap()) {
                                        purchase(1);
                                        break;
                                    }
                                    AssetHolder.instance.upgradeBuyCoinsButton.setBounds(31, 36, 75, 80);
                                    AssetHolder.instance.upgradeBuyCoinsButton.update(map);
                                    if (AssetHolder.instance.upgradeBuyCoinsButton.consumeTap()) {
                                        purchase(2);
                                        break;
                                    }
                                    switch (touchEvent.getActionType()) {
                                        case 1:
                                            // A row's buy spot asks for confirmation only while
                                            // that row is below level 5; the loop lets the last
                                            // matching row win.
                                            for (; i < 5; i++) {
                                                if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 617,
                                                        i * 110 + 144 + listScroll, 55, 60) && items[i + 2] < 5) {
                                                    pendingSlot = i;
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 685, scrollThumbY, 60,
                                                    60)) {
                                                // The thumb follows the finger's y clamped to
                                                // 151..337, and the list moves 4/3 as far with
                                                // integer steps: y 337 gives (151 - 337) / 3 * 4 =
                                                // -62 * 4 = -248, while y 152 gives -1 / 3 = 0.
                                                scrollThumbY = (int) touchEvent.position.y;
                                                if (scrollThumbY < 151) {
                                                    scrollThumbY = 151;
                                                }
                                                if (scrollThumbY > 337) {
                                                    scrollThumbY = 337;
                                                }
                                                if (scrollThumbY >= 151 && scrollThumbY <= 337) {
                                                    listScroll = (151 - scrollThumbY) / 3 * 4;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                AssetHolder.instance.upgradeYesButton.setBounds(214, 369, 95, 60);
                                AssetHolder.instance.upgradeYesButton.update(map);
                                if (AssetHolder.instance.upgradeYesButton.consumeTap()) {
                                    // Pays coinValues at the row's current level and raises that
                                    // level by one before saving; short money cancels the row and
                                    // starts the two-second money tip.
                                    if (SaveData.instance.getMoney() >= LevelTables.coinValues[items[pendingSlot + 2]]) {
                                        SaveData.instance.setMoney(SaveData.instance.getMoney()
                                                - LevelTables.coinValues[items[pendingSlot + 2]]);
                                        items[pendingSlot + 2]++;
                                        SaveData.instance.setItems(items);
                                        SaveData.instance.save();
                                        pendingSlot = -1;
                                        break;
                                    }
                                    pendingSlot = -1;
                                    showMoneyTip = true;
                                    moneyTipStart = ShareRenderer.now();
                                    break;
                                }
                                AssetHolder.instance.upgradeNoButton.setBounds(593, 369, 95, 60);
                                AssetHolder.instance.upgradeNoButton.update(map);
                                if (AssetHolder.instance.upgradeNoButton.consumeTap()) {
                                    pendingSlot = -1;
                                }
                                break;
                            case 2:
                                switch (playState) {
                                    case 0:
                                        AssetHolder.instance.pauseButton.setBounds(768, 29, 69, 71);
                                        AssetHolder.instance.pauseButton.update(map);
                                        // Pausing stores in musicOn whether music was on and mutes
                                        // both flags, so resume and quit can restore them.
                                        if (AssetHolder.instance.pauseButton.consumeTap()) {
                                            playState = 1;
                                            if (Defaults.musicEnabled) {
                                                musicOn = true;
                                                Defaults.musicEnabled = false;
                                                Defaults.soundEnabled = false;
                                                SoundManager.instance.pauseMusic();
                                                SoundManager.state = SoundIds.STATE_IDLE;
                                                break;
                                            }
                                            musicOn = false;
                                            break;
                                        }
                                        // Only down (0) and move (2) reach the paddle code; other
                                        // actions return. A down stores the finger and paddle
                                        // start, so a move before any down has no start event to
                                        // measure from.
                                        switch (touchEvent.getActionType()) {
                                            case 0:
                                                dragStartEvent = touchEvent;
                                                dragStartPaddle = paddleOffset;
                                                break;
                                            case 2:
                                                break;
                                            default:
                                                return;
                                        }
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 400, 240, 800, 480)) {
                                            // The paddle takes its start offset plus the finger's
                                            // x travel, then 382 + offset is clamped to the
                                            // paddleLimits pair for the current paddle: with
                                            // limits 100 and 660 the offset stays within
                                            // -282..278.
                                            paddleOffset = touchEvent.position.x - dragStartEvent.position.x + dragStartPaddle;
                                            if (paddleOffset + 382.0F >= LevelTables.paddleLimits[1][items[5]]) {
                                                paddleOffset = LevelTables.paddleLimits[1][items[5]] - 382;
                                            }
                                            if (paddleOffset + 382.0F <= LevelTables.paddleLimits[0][items[5]]) {
                                                paddleOffset = LevelTables.paddleLimits[0][items[5]] - 382;
                                            }
                                        }
                                        break;
                                    case 1:
                                        AssetHolder.instance.pauseSoundButton.setBounds(339, 246, 72, 103);
                                        AssetHolder.instance.pauseSoundButton.update(map);
                                        // The pause sound button flips musicOn and the sound flags
                                        // together.
                                        if (AssetHolder.instance.pauseSoundButton.consumeTap()) {
                                            if (musicOn) {
                                                musicOn = false;
                                                Defaults.musicEnabled = false;
                                                Defaults.soundEnabled = false;
                                                SoundManager.instance.pauseMusic();
                                                SoundManager.state = SoundIds.STATE_IDLE;
                                                break;
                                            }
                                            musicOn = true;
                                            Defaults.musicEnabled = true;
                                            Defaults.soundEnabled = true;
                                            SoundManager.state = SoundIds.STATE_PLAYING;
                                            SoundManager.instance.resumeMusic();
                                            break;
                                        }
                                        AssetHolder.instance.pauseResumeButton.setBounds(425, 246, 72, 103);
                                        AssetHolder.instance.pauseResumeButton.update(map);
                                        // Resume restores sound from musicOn, so the sound state
                                        // from before the pause or from the last toggle comes
                                        // back.
                                        if (AssetHolder.instance.pauseResumeButton.consumeTap()) {
                                            playState = 0;
                                            if (musicOn) {
                                                Defaults.musicEnabled = true;
                                                Defaults.soundEnabled = true;
                                                SoundManager.state = SoundIds.STATE_PLAYING;
                                                SoundManager.instance.resumeMusic();
                                                break;
                                            }
                                            Defaults.musicEnabled = false;
                                            Defaults.soundEnabled = false;
                                            SoundManager.instance.pauseMusic();
                                            SoundManager.state = SoundIds.STATE_IDLE;
                                            break;
                                        }
                                        AssetHolder.instance.pauseQuitButton.setBounds(509, 246, 72, 103);
                                        AssetHolder.instance.pauseQuitButton.update(map);
                                        if (AssetHolder.instance.pauseQuitButton.consumeTap()) {
                                            playState = 5;
                                        }
                                        break;
                                    case 2:
                                        AssetHolder.instance.winNextButton.setBounds(400, 349, 107, 56);
                                        AssetHolder.instance.winNextButton.update(map);
                                        if (AssetHolder.instance.winNextButton.consumeTap()) {
                                            playState = 4;
                                        }
                                        break;
                                    case 3:
                                        AssetHolder.instance.loseRetryButton.setBounds(400, 349, 107, 56);
                                        AssetHolder.instance.loseRetryButton.update(map);
                                        // Retry costs one ball and starts a new board; with none
                                        // left it returns to the album page. Back returns to the
                                        // album page without spending a ball.
                                        if (AssetHolder.instance.loseRetryButton.consumeTap()) {
                                            if (items[1] > 0) {
                                                items[1]--;
                                                SaveData.instance.setItems(items);
                                                SaveData.instance.save();
                                                resetRound();
                                                SoundManager.instance.playSound(SoundIds.SOUND_D19);
                                                playState = 0;
                                            } else {
                                                playState = 0;
                                                sceneState = 0;
                                            }
                                        }
                                        AssetHolder.instance.loseBackButton.setBounds(46, 440, 75, 80);
                                        AssetHolder.instance.loseBackButton.update(map);
                                        if (AssetHolder.instance.loseBackButton.consumeTap()) {
                                            playState = 0;
                                            sceneState = 0;
                                        }
                                        break;
                                    case 4:
                                        // Same drag and back handling as the photo view, for the
                                        // reward picture shown after a cleared board.
                                        switch (touchEvent.getActionType()) {
                                            case 0:
                                                dragStartY = (int) touchEvent.position.y;
                                                photoDragStart = photoY;
                                                break;
                                            case 1:
                                                if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 42, 43, 75, 80)) {
                                                    playState = 0;
                                                    sceneState = 0;
                                                }
                                                break;
                                            case 2:
                                                if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 408, photoY, 800,
                                                        480)) {
                                                    photoY = (int) (photoDragStart + touchEvent.position.y - dragStartY);
                                                    if (photoY < 48) {
                                                        photoY = 48;
                                                    }
                                                    if (photoY > 432) {
                                                        photoY = 432;
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    case 5:
                                        AssetHolder.instance.quitYesButton.setBounds(287, 342, 95, 60);
                                        AssetHolder.instance.quitYesButton.update(map);
                                        // Yes resets the board, returns to the album page and
                                        // restores sound from musicOn; no goes back to the pause
                                        // menu.
                                        if (AssetHolder.instance.quitYesButton.consumeTap()) {
                                            playState = 0;
                                            resetRound();
                                            sceneState = 0;
                                            if (musicOn) {
                                                Defaults.musicEnabled = true;
                                                Defaults.soundEnabled = true;
                                                SoundManager.state = SoundIds.STATE_PLAYING;
                                                SoundManager.instance.resumeMusic();
                                                break;
                                            }
                                            Defaults.musicEnabled = false;
                                            Defaults.soundEnabled = false;
                                            SoundManager.instance.pauseMusic();
                                            SoundManager.state = SoundIds.STATE_IDLE;
                                            break;
                                        }
                                        AssetHolder.instance.quitNoButton.setBounds(513, 342, 95, 60);
                                        AssetHolder.instance.quitNoButton.update(map);
                                        if (AssetHolder.instance.quitNoButton.consumeTap()) {
                                            playState = 1;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 3:
                                switch (touchEvent.getActionType()) {
                                    case 0:
                                        dragStartY = (int) touchEvent.position.y;
                                        photoDragStart = photoY;
                                        break;
                                    case 1:
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 42, 43, 75, 80)) {
                                            playState = 0;
                                            sceneState = 0;
                                        }
                                        break;
                                    case 2:
                                        if (ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 408, photoY, 800, 480)) {
                                            photoY = (int) (photoDragStart + touchEvent.position.y - dragStartY);
                                            if (photoY < 48) {
                                                photoY = 48;
                                            }
                                            if (photoY > 432) {
                                                photoY = 432;
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        // Title buttons: about and help set showAbout before opening stage 5, the
                        // album only opens for an old save, exit goes through exitGame and the
                        // sound button toggles both flags.
                        AssetHolder.instance.aboutButton.setBounds(666, 60, 75, 100);
                        AssetHolder.instance.aboutButton.update(map);
                        if (AssetHolder.instance.aboutButton.consumeTap()) {
                            showAbout = true;
                            setStage(5);
                            break;
                        }
                        AssetHolder.instance.albumButton.setBounds(755, 60, 72, 99);
                        AssetHolder.instance.albumButton.update(map);
                        if (AssetHolder.instance.albumButton.consumeTap()) {
                            if (SaveData.instance.isOld()) {
                                setStage(7);
                                sceneState = 0;
                                SoundManager.instance.playSound(SoundIds.SOUND_D7);
                            }
                            break;
                        }
                        AssetHolder.instance.exitButton.setBounds(751, 444, 79, 72);
                        AssetHolder.instance.exitButton.update(map);
                        if (AssetHolder.instance.exitButton.consumeTap()) {
                            exitGame();
                            break;
                        }
                        AssetHolder.instance.menuSoundButton.setBounds(54, 60, 75, 100);
                        AssetHolder.instance.menuSoundButton.update(map);
                        if (AssetHolder.instance.menuSoundButton.consumeTap()) {
                            if (!Defaults.musicEnabled) {
                                Defaults.musicEnabled = true;
                                Defaults.soundEnabled = true;
                                SoundManager.state = SoundIds.STATE_PLAYING;
                                SoundManager.instance.resumeMusic();
                                break;
                            }
                            Defaults.musicEnabled = false;
                            Defaults.soundEnabled = false;
                            SoundManager.instance.pauseMusic();
                            SoundManager.state = SoundIds.STATE_IDLE;
                            break;
                        }
                        AssetHolder.instance.helpButton.setBounds(150, 60, 75, 100);
                        AssetHolder.instance.helpButton.update(map);
                        if (AssetHolder.instance.helpButton.consumeTap()) {
                            showAbout = false;
                            setStage(5);
                        }
                        AssetHolder.instance.startButton.setBounds(57, 444, 79, 72);
                        AssetHolder.instance.startButton.update(map);
                        if (AssetHolder.instance.startButton.consumeTap()) {
                            // menuPhase is written directly, so setPhase(0)'s card setup does not
                            // run here.
                            setStage(0);
                            GameState.menuPhase = 0;
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public final void update() {
        switch (GameState.subStage) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            default:
                switch (GameState.stage) {
                    case 0:
                        switch (GameState.menuPhase) {
                            case 0:
                                // True when any two of the four seats hold a pick order.
                                if (seatGrid[0][3] != -1 && seatGrid[1][3] != -1 || seatGrid[0][3] != -1 && seatGrid[2][3] != -1
                                        || seatGrid[0][3] != -1 && seatGrid[3][3] != -1 || seatGrid[1][3] != -1 && seatGrid[2][3] != -1
                                        || seatGrid[1][3] != -1 && seatGrid[3][3] != -1 || seatGrid[2][3] != -1 && seatGrid[3][3] != -1) {
                                    canStart = true;
                                    break;
                                }
                                canStart = false;
                                break;
                            case 1:
                                if (levelScrolling) {
                                    if (scrollLeft) {
                                        // From 0 the offsets run -10, -30, -60... and -780 after
                                        // 12 frames; the 13th frame reaches -910, which clamps to
                                        // -800 and stops the scroll.
                                        scrollSpeed += scrollAcceleration;
                                        levelScrollX -= scrollSpeed;
                                        if (levelScrollX <= -levelScrollLimit) {
                                            levelScrollX = -levelScrollLimit;
                                            levelScrolling = false;
                                        }
                                    } else {
                                        scrollSpeed += scrollAcceleration;
                                        levelScrollX += scrollSpeed;
                                        if (levelScrollX >= 0) {
                                            levelScrollX = 0;
                                            levelScrolling = false;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                // The gallery reaches its end in six frames: -10, -30, -60, -100,
                                // -150, then -210 clamped to -170.
                                if (galleryScrolling) {
                                    if (galleryScrollUp) {
                                        scrollSpeed += scrollAcceleration;
                                        galleryScroll -= scrollSpeed;
                                        if (galleryScroll <= -galleryScrollLimit) {
                                            galleryScroll = -galleryScrollLimit;
                                            galleryScrolling = false;
                                        }
                                    } else {
                                        scrollSpeed += scrollAcceleration;
                                        galleryScroll += scrollSpeed;
                                        if (galleryScroll >= 0) {
                                            galleryScroll = 0;
                                            galleryScrolling = false;
                                        }
                                    }
                                }
                                break;
                            case 3:
                                // Fade the list out, move it one page, then fade it back in.
                                switch (styleFadeStage) {
                                    case 0:
                                        styleAlpha -= styleFadeStep;
                                        if (styleAlpha <= 0) {
                                            styleAlpha = 0;
                                            styleFadeStage++;
                                            // The page moves only while fully transparent, 330
                                            // pixels (five rows) per step, and only if there is
                                            // room in that direction.
                                            switch (styleDirection) {
                                                case -1:
                                                    if (styleScroll < 0) {
                                                        styleScroll += 330;
                                                    }
                                                    break;
                                                case 1:
                                                    if (styleScroll > -1320) {
                                                        styleScroll -= 330;
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        break;
                                    case 1:
                                        styleAlpha += styleFadeStep;
                                        if (styleAlpha >= 255) {
                                            styleAlpha = 255;
                                            styleFadeStage++;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 7:
                        switch (sceneState) {
                            case 0:
                                // The icon grows by 0.1 per frame while its alpha falls by 15;
                                // after 17 frames alpha reaches 0 and both snap back to scale 1
                                // and full alpha.
                                pulseScaleX = (float) (pulseScaleX + 0.1);
                                pulseScaleY = (float) (pulseScaleY + 0.1);
                                pulseAlpha -= 15;
                                if (pulseAlpha <= 0) {
                                    pulseAlpha = 255;
                                    pulseScaleY = 1.0F;
                                    pulseScaleX = 1.0F;
                                }
                                break;
                            case 2:
                                switch (playState) {
                                    case 0: {
                                        ballPos[0] += ballVelocity.x;
                                        ballPos[1] += ballVelocity.y;
                                        // On a paddle hit the ball is set on top of the paddle so
                                        // it does not overlap again on the next frame.
                                        if (RectUtil.rectsIntersect((int) (ballPos[0] - ballWidth / 2), (int) (ballPos[1] - ballHeight / 2),
                                                ballWidth, ballHeight, (int) (paddleOffset + 382.0F - paddleWidth / 2),
                                                471 - paddleHeight / 2, paddleWidth, paddleHeight)) {
                                            SoundManager.instance.playSound(SoundIds.SOUND_D25);
                                            ballPos[1] = 471 - paddleHeight / 2 - ballHeight / 2;
                                            // The bounce angle depends on where the ball lands on the paddle.
                                            bounceAngle = (ballPos[0] - (paddleOffset + 382.0F)) * paddleAngleScale;
                                            if (bounceAngle < 0.0F) {
                                                // Hits further from the paddle centre give a flatter
                                                // bounce; dead centre goes straight up (90).
                                                bounceAngle = -(90.0F + bounceAngle);
                                            } else {
                                                bounceAngle = 90.0F - bounceAngle;
                                            }
                                            // Angles end up with a magnitude from 50 to 90, so the
                                            // ball always leaves the paddle steeply. With a scale
                                            // of 1, a hit 30 pixels right gives 60 and indexes the
                                            // tables at 60; a hit 30 pixels left gives -60, and
                                            // the +360 keeps the index non-negative at 300, with
                                            // the x sign flipped.
                                            if (bounceAngle > 90.0F) {
                                                bounceAngle = 89.0F;
                                            } else if (bounceAngle < -90.0F) {
                                                bounceAngle = -89.0F;
                                            }
                                            if (bounceAngle < 0.0F) {
                                                if (bounceAngle > -50.0F) {
                                                    bounceAngle = -50.0F;
                                                }
                                                ballVelocity.x = -(float) (ballSpeed * TrigTables.cosTable[(int) bounceAngle + 360]);
                                                ballVelocity.y = (float) (ballSpeed * TrigTables.sinTable[(int) bounceAngle + 360]);
                                            } else {
                                                if (bounceAngle < 50.0F) {
                                                    bounceAngle = 50.0F;
                                                }
                                                ballVelocity.x = (float) (ballSpeed * TrigTables.cosTable[(int) bounceAngle]);
                                                ballVelocity.y = -(float) (ballSpeed * TrigTables.sinTable[(int) bounceAngle]);
                                            }
                                        }
                                        // A pickup touching the paddle applies its effect and is
                                        // flagged done: 0 adds five Flyers with indexes 0..4, 1
                                        // starts auto fire, 2 starts the power ball with a fresh
                                        // timer, 3 adds one Flyer.
                                        for (int i = 0; i < effects.size(); i++) {
                                            int width = TextureCache.getBitmap(
                                                    LevelTables.pickupIds[((RisingEffect) effects.get(i)).imageIndex]).getWidth();
                                            int height = TextureCache.getBitmap(
                                                    LevelTables.pickupIds[((RisingEffect) effects.get(i)).imageIndex]).getHeight();
                                            if (RectUtil.rectsIntersect(((RisingEffect) effects.get(i)).x - width / 2,
                                                    ((RisingEffect) effects.get(i)).y - height / 2, width, height,
                                                    (int) (paddleOffset + 382.0F - paddleWidth / 2), 471 - paddleHeight / 2, paddleWidth,
                                                    paddleHeight)) {
                                                switch (((RisingEffect) effects.get(i)).imageIndex) {
                                                    case 0:
                                                        for (int j = 0; j < 5; j++) {
                                                            particles.add(new Flyer(((RisingEffect) effects.get(i)).imageIndex,
                                                                    (int) (paddleOffset + 382.0F), 471, j));
                                                        }
                                                        SoundManager.instance.playSound(SoundIds.SOUND_D21);
                                                        break;
                                                    case 1:
                                                        autoFire = true;
                                                        autoFireCount = 0;
                                                        autoFireStart = ShareRenderer.now();
                                                        SoundManager.instance.playSound(SoundIds.SOUND_D22);
                                                        break;
                                                    case 2:
                                                        ballType = 1;
                                                        powerTicks = 0;
                                                        powerStart = ShareRenderer.now();
                                                        SoundManager.instance.playSound(SoundIds.SOUND_D20);
                                                        break;
                                                    case 3:
                                                        particles.add(new Flyer(((RisingEffect) effects.get(i)).imageIndex,
                                                                (int) (paddleOffset + 382.0F), 471, 0));
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                ((RisingEffect) effects.get(i)).done = true;
                                            }
                                        }
                                        // Each shot other than a type 4 marker stops at the first
                                        // live brick its 37 x 45 box overlaps; the brick loses
                                        // shotDamage and is marked dead whatever hit points
                                        // remain.
                                        for (int i = 0; i < particles.size(); i++) {
                                            if (((Flyer) particles.get(i)).type != 4) {
                                                int shotX = ((Flyer) particles.get(i)).x;
                                                int shotY = ((Flyer) particles.get(i)).y;
                                                boolean hit = false;
                                                search:
                                                for (int row = 0; row < bricks.length; row++) {
                                                    for (int col = 0; col < bricks[row].length; col++) {
                                                        if (bricks[row][col][3] == 1
                                                                && RectUtil.rectsIntersect(shotX - 15, shotY - 15, 37, 45,
                                                                        bricks[row][col][0] - 27, bricks[row][col][1] - 10, 54, 21)) {
                                                            hitRow = row;
                                                            hitCol = col;
                                                            hit = true;
                                                            break search;
                                                        }
                                                    }
                                                }
                                                if (hit) {
                                                    ((Flyer) particles.get(i)).dead = true;
                                                    bricks[hitRow][hitCol][4] -= shotDamage;
                                                    bricks[hitRow][hitCol][3] = 0;
                                                }
                                            }
                                        }
                                        // Normal ball: reverses its vertical direction and takes
                                        // ballDamage off the brick. A surviving brick gets a type
                                        // 4 marker. A broken brick plays a random break sound when
                                        // randomIndex(10) returns 3 and drops a pickup when it
                                        // returns 0; a further draw gives kinds 0, 1 or 2 for
                                        // results 0..2 and kind 3 for anything else.
                                        switch (ballType) {
                                            case 0:
                                                if (hitBrick()) {
                                                    ballVelocity.y = -ballVelocity.y;
                                                    bricks[hitRow][hitCol][4] -= ballDamage;
                                                    bricks[hitRow][hitCol][5] = -1;
                                                    SoundManager.instance.playSound(SoundIds.SOUND_D24);
                                                    if (bricks[hitRow][hitCol][4] > 0) {
                                                        particles.add(new Flyer(4, bricks[hitRow][hitCol][0], bricks[hitRow][hitCol][1], 0));
                                                    }
                                                    if (bricks[hitRow][hitCol][4] <= 0) {
                                                        bricks[hitRow][hitCol][3] = 0;
                                                        switch (RandomUtil.randomIndex(10)) {
                                                            case 3:
                                                                SoundManager.instance.playSound(
                                                                        LevelTables.brickBreakSoundIds[RandomUtil.randomIndex(LevelTables.brickBreakSoundIds.length)]);
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        switch (RandomUtil.randomIndex(10)) {
                                                            case 0:
                                                                switch (RandomUtil.randomIndex(10)) {
                                                                    case 0:
                                                                        effects.add(new RisingEffect(bricks[hitRow][hitCol][0],
                                                                                bricks[hitRow][hitCol][1], 0));
                                                                        break;
                                                                    case 1:
                                                                        effects.add(new RisingEffect(bricks[hitRow][hitCol][0],
                                                                                bricks[hitRow][hitCol][1], 1));
                                                                        break;
                                                                    case 2:
                                                                        effects.add(new RisingEffect(bricks[hitRow][hitCol][0],
                                                                                bricks[hitRow][hitCol][1], 2));
                                                                        break;
                                                                    default:
                                                                        effects.add(new RisingEffect(bricks[hitRow][hitCol][0],
                                                                                bricks[hitRow][hitCol][1], 3));
                                                                        break;
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                    }
                                                }
                                                break;
                                            // Power ball: damages the brick without bouncing, so
                                            // it keeps its course through the board.
                                            case 1:
                                                if (hitBrick()) {
                                                    bricks[hitRow][hitCol][4] -= ballDamage;
                                                    if (bricks[hitRow][hitCol][4] <= 0) {
                                                        bricks[hitRow][hitCol][3] = 0;
                                                        break;
                                                    }
                                                    particles.add(new Flyer(4, bricks[hitRow][hitCol][0], bricks[hitRow][hitCol][1], 0));
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // Side walls clamp x to 60..740 and the top clamps y to 5;
                                        // there is no bottom wall, so a ball below 480 ends the
                                        // round.
                                        if (ballPos[0] > 740.0F) {
                                            ballPos[0] = 740.0F;
                                            ballVelocity.x = -ballVelocity.x;
                                            SoundManager.instance.playSound(SoundIds.SOUND_D26);
                                        } else if (ballPos[0] < 60.0F) {
                                            ballPos[0] = 60.0F;
                                            ballVelocity.x = -ballVelocity.x;
                                            SoundManager.instance.playSound(SoundIds.SOUND_D26);
                                        }
                                        if (ballPos[1] < 5.0F) {
                                            ballPos[1] = 5.0F;
                                            ballVelocity.y = -ballVelocity.y;
                                            SoundManager.instance.playSound(SoundIds.SOUND_D26);
                                        }
                                        // A board with no live brick adds 20 to items[0], saves
                                        // and shows the win screen. The loss test runs after it,
                                        // so when the ball drops below 480 in the same frame
                                        // playState ends at 3 with the 20 already saved.
                                        boolean bricksLeft = false;
                                        search:
                                        for (int row = 0; row < bricks.length; row++) {
                                            for (int col = 0; col < bricks[row].length; col++) {
                                                if (bricks[row][col][3] == 1) {
                                                    bricksLeft = true;
                                                    break search;
                                                }
                                            }
                                        }
                                        if (!bricksLeft) {
                                            items[0] += 20;
                                            SaveData.instance.setItems(items);
                                            SaveData.instance.save();
                                            playState = 2;
                                            SoundManager.instance.playSound(
                                                    LevelTables.firstSoundRun[RandomUtil.randomIndex(LevelTables.firstSoundRun.length)]);
                                        }
                                        if (ballPos[1] > 480.0F) {
                                            playState = 3;
                                            SoundManager.instance.playSound(
                                                    LevelTables.secondSoundRun[RandomUtil.randomIndex(LevelTables.secondSoundRun.length)]);
                                        }
                                        // Removing while counting up steps i back, so the element that
                                        // moves into the freed slot is still handled this frame.
                                        for (int i = 0; i < effects.size(); i++) {
                                            if (((RisingEffect) effects.get(i)).done) {
                                                effects.remove(i--);
                                            } else {
                                                ((RisingEffect) effects.get(i)).update();
                                            }
                                        }
                                        for (int i = 0; i < particles.size(); i++) {
                                            if (((Flyer) particles.get(i)).dead) {
                                                particles.remove(i--);
                                            } else {
                                                ((Flyer) particles.get(i)).update();
                                            }
                                        }
                                        // The power ball counts one tick per second and goes back
                                        // to normal after the sixth tick.
                                        if (ballType == 1 && ShareRenderer.now() - powerStart > 1000L) {
                                            powerStart = ShareRenderer.now();
                                            powerTicks++;
                                            if (powerTicks > 5) {
                                                ballType = 0;
                                            }
                                        }
                                        // Auto fire adds a type 1 shot from the paddle each second
                                        // until the seventh shot.
                                        if (autoFire && ShareRenderer.now() - autoFireStart > 1000L) {
                                            autoFireStart = ShareRenderer.now();
                                            autoFireCount++;
                                            particles.add(new Flyer(1, (int) (paddleOffset + 382.0F), 471, 5));
                                            if (autoFireCount > 6) {
                                                autoFire = false;
                                            }
                                        }
                                        // The background picture drifts one pixel per frame
                                        // between 432 and 49, taking 383 frames each way.
                                        if (!backgroundReturning) {
                                            backgroundY--;
                                            if (backgroundY <= 49) {
                                                backgroundY = 49;
                                                backgroundReturning = true;
                                            }
                                            break;
                                        }
                                        backgroundY++;
                                        if (backgroundY >= 432) {
                                            backgroundY = 432;
                                            backgroundReturning = false;
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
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
    }

    @Override
    public final void onEnter() {
        menuTextures.clear();
        for (int id : menuTextureIds) {
            menuTextures.add(new Integer(id));
        }
        extraTextures.clear();
        for (int id : extraTextureIds) {
            extraTextures.add(new Integer(id));
        }
        TextureCache.loadTextures(2);
        initGame();
        savedLayerFlag = SaveData.instance.getLayerStates()[15];
    }

    @Override
    public final void onDestroy() {
        // Only menuTextures are released; extraTextures holds nothing.
        TextureCache.recycleBitmaps(menuTextures);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only a running mini-game round in album stage 7 is changed on resume; every other screen
        // comes back as it was.
        switch (GameState.stage) {
            case 7:
                switch (sceneState) {
                    case 2:
                        // Coming back during a round opens the pause menu instead of letting the
                        // ball run; musicOn takes the sound state as the pause button does, so resume keeps it.
                        if (playState == 0) {
                            musicOn = Defaults.musicEnabled;
                            playState = 1;
                        }
                        return;
                    default:
                        return;
                }
            default:
                break;
        }
    }
}
