/*
 * Runs the in-game scene for two kinds of play. One is a three-column card game: cards are dealt
 * from a shared pool, the columns bid for the landlord role, marked cards are played against the
 * last pile, and money, experience and unlocks are settled into SaveData. The other is a
 * paddle-and-ball brick game with chapter and level selection, an upgrade list and a tutorial.
 * onEnter loads saved items, textures and sprites and resets state. onTouch routes each event by
 * GameState.phase, shopScreen and tutorialStep, and hands phase 1 to handleTouch. update advances
 * timers, dealing, bidding, settlement and ball physics, while draw paints back to front from the
 * same shared static fields.
 */
package com.bf.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import cn.cmgame.billing.api.GameInterface;
import com.bf.cardhint.AutoPlayer;
import com.bf.cardhint.Board;
import com.bf.cardhint.MirrorSprite;
import com.bf.cardhint.Sprite;
import com.bf.cardhint.TileView;
import com.game.engine.Scene;
import com.game.engine.TouchEvent;
import java.util.ArrayList;
import java.util.Vector;
import android.os.Message;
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
import java.util.TreeMap;
import com.a.wraptext.RandomUtil;
import com.game.cache.TextureCache;
import com.bf.cardhint.CardTable;
import com.bf.data.GameTables;
import com.a.wraptext.BitmapRenderer;
import com.bf.effect.Flyer;
import com.bf.effect.RisingEffect;
import com.a.wraptext.RectUtil;
import android.graphics.Matrix;
import com.bf.cardhint.HandChecker;
import com.bf.screen.BurstEffect;
import com.bf.data.TrigTables;
import com.game.anim.SpriteSheet;
import com.game.effect.EffectTextures;
import com.game.atlas.TextureAtlas;

/**
 * Most routing state is read from static GameState fields (phase, section, state, overlay,
 * subMode, cardSlot) rather than from this instance. Any code that changes those fields therefore
 * changes both what this scene draws and how it reads touches, and the draw, touch and update
 * switches must all agree on every value.
 */
public class GameScreen extends Scene {

    /**
     * Tutorial progress for the brick mode, static so it outlives the instance: -1 means off, 0
     * highlights the level panel, 1 is the level-view tip, 2 highlights the start button and 3 is
     * the in-play tip. onEnter sets 0 only when the save's isOld is false. onTouch moves it from 0
     * to 1, from 1 to -1, to 2 on leaving the level view, from 2 to 3 on start, and from 3 to -1
     * on a tap.
     */
    private static int tutorialStep;
    /**
     * Sub-screen of the brick side: 0 chapter and level select, 1 upgrade list, 2 brick play
     * (phase 0 only) and 3 the scrolling level view. draw, onTouch, handleTouch and update all
     * switch on it, so a new value needs a case in each. It is static and onEnter resets it to 0.
     */
    static public int shopScreen;

    /**
     * RGB fill colour for the gradient text notices; outlineColor below is their outline colour.
     * Both are passed straight to drawWrappedGradient.
     */
    static public final int[] WHITE_RGB = new int[]{
        255, 255, 255
    };

    static public final int[] outlineColor = new int[]{
            255, 0, 96
    };

    /**
     * Seat indices read from the menu scene in onEnter, seat 0 for the right side and seat 1 for
     * the left. They choose the side MirrorSprites, the chip images on the results dialog and the
     * landlord marker offsets in drawFrame, which handle the values 0 to 3.
     */
    public int rightCharacter;
    public int leftCharacter;
    private boolean isPaused;
    private boolean isHolding;
    private int pausePointerId;
    private boolean hintVisible;
    private int animPhase;
    private int shakeOffsetU;
    private int shakeOffsetV;
    private int shakeOffsetW;
    /**
     * Brick-play sub-state: 0 running, 1 pause menu, 2 stage cleared, 3 ball lost, 4 scrolling
     * level view, 5 quit confirmation. update moves the ball only in 0, and the touch and draw
     * code pick their buttons and layers by it. resetState sets it back to 0.
     */
    int brickPlayState;
    private int shakeOffsetY;
    private int shakeOffsetZ;
    private boolean milestoneReached;
    private int animTimer;
    private int chapterIndex;
    /**
     * Player's money during a card round. onEnter loads it from SaveData.getMoney, settlement in
     * update adds and subtracts stakes, and both saveState and the end of settlement write it back
     * with setMoney.
     */
    int cost;
    private int chainStep;
    /**
     * Notice flag set by deactivateTimer and read and cleared by drawStageSelect.
     */
    boolean ready;
    long checkTime;
    private int hintCount;
    private boolean gameOver;
    private boolean confirmPending;
    long stateStartTime;
    private boolean finished;
    private int animFrame;
    private boolean isBoosted;
    private boolean dataDirty;
    private boolean hideHud;
    private boolean purchasePending;
    private int savedCoins;
    private int highScore;
    private int coins;
    private int combo;
    private int matchType;
    private int bonusIndex;
    private int phase;
    private int stepDelay;
    private int brickDamage;
    private long animStartTime;
    private int startIdx;
    private int selectedIndex;
    private int timeLeft;
    private int fadeTimer;
    private int fadeAlpha;
    private int fadeAlpha2;
    private boolean isAnimating;
    private int spinAngle;
    private long comboStartTime;
    private Board board;
    long lastTapTime;
    private int rowOffset;
    private int comboCount;
    private int lastButtonId;
    private int cursorY;
    private int detailY;
    private int hitRow;
    private int streak;
    private int levelIndex;
    private boolean ballActive;
    private long lastSlideTick;
    private int selectedCardIndex;
    private long lastStepTime;
    private int rowCount;
    private int selPage;
    private boolean dialogShown;
    private boolean isDragging;
    private float dragOffsetX;
    private long battleStartTime;
    private long comboDisplayTime;
    private int selHeroRole;
    private int score;
    private int rightMoney;
    private long lastAdCheck;
    /**
     * Offscreen 800x480 RGB_565 bitmap, with its canvas and paint below, created on each onEnter
     * and recycled in onDestroy. render paints the card table into it, and draw shows it as a
     * still backdrop for sections 3 to 5.
     */
    private Bitmap cardBitmap;
    private Canvas cardCanvas;
    private Paint cardPaint;
    /**
     * Set once any hand runs out during play. It disables the hint and action buttons, stops
     * AutoPlayer.act calls in update, and guards settlement so that it runs once per round.
     * resetRound clears it for the next deal.
     */
    private boolean hideHints;
    /**
     * Money at the start of the round: update copies SaveData.getMoney into it on every dealing
     * frame. At settlement a cost below this value counts as a loss, which selects the lose sound
     * and the summary shown in the results dialog.
     */
    int requiredGold;
    private int reward;
    private int textW;
    private int paintPen;
    private boolean isTabFocused;
    private int drawZ;
    private int ballWidth;
    private float ballRadian;
    private float ballSpeed;
    private boolean battleMode;
    private boolean effectVisible;
    private int ballHeight;
    private float dragStartOffsetX;
    private int dragBaseY;
    private float lastTouchX;
    private float lastTouchY;
    private int hintRemainMs;
    private long shakeStartTime;
    private boolean postInitDone;
    private int shakeOffsetX;
    private int warehouseScroll;
    private int warehouseTarget;
    private Sprite effect;
    private int warehouseSpeed;
    /**
     * Drag endpoints on the hand row, set while the finger is down below y 395. toggleSelection
     * consumes them when the touch map arrives empty, and drawHand highlights the range between
     * them while both are set.
     */
    private Point touchStart;
    private Point touchEnd;
    private TouchEvent lastTouchEvent;
    private float pinchScale;
    /**
     * Flag for the maxPack offer dialog on the chapter screen. A tap on the icon at 569,61 sets it
     * while progress is below the last step value, and either dialog button clears it.
     */
    private boolean isSoundOn;
    private int displayFps;
    private long fpsTimer;
    private int inventoryScroll;
    private int inventoryTarget;
    private long lastFrameTime;
    /**
     * Flag for the buy-ticket dialog. It is set when the ticket button is tapped with no tickets
     * left, and cleared by the dialog's confirm button (after purchaseItem(4)) or its cancel
     * button.
     */
    private boolean isVibrating;
    private int slideSpeedIdx;
    private boolean warehouseInit;
    long hintStartTime;
    private int activeButton;
    /**
     * Left x of the first drawn card and right edge of the last one, both written by drawHand on
     * each frame. cardIndexAt reads them, so touch hit tests use the layout from the most recent
     * draw.
     */
    private int cardsLeft;
    private int cardsRight;
    private int scrollStep;
    private int cardSpacing;
    private boolean guideShown;
    int selectedCount;
    private long countdownStart;
    private int countdownValue;
    private boolean isCountingDown;
    private int inventorySpeed;
    int pendingPayItem;
    int billingChoice;
    private long changeStartTime;
    private int inventorySpeedFactor;
    private int warehouseSpeedFactor;
    private int sideOffsetA;
    private int sideOffsetB;
    private int changeTicks;
    private int changeAlpha;
    private int changeSlot;
    private boolean changeVisible;
    private int changeOffset;
    private long roundStartTime;
    private int roundCount;
    /**
     * Index of the column that played the cards now in pending. drawEntries places the pile by it,
     * and update clears pending when the turn comes back to this column, meaning both other
     * columns passed.
     */
    public int gameState;
    /**
     * Column whose turn it is, 0 to 2; column 0 is the one driven by touch (isIdle). nextFrame
     * advances it cyclically.
     */
    public int page;
    public int bidPoints;
    /**
     * Round multiplier: reset to 1 for a new round, doubled by each pattern 10 or 11 played in
     * playColumn, and a factor of every settlement amount.
     */
    public int multiplier;
    public int cardIndex;
    /**
     * Remembers whether music was playing when a pause menu opened. The menu's exit buttons mute
     * when it is false and resume music when it is true, and the sound buttons flip it. onEnter
     * starts it false.
     */
    public boolean bannerHidden;

    public final String title = "GameCanvas";

    /**
     * Texture ids released by TextureCache.recycleBitmaps in onDestroy. onEnter refills it from
     * idsB plus a hold id, a high id and the level icon id picked from the tables.
     */
    private ArrayList itemsA = new ArrayList();
    private ArrayList itemsB = new ArrayList();

    private int[] idsA = new int[0];
    /**
     * Texture ids copied into itemsA on each onEnter so that they are recycled when the scene is
     * destroyed.
     */
    private int[] idsB = new int[]{
            0, 6, 8,
            14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
            24, 25, 26, 27, 28, 29, 30, 31, 32, 33,
            34, 35, 36, 37, 38, 39, 40, 41, 42, 43,
            44, 45, 46, 47, 48, 49, 50, 51, 52, 53,
            54, 55, 56, 57, 58, 59, 60, 61, 62, 63,
            64, 65, 66, 67, 68, 69, 70, 71, 72, 73,
            74, 75, 76, 77, 78, 79, 80, 81, 82, 83,
            84, 85, 86, 87, 88, 89, 90, 91, 92, 93,
            94, 95, 96, 97, 98, 99, 100, 101, 102, 103,
            104, 105, 106, 107, 108, 109, 110, 111, 112, 113,
            114, 115, 116, 117, 118, 119, 120, 121, 122, 123,
            124, 125, 126, 127, 128, 129, 130, 131, 132, 133,
            134, 135, 136, 137, 138, 139, 140, 141, 142, 143,
            144, 145, 146, 147, 148, 149, 150, 151, 152, 153,
            154, 155, 156, 157, 158, 159, 160, 161, 162, 163,
            164, 165, 166, 167, 168, 169, 170, 171, 172, 173,
            174, 175, 176, 177, 178, 179, 180, 181, 182, 183,
            184, 185, 186, 187, 188, 189, 190, 191, 192, 193,
            194, 195, 196, 197, 198, 199, 200, 201, 202, 203,
            204, 205, 206, 207, 208, 209, 210, 211, 212, 213,
            214, 215, 216, 217, 218, 219, 220, 221, 222, 223,
            224, 225, 226, 227, 228, 229,
            235, 236, 237,
            300, 301, 302, 303, 304, 305, 306,
            308, 309, 310, 311,
            315, 316, 317
    };

    /**
     * Character sprites: 0 the player's own (level state 1), 1 the right seat, 2 the left seat.
     * They are created in onEnter; resetRound and drawFrame check them for null because resetRound
     * can run before they exist.
     */
    private MirrorSprite[] buttons = new MirrorSprite[3];

    private int columnCount = 3;
    /**
     * Cards each column holds after dealing. Three columns of 17 plus batchSize 3 reserved cards
     * makes listSize 54.
     */
    private int columnCapacity = 17;
    private int batchSize = 3;
    /**
     * Full pool size. setScreen(0) rebuilds the pool and clears hands only when the pool size
     * differs from this, so a pool that is still full is reused as it is.
     */
    private int listSize = 54;

    /**
     * Draw pool of TileView cards, built from CardTable.cardKinds. Dealing, dealCards and the
     * reserved-card split all remove cards from it.
     */
    Vector categoryItems = new Vector();
    /**
     * Java runs field initializers in textual order, so columnCount must stay declared above
     * players, and players must stay above the per-column hint arrays that are sized with
     * players.length.
     */
    public AutoPlayer[] players = new AutoPlayer[ columnCount ];

    public final int PAGE_FIRST = 0;
    public final int PAGE_SECOND = 1;
    public final int PAGE_THIRD = 2;

    /**
     * The batchSize reserved cards. They stay face down until a landlord is chosen, then are
     * turned up and added to that column's hand.
     */
    Vector completed = new Vector();
    /**
     * Cards last played, which the next play must beat. playColumn replaces its contents, and
     * update empties it when play returns to the column that played it.
     */
    public Vector pending = new Vector();
    Vector entries = new Vector();

    private int scrollCount = 0;
    private int touchCount = 0;
    /**
     * counts[0..2] hold each column's bid, counts[3] the number of bid turns taken in state 2
     * (nextFrame increments it) and counts[4] the highest bid so far. setScreen(0) zeroes all five
     * when it rebuilds the pool.
     */
    public int[] counts = new int[5];
    public int maxValue = 100;
    public int maxCols = 9;
    private int minValue = 20;
    private boolean isLoaded = false;
    private int goldGoal = 500;

    private int spawnInterval = 100;
    private int stepLimit = 150;
    private int[] stageWeights = new int[]{ 0, 1, 2, 1 };

    private int maxBonus = 100;
    /**
     * Saved item array, replaced by SaveData.getItems in onEnter. Indices read here: 0 the
     * progress value compared with the level tables, 1 the ticket count, 2 to 6 upgrade levels (2
     * and 4 also set brick damage, 5 picks the paddle), 10 the free-bid counter. Changes are
     * persisted with setItems followed by save.
     */
    int[] configValues = new int[18];
    private int[] rewards = new int[3];
    int frameIndex = 0;

    /**
     * Brick grid of 12 rows by 12 columns. Each cell is {x, y, kind, alive, hit points, hit flag};
     * resetState fills it, and stepBall and findHitBrick read and damage it.
     */
    private int[][][] slots = new int[12][12][6];

    private final int maxGridSize = 3;

    /**
     * Ball centre in screen pixels, moved by ballVelocity once per update in updatePosition.
     */
    private float[] position = new float[2];
    private PointF ballVelocity = new PointF();

    /**
     * Speed given to the ball after a paddle bounce, in pixels per update.
     */
    private float speedFactor = 10.0F;

    /**
     * Falling pickups (RisingEffect). stepBall marks them done when the paddle catches them, and
     * update removes entries that are done.
     */
    public ArrayList sprites = new ArrayList();
    public ArrayList effects = new ArrayList();
    public ArrayList burstEffects = new ArrayList();

    private final int maxAmount = 5;

    private boolean bubbleActive = false;
    private boolean popupActive = false;
    private boolean bannerActive = false;
    private boolean bonusActive = false;
    /**
     * Three flying images started by patterns 5 to 7. Each row is {x, y, size, upward step,
     * sideways step}; drawOverlays moves them and ends the effect when all three have left the
     * screen.
     */
    private int[][] bonusGrid = new int[3][5];

    private String message = "";
    private int messageIndex = 0;

    private int[][] improveItemNeed = {{50, 10}, {30, 6}, {10, 2}, {0, 0}};

    private int hintLifetime = 1500;
    /**
     * Per-column hint state, indexed 0 to 2 like players: the start time, the text, the active
     * flag and the animation values.
     */
    private long[] cooldownTimes = new long[ players.length ];
    private String[] hintTexts = new String[ players.length ];
    private boolean[] hintActive = new boolean[ players.length ];
    /**
     * Per column {alpha, bubble width, alpha step, width step, fifth value}. showHint sets them,
     * and drawOverlays steps them and resets them when the hint expires.
     */
    private int[][] hintParams = new int[ players.length ][5];

    /**
     * Horizontal distance between cards in the hand, used by both drawHand and cardIndexAt so
     * drawing and hit testing agree.
     */
    private int handCardSpacing = 40;
    private int slideSpeed = 10;

    /**
     * {width, height} frames of the zoom-in image on the win screen, advanced one per 150 ms. The
     * last frames shrink slightly from the peak {266, 52}, so the image settles back after the
     * zoom.
     */
    private int[][] animFrames = new int[][]{
        {25, 5}, {50, 10}, {100, 19}, {150, 29}, {200, 39}, {250, 49},
        {260, 50}, {266, 52}, {260, 50}, {250, 49}
    };
    private int animWidth = 0;
    private int animHeight = 0;
    private int animStep = 0;

    public int slotCount = 3;
    /**
     * Bonus kind shown on each of the three deal-screen cards. resetRound fills it, and dealCards
     * acts on the kind in the selected slot.
     */
    public int[] slotValues = new int[ slotCount ];

    private int[] thresholds = new int[]{10000, 20000, 30000};

    /**
     * Base unit of settlement: one share is bidPoints * multiplier * baseStake, for example 2 * 1
     * * 100 = 200.
     */
    private int baseStake = 100;

    private Vector groupedItems = new Vector();
    private Vector mergedGroups = new Vector();

    /**
     * Deal-screen card hit areas as {x, y, w, h}, filled in onEnter and tested with
     * rectUtil.isPointInRect.
     */
    private int[][] buttonRects = new int[3][4];

    private int[] cardOrder = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7 };
    private int flashDuration = 250;
    /**
     * Per side, {starting money, change} recorded at settlement, for cost, rightMoney and
     * leftMoney in that order.
     */
    private int[][] sideDeltas = new int[3][2];
    private int sideIndex = 0;
    private int sideStep = 0;
    private boolean sideMoving = false;

    private int speedStep = 100;
    /**
     * Settlement ranking, highest first. Each row is {side, money}, where side 0 is cost, 1
     * rightMoney and 2 leftMoney.
     */
    private int[][] sideOrder = new int[3][2];
    private int[] shuffledOrder = new int[3];
    private int[][] gridCache = new int[3][3];
    private ArrayList cacheList = new ArrayList();

    /**
     * Per-slot sign and size of the last money change, shown by drawOverlays.
     */
    private boolean[] changeNegative = new boolean[3];
    private int[] changeDeltas = new int[3];

    /**
     * Per-tick rates for slide animations: slideAccel grows the step each tick, and slideDecel
     * moves the money-change labels up by 5 px per tick.
     */
    private int slideAccel = 2;
    private int slideDecel = 5;

    /**
     * Callback handed to every doBilling call, built around this scene instance.
     */
    final GameInterface.IPayCallback payCallback = new ScreenPayCallback(this);

    /**
     * createPanels fills players here; the array itself already exists because field initializers
     * run before the constructor body.
     */
    public GameScreen() {
        createPanels();
    }

    // Returns the card column under the point, or -1 above the card row,
    // -2 left of it and -3 right of it.
    private int cardIndexAt(Point point) {
        int index;
        // Only points below y 394 count as touching the hand. Java division truncates toward zero,
        // so a point up to 39 px left of cardsLeft still maps to card 0, and only points further
        // left give -2. Example: cardsLeft 60, spacing 40, x 150 gives 90 / 40 = 2.
        if (point != null && point.y > 394) {
            index = (point.x - cardsLeft) / handCardSpacing;
            if (index >= 0) {
                // A point past the last card's slot but still inside its 61 px image counts as the
                // last card. Example: 17 cards from x 60 put the last card at 700 and cardsRight
                // at 761; x 745 gives 685 / 40 = 17, which becomes index 16.
                if (index >= players[0].hand.size()) {
                    if (point.x < cardsRight) {
                        index = players[0].hand.size() - 1;
                    } else {
                        index = -3;
                    }
                }
            } else {
                index = -2;
            }
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Starts the money-change animation shared by all three slots. The delta value - previous and
     * its sign are stored for the given slot, while alpha, offset and tick counters are reset for
     * everyone, so the three calls at settlement share one fade.
     */
    private void startScoreChange(int value, int previous, int slot) {
        changeVisible = true;
        changeTicks = 0;
        changeAlpha = 255;
        changeDeltas[slot] = value - previous;
        if (changeDeltas[slot] < 0) {
            changeNegative[slot] = true;
        } else {
            changeNegative[slot] = false;
        }
        changeOffset = 0;
        changeSlot = slot;
    }

    // Toggles the selection of one card, or of every card between the two points.
    private void toggleSelection(Point start, Point end) {
        // No end point means a tap, so one card flips. Each flip toggles, so running over cards
        // that are already marked unmarks them.
        if (end == null) {
            int index = cardIndexAt(start);
            if (index >= 0) {
                setSelectedItem(index);
                TileView tile = (TileView) players[page].hand.elementAt(cardIndex);
                tile.setMarked(!tile.isMarked());
            }
        } else if (start != null) {
            // For a drag, low ends up as the smaller cardIndexAt result and index as the larger,
            // whichever end produced them.
            int startIndex = cardIndexAt(start);
            int index = cardIndexAt(end);
            int low;
            if (startIndex > index) {
                low = index;
            } else {
                low = startIndex;
            }
            if (low != startIndex) {
                index = startIndex;
            }
            int last;
            // -3 together with -2 means the drag ran from right of the row to left of it, so every
            // card flips.
            if (low == -3 && index == -2) {
                last = players[page].hand.size() - 1;
                index = 0;
            } else {
                // Two off-row points, or two on the same side, select nothing. Otherwise -3 flips
                // from the card reached to the end, -2 from the first card to it, -1 only the card
                // reached, and two real indices the range between them. drawHand uses the same
                // mapping to highlight.
                if (index < 0) {
                    return;
                }
                switch (low) {
                    case -3:
                        last = players[page].hand.size() - 1;
                        break;
                    case -2:
                        last = index;
                        index = 0;
                        break;
                    case -1:
                        last = index;
                        break;
                    default:
                        last = index;
                        index = low;
                        break;
                }
            }
            // setSelectedItem wraps the index and sets cardIndex, which then picks the tile to
            // flip.
            for (; index <= last; index++) {
                setSelectedItem(index);
                TileView tile = (TileView) players[page].hand.elementAt(cardIndex);
                tile.setMarked(!tile.isMarked());
            }
        }
    }

    // Called by ScreenPayCallback when a purchase ends: frees the purchase lock.
    void finishBilling() {
        pendingPayItem = -1;
    }

    /**
     * Returns brick play to its running sub-state.
     */
    void activateTimer() {
        brickPlayState = 0;
    }

    // Raises the "not enough marbles" notice.
    void deactivateTimer() {
        ready = true;
    }

    /**
     * Starts a fresh deal: setScreen(0) resets the round and rebuilds the pool if it is not full.
     */
    void handleGoldShortage() {
        setScreen(0);
    }
	private int animDuration;
	private int sliderY;
	private int scrollOffset;
	private int pendingAction;
	private long purchaseStartTime;
	private int bonusCount;
	private boolean bidChosen;
	private int frameCounter;
	private int menuSelection;
	private boolean toastVisible;
	private int comboState;
	private int boardLeft;
	private boolean messageActive;
	private long lastBonusTime;
	private int panelX;
	private long bonusTimer;
	private int hitDamage;
	private boolean isHighScore;
	private boolean isTutorial;
	private boolean cardVisible;
	private int scrollY;
	private int chapterLevel;
	private int lastTouched;
	private int cardWidth;
	/**
	 * Scale of the pulsing copy of the icon at 569,61 in drawStageSelect; update grows it by 0.1
	 * per frame while fadeAlpha falls.
	 */
	private float cardScaleX;
	private float cardScaleY;
	private int yOffset;
	private float angle;
	private float angleScale;
	private int frameHeight;
	private boolean slotSwitching;
	private int phaseTimer;
	private int slotY;
	private int flashCount;
	private int moveCount;
	private int dragStartY;
	/**
	 * Results-dialog step in state 4: 0 summary, 1 acknowledgement, 2 recharge offer with
	 * countdown, 3 continue or shop.
	 */
	int animFrame2;
	public int startIndex;
	public int round;
	private float fadeLevel;
	/**
	 * Free bids used so far, stored in configValues[10] after each bid so the count persists.
	 */
	private int trialCount;
	private boolean dragging;
	public int[] idx;

	/**
	 * Touch handling for phase 1, called by onTouch with a map that holds the touch point under
	 * key 0, or nothing on action type 1. Each button gets its bounds, is fed the map with update,
	 * then is asked consumeTap. The bounds match where draw paints the button images, so the two
	 * must change together. Many branches form else-chains, so a tapped button keeps the later
	 * buttons in that chain from being updated.
	 */
	private void handleTouch(TreeMap assets, com.game.engine.TouchEvent ev) {
		// Overlay 2 is the exit dialog. While it shows, it takes every touch and the screens below
		// it get none.
		switch (GameState.overlay) {
			case 2:
				AssetHolder.instance.exitConfirmButton.setBounds(80, 420, 150, 150);
				AssetHolder.instance.exitCancelButton.setBounds(720, 420, 150, 150);
				AssetHolder.instance.exitConfirmButton.update(assets);
				AssetHolder.instance.exitCancelButton.update(assets);

				if (AssetHolder.instance.exitConfirmButton.consumeTap()) {
					// Progress is saved before leaving, and the target fields and overlay are
					// cleared so the next entry starts without a pending target.
					saveState();
					GameMainActivity.instance.startState(1);
					GameState.targetMode = -1;
					GameState.targetValue = 0;
					GameState.targetSlot = -1;
					GameState.overlay = -1;
				} else if (AssetHolder.instance.exitCancelButton.consumeTap()) {
					GameState.overlay = -1;
				}
				return;
		}

		// Section 1 is the card table and brick play, 2 the card-table pause menu, 3 to 5 the end
		// screens and 6 the brick shop screens. Within section 1, GameState.state picks the step
		// of the round.
		switch (GameState.section) {
			case 1:
				switch (GameState.state) {
					case 0:
						// State 0 is the deal screen with redeal, start, the three bonus cards and
						// the gift button. dialogShown switches it to the redeal confirmation.
						if (!dialogShown) {
							AssetHolder.instance.redealButton.setBounds(305, 397, 99, 56);
							AssetHolder.instance.redealButton.update(assets);
							if (AssetHolder.instance.redealButton.consumeTap()) {
								dialogShown = true;
							}

							AssetHolder.instance.startButton.setBounds(500, 397, 99, 56);
							AssetHolder.instance.startButton.update(assets);
							if (AssetHolder.instance.startButton.consumeTap()) {
								battleMode = false;
								setScreen(1);
							}

							// A tap on one of the three bonus cards selects it. The old slot is
							// kept in slotY, and the return keeps the gift button from seeing this
							// touch.
							for (int i = 0; i < buttonRects.length; i++) {
								if (GlobalState.rectUtil.isPointInRect(
										buttonRects[i][0], buttonRects[i][1], buttonRects[i][2], buttonRects[i][3],
										(int) ev.position.x, (int) ev.position.y)) {
									slotY = GameState.cardSlot;
									GameState.cardSlot = i;
									phase = 0;
									phaseTimer = 10;
									slotSwitching = true;
									return;
								}
							}

							// The gift button opens billing product 2.
							AssetHolder.instance.giftButton.setBounds(233, 35, 60, 60);
							AssetHolder.instance.giftButton.update(assets);
							if (AssetHolder.instance.giftButton.consumeTap()) {
								purchaseItem(2);
							}
						} else {
							AssetHolder.instance.redealConfirmButton.setBounds(214, 369, 95, 60);
							AssetHolder.instance.redealConfirmButton.update(assets);
							if (AssetHolder.instance.redealConfirmButton.consumeTap()) {
								// A redeal costs 2000 (0x7D0), the figure the confirmation dialog
								// draws. The check reads the saved money, the deduction is applied
								// to cost and saved, then dealCards gives the chosen slot's bonus
								// before dealing starts on screen 1.
								if (SaveData.instance.getMoney() >= 0x7D0L) {
									cost -= 0x7D0;
									SaveData.instance.setMoney(cost);
									SaveData.instance.save();
									dealCards();
									this.effect.setDirection(2);
									this.effect.frameIndex = 0x0;
									this.effect.x = 400;
									this.effect.y = 240;
									effectVisible = true;
									battleMode = true;
									dialogShown = false;
									setScreen(1);
								} else {
									// Not enough money: the activity's toast handler gets message
									// 1, and isBoosted shows the on-screen notice with its count
									// restarted at 0.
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
								if (AssetHolder.instance.redealCancelButton.consumeTap()) {
									dialogShown = false;
								}
							}
						}
						break;
					case 1:
						break;
					case 2:
						// State 2 is bidding. The four bid buttons form an else-chain in the order
						// 3, 2, 1, no bid. Each one uses a free trial or starts billing product 0,
						// saves the trial count, marks the bid chosen, shows the bid text over
						// column 0 and passes the turn with nextFrame.
						AssetHolder.instance.bidThreeButton.setBounds(465, 366, 118, 55);
						AssetHolder.instance.bidThreeButton.update(assets);
						if (AssetHolder.instance.bidThreeButton.consumeTap()) {
							// Up to three bids are free. After that the bid still goes ahead but
							// purchaseItem(0) is started, unless code 001 is already active, in
							// which case the counter keeps growing.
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
							GameState.bidChoice = 3;
							// Column 0's bid and the highest bid are set together, since bidding
							// opens on column 0.
							this.counts[0] = this.counts[4] = 0x3;
							showHint(0, GameData.bidOptions[3], false);
							this.nextFrame();
						} else {
							AssetHolder.instance.bidTwoButton.setBounds(335, 366, 118, 55);
							AssetHolder.instance.bidTwoButton.update(assets);
							if (AssetHolder.instance.bidTwoButton.consumeTap()) {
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
								showHint(0, GameData.bidOptions[2], false);
								this.nextFrame();
							} else {
								AssetHolder.instance.bidOneButton.setBounds(205, 366, 118, 55);
								AssetHolder.instance.bidOneButton.update(assets);
								if (AssetHolder.instance.bidOneButton.consumeTap()) {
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
									showHint(0, GameData.bidOptions[1], false);
									this.nextFrame();
								} else {
									AssetHolder.instance.noBidButton.setBounds(595, 366, 118, 55);
									AssetHolder.instance.noBidButton.update(assets);
									if (AssetHolder.instance.noBidButton.consumeTap()) {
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
										showHint(0, GameData.bidOptions[0], false);
										this.nextFrame();
									} else {
										AssetHolder.instance.bidMenuButton.setBounds(760, 35, 100, 100);
										AssetHolder.instance.bidMenuButton.update(assets);
										// moveCount records where the pause menu was opened: 0
										// from bidding, 1 from play. While musicEnabled is set,
										// opening it turns sound off and sets bannerHidden to
										// true.
										if (AssetHolder.instance.bidMenuButton.consumeTap()) {
											moveCount = 0;
											setPhase(2);
											dataDirty = false;
											if (Defaults.musicEnabled) {
												bannerHidden = true;
												Defaults.musicEnabled = false;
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
						// State 3 is play. Hand dragging, clear and hint work only on column 0's
						// turn and only until a hand has emptied.
						if (isIdle()) {
							if (hideHints) {
								return;
							}
							// The map is empty on action type 1, so a null point marks the end of
							// a drag. A new drag starts only below y 395, on the hand row.
							Point touchPos = (Point) assets.get(0);
							if (touchPos == null) {
								if (touchStart != null) {
									toggleSelection(touchStart, touchEnd);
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
							if (AssetHolder.instance.clearButton.consumeTap()) {
								clearEntrySelection();
							}

							AssetHolder.instance.hintButton.setBounds(465, 342, 100, 100);
							AssetHolder.instance.hintButton.update(assets);
							if (AssetHolder.instance.hintButton.consumeTap()) {
								// With an empty pending pile markSelection is called on the hand.
								// Otherwise findHints is tried against pending, and when it
								// returns false pickRandomOption passes the turn.
								if (pending.size() == 0) {
									CardHintEngine.INSTANCE
											.markSelection(this.players[this.page].hand);
								} else if (!CardHintEngine.INSTANCE.findHints(
										this.players[this.page].hand, this.pending)) {
									pickRandomOption();
								}
							}
						}

						if (isIdle() && !hideHints) {
							AssetHolder.instance.playMenuButton.setBounds(760, 35, 100, 100);
							AssetHolder.instance.playMenuButton.update(assets);
							if (AssetHolder.instance.playMenuButton.consumeTap()) {
								moveCount = 0x1;
								setPhase(2);
								dataDirty = false;
								if (Defaults.musicEnabled) {
									bannerHidden = true;
									Defaults.musicEnabled = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								} else {
									bannerHidden = false;
								}
							}

							// randomPickButton calls pickRandomOption, which passes the turn when
							// there is a pile to beat; refreshButton plays the marked cards
							// through refreshSelection.
							AssetHolder.instance.randomPickButton.setBounds(205, 342, 100, 100);
							AssetHolder.instance.randomPickButton.update(assets);
							if (AssetHolder.instance.randomPickButton.consumeTap()) {
								pickRandomOption();
							} else {
								AssetHolder.instance.refreshButton.setBounds(595, 342, 100, 100);
								AssetHolder.instance.refreshButton.update(assets);
								if (AssetHolder.instance.refreshButton.consumeTap()) {
									refreshSelection();
								}
							}
						}
						break;
					case 4:
						// State 4 is the results dialog, stepped by animFrame2.
						switch (animFrame2) {
							case 0:
								AssetHolder.instance.resultButton.setBounds(407, 379, 107, 56);
								AssetHolder.instance.resultButton.update(assets);
								if (AssetHolder.instance.resultButton.consumeTap()) {
									// From the summary: money at or below zero opens the recharge
									// offer and starts its countdown. A round that lost money
									// starts a new deal at once, and otherwise the
									// continue-or-shop step follows.
									if (cost <= 0) {
										animFrame2 = 2;
										stateStartTime = ShareRenderer.now();
									} else if (requiredGold > cost) {
										setScreen(0);
									} else {
										animFrame2 = 3;
									}
								}
								break;
							case 1:
								AssetHolder.instance.resultOkButton.setBounds(400, 307, 107, 56);
								AssetHolder.instance.resultOkButton.update(assets);
								if (AssetHolder.instance.resultOkButton.consumeTap()) {
									animFrame2 = 2;
								}
								break;
							case 2:
								// The recharge offer starts billing product 1, while update counts
								// the timer down meanwhile.
								AssetHolder.instance.rechargeButton.setBounds(318, 316, 403, 49);
								AssetHolder.instance.rechargeButton.update(assets);
								if (AssetHolder.instance.rechargeButton.consumeTap()) {
									purchaseItem(1);
								}
								break;
							case 3:
								AssetHolder.instance.continueButton.setBounds(290, 311, 131, 45);
								AssetHolder.instance.continueButton.update(assets);

								if (AssetHolder.instance.continueButton.consumeTap()) {
									setScreen(0);
								}

								AssetHolder.instance.shopEntryButton.setBounds(498, 311, 131, 45);
								AssetHolder.instance.shopEntryButton.update(assets);

								if (AssetHolder.instance.shopEntryButton.consumeTap()) {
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

						if (AssetHolder.instance.nextButton.consumeTap()) {
							// selectedIndex 0 starts a new deal, -1 does nothing, and any other
							// value is used as a section for setPhase. resetRound sets it to -1.
							switch (selectedIndex) {
								case 0:
									setScreen(selectedIndex);
									break;
								case -1:
									break;
								default:
									setPhase(selectedIndex);
									break;
							}
						}
						break;
					case 6:
						// State 6 is brick play inside phase 1, driven by brickPlayState.
						switch (brickPlayState) {
							case 0:
								AssetHolder.instance.settingsButton.setBounds(768, 29, 69, 71);
								AssetHolder.instance.settingsButton.update(assets);
								if (AssetHolder.instance.settingsButton.consumeTap()) {
									brickPlayState = 1;
									if (Defaults.musicEnabled) {
										bannerHidden = true;
										Defaults.musicEnabled = false;
										Defaults.soundEnabled = false;
										SoundManager.instance.pauseMusic();
										SoundManager.state = SoundIds.STATE_IDLE;
									} else {
										bannerHidden = false;
									}
								} else {
									// Action 0 records the drag origin and the paddle offset at
									// that moment, action 2 moves the paddle, and any other action
									// ends the handling here.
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
										// paddleLimits[0] and paddleLimits[1] for the level in
										// configValues[5]. The upper bound is applied first, so if
										// the two entries were reversed the lower bound would win.
										dragOffsetX = ev.position.x - lastTouchEvent.position.x + dragStartOffsetX;
										if (dragOffsetX + 382.0f >= LevelTables.paddleLimits[1][configValues[5]]) {
											dragOffsetX = LevelTables.paddleLimits[1][configValues[5]] - 382;
										}
										if (dragOffsetX + 382.0f <= LevelTables.paddleLimits[0][configValues[5]]) {
											dragOffsetX = LevelTables.paddleLimits[0][configValues[5]] - 382;
										}
									}
								}
								break;
							case 1:
								AssetHolder.instance.soundButton.setBounds(339, 246, 72, 103);
								AssetHolder.instance.soundButton.update(assets);
								if (AssetHolder.instance.soundButton.consumeTap()) {
									// The sound button flips bannerHidden and sets musicEnabled and
									// soundEnabled to match. Music resumes only on the on branch
									// and pauses on the off branch.
									if (bannerHidden) {
										bannerHidden = false;
										Defaults.musicEnabled = false;
										Defaults.soundEnabled = false;
										SoundManager.instance.pauseMusic();
										SoundManager.state = SoundIds.STATE_IDLE;
									} else {
										bannerHidden = true;
										Defaults.musicEnabled = true;
										Defaults.soundEnabled = true;
										SoundManager.state = SoundIds.STATE_PLAYING;
										SoundManager.instance.resumeMusic();
									}
								} else {
									// Back from the pause menu resumes brick play and restores
									// music only if it was on when the menu opened.
									AssetHolder.instance.settingsBackButton.setBounds(425, 246, 72, 103);
									AssetHolder.instance.settingsBackButton.update(assets);
									if (AssetHolder.instance.settingsBackButton.consumeTap()) {

										brickPlayState = 0;
										if (bannerHidden) {
											Defaults.musicEnabled = true;
											Defaults.soundEnabled = true;
											SoundManager.state = SoundIds.STATE_PLAYING;
											SoundManager.instance.resumeMusic();
										} else {
											Defaults.musicEnabled = false;
											Defaults.soundEnabled = false;
											SoundManager.instance.pauseMusic();
											SoundManager.state = SoundIds.STATE_IDLE;
										}
									} else {
										// Quit opens the quit confirmation (state 5).
										AssetHolder.instance.quitButton.setBounds(509, 246, 72, 103);
										AssetHolder.instance.quitButton.update(assets);
										if (AssetHolder.instance.quitButton.consumeTap()) {
											brickPlayState = 5;
										}
									}
								}
								break;
							case 2:
								// The cleared-stage OK button opens the scrolling level view
								// (state 4).
								AssetHolder.instance.helpOkButton.setBounds(400, 349, 107, 56);
								AssetHolder.instance.helpOkButton.update(assets);
								if (AssetHolder.instance.helpOkButton.consumeTap()) {
									brickPlayState = 4;
								}
								break;
							case 3:
								AssetHolder.instance.useItemButton.setBounds(400, 349, 107, 56);
								AssetHolder.instance.useItemButton.update(assets);

								if (AssetHolder.instance.useItemButton.consumeTap()) {
									// Retrying after losing the ball spends one ticket and
									// rebuilds play with resetState; with no tickets left, billing
									// product 3 is started instead.
									if (configValues[1] > 0) {
										configValues[1]--;
										SaveData.instance.setItems(configValues);
										SaveData.instance.save();
										resetState();
										brickPlayState = 0;
										SoundManager.instance.playSound(SoundIds.SOUND_D19);
									} else {
										purchaseItem(3);
									}
								}

								// Back resets play and returns to the brick shop screens (section
								// 6).
								AssetHolder.instance.backButton.setBounds(46, 440, 75, 80);
								AssetHolder.instance.backButton.update(assets);
								if (AssetHolder.instance.backButton.consumeTap()) {
									brickPlayState = 0;
									resetState();
									GameState.section = 6;
								}
								break;
							case 4:
								switch (ev.getActionType()) {
									case 0:
										dragStartY = (int) ev.position.y;
										dragBaseY = scrollY;
										break;
									case 1:
										if (ShareRenderer.hitTest(ev.position.x, ev.position.y,
												42, 43, 75, 80)) {
											brickPlayState = 0;
											resetState();
											GameState.section = 6;
										}
										break;
									case 2:
										if (ShareRenderer.hitTest(ev.position.x, ev.position.y,
												408, scrollY, 800, 480)) {
											// The view follows the finger from where the drag
											// began, clamped to y 48..432, where 432 is the
											// starting position of a level view. Example: base 432
											// with the finger moved up 100 px gives 332.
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
								// Confirming the quit resets play and goes to section 6; cancel
								// returns to the pause menu.
								AssetHolder.instance.quitConfirmButton.setBounds(287, 342, 95, 60);
								AssetHolder.instance.quitConfirmButton.update(assets);

								if (AssetHolder.instance.quitConfirmButton.consumeTap()) {
									brickPlayState = 0;
									resetState();
									GameState.section = 6;
								} else {
									AssetHolder.instance.quitCancelButton.setBounds(513, 342, 95, 60);
									AssetHolder.instance.quitCancelButton.update(assets);
									if (AssetHolder.instance.quitCancelButton.consumeTap()) {
										brickPlayState = 1;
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
				// Section 2 is the card-table pause menu, and subModes 1 to 3 ignore touches. Its
				// four buttons are sound, home, shop and resume, tested as an else-chain.
				switch (GameState.subMode) {
					case 1:
					case 2:
					case 3:
						break;
					default:
						AssetHolder.instance.pauseSoundButton.setBounds(264, 243, 72, 103);
						AssetHolder.instance.pauseSoundButton.update(assets);
						// Sound flips bannerHidden and sets music and sound to match immediately.
						if (AssetHolder.instance.pauseSoundButton.consumeTap()) {
							if (bannerHidden) {
								bannerHidden = false;
								Defaults.musicEnabled = false;
								Defaults.soundEnabled = false;
								SoundManager.instance.pauseMusic();
								SoundManager.state = SoundIds.STATE_IDLE;
							} else {
								Defaults.musicEnabled = true;
								Defaults.soundEnabled = true;
								SoundManager.state = SoundIds.STATE_PLAYING;
								SoundManager.instance.resumeMusic();
								bannerHidden = true;
							}
						} else {
							AssetHolder.instance.pauseHomeButton.setBounds(461, 243, 72, 103);
							AssetHolder.instance.pauseHomeButton.update(assets);
							// Home first restores the sound state remembered in bannerHidden, then
							// switches the activity to state 1.
							if (AssetHolder.instance.pauseHomeButton.consumeTap()) {
								if (bannerHidden) {
									Defaults.musicEnabled = true;
									Defaults.soundEnabled = true;
									SoundManager.state = SoundIds.STATE_PLAYING;
									SoundManager.instance.resumeMusic();
								} else {
									Defaults.musicEnabled = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								}
								GameMainActivity.instance.startState(1);
							} else {
								AssetHolder.instance.pauseShopButton.setBounds(357, 243, 72, 103);
								AssetHolder.instance.pauseShopButton.update(assets);
								// Shop restores sound the same way and opens section 6 through
								// setPhase, which records the current state in lastButtonId for
								// the way back.
								if (AssetHolder.instance.pauseShopButton.consumeTap()) {
									if (bannerHidden) {
										Defaults.musicEnabled = true;
										Defaults.soundEnabled = true;
										SoundManager.state = SoundIds.STATE_PLAYING;
										SoundManager.instance.resumeMusic();
									} else {
										Defaults.musicEnabled = false;
										Defaults.soundEnabled = false;
										SoundManager.instance.pauseMusic();
										SoundManager.state = SoundIds.STATE_IDLE;
									}
									setPhase(0x6);
									SoundManager.instance.playSound(SoundIds.SOUND_D7);
								} else {
									AssetHolder.instance.pauseResumeButton.setBounds(565, 243, 72, 103);
									AssetHolder.instance.pauseResumeButton.update(assets);
									// Resume returns to section 1 and sets dataDirty again after
									// the pause cleared it, so the round's ticket reward stays
									// available.
									if (AssetHolder.instance.pauseResumeButton.consumeTap()) {
										setPhase(1);
										dataDirty = true;
										if (bannerHidden) {
											Defaults.musicEnabled = true;
											Defaults.soundEnabled = true;
											SoundManager.state = SoundIds.STATE_PLAYING;
											SoundManager.instance.resumeMusic();
										} else {
											Defaults.musicEnabled = false;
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
				// Section 3 is the win screen. On the activeFlag layer it goes on to section 5,
				// otherwise back to the menu; either way the layer advances by one and resetLayers
				// runs.
				AssetHolder.instance.winNextButton.setBounds(625, 375, 150, 150);
				AssetHolder.instance.winNextButton.update(assets);
				if (AssetHolder.instance.winNextButton.consumeTap()) {
					if (SaveData.instance.getLayer() == LevelTables.activeFlag) {
						setPhase(5);
					} else {
						returnToMenu();
					}
					SaveData.instance.setLayer(SaveData.instance.getLayer() + 1);
					SaveData.instance.resetLayers();
				}
				break;
			case 4:
				// Section 4 is the lose screen: back to the menu and the layers reset, with no
				// layer advance.
				AssetHolder.instance.loseHomeButton.setBounds(625, 375, 150, 150);
				AssetHolder.instance.loseHomeButton.update(assets);
				if (AssetHolder.instance.loseHomeButton.consumeTap()) {
					returnToMenu();
					SaveData.instance.resetLayers();
				}
				break;
			case 5:
				// Section 5: the home button returns to the menu.
				AssetHolder.instance.endHomeButton.setBounds(625, 375, 150, 150);
				AssetHolder.instance.endHomeButton.update(assets);
				if (AssetHolder.instance.endHomeButton.consumeTap()) {
					returnToMenu();
				} else {
					AssetHolder.instance.endShareButton.setBounds(175, 375, 150, 150);
					AssetHolder.instance.endShareButton.update(assets);
					AssetHolder.instance.endShareButton.consumeTap();
				}
				break;
			case 6:
				// Section 6 repeats phase 0's brick screens inside phase 1. In shopScreen 0 the
				// main buttons work only while none of the four dialog flags is set; otherwise the
				// open dialog takes the touch.
				switch (shopScreen) {
					case 0:
						if (!confirmPending && !gameOver && !isSoundOn && !isVibrating) {
							AssetHolder.instance.chapterOneButton.setBounds(723, 136, 154, 65);
							AssetHolder.instance.chapterOneButton.update(assets);
							if (AssetHolder.instance.chapterOneButton.consumeTap()) {
								chapterIndex = 0;
								chapterLevel = 0;
								lastTouched = -0x1;
								return;
							}
							AssetHolder.instance.chapterTwoButton.setBounds(723, 218, 154, 65);
							AssetHolder.instance.chapterTwoButton.update(assets);
							if (AssetHolder.instance.chapterTwoButton.consumeTap()) {
								// Chapter k opens only when progress (configValues[0]) has reached
								// the first level of chapter k. Otherwise the chapter-unlock
								// dialog opens with the product for the earliest locked chapter: 5
								// for chapter 1, 6 for 2, 7 for 3.
								if (configValues[0] >= LevelTables.doubleSteps[1][0]) {
									chapterIndex = 0x1;
									chapterLevel = 0;
									lastTouched = -0x1;
									return;
								}
								gameOver = true;
								lastTouched = 0x5;
								return;
							}

							AssetHolder.instance.chapterThreeButton.setBounds(723, 295, 154, 65);
							AssetHolder.instance.chapterThreeButton.update(assets);
							if (AssetHolder.instance.chapterThreeButton.consumeTap()) {
								if (configValues[0] >= LevelTables.doubleSteps[1][0]) {
									// Chapters are checked in order, so a tap on a later chapter
									// offers the first chapter that is still locked.
									if (configValues[0] >= LevelTables.doubleSteps[2][0]) {
										chapterIndex = 0x2;
										chapterLevel = 0;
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
							if (AssetHolder.instance.chapterFourButton.consumeTap()) {
								if (configValues[0] >= LevelTables.doubleSteps[1][0]) {
									if (configValues[0] >= LevelTables.doubleSteps[2][0]) {
										if (configValues[0] >= LevelTables.doubleSteps[3][0]) {
											chapterIndex = 0x3;
											chapterLevel = 0;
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
							if (AssetHolder.instance.levelOneButton.consumeTap()) {
								// chapterLevel is the level within the chosen chapter, 0 to 4. It is
								// used as the column into doubleSteps.
								chapterLevel = 0x0;
								return;
							}
							AssetHolder.instance.levelTwoButton.setBounds(441, 369, 35, 35);
							AssetHolder.instance.levelTwoButton.update(assets);
							if (AssetHolder.instance.levelTwoButton.consumeTap()) {
								chapterLevel = 0x1;
								return;
							}
							AssetHolder.instance.levelThreeButton.setBounds(488, 369, 35, 35);
							AssetHolder.instance.levelThreeButton.update(assets);
							if (AssetHolder.instance.levelThreeButton.consumeTap()) {
								chapterLevel = 0x2;
								return;
							}
							AssetHolder.instance.levelFourButton.setBounds(535, 369, 35, 35);
							AssetHolder.instance.levelFourButton.update(assets);
							if (AssetHolder.instance.levelFourButton.consumeTap()) {
								chapterLevel = 0x3;
								return;
							}
							AssetHolder.instance.levelFiveButton.setBounds(582, 369, 35, 35);
							AssetHolder.instance.levelFiveButton.update(assets);
							if (AssetHolder.instance.levelFiveButton.consumeTap()) {
								chapterLevel = 0x4;
								return;
							}
							AssetHolder.instance.shopCloseButton.setBounds(750, 50, 75, 80);
							AssetHolder.instance.shopCloseButton.update(assets);
							if (AssetHolder.instance.shopCloseButton.consumeTap()) {
								// Closing the shop mutes sound when bannerHidden is set, returns
								// to the card state stored in lastButtonId, and opens the pause
								// section with setPhase(2), which also resets brick state.
								if (bannerHidden) {
									Defaults.musicEnabled = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								}
								setScreen(lastButtonId);
								setPhase(2);
								return;
							}
							// The gift button opens billing product 9.
							AssetHolder.instance.shopGiftButton.setBounds(34, 447, 55, 59);
							AssetHolder.instance.shopGiftButton.update(assets);
							if (AssetHolder.instance.shopGiftButton.consumeTap()) {
								purchaseItem(0x9);
								return;
							}
							// The upgrade tab opens the upgrade list (shopScreen 1).
							AssetHolder.instance.upgradeTabButton.setBounds(739, 452, 123, 56);
							AssetHolder.instance.upgradeTabButton.update(assets);
							if (AssetHolder.instance.upgradeTabButton.consumeTap()) {
								shopScreen = 0x1;
								return;
							}
							AssetHolder.instance.useTicketButton.setBounds(395, 452, 151, 66);
							AssetHolder.instance.useTicketButton.update(assets);
							if (AssetHolder.instance.useTicketButton.consumeTap()) {
								// Using a ticket spends one from configValues[1], saves it, and
								// jumps straight into play at GameState.state 6. With no tickets, the
								// buy-ticket dialog (isVibrating) opens instead.
								if (configValues[0x1] > 0x0) {
									configValues[0x1]--;
									SaveData.instance.setItems(configValues);
									SaveData.instance.save();
									SoundManager.instance.playSound(SoundIds.SOUND_D19);
									setPhase(0x1);
									GameState.state = 0x6;
								} else {
									isVibrating = true;
								}
								return;
							}
							// A tap on the icon at 569,61 opens the maxPack offer while progress
							// is below the last step value. Otherwise the level panel is tested
							// here with the same gate as the general case, and the return keeps
							// the touch from reaching that test a second time.
							if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 569, 61, 40, 40)) {
								if (configValues[0] < LevelTables.stepValues[LevelTables.stepValues.length - 1]) {
									isSoundOn = true;
									return;
								}
								AssetHolder.instance.levelPanelButton.setBounds(323, 178, 555, 297);
								AssetHolder.instance.levelPanelButton.update(assets);
								if (AssetHolder.instance.levelPanelButton.consumeTap()) {
									// A level opens when every earlier chapter's last level
									// (column 4 of doubleSteps) is reached and progress reaches
									// the chosen level's threshold. If only the level threshold
									// fails, the level-unlock dialog opens with product 5 plus the
									// chapter index; if an earlier chapter is incomplete, nothing
									// happens.
									switch (chapterIndex) {
										case 0x1:
											if (configValues[0] >= LevelTables.doubleSteps[0][0x4]) {
												if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
													// Entering a level resets the scroll to its bottom
													// limit of 432 and shows the level view (shopScreen
													// 3).
													scrollY = 432;
													shopScreen = 3;
												} else {
													confirmPending = true;
													lastTouched = 0x6;
												}
											}
											break;
										case 0x2:
											if (configValues[0] >= LevelTables.doubleSteps[0][0x4] &&
													configValues[0] >= LevelTables.doubleSteps[0x1][0x4]) {
												if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
													scrollY = 432;
													shopScreen = 3;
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
												if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
													scrollY = 432;
													shopScreen = 3;
												} else {
													confirmPending = true;
													lastTouched = 0x8;
												}
											}
											break;
										case 0x0:
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
												scrollY = 432;
												shopScreen = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x5;
											}
											break;
									}
								}
								return;
							}
							// Same level gate as above, for taps that did not land on the icon.
							AssetHolder.instance.levelPanelButton.setBounds(323, 178, 555, 297);
							AssetHolder.instance.levelPanelButton.update(assets);
							if (AssetHolder.instance.levelPanelButton.consumeTap()) {
								switch (chapterIndex) {
									case 0x1:
										if (configValues[0] >= LevelTables.doubleSteps[0][0x4]) {
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
												scrollY = 432;
												shopScreen = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x6;
											}
										}
										break;
									case 0x2:
										if (configValues[0] >= LevelTables.doubleSteps[0][0x4] &&
												configValues[0] >= LevelTables.doubleSteps[0x1][0x4]) {
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
												scrollY = 432;
												shopScreen = 3;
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
											if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
												scrollY = 432;
												shopScreen = 3;
											} else {
												confirmPending = true;
												lastTouched = 0x8;
											}
										}
										break;
									case 0x0:
										if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
											scrollY = 432;
											shopScreen = 3;
										} else {
											confirmPending = true;
											lastTouched = 0x5;
										}
										break;
								}
							}
						} else if (confirmPending) {
							// Level-unlock dialog: confirm starts the product stored in
							// lastTouched, and both buttons reset lastTouched to -1 and
							// chapterIndex to 0.
							AssetHolder.instance.unlockConfirmButton.setBounds(287, 307, 130, 50);
							AssetHolder.instance.unlockConfirmButton.update(assets);
							if (AssetHolder.instance.unlockConfirmButton.consumeTap()) {
								purchaseItem(lastTouched);
								lastTouched = -0x1;
								chapterIndex = 0x0;
								confirmPending = false;
							} else {
								AssetHolder.instance.unlockCancelButton.setBounds(494, 307, 130, 50);
								AssetHolder.instance.unlockCancelButton.update(assets);
								if (AssetHolder.instance.unlockCancelButton.consumeTap()) {
									lastTouched = -0x1;
									chapterIndex = 0x0;
									confirmPending = false;
								}
							}
						} else if (gameOver) {
							// The chapter-unlock dialog buttons sit on the current chapter's row,
							// at x 262 and 472 and y 174 + 84 * chapterIndex, 131 by 49;
							// drawStageSelect draws the dialog image on that same row.
							AssetHolder.instance.chapterUnlockConfirmButton.setBounds(0x106, (0x54 * chapterIndex) + 0xAE, 0x83, 0x31);
							AssetHolder.instance.chapterUnlockConfirmButton.update(assets);
							if (AssetHolder.instance.chapterUnlockConfirmButton.consumeTap()) {
								purchaseItem(lastTouched);
								lastTouched = -0x1;
								gameOver = false;
							} else {
								AssetHolder.instance.chapterUnlockCancelButton.setBounds(0x1D8, (0x54 * chapterIndex) + 0xAE, 0x83, 0x31);
								AssetHolder.instance.chapterUnlockCancelButton.update(assets);
								if (AssetHolder.instance.chapterUnlockCancelButton.consumeTap()) {
									lastTouched = -0x1;
									gameOver = false;
								}
							}
						} else if (isSoundOn) {
							// maxPack offer: confirm starts billing product 11.
							AssetHolder.instance.maxPackConfirmButton.setBounds(287, 342, 0x82, 50);
							AssetHolder.instance.maxPackConfirmButton.update(assets);
							if (AssetHolder.instance.maxPackConfirmButton.consumeTap()) {
								purchaseItem(0xB);
								isSoundOn = false;
							} else {
								AssetHolder.instance.maxPackCancelButton.setBounds(513, 342, 0x82, 50);
								AssetHolder.instance.maxPackCancelButton.update(assets);
								if (AssetHolder.instance.maxPackCancelButton.consumeTap()) isSoundOn = false;
							}
						} else if (isVibrating) {
							// Ticket offer: confirm starts billing product 4.
							AssetHolder.instance.ticketBuyConfirmButton.setBounds(282, 324, 0x82, 50);
							AssetHolder.instance.ticketBuyConfirmButton.update(assets);
							if (AssetHolder.instance.ticketBuyConfirmButton.consumeTap()) {
								purchaseItem(0x4);
								isVibrating = false;
							} else {
								AssetHolder.instance.ticketBuyCancelButton.setBounds(519, 324, 0x82, 50);
								AssetHolder.instance.ticketBuyCancelButton.update(assets);
								if (AssetHolder.instance.ticketBuyCancelButton.consumeTap()) isVibrating = false;
							}
						}
						break;
					case 0x1:
						// Upgrade list: pendingAction is -1 while browsing, or the row 0..4 that
						// is waiting for confirmation.
						if (pendingAction == -0x1) {
							AssetHolder.instance.upgradeCloseButton.setBounds(763, 40, 75, 80);
							AssetHolder.instance.upgradeCloseButton.update(assets);
							if (AssetHolder.instance.upgradeCloseButton.consumeTap()) {
								shopScreen = 0x0;
								return;
							}

							AssetHolder.instance.upgradeGiftButton.setBounds(773, 451, 60, 60);
							AssetHolder.instance.upgradeGiftButton.update(assets);
							if (AssetHolder.instance.upgradeGiftButton.consumeTap()) {
								purchaseItem(0x9);
								return;
							}

							AssetHolder.instance.upgradeBuyButton.setBounds(31, 36, 75, 80);
							AssetHolder.instance.upgradeBuyButton.update(assets);
							if (AssetHolder.instance.upgradeBuyButton.consumeTap()) {
								purchaseItem(0xA);
								return;
							}

							switch (ev.getActionType()) {

								case 1:
									// A release over row m's buy button opens its confirmation
									// unless that upgrade is already at level 5. Rows are 110 px
									// apart and move with scrollOffset, matching how drawStageList
									// draws them.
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
									// 4 = -80; the two end values give 0 and -248.
									if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 0x2AD, sliderY, 60, 60)) {
										sliderY = (int) ev.position.y;
										if (sliderY < 151) {
											sliderY = 0x97;
										}
										if (sliderY > 337) {
											sliderY = 0x151;
										}
										if ((sliderY >= 0x97) && (sliderY <= 0x151)) {
											scrollOffset = ((0x97 - sliderY) / 3) * 4;
										}
									}
									break;
							}
						} else {
							AssetHolder.instance.upgradeConfirmButton.setBounds(214, 369, 0x5F, 0x3C);
							AssetHolder.instance.upgradeConfirmButton.update(assets);
							if (AssetHolder.instance.upgradeConfirmButton.consumeTap()) {
								// The price is coinValues at the current level, paid from saved
								// money; the level then rises by one and the items are saved.
								if (SaveData.instance.getMoney() >= LevelTables.coinValues[configValues[pendingAction + 2]]) {
									SaveData.instance.setMoney(SaveData.instance.getMoney() - LevelTables.coinValues[configValues[pendingAction + 2]]);
									configValues[pendingAction + 2]++;
									SaveData.instance.setItems(configValues);
									SaveData.instance.save();
									pendingAction = -1;
								} else {
									// Short of money: toast message 1 is sent, and purchasePending
									// makes draw show a notice for 2000 ms from purchaseStartTime.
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
								if (AssetHolder.instance.upgradeCancelButton.consumeTap()) {
									pendingAction = -1;
								}
							}
						}
						break;
					case 0x3:
						// Level view: a drag scrolls it as in brick play, and back returns to the
						// chapter list.
						switch (ev.getActionType()) {
							case 0:
								dragStartY = (int) ev.position.y;
								dragBaseY = scrollY;
								break;
							case 1:
								// Back from the level view clears brickPlayState and returns to the
								// chapter list (shopScreen 0).
								if (ShareRenderer.hitTest(ev.position.x, ev.position.y, 42, 43, 75, 80)) {
									brickPlayState = 0;
									shopScreen = 0;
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
    private boolean hintShown;
    private int scrollPos;
    private boolean scrollActive;
    private int stepCount;
    public int target;
    int milestoneIndex;
    private int phaseCount;

    // Quicksort of a vector of vectors, largest size first.
    private void sortBySize(Vector list, int low, int high) {
        // Hoare-style partition for descending size. The left scan stops at a group not larger
        // than the pivot and the right scan at one not smaller, then the two swap. The right part
        // is sorted by recursion and the left part by looping again with high = right, so only one
        // side recurses.
        while (true) {
            int pivot = ((Vector) list.elementAt((low + high) / 2)).size();
            int right = high;
            int left = low;
            while (true) {
                if (((Vector) list.elementAt(left)).size() - pivot > 0 && left < high) {
                    left++;
                    continue;
                }
                // Both scans are bounded by low and high, so a pivot equal to every size still
                // stops them.
                for (; ((Vector) list.elementAt(right)).size() - pivot < 0 && right > low; right--) {}
                if (left <= right) {
                    Object swap = list.elementAt(left);
                    list.setElementAt(list.elementAt(right), left);
                    list.setElementAt(swap, right);
                    left++;
                    right--;
                }
                // Once the pointers cross, the part left of right becomes the next loop range when
                // it holds more than one element; otherwise the method returns.
                if (left > right) {
                    if (left < high) {
                        sortBySize(list, left, high);
                    }
                    if (right > low) {
                        high = right;
                        break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Makes column index the current turn. On column 0's turn GameState.stepIndex is reset; for
     * the other columns, lastTime is stamped with the current time.
     */
    private void selectColumn(int index) {
        this.page = index;
        if (isIdle()) {
            GameState.stepIndex = 0;
        } else {
            players[index].lastTime = System.currentTimeMillis();
        }
    }

    /**
     * Brick pause menu over a half-dark layer (alpha 160). The image positions 339, 425 and 509
     * match the sound, back and quit bounds in handleTouch.
     */
    private void drawPauseMenu(Canvas canvas, Paint paint) {
        ShareRenderer.fillBlack(canvas, paint, 160);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(177), 400, 240, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(180), 339, 246, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(182), 425, 246, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(179), 509, 246, 0);
        // Sprite 8 is drawn over the sound button while music is off and bannerHidden is false.
        if (!Defaults.musicEnabled && !bannerHidden) {
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(8), 339, 232, 0);
        }
    }

    // Quicksort of items, highest score first.
    private void sortByScore(Vector list, int low, int high) {
        // Same partition scheme as sortBySize, ordering tiles by value, highest first.
        while (true) {
            int pivot = ((TileView) list.elementAt((low + high) / 2)).value;
            int right = high;
            int left = low;
            while (true) {
                if (((TileView) list.elementAt(left)).value - pivot > 0 && left < high) {
                    left++;
                    continue;
                }
                for (; ((TileView) list.elementAt(right)).value - pivot < 0 && right > low; right--) {}
                if (left <= right) {
                    Object swap = list.elementAt(left);
                    list.setElementAt(list.elementAt(right), left);
                    list.setElementAt(swap, right);
                    left++;
                    right--;
                }
                if (left > right) {
                    if (left < high) {
                        sortByScore(list, left, high);
                    }
                    if (right > low) {
                        high = right;
                        break;
                    }
                    return;
                }
            }
        }
    }

    // Wraps the index around the first column's item list.
    private void setSelectedItem(int index) {
        // An index at or past the end of column 0's hand wraps to 0, and a negative index selects
        // the last card.
        if (index >= players[0].hand.size()) {
            index = 0;
        }
        cardIndex = index < 0 ? players[0].hand.size() - 1 : index;
    }

    /**
     * Upgrade list screen: money, ticket count, and five upgrade rows with five stars each,
     * scrolled by scrollOffset.
     */
    private void drawStageList(Canvas canvas, Paint paint) {
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(54), 400, 240, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(62), 400, 240, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 30, 34, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(53), 162, 35, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 763, 40, 0);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), SaveData.instance.getMoney(), 194, 34, -3, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(50), 640, 455, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 773, 451, 0);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), configValues[1], 705, 451, -3, 0);
        canvas.save();
        // Rows are clipped to the list area so scrolled rows do not draw over the header and
        // footer; the slider is drawn inside the same clip.
        canvas.clipRect(89, 74, 709, 404);
        for (int i = 0; i < 5; i++) {
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(48), 323, i * 110 + 131 + scrollOffset, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 617, i * 110 + 144 + scrollOffset, 0);
            for (int star = 0; star < 5; star++) {
                // Stars below the upgrade level use frame 0 of image 61 and the rest use frame 1.
                if (star < configValues[i + 2]) {
                    GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(61), star * 36 + 227, i * 110 + 97 + scrollOffset, 0, 2, 0);
                } else {
                    GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(61), star * 36 + 227, i * 110 + 97 + scrollOffset, 1, 2, 0);
                }
            }
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.rowIds[i]), 368, i * 110 + 145 + scrollOffset, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.coinIds[i]), 159, i * 110 + 133 + scrollOffset, 0);
        }
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(191), 684, 247, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(192), 685, sliderY, 0);
        canvas.restore();
    }

    /**
     * Switches GameState.section, first storing the current GameState.state in lastButtonId so the
     * shop close button can return to it. Sections 2 to 5 reset brick state; 2 also starts the
     * pause slide from 480, and 3 starts the win zoom animation.
     */
    private void setPhase(int phase) {
        lastButtonId = GameState.state;
        switch (phase) {
            case 2:
                resetState();
                GameState.subMode = 0;
                GameState.levelId = -1;
                // update slides scrollPos down to 0 with a step that grows each frame.
                scrollPos = 480;
                scrollStep = 0;
                scrollActive = true;
                break;
            case 3:
                resetState();
                animWidth = 0;
                animHeight = 0;
                animStep = 0;
                lastFrameTime = System.currentTimeMillis();
                phaseCount = 0;
                break;
            case 4:
                resetState();
                break;
            case 5:
                resetState();
                break;
            default:
                break;
        }
        GameState.section = phase;
    }

    /**
     * Chapter and level select: the background for the chosen level (lineSymbols when isOld is
     * true, lineSymbolsBK otherwise), four chapter tabs, five level buttons, ticket and progress
     * counts, then whichever dialogs are flagged, each over a dim layer.
     */
    private void drawStageSelect(Canvas canvas, Paint paint) {
        if (SaveData.instance.isOld()) {
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbols[chapterIndex][chapterLevel]), 408, 432 - chapterIndex * 50, 0);
        } else {
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolsBK[chapterIndex][chapterLevel]), 408, 432 - chapterIndex * 50, 0);
        }
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(17), 400, 240, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(14), 131, 213, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.bannerIds[chapterIndex]), 131, 208, 0);
        for (int i = 0; i < 4; i++) {
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(26), 723, i * 84 + 136, 0);
            GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(LevelTables.cardIds[i]), 726, i * 84 + 136, 0, 2, 0);
            // The current chapter's tab gets its highlighted frame only once progress has reached
            // that chapter's first level.
            if (chapterIndex == i && configValues[0] >= LevelTables.doubleSteps[chapterIndex][0]) {
                GlobalState.bitmapRenderer.drawHorizontalFrame(canvas, paint, TextureCache.getBitmap(LevelTables.cardIds[chapterIndex]), 726, i * 84 + 136, 1, 2, 0);
            }
        }
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(16), 395, 452, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(15), 739, 452, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(30), 97, 64, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(29), 82, 377, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(28), 210, 381, 0);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(27), configValues[0], 160, 381, -5, 0);
        for (int i = 0; i < 5; i++) {
            if (chapterLevel == i) {
                // The selected level button is drawn enlarged.
                canvas.save();
                // Scaling around the button's own centre keeps its position fixed while it grows.
                canvas.scale(1.5F, 1.5F, i * 47 + 394, 369.0F);
                GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(47), i * 47 + 394, 369, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(27), i + 1, i * 47 + 394, 369, 0, 0);
                canvas.restore();
            } else {
                GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(47), i * 47 + 394, 369, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(27), i + 1, i * 47 + 394, 369, 0, 0);
            }
        }
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 750, 50, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(50), 175, 451, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 34, 447, 0);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), configValues[1], 238, 449, -5, 0);
        if (hintShown) {
            ShareRenderer.drawDim(canvas, paint);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(63), 282, 365, 0);
        }
        // Shows the notice raised by deactivateTimer, clearing ready once more than 5000 ms have
        // passed since hintStartTime.
        if (ready) {
            if (ShareRenderer.now() - hintStartTime > 5000L) {
                hintStartTime = ShareRenderer.now();
                ready = false;
            }
            GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, "\u5f39\u73e0\u4e0d\u8db3", 250, 400, 300, 480, WHITE_RGB, outlineColor, 4);
        }
        // While progress is below the last step value, the icon at 569,61 is drawn plus a growing,
        // fading copy; update drives cardScaleX, cardScaleY and fadeAlpha for it.
        if (configValues[0] < LevelTables.stepValues[LevelTables.stepValues.length - 1]) {
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(314), 569, 61, 0);
            canvas.save();
            canvas.scale(cardScaleX, cardScaleY, 569.0F, 61.0F);
            paint.setAlpha(fadeAlpha);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(314), 569, 61, 0);
            canvas.restore();
            paint.setAlpha(255);
        }
        if (confirmPending) {
            ShareRenderer.drawDim(canvas, paint);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(303), 400, 240, 0);
        }
        if (gameOver) {
            ShareRenderer.drawDim(canvas, paint);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(64), 464, chapterIndex * 84 + 105, 0);
        }
        if (isSoundOn) {
            ShareRenderer.drawDim(canvas, paint);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(316), 400, 240, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 287, 342, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 513, 342, 0);
        }
        if (isVibrating) {
            ShareRenderer.drawDim(canvas, paint);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(317), 400, 240, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 282, 324, 0);
            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 519, 324, 0);
        }
    }

    /**
     * Switches GameState.state for the card round with per-screen setup: 0 new round, 1 dealing, 2
     * bidding, 3 play, 4 results, 5 bonus spin.
     */
    final void setScreen(int screen) {
        switch (screen) {
            case 0:
                resetRound();
                // A full pool is left as it is. Otherwise the pool is rebuilt from
                // CardTable.cardKinds, and hands, landlord flags, reserved cards, piles, bids and
                // counts are cleared.
                if (categoryItems.size() != listSize) {
                    categoryItems.removeAllElements();
                    for (int i = 0; i < CardTable.cardKinds.length; i++) {
                        categoryItems.addElement(new TileView(CardTable.cardKinds[i][0], CardTable.cardKinds[i][1]));
                    }
                    for (int i = 0; i < players.length; i++) {
                        AutoPlayer column = players[i];
                        column.hand.removeAllElements();
                        column.landlord = false;
                    }
                    completed.removeAllElements();
                    pending.removeAllElements();
                    entries.removeAllElements();
                    bidPoints = 0;
                    // The multiplier starts at 1.
                    multiplier = 1;
                    for (int i = 0; i < counts.length; i++) {
                        counts[i] = 0;
                    }
                }
                break;
            case 1:
                // cardVisible is set in onEnter and cleared here, so the lead sound plays only on
                // the first dealing screen of each entry.
                if (cardVisible) {
                    SoundManager.instance.playSound(LevelTables.leadSounds[RandomUtil.randomIndex(3)]);
                    cardVisible = false;
                }
                break;
            case 2:
                selectColumn(0);
                break;
            case 3:
                // Play starts with the landlord column; the first landlord found ends the loop.
                for (int i = 0; i < players.length; i++) {
                    if (players[i].landlord) {
                        selectColumn(i);
                        break;
                    }
                }
                cardIndex = 0;
                break;
            case 4:
                resetState();
                animFrame2 = 0;
                stateStartTime = System.currentTimeMillis();
                break;
            case 5:
                lastStepTime = System.currentTimeMillis();
                stepDelay = 200;
                frameIndex = 0;
                stepCount = 0;
                animPhase = 0;
                break;
            default:
                break;
        }
        // The screen value is assigned after the per-screen setup, so that setup still sees the
        // previous screen in GameState.state.
        GameState.state = screen;
    }

    /**
     * Brick play field: the level background scrolled by detailY, the frame, live bricks, the
     * paddle at 382 + dragOffsetX, the ball (image chosen by comboState), the pause button,
     * pickups and flyers.
     */
    private void drawPlayField(Canvas canvas, Paint paint) {
        int i = 0;
        // milestoneIndex becomes the last step whose value matches progress; with no match it
        // keeps its previous value.
        for (int i1 = 0; i1 < LevelTables.stepValues.length; i1++) {
            if (configValues[0] == LevelTables.stepValues[i1]) {
                milestoneIndex = i1;
            }
        }
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolIds[milestoneIndex]), 408, detailY, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(167), 400, 240, 0);
        for (int i1 = 0; i1 < slots.length; i1++) {
            for (int i2 = 0; i2 < slots[i1].length; i2++) {
                // Only bricks whose alive flag (index 3) equals 1 are drawn.
                if (slots[i1][i2][3] == 1) {
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.orbIds[slots[i1][i2][2]]), slots[i1][i2][0], slots[i1][i2][1],
                            0);
                }
            }
        }
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.paddleIds[configValues[5]]), (int) dragOffsetX + 382, 471, 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.ballIds[comboState]), (int) position[0], (int) position[1], 0);
        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(73), 768, 29, 0);
        for (int i1 = 0; i1 < sprites.size(); i1++) {
            ((RisingEffect) sprites.get(i1)).draw(canvas, paint);
        }
        for (; i < effects.size(); i++) {
            ((Flyer) effects.get(i)).draw(canvas, paint);
        }
    }

    // Returns the stage (part 0) or level (part 1) holding the current progress value.
    private int findLevelPosition(int part) {
        // Scans the stage table row by row and returns on the first cell equal to progress. 0 is
        // returned when nothing matches, so unmatched progress falls back to stage 0, level 0.
        for (int i1 = 0; i1 < LevelTables.doubleSteps.length; i1++) {
            for (int i2 = 0; i2 < LevelTables.doubleSteps[i1].length; i2++) {
                if (LevelTables.doubleSteps[i1][i2] == configValues[0]) {
                    if (part == 0) {
                        return i1;
                    }
                    if (part == 1) {
                        return i2;
                    }
                }
            }
        }
        return 0;
    }
	public static int stateCounter;

	
	public int combo2;
	public int count;
	
	private long stepStartTime;
	private int stepIndex;
	private int[][] steps;
	private long hintStartTime2;
	private int hintDuration;
	private String hintText;
	private boolean emptyFound;
	private int dropZone;
	private int fadeDelay;
	private int bannerX;
	private int pulseFrame;
	private long lastPulseTime;
	private int stepInterval;
	
	private boolean flyingActive;
	
	public int score2;
	private boolean doubleReward;
	private boolean doubleBonus;
	
	/**
	 * Draws per-column hint bubbles and plays a pending play sound, then the effect sprite, the
	 * banner, the flying images, the timed hint text, the money-change labels and the burst
	 * effects, in that order. Several animations advance inside this method, so their speed
	 * follows the draw rate.
	 */
	private void drawOverlays(Canvas canvas, Paint paint) {
	        for (int i = 0; i < hintActive.length; i++) {
	            if (hintActive[i]) {
	                paint.setTextSize(16.0F);
	                // Alpha is applied only while below 255; at 255 the paint keeps whatever alpha
	                // it already has.
	                if (hintParams[i][0] < 255) {
	                    paint.setAlpha(hintParams[i][0]);
	                }
	                switch (i) {
	                    case 1:
	                        switch (hintParams[i][1]) {
	                            case 184:
	                                GlobalState.bitmapRenderer.drawTransformed(canvas, paint, TextureCache.getBitmap(151), 628, 212, 6, 4);
	                                break;
	                            default:
	                                // The bubble keeps the 184 by 76 ratio: width w gives height w
	                                // * 76 / 184, so width 92 gives 38. Column 1's bubble is drawn
	                                // mirrored at 628 - width, so its right side stays at x 628.
	                                int scaledWidth = hintParams[i][1];
	                                int scaledHeight = (scaledWidth * 76) / 184;
	                                GlobalState.bitmapRenderer.drawFlippedScaled(canvas, paint, TextureCache.getBitmap(151), 628 - scaledWidth, scaledWidth, scaledHeight);
	                                break;
	                        }

	                        // The sound is played once per queued play: only when playPending and
	                        // playFlag 1 are set, which playColumn does for columns 1 and 2, and
	                        // the flag is cleared afterwards.
	                        if (!GameState.playPending || GameState.playFlag != 1) {
	                            break;
	                        }

	                        switch (GameState.playCode) {
	                            case 0:
	                                // Code 0 looks its sound up by suit and value, so playSuit and
	                                // playValue must be valid indices into cardSoundIds.
	                                SoundManager.instance.playSound(GameTables.cardSoundIds[GameState.playSuit][GameState.playValue]);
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
	                                GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(151), 162, 212, 5);
	                                break;
	                            default:
	                                int scaledHeight = hintParams[i][1] * 76 / 184;
	                                GlobalState.bitmapRenderer.drawScaled(canvas, paint, TextureCache.getBitmap(151), 162, 212, hintParams[i][1], scaledHeight);
	                                break;
	                        }

	                        if (!GameState.playPending || GameState.playFlag != 1) {
	                            break;
	                        }

	                        switch (GameState.playCode) {
	                            case 0:
	                                SoundManager.instance.playSound(GameTables.cardSoundIds[GameState.playSuit][GameState.playValue]);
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

	                // Alpha and width step toward 255 and 184; once past those values they are
	                // clamped, and the exact values then stop further stepping.
	                switch (hintParams[i][0]) {
	                    case 255:
	                        break;
	                    default:
	                        if (hintParams[i][0] > 255) {
	                            hintParams[i][0] = 255;
	                        } else {
	                            hintParams[i][0] += hintParams[i][2];
	                        }

	                        paint.setAlpha(255);
	                        break;
	                }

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

	                // After hintLifetime (1500 ms) from showHint, the bubble is hidden and its
	                // values reset.
	                if (System.currentTimeMillis() - cooldownTimes[i] >= hintLifetime) {
	                    hintActive[i] = false;
	                    hintTexts[i] = "";
	                    hintParams[i][0] = 50;
	                    hintParams[i][1] = 1;
	                    hintParams[i][2] = 0;
	                    hintParams[i][3] = 0;
	                    hintParams[i][4] = 5;
	                }

	                paint.setTextSize(25.0F);
	            }
	        }

	        // bubbleActive and popupActive both draw the shared effect sprite until it reports
	        // finished.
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

	        // The banner slides right 20 px per frame from x 0 and stops once past 800, about 40
	        // frames; pulseFrame cycles 0..3 every 100 ms while it runs.
	        if (bannerActive) {
	            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(175), bannerX, 350, 0);
	            bannerX += 20;
	            if (bannerX > 800) {
	                bannerActive = false;
	            }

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

	            for(int i = 0; i < bonusGrid.length; ++i) {
	                switch(bonusGrid[i][2]) {
	                    case 131:
	                        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(176), bonusGrid[i][0], bonusGrid[i][1], 0);
	                        break;
	                    default:
	                        // Size 131 draws the image as it is; other sizes scale it, the second
	                        // dimension being size * 145 / 131, so 50 gives 55.
	                        int pixelWidth = bonusGrid[i][2] * 145 / 131;
	                        GlobalState.bitmapRenderer.drawScaled(canvas, paint, TextureCache.getBitmap(176), bonusGrid[i][0], bonusGrid[i][1], bonusGrid[i][2], pixelWidth);
	                }

	                // Each image drifts sideways by its own step and upward by its other step; the
	                // effect ends once none of the three is inside 0..800 by 0..480.
	                bonusGrid[i][0] += bonusGrid[i][4];
	                bonusGrid[i][1] -= bonusGrid[i][3];
	                if (bonusGrid[i][0] > 0 && bonusGrid[i][0] < 800 && bonusGrid[i][1] > 0 && bonusGrid[i][1] < 480) {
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
	            // most once per stepInterval ms.
	            if (stepIndex < steps.length - 1) {
	                textY = 480;
	                if (System.currentTimeMillis() - stepStartTime >= stepInterval) {
	                    stepStartTime = System.currentTimeMillis();
	                    ++stepIndex;
	                }
	            } else {
	                textY = 0;
	            }

	            GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, hintText, 10, 120 + textY + 12, 220, 125, GameTables.colorYellow, GameTables.gaugeLevels, 4);
	            if (System.currentTimeMillis() - hintStartTime2 >= hintDuration) {
	                hintVisible = false;
	                hintText = "";
	            }
	        }

	        // Labels for the three money changes: slot 0 at the bottom left at y 462, slots 1 and
	        // 2 at y 151. Frame 0 of image 152 marks a loss and frame 1 a gain; update raises them
	        // by changeOffset and fades changeAlpha.
	        if (changeVisible) {
	            for(int i = 0; i < 3; ++i) {
	                switch(i) {
	                    case 0:
	                        paint.setAlpha(changeAlpha);
	                        if (changeNegative[i]) {
	                            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 155, changeOffset + 462, 0, 2, 3);
	                        } else {
	                            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 155, changeOffset + 462, 1, 2, 3);
	                        }

	                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(174), changeDeltas[i], 180, changeOffset + 462, 0, 3);
	                        paint.setAlpha(255);
	                        break;
	                    case 1:
	                        paint.setAlpha(changeAlpha);
	                        if (changeNegative[i]) {
	                            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 570, changeOffset + 151, 0, 2, 3);
	                        } else {
	                            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 570, changeOffset + 151, 1, 2, 3);
	                        }

	                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(174), changeDeltas[i], 595, changeOffset + 151, 0, 3);
	                        paint.setAlpha(255);
	                        break;
	                    case 2:
	                        paint.setAlpha(changeAlpha);
	                        if (changeNegative[i]) {
	                            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 345, changeOffset + 151, 0, 2, 3);
	                        } else {
	                            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(152), 345, changeOffset + 151, 1, 2, 3);
	                        }

	                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(174), changeDeltas[i], 370, changeOffset + 151, 0, 3);
	                        paint.setAlpha(255);
	                }
	            }
	        }

	        // Burst effects are drawn here but removed in update.
	        for(int i = 0; i < burstEffects.size(); ++i) {
	            ((BurstEffect)burstEffects.get(i)).draw(canvas, paint);
	        }

	    }
	
	/**
	 * Starts a purchase unless one is still pending. updateMode first pauses the current mode,
	 * then the product number is mapped to a billing code passed to GameInterface.doBilling with
	 * payCallback. Several products share a code: 1, 2 and 10, and 3, 4 and 9.
	 */
	private void purchaseItem(int product) {
	        if (pendingPayItem == -1) {
	            billingChoice = product;
	            this.updateMode();
	            switch(product) {
	                case 0:
	                    // Product 0 is only offered after trialCount reaches 3, and only while code
	                    // "001" is not yet activated.
	                    if (trialCount >= 3 && !GameInterface.getActivateFlag("001")) {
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

	            // Set even when no billing call was made, such as product 0 with a low trialCount
	            // or a product above 11, so this still blocks further purchases.
	            pendingPayItem = billingChoice;
	        }

	    }
	
	/**
	 * Draws column 0's hand centred and, during a drag on column 0's turn, tints the cards the
	 * drag would flip. It also records cardsLeft and cardsRight for cardIndexAt.
	 */
	private void drawHand(Canvas canvas, Paint paint) {
	        int selectStart;
	        int selectEnd;
	        boolean selecting;
	        if (GameState.state == 3 && isIdle() && touchStart != null && touchEnd != null) {
	            // 由两个触点确定选中的牌区间，负值表示落在牌之外
	            int fromIndex = cardIndexAt(touchStart);
	            int toIndex = cardIndexAt(touchEnd);
	            int low;
	            int high;
	            if (fromIndex > toIndex) {
	                low = toIndex;
	                high = fromIndex;
	            } else {
	                low = fromIndex;
	                high = toIndex;
	            }

	            // Same mapping as toggleSelection: -3 with -2 covers every card, and with one real
	            // index -3 extends to the end, -2 to the start and -1 covers that card alone.
	            if (low == -3 && high == -2) {
	                selectStart = 0;
	                selectEnd = players[page].hand.size() - 1;
	            } else if (high >= 0) {
	                switch(low) {
	                    case -3:
	                        selectStart = high;
	                        selectEnd = players[page].hand.size() - 1;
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
	            // -5 is below every cardIndexAt result, and the highlight test treats it as no
	            // selection.
	            selectStart = -5;
	            selectEnd = -5;
	            selecting = false;
	        }

	        // Centring example: 17 cards at 40 px give (800 - 680) / 2 = 60 for the first card's
	        // x.
	        int xPos = (800 - players[0].hand.size() * handCardSpacing) / 2;

	        for(int i = 0; i < players[0].hand.size(); ++i) {
	            int cardX = xPos + handCardSpacing * i;
	            int cardY;
	            // Marked cards are drawn 15 px higher than the others.
	            if (((TileView)players[0].hand.elementAt(i)).isMarked()) {
	                cardY = 380;
	            } else {
	                cardY = 395;
	            }

	            if (i == 0) {
	                cardsLeft = cardX;
	            }

	            cardsRight = cardX + 61;
	            ((TileView)players[0].hand.elementAt(i)).drawTile(canvas, paint, cardX, cardY);
	            if (selectEnd > -5 && selectStart > -5 && i >= selectStart && i <= selectEnd && selecting) {
	                // -65536 is opaque red as an ARGB int; alpha 100 makes the overlay
	                // translucent. The tint is CardTable.cellWidth wide and 80 px tall.
	                paint.setColor(-65536);
	                paint.setAlpha(100);
	                canvas.drawRect(cardX, cardY, CardTable.cellWidth + cardX, cardY + 80, paint);
	                paint.setAlpha(255);
	            }
	        }

	    }
	
	/**
	 * Gives column 0 the bonus of the chosen deal slot before dealing, either by moving cards from
	 * the pool into the hand or by setting a reward flag. Dealing then fills each hand up to
	 * columnCapacity, so bonus cards count toward column 0's 17.
	 */
	private boolean dealCards() {
	        int listSize;
	        int[] intArray = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
	        // Kinds: 0 up to three cards of value 12; 1 and 8 up to four or three of a random
	        // value from intArray; 2 and 7 one 14 and one 13; 5 one 14 and one 12; 3 sets
	        // doubleReward; 4 sets doubleBonus; 6 a run of five.
	        switch(slotValues[GameState.cardSlot]) {
	            case 0: {
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    if (((TileView)categoryItems.elementAt(i)).value == 12) {
	                        ++count2;
	                        players[0].hand.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        // Removing shifts the next card into slot i, so i is stepped back to
	                        // test it too.
	                        --i;
	                        if (count2 == 3) {
	                            break;
	                        }
	                    }
	                }
	                break;
	            }
	            case 1: {
	                listSize = intArray[RandomUtil.randomIndex(intArray.length)];
	                int count2 = 0;

	                for(int i = 0; i < categoryItems.size(); ++i) {
	                    if (((TileView)categoryItems.elementAt(i)).value == listSize) {
	                        ++count2;
	                        players[0].hand.addElement(categoryItems.elementAt(i));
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
	                    // Each wanted value is taken once, tracked by its counter, and the loop
	                    // ends after two cards.
	                    if (count14 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 14) {
	                        ++count2;
	                        ++count14;
	                        players[0].hand.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    // 上面移走第一张牌后 i 会变为 -1
	                    if (i >= 0 && count13 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 13) {
	                        ++count2;
	                        ++count13;
	                        players[0].hand.addElement(categoryItems.elementAt(i));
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
	                        players[0].hand.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (i >= 0 && count12 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 12) {
	                        ++count2;
	                        ++count12;
	                        players[0].hand.addElement(categoryItems.elementAt(i));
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
	                // The run starts at a random value from the first six entries of intArray and
	                // climbs by one each time a card of the current value is found. A value with
	                // no card left is searched again on the next pass, so the run can end with
	                // fewer than five cards.
	                listSize = intArray[RandomUtil.randomIndex(intArray.length - 5)];

	                for(int n = 0; n < 5; ++n) {
	                    for(int i = 0; i < categoryItems.size(); ++i) {
	                        if (((TileView)categoryItems.elementAt(i)).value == listSize) {
	                            players[0].hand.addElement(categoryItems.elementAt(i));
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
	                        players[0].hand.addElement(categoryItems.elementAt(i));
	                        categoryItems.removeElementAt(i);
	                        --i;
	                    }

	                    if (i >= 0 && count13 <= 0 && ((TileView)categoryItems.elementAt(i)).value == 13) {
	                        ++count2;
	                        ++count13;
	                        players[0].hand.addElement(categoryItems.elementAt(i));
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
	                        players[0].hand.addElement(categoryItems.elementAt(i));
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
	 * Saves progress, clears the pending play fields, resets the menu scene's animation and
	 * switches the activity to state 1.
	 */
	private void returnToMenu() {
	        this.saveState();
	        GameState.playFlag = 0;
	        GameState.pendingIndex = -1;
	        GameState.pendingMode = 1;
	        ((GameMenuCanvas)GameMainActivity.instance.createMenuScene()).resetAnimation();
	        GameMainActivity.instance.startState(1);
	    }
	
    private int leftMoney;
    private int bonusA;
    private int bonusB;
    private long flashStartTime;
    private int remaining;

    /**
     * Bid labels show only on column 0's turn and while fewer than three bid turns have been
     * taken. In game mode 0 on the activeFlag layer they are hidden, since update places the bids
     * itself there.
     */
    private void drawLevelLocks(Canvas canvas, Paint paint) {
        if (!isIdle() || counts[3] >= columnCount) {
            return;
        }
        switch (GameState.gameMode) {
            case 0:
                if (SaveData.instance.getLayer() == LevelTables.activeFlag)
                    return;
                break;
            default:
                break;
        }

        for (int i = 0; i < 4; i++) {
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(185), 205 + i * 130, 366, 0);
        }
        // Labels at 205, 335, 465 and 595 sit on the bidOne, bidTwo, bidThree and noBid bounds in
        // handleTouch.
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(148), 205, 366, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(147), 335, 366, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(146), 465, 366, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(149), 595, 366, 0);
    }

    private void refreshSelection() {
        if (playColumn(page)) {
            nextFrame();
        }
    }

    /**
     * Ranking overlay: the three character sprites along the bottom, a panel, and for each of
     * three entries a name line, a sign frame and the reward number.
     */
    private void drawRanking(Canvas canvas, Paint paint) {
        ShareRenderer.instance.drawDim(canvas, paint);

        this.buttons[0].setPosition(80, 460);
        this.buttons[1].setPosition(400, 460);
        this.buttons[2].setPosition(720, 460);
        for (int i2 = 0; i2 < this.buttons.length; i2++) {
            // The selected sprite takes direction 1 and the others direction 2 while isTabFocused
            // is false; focus swaps the two.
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
        GlobalState.bitmapRenderer.drawScaled(canvas, paint, TextureCache.getBitmap(4), 140, 220, 530, 250);
        paint.setAlpha(255);
        GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, "积分榜", 200, 200, 400, 54, GameTables.colorYellow, GameTables.gaugeLevels, 2);
        for (int i3 = 0; i3 < this.rewards.length; i3++) {
            int i4 = 225 + (i3 * 145);
            GlobalState.outlineTextRenderer.drawTextWithOutline(canvas, paint, GameData.characterLines[this.buttons[i3].animId][0], i4 - 30, 300, 7, GameTables.colorYellow, GameTables.gaugeLevels);
            // Frame 0 of image 141 marks a positive reward, frame 1 zero or less.
            if (this.rewards[i3] > 0) {
                GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(141), i4, 345, 0, 2, 3);
            } else {
                GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(141), i4, 345, 1, 2, 3);
            }
            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(142), this.rewards[i3], i4 + 30, 345, -5, 3);
        }
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(143), 795, 475, 8);
    }

    /**
     * With a pile to beat, column page passes: a pass message shows and the turn moves on. With
     * nothing to beat, a different message shows and the turn stays with the same column.
     */
    private void pickRandomOption() {
        if (pending.size() != 0) {
            showHint(page, GameData.hintMessages[0][RandomUtil.randomIndex(GameData.hintMessages[0].length)], false);
            nextFrame();
        } else {
            showHint(page, GameData.hintMessages[2][RandomUtil.randomIndex(GameData.hintMessages[2].length)], false);
        }
        // clear hint indicators
        for (int i3 = 0; i3 < this.players[0].hand.size(); i3++) {
            ((TileView) this.players[0].hand.elementAt(i3)).setMarked(false);
        }
    }

    /**
     * Results screen: table, hand, pile and overlays under the dialog picked by animFrame2.
     */
    private void drawCurrentState(Canvas canvas, Paint paint) {
        drawHand(canvas, paint);
        drawEntries(canvas, paint);
        drawOverlays(canvas, paint);

        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(86), cost, 425, 463, 0, 3);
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
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), bidPoints, 350, 156, -5, 0);

                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(158), 409, 156, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), multiplier, 460, 156, -5, 0);

                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(198), 298, 212, 0);
                // A loss shows requiredGold - cost. A win shows saved money minus requiredGold;
                // settlement saves cost before setScreen(4), so this is the round's gain.
                if (!isHighScore) {
                    GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(83), 374, 211, 1, 2, 0);
                    GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), requiredGold - cost, 423, 212, -5, 0);
                } else {
                    GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(83), 374, 211, 0, 2, 0);
                    GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), SaveData.instance.getMoney() - requiredGold, 423, 212, -5, 0);
                }

                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.chipIds[rightCharacter]), 321, 321 - 59, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), rightMoney, 423, 321 - 63, -5, 0);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.chipIds[leftCharacter]), 321, 321, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), leftMoney, 423, 321 + 3, -5, 0);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 407, 379, 0);
                return;
            case 1:
                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(183), 400, 240, 0);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 307, 0);
                return;
            case 2:

                // Recharge offer: two fixed amounts and the countdown as minutes (bonusA) and
                // seconds (bonusB), which update derives from timeLeft.
                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(184), 400, 240, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), 3000, 477, 201, 0, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(163), 10000, 458, 314, 0, 0);

                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), bonusA, 399, 240, 0, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), bonusB, 452, 240, 0, 0);
                return;
            // Continue dialog showing remaining, the number of tickets awarded at settlement.
            case 3:
                ShareRenderer.drawDim(canvas, paint);
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(199), 400, 240, 0);
                GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(60), remaining, 400 - 98, 240 - 20, 0, 0);
                return;
            default:
                return;
        }
    }

    /**
     * Unmarks every card in column 0's hand.
     */
    private void clearEntrySelection() {
        for (int i2 = 0; i2 < this.players[0].hand.size(); i2++) {
            ((TileView) this.players[0].hand.elementAt(i2)).setMarked(false);
        }
    }

    /**
     * Draws the pending pile and, on column 0's turn before a hand empties, the four action
     * buttons.
     */
    private void drawEntries(Canvas canvas, Paint paint) {
        if (this.pending.size() > 0) {
            // at most 10 cards per row
            int i2 = this.pending.size() > 10 ? 10 : this.pending.size();
            // Cards overlap at 5/12 of a cell width, and rows after the first start 18 px lower.
            int cardSpacing = (CardTable.cellWidth * 5) / 12;
            int i3 = (800 - (cardSpacing * i2)) / 2;
            int i4 = 0;
            int i5 = 0;
            int i6 = 0;
            // Position follows who played: column 0's pile is centred at y 310, column 1's row is
            // placed to end at x 600 and column 2's starts at x 190, both at y 270.
            switch (this.gameState) {
                case 0:
                    i5 = 70;
                    break;
                case 1:
                    i5 = 30;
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
                if (i7 >= i2) {
                    i7 = 0;
                    i6++;
                }
            }
        }
        // Button frames 0 to 3 at 205, 335, 465 and 595 match the randomPick, clear, hint and
        // refresh bounds in handleTouch.
        if (isIdle() && !this.hideHints) {
            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 595, 342, 3, 4, 0);
            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 465, 342, 2, 4, 0);
            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 205, 342, 0, 4, 0);
            GlobalState.bitmapRenderer.drawVerticalFrame(canvas, paint, TextureCache.getBitmap(150), 335, 342, 1, 4, 0);
        }
    }

    /**
     * Resets brick play: ball, paddle, effects, damage values and sub-state, and builds a new
     * brick grid unless finished is set. It is called on entering, retrying and quitting brick
     * play, and by setPhase for sections 2 to 5.
     */
    final void resetState() {
        detailY = 432;
        this.isDragging = false;
        this.sprites.clear();
        this.effects.clear();
        ballWidth = TextureCache.getBitmap(LevelTables.ballIds[comboState]).getWidth();
        ballHeight = TextureCache.getBitmap(LevelTables.ballIds[comboState]).getHeight();
        comboState = 0;
        // Ball damage comes from upgrade 4 and flyer damage from upgrade 2, both looked up in
        // stageScores.
        hitDamage = GameTables.stageScores[configValues[4]];
        brickDamage = GameTables.stageScores[configValues[2]];
        dragOffsetX = 0.0f;
        // The ball starts just above the paddle at 382,455, moving straight up 5 px per update.
        position[0] = 382.0f;
        position[1] = 455.0f;
        ballVelocity.x = 0.0f;
        ballVelocity.y = -5.0f;
        this.hitRow = -1;
        this.activeButton = -1;
        this.brickPlayState = 0;
        bonusActive = false;
        // The paddle's width is stored in cursorY and its height in frameHeight, and both are read
        // before angleScale is derived.
        cursorY = TextureCache.getBitmap(LevelTables.paddleIds[configValues[5]]).getWidth();
        frameHeight = TextureCache.getBitmap(LevelTables.paddleIds[configValues[5]]).getHeight();
        // finished is set when the ball is lost in phase-0 play and cleared by onEnter, so a retry
        // there keeps the remaining bricks.
        if (!this.finished) {
            for (int i2 = 0; i2 < this.slots.length; i2++) {
                int i3 = 0;
                while (i3 < this.slots[i2].length) {
                    // Brick centres lie 54 px apart from x 101 and 21 px apart from y 19, so the
                    // grid spans x 101..695 and y 19..250.
                    this.slots[i2][i3][0] = (i3 * 54) + 101;
                    this.slots[i2][i3][1] = (i2 * 21) + 19;
                    this.slots[i2][i3][2] = RandomUtil.randomIndex(3);
                    this.slots[i2][i3][3] = 1;
                    // the cell's value grows with the position of handValues[0] in LevelTables.levelValues
                    int levelIndex = 0;
                    for (int j = 0; j < LevelTables.stepValues.length; j++) {
                        if (configValues[0] == LevelTables.stepValues[j]) {
                            levelIndex = j;
                        }
                    }
                    // Hit points scale with the index of the step matching progress: ((i * 0.55) +
                    // 1) * tierCosts[kind], so step 2 gives 2.1 times the base cost.
                    this.slots[i2][i3][4] = (int) (((levelIndex * 0.55d) + 1.0d) * GameTables.tierCosts[this.slots[i2][i3][2]]);
                    this.slots[i2][i3][5] = -1;
                    i3++;
                }
            }
            // winTable for the current stage and level lists the rows (entry 0) and columns (entry
            // 1) whose bricks start dead, which shapes the layout.
            for (int i4 = 0; i4 < LevelTables.winTable[findLevelPosition(0)][findLevelPosition(1)].length; i4++) {
                for (int i5 = 0; i5 < LevelTables.winTable[findLevelPosition(0)][findLevelPosition(1)][i4].length; i5++) {
                    for (int i6 = 0; i6 < this.slots.length; i6++) {
                        for (int i7 = 0; i7 < this.slots[i6].length; i7++) {
                            if (i4 == 0 && LevelTables.winTable[findLevelPosition(0)][findLevelPosition(1)][i4][i5] == i6) {
                                this.slots[i6][i7][3] = 0;
                            }
                            if (i4 == 1 && LevelTables.winTable[findLevelPosition(0)][findLevelPosition(1)][i4][i5] == i7) {
                                this.slots[i6][i7][3] = 0;
                            }
                        }
                    }
                }
            }
        }
        // angleScale turns the ball's offset from the paddle centre into degrees in stepBall.
        // Example: a paddle 90 px wide gives 0.5, so a hit 30 px right of centre gives 15.
        this.angleScale = cursorY / 180.0f;
        if (this.angleScale == 0.0f) {
            this.angleScale = 1.0f;
        }
    }


    /**
     * While dealing, draws the effect sprite after a redeal and a card image at one of three
     * spots, chosen anew each frame.
     */
    private void drawRandomHint(Canvas canvas, Paint paint) {
        if (this.categoryItems.size() <= 0 || this.categoryItems.size() == this.listSize) {
            return;
        }
        if (this.battleMode && this.effectVisible) {
            this.effect.draw(canvas, paint);
        }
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

    /**
     * One explicit Euler step: the ball moves by its velocity once per update call.
     */
    private void updatePosition() {
        this.position[0] += this.ballVelocity.x;
        this.position[1] += this.ballVelocity.y;
    }

    /**
     * Deal screen: three bonus cards at x 258, 405 and 552 with the selected one outlined, the
     * selected kind's description, the redeal and start buttons, and the money count.
     */
    private void drawPointsScreen(Canvas canvas, Paint paint) {
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(0), 400, 240, 0);
        ShareRenderer.instance.drawShade(canvas, paint);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(312), 400, 240, 0);
        SaveData.instance.getScore();
        for (int i2 = 0; i2 < 3; i2++) {
            BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lowSymbols[this.slotValues[i2]]), (i2 * 147) + 258, 221, 0);
            if (GameState.cardSlot == i2) {
                BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(313), 147 * i2 + 258, 221, 0);
            }
        }
        // GameState.cardSlot must be in 0..2, because it indexes handTypes here and matches
        // the highlight loop above.
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.midSymbols[this.slotValues[GameState.cardSlot]]), 405, 342, 2);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 305, 397, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 500, 397, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(53), 105, 37, 0);
        BitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(49), 233, 35, 0);
        int money = SaveData.instance.getMoney();
        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), money, 139, 35, -5, 0);
        if (this.isBoosted) {
            // keep the notice up for about three seconds
            if (ShareRenderer.now() - this.flashStartTime > 1000L) {
                this.flashStartTime = ShareRenderer.now();
                this.flashCount++;
                if (this.flashCount > 2) {
                    this.isBoosted = false;
                }
            }
            GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, "金钱不足", 250, 400, 300, 480, WHITE_RGB, outlineColor, 4);
        }
    }
// Play field scene: the brick-and-ball physics and hit checks, the drawing of the
// board and its overlays, and helpers that reset, shuffle, save and show hints.
	
	private int colCount;
	
	private int cooldownTicks;
	
	private int bonusImageIndex;
	
	private boolean shaking;
	private int shakeDuration;
	private int matchTier;
	private float fadeScale;
	
	private int ammo;
	private int baseY;
	
	public int highScore3;
	
	/**
	 * One physics step for the ball, run after updatePosition: paddle bounce, pickups caught by
	 * the paddle, flyers hitting bricks, the ball hitting bricks, and the three walls. There is no
	 * bottom wall here; update treats a y beyond 480 as a lost ball.
	 */
	private void stepBall() {
		// The paddle box is cursorY by frameHeight, centred at x 382 + dragOffsetX and y 471; the
		// ball box is centred on position.
		if (RectUtil.rectsIntersect((int) (position[0] - ballWidth / 2), (int) (position[1] - ballHeight / 2), ballWidth, ballHeight,
				(int) ((382.0f + this.dragOffsetX) - this.cursorY / 2), 471 - this.frameHeight / 2, this.cursorY, this.frameHeight)) {
			SoundManager.instance.playSound(SoundIds.SOUND_D25);
			// The ball is set on top of the paddle so the next step does not collide again.
			position[1] = 471 - this.frameHeight / 2 - ballHeight / 2;
			// The hit offset becomes an angle from the horizontal: 90 minus the scaled offset on
			// the right, its mirror on the left. Example: a scaled offset of 10 gives 80 degrees
			// and -10 gives -80.
			angle = ((position[0] - (382.0f + this.dragOffsetX)) * angleScale);
			if (angle < 0.0f) {
				angle = -(90.0f + angle);
			} else {
				angle = (90.0f - angle);
			}
			if (angle > 90.0f) {
				angle = 89.0f;
			} else if (angle < -90.0f) {
				angle = -89.0f;
			}
			// Angles are kept at least 50 degrees from horizontal. The tables are indexed by whole
			// degrees, so negative angles add 360 to stay in range; both branches give an upward y
			// velocity, and the sign of x follows the side of the paddle that was hit.
			if (angle < 0.0f) {
				if (angle > -50.0f) {
					angle = -50.0f;
				}
				ballVelocity.x = -(float) (this.speedFactor * TrigTables.cosTable[(int) angle + 360]);
				ballVelocity.y = (float) (this.speedFactor * TrigTables.sinTable[(int) angle + 360]);
			} else {
				if (angle < 50.0f) {
					angle = 50.0f;
				}
				ballVelocity.x = (float) (this.speedFactor * TrigTables.cosTable[(int) angle]);
				ballVelocity.y = -(float) (this.speedFactor * TrigTables.sinTable[(int) angle]);
			}
		}
		// falling items caught by the paddle
		for (int i = 0; i < sprites.size(); i++) {
			int width = (TextureCache.getBitmap(LevelTables.pickupIds[((RisingEffect) sprites.get(i)).imageIndex])).getWidth();
			int height = (TextureCache.getBitmap(LevelTables.pickupIds[((RisingEffect) sprites.get(i)).imageIndex])).getHeight();
			if (RectUtil.rectsIntersect(((RisingEffect) sprites.get(i)).x - width / 2, ((RisingEffect) sprites.get(i)).y - height / 2, width, height,
					(int) ((382.0f + this.dragOffsetX) - this.cursorY / 2), 471 - this.frameHeight / 2, this.cursorY, this.frameHeight)) {
				// Pickup kinds: 0 fires five flyers, 1 starts a timed stream of flyers
				// (bonusActive), 2 makes the ball pierce bricks (comboState 1), 3 fires one flyer.
				switch (((RisingEffect) sprites.get(i)).imageIndex) {
				case 0:
					for (int c = 0; c < 5; c++) {
						effects.add(new Flyer(((RisingEffect) sprites.get(i)).imageIndex, (int) (382.0f + this.dragOffsetX), 471, c));
					}
					SoundManager.instance.playSound(SoundIds.SOUND_D21);
					break;
				case 1:
					bonusActive = true;
					bonusTimer = ShareRenderer.now();
					SoundManager.instance.playSound(SoundIds.SOUND_D22);
					break;
				case 2:
					comboState = 1;
					comboStartTime = ShareRenderer.now();
					SoundManager.instance.playSound(SoundIds.SOUND_D20);
					break;
				case 3:
					effects.add(new Flyer(((RisingEffect) sprites.get(i)).imageIndex, (int) (382.0f + this.dragOffsetX), 471, 0));
					break;
				}
				((RisingEffect) sprites.get(i)).done = true;
			}
		}
		// flyers hitting bricks
		for (int i = 0; i < effects.size(); i++) {
			boolean collided = false;
			// Type 4 flyers are hit marks spawned on damaged bricks, so they are skipped here. The
			// others test a 37 by 45 box against each live brick's 54 by 21 box and stop at the
			// first hit.
			if (((Flyer) effects.get(i)).type!=4){
				int px = ((Flyer) effects.get(i)).x;
				int py = ((Flyer) effects.get(i)).y;
				int sx,sy,w,h;
				for (int r = 0; r < slots.length; r++) {
					for (int c = 0; c < slots[r].length; c++) {
						if (slots[r][c][3] == 1) {
							sx = px - 15;
							sy = py - 15;
							w = 37;
							h = 45;
							if (RectUtil.rectsIntersect(sx, sy, w, h, slots[r][c][0] - 27, slots[r][c][1] - 10, 54, 21)) {
								hitRow = r;
								activeButton = c;
								collided = true;
								break;
							}
						}
					}
					if (collided)
						break;
				}
	            // A flyer hit subtracts brickDamage and then removes the brick outright; the flyer
	            // is marked for removal.
	            if (collided) {
	                ((Flyer) effects.get(i)).dead = true;
	                slots[hitRow][activeButton][4] -= brickDamage;
	                slots[hitRow][activeButton][3] = 0;
	            }
			}
		}
		// ball hitting bricks
		switch (comboState) {
		// Normal ball: it bounces vertically off a brick. A brick left with hit points gets a hit
		// mark. For a destroyed brick a break sound plays when randomIndex(10) returns 3, and a
		// pickup drops when a second draw returns 0, its kind being 0, 1 or 2 for those third-draw
		// values and 3 otherwise.
		case 0:
			if (findHitBrick()) {
				ballVelocity.y = -ballVelocity.y;
				slots[hitRow][activeButton][4] = slots[hitRow][activeButton][4] - hitDamage;
				slots[hitRow][activeButton][5] = -1;
				SoundManager.instance.playSound(SoundIds.SOUND_D24);
				if (slots[hitRow][activeButton][4] > 0) {
					effects.add(new Flyer(4, slots[hitRow][activeButton][0], slots[hitRow][activeButton][1], 0));
				}
				if (slots[hitRow][activeButton][4] <= 0) {
					slots[hitRow][activeButton][3] = 0;
					switch (RandomUtil.randomIndex(10)) {
					case 3:
						SoundManager.instance.playSound(LevelTables.brickBreakSoundIds[RandomUtil.randomIndex(LevelTables.brickBreakSoundIds.length)]);
						break;
					}
					switch (RandomUtil.randomIndex(10)) {
					case 0:
						switch (RandomUtil.randomIndex(10)) {
						case 0:
							sprites.add(new RisingEffect(slots[hitRow][activeButton][0], slots[hitRow][activeButton][1], 0));
							break;
						case 1:
							sprites.add(new RisingEffect(slots[hitRow][activeButton][0], slots[hitRow][activeButton][1], 1));
							break;
						case 2:
							sprites.add(new RisingEffect(slots[hitRow][activeButton][0], slots[hitRow][activeButton][1], 2));
							break;
						default:
							sprites.add(new RisingEffect(slots[hitRow][activeButton][0], slots[hitRow][activeButton][1], 3));
							break;
						}
						break;
					}
				}
			}
			break;
		// Piercing ball: bricks take damage but the velocity is not reversed, so the ball passes
		// on through.
		case 1:
			if (findHitBrick()) {
				slots[hitRow][activeButton][4] = slots[hitRow][activeButton][4] - hitDamage;
				if (slots[hitRow][activeButton][4] <= 0) {
					slots[hitRow][activeButton][3] = 0;
				}else{
					effects.add(new Flyer(4, slots[hitRow][activeButton][0], slots[hitRow][activeButton][1], 0));
				}
			}
			break;
		}
		// wall bounces
		if (position[0] > 660.0f + 80) {
			position[0] = 660.0f + 80;
			ballVelocity.x = -ballVelocity.x;
			SoundManager.instance.playSound(SoundIds.SOUND_D26);
		} else if (position[0] < 60.0f) {
			position[0] = 60.0f;
			ballVelocity.x = -ballVelocity.x;
			SoundManager.instance.playSound(SoundIds.SOUND_D26);
		}
		if (position[1] < 5.0f) {
			position[1] = 5.0f;
			ballVelocity.y = -ballVelocity.y;
			SoundManager.instance.playSound(SoundIds.SOUND_D26);
		}
	}
	
	/**
	 * Card-table frame: background with shake, opponent sprites (except in state 5), the pool
	 * stack, opponent card counts and fanned backs, reserved cards, bid and multiplier once the
	 * reserve is set aside, landlord markers and opponents' money.
	 */
	private void drawFrame(Canvas canvas, Paint p) {
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(71), 400 + shakeOffsetX, 240 + shakeOffsetY, 0);
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(72), 400, 72, 0);
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(73), 760, 35, 0);
		switch (GameState.state) {
		case 5:
			break;
		default:
			if (buttons[1] != null) {
				this.buttons[1].draw(canvas, p);
			}
			if (buttons[2] != null) {
				this.buttons[2].draw(canvas, p);
			}
		}
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(74), 400+this.shakeOffsetY, 480+this.shakeOffsetZ, 2);
		// screen shake: random offsets until the shake time is over
		if (shaking) {
			// While shaking, the offsets take new random values each frame; once shakeDuration has
			// passed from shakeStartTime they are all zeroed.
			shakeOffsetX = RandomUtil.randomIndex(5);
			shakeOffsetY = RandomUtil.randomIndex(5);
			shakeOffsetZ = RandomUtil.randomIndex(5);
			shakeOffsetW = RandomUtil.randomIndex(5);
			shakeOffsetV = RandomUtil.randomIndex(5);
			shakeOffsetU = RandomUtil.randomIndex(5);
			if (System.currentTimeMillis() - shakeStartTime >= shakeDuration) {
				shaking = false;
				shakeOffsetU = 0;shakeOffsetV = 0;shakeOffsetW = 0;shakeOffsetZ = 0;shakeOffsetY = 0;shakeOffsetX = 0;
			}
		}
		// One stack layer is drawn per nine pool cards, each 2 px higher than the last.
		for (int i = 0; i < categoryItems.size()/9; i++) {
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(75), 400, 330-i*2, 0);
		}
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(76), 47, 225, 0);
		GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(76), 753, 227, 0, 4);
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(77), 19, 222, 0);
		GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(77), 734, 224, 0);
		// Column 2 is shown on the left and column 1 on the right, matching sprite 2 at x 120 and
		// sprite 1 at x 680.
		GlobalState.bitmapRenderer.drawNumber(canvas, p,TextureCache.getBitmap(78), players[2].hand.size(), 41, 222, 0, 3);
		GlobalState.bitmapRenderer.drawNumber(canvas, p,TextureCache.getBitmap(78), players[1].hand.size(), 755, 224, 0, 3);
		for (int i = 0; i < (players[2].hand.size()); i++) {
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(79), 130+i*9, 380-i*5, 0);
		}
		for (int i = 0; i < (players[1].hand.size()); i++) {
			GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(79), 660-i*9, 380-i*5, 0, 4);
		}
		for (int i = 0; i < completed.size(); i++) {
			((TileView)completed.elementAt(i)).drawTile(canvas, p, 360 + (i*CardTable.cellWidth), 30);
		}
		// Bid points and multiplier appear once all batchSize reserved cards are set aside.
		if((completed.size()==batchSize)){
			GlobalState.bitmapRenderer.drawNumber(canvas, p,TextureCache.getBitmap(80), bidPoints, 317, 50, 0, 3);
			GlobalState.bitmapRenderer.drawNumber(canvas, p,TextureCache.getBitmap(80), multiplier, 317, 88, 0, 3);
		}
	    // Marker offsets depend on the seat's character and cover characters 0 to 3.
	    if(players[2].landlord){
			switch (leftCharacter) {
			case 0:
				GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(213), 159, 67, 0, 4);
				break;
			case 1:
				GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(213), 80, 53, 0, 4);
				break;
			case 2:
				GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(213), 117, 57, 0, 4);
				break;
			case 3:
				GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(213), 124, 60, 0, 4);
				break;	
			}
		}
		if(players[1].landlord){
			switch (rightCharacter) {
			case 0:
				GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(213), 645, 63, 0);
				break;
			case 1:
				GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(213), 716, 57, 0);
				break;
			case 2:
				GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(213), 679, 60, 0);
				break;
			case 3:
				GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(213), 679, 57, 0);
				break;
			}
		}
		if (!this.hideHud) {
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(82), 40, 170, 0);
			GlobalState.bitmapRenderer.drawTransformed(canvas, p, TextureCache.getBitmap(82), 759, 173, 0, 4);
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(84), 40, 156, 0);
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(84), 762, 159, 0);
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(85), 17, 176, 0);
			GlobalState.bitmapRenderer.drawAligned(canvas, p, TextureCache.getBitmap(85), 730, 179, 0);
		}
		// Negative money shows a minus frame and pushes the number 30 px right; temp holds that
		// shift for each side.
		int[] temp = new int[3];
		if (cost < 0) {
			temp[0] = 30;
			GlobalState.bitmapRenderer.drawVerticalFrame(canvas, p, TextureCache.getBitmap(83), 85, 462, 1, 2, 3);
		}
		if (leftMoney < 0) {
			temp[1] = 30;
			GlobalState.bitmapRenderer.drawVerticalFrame(canvas, p, TextureCache.getBitmap(83), 286, 151, 1, 2, 3);
		}
		if (rightMoney < 0) {
			temp[2] = 30;
			GlobalState.bitmapRenderer.drawVerticalFrame(canvas, p, TextureCache.getBitmap(83), 506, 151, 1, 2, 3);
		}
		if (!this.hideHud) {
			GlobalState.bitmapRenderer.drawNumber(canvas, p, TextureCache.getBitmap(86), leftMoney, temp[1]+27, 176, 0, 3);
			GlobalState.bitmapRenderer.drawNumber(canvas, p, TextureCache.getBitmap(86), rightMoney, temp[2]+743, 179, 0, 3);
		}
	}

	/**
	 * Bonus spin symbol for frameIndex, placed at its position in emptyRows.
	 */
	private void drawBonus(Canvas canvas, Paint paint) {
		GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.symbolIds[frameIndex]), GameTables.emptyRows[frameIndex][0], GameTables.emptyRows[frameIndex][1], 0);
	}
	
	/**
	 * Ball-brick test in row-major order; the first live, flagged-free brick overlapping the ball
	 * is stored in hitRow and activeButton.
	 */
	private boolean findHitBrick(){
		for (int r = 0; r < slots.length; r++) {
			for (int c = 0; c < slots[r].length; c++) {
				if (slots[r][c][5] == -1) {
					if (slots[r][c][3] == 1) {
						if (RectUtil.rectsIntersect((int) (position[0] - ballWidth / 2), (int) (position[1] - ballHeight / 2), ballWidth, ballHeight, slots[r][c][0] - 27, slots[r][c][1] - 10, 54, 21)) {
							hitRow = r;
							activeButton = c;
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Column 0 is built with false and columns 1 and 2 with true.
	 */
	private void createPanels() {
		int i = 0;
		while (i < players.length) {
			if (i == 0) {
				this.players[i] = new AutoPlayer(false, i);
			} else {
				this.players[i] = new AutoPlayer(true, i);
			}
			i++;
		}
	}
	
	/**
	 * True on column 0's turn; it gates touch input, the hint buttons and the bid labels.
	 */
	private boolean isIdle() {
		return (this.page == 0);
	}
	
	/**
	 * Paints the card-table frame into the offscreen bitmap on a black background; draw then shows
	 * that bitmap behind sections 3 to 5.
	 */
	private void render() {
		this.cardPaint.setColor(-16777216);
		this.cardPaint.setStyle(Paint.Style.FILL);
		this.cardCanvas.drawRect(0.0f, 0.0f, 800.0f, 480.0f, this.cardPaint);
		drawFrame(this.cardCanvas, cardPaint);
	}
	
	/**
	 * Per-round reset: hints allowed, no selection, new bonus slot kinds, sprites placed at baseY,
	 * no ranking selection and no money labels.
	 */
	private void resetRound() {
		hideHints = false;
		selectedIndex = -1;
		// Slot 2's kind is fixed at 4 (doubleBonus in dealCards); slots 0 and 1 come from
		// randomInRange.
		slotValues[0] = RandomUtil.randomInRange(0, 2);
		slotValues[1] = RandomUtil.randomInRange(2, 4);
		slotValues[2] = 4;
		phase = 1;
		if (buttons!= null) {
			if (buttons[1] != null) {
				buttons[1].setPosition(680, this.baseY);
				buttons[1].setAction(1);
				buttons[1].setDirection(-1, -1);
			}
			if (buttons[2] != null) {
				buttons[2].setPosition(120, this.baseY);
				buttons[2].setAction(0);
				buttons[2].setDirection(-1, -1);
			}
			if (this.buttons[0] != null) {
				this.buttons[0].setPosition(110, this.baseY);
				this.buttons[0].setAction(0);
				this.buttons[0].setDirection(-1, -1);
			}
		}
		GameState.pendingStage = 1;
		menuSelection = -1;
		changeVisible = false;
	}
	
	// first entry is the current saved choice, the rest a random order of the others
	private void shuffleOrder() {
		// Three entries are filled, so songTitles needs at least three titles for cacheList to
		// supply the two random ones.
		cacheList.clear();
		for (int i = 0; i < GameData.songTitles.length; i++) {
			if (SaveData.instance.getLayerStates()[15] != i) {
				cacheList.add(Integer.valueOf(i));
			}
		}
		shuffledOrder[0] = SaveData.instance.getLayerStates()[15];
		for (int i = 1; i < shuffledOrder.length; i++) {
			int r = RandomUtil.randomIndex(cacheList.size());
			shuffledOrder[i] = ((Integer) this.cacheList.get(r)).intValue();
			this.cacheList.remove(r);
		}
	}
	
	private void saveState() {
		// The stored layer only grows; a lower matchTier leaves it unchanged, though the other
		// values are always written before save.
		if (matchTier >= SaveData.instance.getLayer()) {
			SaveData.instance.setLayer(matchTier);
		}
		// Layer states 5 to 9 keep coins, ammo, rightMoney, leftMoney and fadeTimer; the score
		// keeps colCount and the money keeps cost.
		SaveData.instance.setLayerState(5, coins);
		SaveData.instance.setLayerState(6, ammo);
		SaveData.instance.setLayerState(7, rightMoney);
		SaveData.instance.setLayerState(8, leftMoney);
		SaveData.instance.setLayerState(9, fadeTimer);
		SaveData.instance.setScore(colCount);
		SaveData.instance.setMoney(cost);
		SaveData.instance.save();
	}
	
	/**
	 * Returns false once every brick is dead; update then treats the stage as cleared.
	 */
	private boolean hasActiveBrick() {
		for (int r = 0; r < slots.length; r++) {
			for (int c = 0; c < slots[r].length; c++) {
				if (slots[r][c][3] == 1) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Passes the turn to the next column, wrapping from 2 to 0. During bidding (state 2) it also
	 * counts the turn in counts[3], which update uses to end bidding after three turns.
	 */
	public final void nextFrame(){
		page++;
		if (page >= columnCount) {
			page = 0;
		}
		selectColumn(page);
		if (GameState.state == 2) {
			counts[3]++;
		}
	}
	
	// stores a hint text for slot 0..2 and plays a reaction on the matching button
	public final void showHint(int index, String text, boolean highlight) {
		// Empty text or an index outside 0..2 stores nothing, but columns 1 and 2 still get a
		// sprite reaction. A highlight sets direction 2; otherwise direction 1 or 0 is picked at
		// random.
		if (index >= 0 && index <= 2 && !text.equals("")) {
			hintActive[index] = true;
			hintTexts[index] = text;
			hintParams[index][0] = 100;
			hintParams[index][1] = 1;
			hintParams[index][2] = 0;
			hintParams[index][3] = 0;
			hintParams[index][4] = 5;
			cooldownTimes[index] = System.currentTimeMillis();
		}
		switch (index) {
		case 1:
			if (highlight) {
				switch (RandomUtil.randomIndex(2)) {
				case 0:
					buttons[1].setDirection(2, 0);
					break;
				default:
					buttons[1].setDirection(2, 0);
					break;
				}
				break;
			}
			switch (RandomUtil.randomIndex(2)) {
			case 0:
				buttons[1].setDirection(1, 0);
				break;
			default:
				buttons[1].setDirection(0, 0);
				break;
			}
			break;
		case 2:
			if (highlight) {
				switch (RandomUtil.randomIndex(2)) {
				case 0:
					buttons[2].setDirection(2, 0);
					break;
				default:
					buttons[2].setDirection(2, 0);
					break;
				}
				break;
			}
			switch (RandomUtil.randomIndex(2)) {
			case 0:
				buttons[2].setDirection(1, 0);
				break;
			default:
				buttons[2].setDirection(0, 0);
				break;
			}
			break;
		default:
			break;
		}
	}
	
/**
 * Scene whose draw pass picks a layer stack from GameState.phase, then from the sub-state fields;
 * each branch paints back to front, so later calls overlay earlier ones.
 */
    private int overlayAlpha;

    /**
     * Draws the current screen by GameState.phase: 0 for the brick screens (shopScreen,
     * brickPlayState, tutorialStep), 1 for the card table and its dialogs (overlay, section,
     * state).
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
        switch (GameState.phase) {
        case 0:
            switch (shopScreen) {
            case 0:
                this.drawStageSelect(canvas, paint);
                // Tutorial steps dim the screen and redraw the stage select clipped to one area,
                // so only that area shows bright, then draw the tip image on top.
                switch (tutorialStep) {
                case 0:
                    ShareRenderer.drawDim(canvas, paint);
                    canvas.save();
                    canvas.clipRect(233, 46, 589, 331);
                    this.drawStageSelect(canvas, paint);
                    canvas.restore();
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(202), 352, 52, 0);
                    break;
                case 2:
                    ShareRenderer.drawDim(canvas, paint);
                    canvas.save();
                    canvas.clipRect(316, 426, 462, 472);
                    this.drawStageSelect(canvas, paint);
                    canvas.restore();
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(204), 368, 360, 0);
                    break;
                default:
                    break;
                }
                break;
            case 1:
                this.drawStageList(canvas, paint);
                break;
            case 2:
                // Brick play: the field, then the layer for brickPlayState, then the tutorial
                // dialog on top.
                switch (brickPlayState) {
                case 0:
                    this.drawPlayField(canvas, paint);
                    break;
                case 1:
                    this.drawPlayField(canvas, paint);
                    ShareRenderer.fillBlack(canvas, paint, 160);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(177), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(180), 309, 246, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(179), 394, 246, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(182), 480, 246, 0);
                    // Sprite 8 is drawn on the first button only while the music is off and outside
                    // the tutorial.
                    if (!Defaults.musicEnabled && !this.isTutorial) {
                        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(8), 309, 232, 0);
                    }
                    break;
                case 2:
                    this.drawPlayField(canvas, paint);
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(206), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                    break;
                case 3:
                    this.drawPlayField(canvas, paint);
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                    GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(171), this.configValues[1], 421, 281, 0, 0);
                    break;
                case 4: {
                    int index = 0;
                    // Level view background for the step matching progress; the last match wins,
                    // and 0 is used when nothing matches.
                    for (int step = 0; step < LevelTables.stepValues.length; ++step) {
                        if (LevelTables.stepValues[step] == this.configValues[0]) {
                            index = step;
                        }
                    }

                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolIds[index]), 408, scrollY, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                    break;
                }
                case 5:
                    this.drawPlayField(canvas, paint);
                    ShareRenderer.fillBlack(canvas, paint, 160);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
                    break;
                default:
                    break;
                }

                // This dialog layer is drawn after the brickPlayState layer, so it stacks above
                // whichever of those was painted.
                switch (tutorialStep) {
                case 3:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(205), 400, 240, 0);
                    break;
                default:
                    break;
                }
                break;
            case 3:
                // gridLayoutAlt is indexed by chapterIndex and then chapterLevel; both must be within
                // the table's bounds or this throws.
                GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolsBK[this.chapterIndex][this.chapterLevel]), 408, scrollY, 0);
                GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                switch (tutorialStep) {
                case 1:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(203), 400, 240, 0);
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
            // GameState.overlay of 2 skips the backgrounds and, in the second pass, draws only the
            // slide.
            switch (GameState.overlay) {
            case 2:
                break;
            default:
                switch (GameState.section) {
                case 1:
                    switch (GameState.state) {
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
                    switch (GameState.subMode) {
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
                    // The end sections use the offscreen card bitmap as their backdrop.
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, this.cardBitmap, 400, 240, 0);
                    break;
                default:
                    break;
                }
                break;
            }

            switch (GameState.overlay) {
            case 2:
                ShareRenderer.instance.drawSlide(canvas, paint);
                break;
            default:
                switch (GameState.section) {
                case 1:
                    switch (GameState.state) {
                    case 0:
                        // Deal screen, with the redeal confirmation and its fixed 2000 price drawn
                        // on top while dialogShown is set.
                        if (!this.dialogShown) {
                            this.drawPointsScreen(canvas, paint);
                        } else {
                            this.drawPointsScreen(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), 2000, 379, 221, -5, 0);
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
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(86), this.cost, 425, 463, 0, 3);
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
                        switch (brickPlayState) {
                        case 0:
                            this.drawPlayField(canvas, paint);
                            break;
                        case 1:
                            this.drawPlayField(canvas, paint);
                            this.drawPauseMenu(canvas, paint);
                            break;
                        case 2:
                            this.drawPlayField(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(200), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            break;
                        case 3:
                            this.drawPlayField(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 46, 440, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(171), this.configValues[1], 421, 281, 0, 0);
                            break;
                        case 4: {
                            int index = 0;
                            for (int step = 0; step < LevelTables.stepValues.length; ++step) {
                                if (LevelTables.stepValues[step] == this.configValues[0]) {
                                    index = step;
                                }
                            }

                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolIds[index]), 408, scrollY, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                            break;
                        }
                        case 5:
                            this.drawPlayField(canvas, paint);
                            ShareRenderer.fillBlack(canvas, paint, 160);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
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
                    this.drawHand(canvas, paint);
                    switch (GameState.state) {
                    case 0:
                        if (!this.dialogShown) {
                            this.drawPointsScreen(canvas, paint);
                        } else {
                            this.drawPointsScreen(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), 2000, 379, 221, -5, 0);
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
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(86), this.cost, 425, 463, 0, 3);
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
                        switch (brickPlayState) {
                        case 0:
                            this.drawPlayField(canvas, paint);
                            break;
                        case 1:
                            this.drawPlayField(canvas, paint);
                            this.drawPauseMenu(canvas, paint);
                            break;
                        case 2:
                            this.drawPlayField(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(200), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            break;
                        case 3:
                            this.drawPlayField(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(201), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(156), 400, 349, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 46, 440, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(172), 354, 280, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(173), 387, 281, 0);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(171), this.configValues[1], 421, 281, 0, 0);
                            break;
                        case 4: {
                            int index = 0;
                            for (int step = 0; step < LevelTables.stepValues.length; ++step) {
                                if (LevelTables.stepValues[step] == this.configValues[0]) {
                                    index = step;
                                }
                            }

                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbolIds[index]), 408, scrollY, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
                            break;
                        }
                        case 5:
                            this.drawPlayField(canvas, paint);
                            ShareRenderer.fillBlack(canvas, paint, 160);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(227), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(315), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(305), 287, 342, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(306), 513, 342, 0);
                            break;
                        default:
                            break;
                        }
                        break;
                    default:
                        break;
                    }

                    this.drawOverlays(canvas, paint);
                    if (!this.hideHud) {
                        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(153), 400, 480, 2);
                        GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(86), this.cost, 425, 463, 0, 3);
                    }

                    // Pause panel: sound at 264, shop at 357, home at 461 and resume at 565,
                    // matching the pause button bounds in handleTouch.
                    ShareRenderer.fillBlack(canvas, paint, 160);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(177), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(180), 264, 243, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(181), 357, 243, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(179), 461, 243, 0);
                    // Sprite 8 is drawn on the first button only while the music is off and while
                    // bannerHidden is false.
                    if (!Defaults.musicEnabled && !this.bannerHidden) {
                        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(8), 264, 227, 0);
                    }

                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(182), 565, 243, 0);
                    break;
                case 3: {
                    // Win screen: a spinning glow, a white veil and a zoom-in image, with the glow
                    // alpha rising 5 per frame up to 155.
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(4), 400, 240, 0);
                    // The spin advances 6 degrees per frame and wraps once past 360.
                    this.spinAngle += 6;
                    if (this.spinAngle > 360) {
                        this.spinAngle -= 360;
                    }

                    paint.setColor(-1);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(100);
                    canvas.drawRect(0.0F, 0.0F, 800.0F, 480.0F, paint);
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
                    // The glow is rotated about 152,152, scaled to 1252 px square, and translated
                    // so that pivot lands at 400,480, the bottom centre of the screen.
                    Matrix matrix = new Matrix();
                    matrix.setRotate(angle, 152.0F, 152.0F);
                    float scaleX = 1252.0F / bitmap.getWidth();
                    float scaleY = 1252.0F / bitmap.getHeight();
                    matrix.postScale(scaleX, scaleY);
                    matrix.postTranslate(400.0F - scaleX * 152.0F, 480.0F - scaleY * 152.0F);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    canvas.restore();
                    paint.setAlpha(255);
                    // Advance the zoom-in animation every 150 ms until its last frame
                    if (System.currentTimeMillis() - this.lastFrameTime > 150L) {
                        this.lastFrameTime = System.currentTimeMillis();
                        if (this.animStep < this.animFrames.length - 1) {
                            ++this.animStep;
                            if (this.animStep > this.animFrames.length) {
                                this.animStep = this.animFrames.length - 1;
                            }
                        }

                        this.animWidth = this.animFrames[this.animStep][0];
                        this.animHeight = this.animFrames[this.animStep][1];
                    }

                    // The zoom image is centred at 400,230 at its current frame size.
                    GlobalState.bitmapRenderer.drawScaled(canvas, paint, TextureCache.getBitmap(144), 400 - this.animWidth / 2, 230 - this.animHeight / 2, this.animWidth, this.animHeight);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(143), 795, 475, 8);
                    break;
                }
                case 4:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(4), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(146), 400, 230, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(18), 795, 475, 8);
                    break;
                case 5:
                    ShareRenderer.drawDim(canvas, paint);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(4), 400, 240, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(145), 400, 230, 0);
                    GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(143), 795, 475, 8);
                    break;
                case 6:
                    switch (shopScreen) {
                    case 0:
                        this.drawStageSelect(canvas, paint);
                        break;
                    case 1:
                        // Upgrade list with the notice for a failed purchase, or with the
                        // confirmation showing the price at the pending row's level.
                        if (this.pendingAction == -1) {
                            this.drawStageList(canvas, paint);
                            if (this.purchasePending) {
                                if (ShareRenderer.now() - this.purchaseStartTime > 2000L) {
                                    this.purchasePending = false;
                                }

                                GlobalState.wrappedTextRenderer.drawWrappedGradient(canvas, paint, "金钱不足", 275, 427, 100, 50, WHITE_RGB, outlineColor, 4);
                            }
                        } else {
                            this.drawStageList(canvas, paint);
                            ShareRenderer.drawDim(canvas, paint);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(304), 400, 240, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(308), 214, 369, 0);
                            GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(309), 593, 369, 0);
                            GlobalState.bitmapRenderer.drawNumber(canvas, paint, TextureCache.getBitmap(51), LevelTables.coinValues[this.configValues[this.pendingAction + 2]], 379, 221, -5, 0);
                        }
                        break;
                    case 3:
                        // This branch reads gridLayout, not gridLayoutAlt as in the mode 0 path,
                        // with the same chapterIndex/chapterLevel indices.
                        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.lineSymbols[this.chapterIndex][this.chapterLevel]), 408, scrollY, 0);
                        GlobalState.bitmapRenderer.drawAligned(canvas, paint, TextureCache.getBitmap(52), 42, 43, 0);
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
	/** 选择的关卡数 */
	/** 列表的滚动位置 */
	/** 滑块的位置 */
	/** 滑块对应的列表偏移 */

	@Override
	public final void onTouch(TouchEvent touchEvent) {
		// Touch entry for the scene. The TreeMap carries the touch point under key 0, except on
		// action type 1, the release, when it stays empty. Phase 0, the brick screens, is handled
		// here; phase 1 goes to handleTouch.
		int touchValue = 0;
		TreeMap hashMaps = new TreeMap();
		if (touchEvent.getActionType() != 1)
			hashMaps.put(Integer.valueOf(0), new Point(
					(int) (touchEvent.position.x),
					(int) (touchEvent.position.y)));
		switch (GameState.phase) {
		case 0:
			switch (shopScreen) {
			case 0:
				switch (tutorialStep) {
				case -1:
					// Normal chapter select while no unlock is pending (lastTouched -1). Unlike
					// section 6 in handleTouch, the chapter tabs here switch without a progress
					// check, and locked levels start billing at once.
					if (lastTouched == -1) {
						AssetHolder.instance.chapterOneButton.setBounds(723, 136, 154, 65);
						AssetHolder.instance.chapterOneButton.update(hashMaps);
						if (AssetHolder.instance.chapterOneButton.consumeTap()) {
							chapterIndex = 0;
							chapterLevel = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.chapterTwoButton.setBounds(723, 218, 154, 65);
						AssetHolder.instance.chapterTwoButton.update(hashMaps);
						if (AssetHolder.instance.chapterTwoButton.consumeTap()) {
							chapterIndex = 1;
							chapterLevel = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.chapterThreeButton.setBounds(723, 295, 154, 65);
						AssetHolder.instance.chapterThreeButton.update(hashMaps);
						if (AssetHolder.instance.chapterThreeButton.consumeTap()) {
							chapterIndex = 2;
							chapterLevel = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.chapterFourButton.setBounds(723, 375, 154, 65);
						AssetHolder.instance.chapterFourButton.update(hashMaps);
						if (AssetHolder.instance.chapterFourButton.consumeTap()) {
							chapterIndex = 3;
							chapterLevel = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.levelOneButton.setBounds(394, 369, 35, 35);
						AssetHolder.instance.levelOneButton.update(hashMaps);
						if (AssetHolder.instance.levelOneButton.consumeTap()) {
							chapterLevel = 0;
							break;
						}
						AssetHolder.instance.levelTwoButton.setBounds(441, 369, 35, 35);
						AssetHolder.instance.levelTwoButton.update(hashMaps);
						if (AssetHolder.instance.levelTwoButton.consumeTap()) {
							chapterLevel = 1;
							break;
						}
						AssetHolder.instance.levelThreeButton.setBounds(488, 369, 35, 35);
						AssetHolder.instance.levelThreeButton.update(hashMaps);
						if (AssetHolder.instance.levelThreeButton.consumeTap()) {
							chapterLevel = 2;
							break;
						}
						AssetHolder.instance.levelFourButton.setBounds(535, 369, 35, 35);
						AssetHolder.instance.levelFourButton.update(hashMaps);
						if (AssetHolder.instance.levelFourButton.consumeTap()) {
							chapterLevel = 3;
							break;
						}
						AssetHolder.instance.levelFiveButton.setBounds(582, 369, 35, 35);
						AssetHolder.instance.levelFiveButton.update(hashMaps);
						if (AssetHolder.instance.levelFiveButton.consumeTap()) {
							chapterLevel = 4;
							break;
						}
						AssetHolder.instance.exitButton.setBounds(750, 50, 75, 80);
						AssetHolder.instance.exitButton.update(hashMaps);
						if (AssetHolder.instance.exitButton.consumeTap()) {
							GameMainActivity.instance.startState(1);
							break;
						}
						AssetHolder.instance.shopButton.setBounds(34, 447, 55, 59);
						AssetHolder.instance.shopButton.update(hashMaps);
						if (AssetHolder.instance.shopButton.consumeTap()) {
							purchaseItem(9);
							break;
						}
						AssetHolder.instance.upgradeButton.setBounds(739, 452, 123, 56);
						AssetHolder.instance.upgradeButton.update(hashMaps);
						if (AssetHolder.instance.upgradeButton.consumeTap()) {
							shopScreen = 1;
							break;
						}
						AssetHolder.instance.startButton.setBounds(395, 452, 151, 66);
						AssetHolder.instance.startButton.update(hashMaps);
						// Start spends a ticket and enters brick play (shopScreen 2) after
						// resetState; with no tickets, billing product 4 starts instead.
						if (AssetHolder.instance.startButton.consumeTap()) {
							if (configValues[1] > 0) {
								configValues[1]--;
								SaveData.instance.setItems(configValues);
								SaveData.instance.save();
								brickPlayState = 0;
								resetState(); //重置状态
								shopScreen = 2;
								SoundManager.instance
										.playSound(SoundIds.SOUND_D19);//播放声音
								break;
							}
							purchaseItem(4);
							break;
						}
						AssetHolder.instance.stageButton.setBounds(323, 178, 555, 297);
						AssetHolder.instance.stageButton.update(hashMaps);
						if (!(AssetHolder.instance.stageButton.consumeTap()))
							break;
						// Same level gate as handleTouch, but an incomplete earlier chapter or
						// level starts billing product 5 to 8 for the first one missing.
						switch (chapterIndex) { //switch开始
						default:
							break;
						case 0:
							if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
								scrollY = 432;
								shopScreen = 3;
								break;
							}
							purchaseItem(5);
							break;
						case 1:
							if (configValues[0] >= LevelTables.doubleSteps[0][4]) {
								if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
									scrollY = 432;
									shopScreen = 3;
									break;
								}
								purchaseItem(6);
								break;
							}
							purchaseItem(5);
							break;
						case 2:
							if (configValues[0] >= LevelTables.doubleSteps[0][4]) {
								if (configValues[0] >= LevelTables.doubleSteps[1][4]) {
									if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
										scrollY = 432;
										shopScreen = 3;
										break;
									}
									purchaseItem(7);
									break;
								}
								purchaseItem(6);
								break;
							}
							purchaseItem(5);
							break;
						case 3: {
							if (configValues[0] >= LevelTables.doubleSteps[0][4]) {
								if (configValues[0] >= LevelTables.doubleSteps[1][4]) {
									if (configValues[0] >= LevelTables.doubleSteps[2][4]) {
										if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][chapterLevel]) {
											scrollY = 432;
											shopScreen = 3;
											break;
										}
										purchaseItem(8);
										break;
									}
									purchaseItem(7);
									break;
								}
								purchaseItem(6);
								break;
							}
							purchaseItem(5);
						}
						}
						break;
					}
					// With an unlock pending, both choice buttons sit on the chapter row and clear
					// it.
					AssetHolder.instance.leftChoiceButton.setBounds(262, chapterIndex * 84 + 174, 131,
							49);
					AssetHolder.instance.leftChoiceButton.update(hashMaps);
					if (AssetHolder.instance.leftChoiceButton.consumeTap()) {
						lastTouched = -1;
						chapterIndex = 0;
						break;
					}
					AssetHolder.instance.rightChoiceButton.setBounds(472, chapterIndex * 84 + 174, 131,
							49);
					AssetHolder.instance.rightChoiceButton.update(hashMaps);
					if (!AssetHolder.instance.rightChoiceButton.consumeTap())
						break;
					lastTouched = -1;
					chapterIndex = 0;
					break;

				// Tutorial step 0: only the level panel responds, opening the level view and
				// moving to step 1.
				case 0:
					AssetHolder.instance.chapterOneButton.setBounds(323, 178, 555, 297);
					AssetHolder.instance.chapterOneButton.update(hashMaps);
					if (AssetHolder.instance.chapterOneButton.consumeTap()) {
						scrollY = 432;
						shopScreen = 3;
						tutorialStep = 1;
					}
					break;
				// Tutorial step 2: start enters brick play without spending a ticket and moves to
				// step 3.
				case 2:
					AssetHolder.instance.startButton.setBounds(395, 452, 151, 66);
					AssetHolder.instance.startButton.update(hashMaps);
					if (AssetHolder.instance.startButton.consumeTap()) {
						brickPlayState = 0;
						tutorialStep = 3;
						resetState();
						shopScreen = 2;
					}
					break;
				}
				break;
			case 1:
				// The chapter and level button objects are reused here with other bounds; each
				// setBounds moves the shared button before it is tested.
				AssetHolder.instance.chapterOneButton.setBounds(763, 40, 75, 80);
				AssetHolder.instance.chapterOneButton.update(hashMaps);
				if (AssetHolder.instance.chapterOneButton.consumeTap()) {
					shopScreen = 0;
					break;
				}
				AssetHolder.instance.chapterThreeButton.setBounds(773, 451, 60, 60);
				AssetHolder.instance.chapterThreeButton.update(hashMaps);
				if (AssetHolder.instance.chapterThreeButton.consumeTap()) {
					purchaseItem(9);
					break;
				}
				AssetHolder.instance.chapterFourButton.setBounds(31, 36, 75, 80);
				AssetHolder.instance.chapterFourButton.update(hashMaps);
				if (AssetHolder.instance.chapterFourButton.consumeTap()) {
					purchaseItem(10);
					break;
				}
				switch(touchEvent.getActionType()){
				case 1:
					// In phase 0 a release on a row's button buys the upgrade at once if money
					// allows and the level is below 5; the loop tests all five rows.
					for (touchValue = 0; touchValue < 5; touchValue++) {
						if (!(ShareRenderer.hitTest(touchEvent.position.x, touchEvent.position.y, 617,
								touchValue * 110 + 144 + scrollOffset, 55, 60)))
							continue;
						if ((SaveData.instance.getMoney() < LevelTables.coinValues[configValues[(touchValue + 2)]])
								|| (configValues[(touchValue + 2)] >= 5))
							continue;
						SaveData.instance.setMoney(SaveData.instance.getMoney()
								- LevelTables.coinValues[configValues[(touchValue + 2)]]);
						configValues[(touchValue + 2)] += 1;
						SaveData.instance.setItems(this.configValues);
						SaveData.instance.save();
					}
					break;
				case 2:
					// Slider at x 685, clamped to 151..337, with the same 4/3 mapping to
					// scrollOffset as in handleTouch.
					if (ShareRenderer
							.hitTest(touchEvent.position.x, touchEvent.position.y, 685, sliderY, 60, 60)) {
						sliderY = (int) touchEvent.position.y;
						if (sliderY < 151)
							sliderY = 151;
						if (sliderY > 337)
							sliderY = 337;
						if ((sliderY < 151) || (sliderY > 337))
							break;
						scrollOffset = 4 * ((151 - sliderY) / 3);
					}
				}
				break;
			case 2:
				switch (tutorialStep) {
				case -1:
					// Brick play in phase 0 once the tutorial is off. A release over the pause
					// button at 770,30 opens the pause menu, and isTutorial plays the part
					// bannerHidden plays in phase 1, remembering whether music was on.
					switch (brickPlayState) {
					case 0:
						switch (touchEvent.getActionType()) {
						case 0:
							lastTouchEvent = touchEvent;
							dragStartOffsetX = dragOffsetX;
							break;
						case 1:
							if (ShareRenderer.hitTest(touchEvent.position.x,
									touchEvent.position.y, 770, 30, 70, 70)) {
								brickPlayState = 1;
								if (Defaults.musicEnabled) {
									isTutorial = true;
									Defaults.musicEnabled = false;
									Defaults.soundEnabled = false;
									SoundManager.instance.pauseMusic();
									SoundManager.state = SoundIds.STATE_IDLE;
								} else {
									isTutorial = false;
								}
							}
							return;
						case 2:
							break;
						default:
							return;
						}
						// 按下和拖动时都按当前位置更新偏移并限制在范围内
						if (!(ShareRenderer.hitTest(touchEvent.position.x,
								touchEvent.position.y, 400, 240, 800, 480)))
							break;
						dragOffsetX = touchEvent.position.x
								- lastTouchEvent.position.x
								+ dragStartOffsetX;
						if (dragOffsetX + 382.0F >= LevelTables.paddleLimits[1][configValues[5]]) {
							dragOffsetX = LevelTables.paddleLimits[1][configValues[5]]
									- 382;
						}
						if (dragOffsetX + 382.0F <= LevelTables.paddleLimits[0][configValues[5]]) {
							dragOffsetX = LevelTables.paddleLimits[0][configValues[5]]
									- 382;
						}
						break;
					// Pause menu: sound toggles isTutorial and the music, quit at 394 opens the
					// confirmation, and resume at 480 returns to play, restoring music from
					// isTutorial. Quit has no else, so the resume button is still tested after it.
					case 1:
						AssetHolder.instance.chapterThreeButton.setBounds(309, 246, 72, 103);
						AssetHolder.instance.chapterThreeButton.update(hashMaps);
						if (AssetHolder.instance.chapterThreeButton.consumeTap()) {
							if (isTutorial) {
								isTutorial = false;
								Defaults.musicEnabled = false;
								Defaults.soundEnabled = false;
								SoundManager.instance.pauseMusic();
								SoundManager.state = SoundIds.STATE_IDLE;
								break;
							}
							isTutorial = true;
							Defaults.musicEnabled = true;
							Defaults.soundEnabled = true;
							SoundManager.state = SoundIds.STATE_PLAYING;
							SoundManager.instance.resumeMusic();
							break;
						}
						AssetHolder.instance.chapterFourButton.setBounds(394, 246, 72, 103);
						AssetHolder.instance.chapterFourButton.update(hashMaps);
						if (AssetHolder.instance.chapterFourButton.consumeTap()) {
							brickPlayState = 5;
						}
						AssetHolder.instance.levelOneButton.setBounds(480, 246, 72, 103);
						AssetHolder.instance.levelOneButton.update(hashMaps);
						if (AssetHolder.instance.levelOneButton.consumeTap()) {
							brickPlayState = 0;
							if (isTutorial) {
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
						}
						break;
					// Cleared stage: OK sets the ticket count to 2, saves, and switches the
					// activity to state 2.
					case 2:
						AssetHolder.instance.levelThreeButton.setBounds(400, 349, 107, 56);
						AssetHolder.instance.levelThreeButton.update(hashMaps);
						if (AssetHolder.instance.levelThreeButton.consumeTap()) {
							configValues[1] = 2;
							SaveData.instance.setItems(configValues);
							SaveData.instance.save();
							GameMainActivity.instance
									.startState(2);
						}
						break;
					// Lost ball: retry rebuilds play, and because finished is set the remaining
					// bricks are kept.
					case 3:
						AssetHolder.instance.levelFourButton.setBounds(400, 349, 107, 56);
						AssetHolder.instance.levelFourButton.update(hashMaps);
						if (AssetHolder.instance.levelFourButton.consumeTap()) {
							resetState();
							brickPlayState = 0;
						}
						break;
					case 4:
						switch (touchEvent.getActionType()) {
						case 0:
							dragStartY = (int) touchEvent.position.y;
							dragBaseY = scrollY;
							break;
						case 1:
							if (ShareRenderer.hitTest(touchEvent.position.x,
									touchEvent.position.y, 42, 43, 75, 80)) {
								brickPlayState = 0;
								shopScreen = 0;
							}
							break;
						case 2:
							if (ShareRenderer.hitTest(touchEvent.position.x,
									touchEvent.position.y, 408, scrollY, 800,
									480)) {
								scrollY = (int) (dragBaseY
										+ touchEvent.position.y - dragStartY);
								if (scrollY < 48)
									scrollY = 48;
								if (scrollY > 432)
									scrollY = 432;
							}
							break;
						}
						break;
					// Quit confirmation: the ticket count is set to 2 and saved, the activity
					// switches to state 2, and music is restored from isTutorial.
					case 5:
						AssetHolder.instance.confirmButton.setBounds(287, 342, 95, 60);
						AssetHolder.instance.confirmButton.update(hashMaps);
						if (AssetHolder.instance.confirmButton.consumeTap()) {
							brickPlayState = 0;
							configValues[1] = 2;
							SaveData.instance.setItems(configValues);
							SaveData.instance.save();
							GameMainActivity.instance
									.startState(2);
							if (isTutorial) {
								Defaults.musicEnabled = true;
								Defaults.soundEnabled = true;
								SoundManager.state = SoundIds.STATE_PLAYING;
								SoundManager.instance.resumeMusic();
							} else {
								Defaults.musicEnabled = false;
								Defaults.soundEnabled = false;
								SoundManager.instance.pauseMusic();
								SoundManager.state = SoundIds.STATE_IDLE;
							}
						} else {
							AssetHolder.instance.cancelButton.setBounds(513, 342, 95, 60);
							AssetHolder.instance.cancelButton.update(hashMaps);
							if (AssetHolder.instance.cancelButton.consumeTap()) {
								brickPlayState = 1;
							}
						}
						break;
					}
					break;
				// Tutorial step 3: a tap anywhere closes the tip and returns to normal play.
				case 3:
					AssetHolder.instance.exitButton.setBounds(400, 240, 800, 480);
					AssetHolder.instance.exitButton.update(hashMaps);
					if (AssetHolder.instance.exitButton.consumeTap()) {
						tutorialStep = -1;
						SoundManager.instance
								.playSound(SoundIds.SOUND_D19);
					}
					break;
				}
				break;
			// Level view: in step 1 a tap anywhere closes the tip. The drag and back handling
			// below then also runs for the same event, and back sets tutorialStep to 2 as well as
			// returning to the chapter list.
			case 3:
				switch (tutorialStep) {
				case 1:
					AssetHolder.instance.exitButton.setBounds(400, 240, 800, 480);
					AssetHolder.instance.exitButton.update(hashMaps);
					if (AssetHolder.instance.exitButton.consumeTap()) {
						tutorialStep = -1;
					}
					break;
				}
				switch (touchEvent.getActionType()) {
				case 0:
					dragStartY = (int) touchEvent.position.y;
					dragBaseY = scrollY;
					break;
				case 1:
					if (ShareRenderer.hitTest(touchEvent.position.x,
							touchEvent.position.y, 42, 43, 75, 80)) {
						brickPlayState = 0;
						shopScreen = 0;
						tutorialStep = 2;
					}
					break;
				case 2:
					if (ShareRenderer.hitTest(touchEvent.position.x,
							touchEvent.position.y, 408, scrollY, 800, 480)) {
						scrollY = (int) (dragBaseY + touchEvent.position.y - dragStartY);
						if (scrollY < 48)
							scrollY = 48;
						if (scrollY > 432)
							scrollY = 432;
					}
					break;
				}
				break;
			}
			break; //以上是用户界面的所有代码
		case 1:
			int selectedHandIndex;
			// Phase 1 input is handled by handleTouch; the checks after it change no state.
			handleTouch(hashMaps, touchEvent);
			switch(GameState.overlay){
			case 2:
				break;
			default:
				switch (GameState.section) {
				case 1:
					switch (GameState.state) {
					case 6:
						touchEvent.getActionType();
						break;
					}
					break;
				case 2:
					selectedHandIndex = GameState.cardSlot;
					break;
				}
				break;
			}
			break;
		}
	}
	/** 按牌值分组，按组大小排序后把大小相同的组合并，逐组排序后写回 items */
	public final void groupItems(Vector items) {
		// Empty input is left untouched.
		if (items.size() > 0) {
			groupedItems.removeAllElements();
			mergedGroups.removeAllElements();
			for (int i = 0; i < items.size(); i++) {
				if (groupedItems.size() != 0) {
					boolean b = false;
					// A card joins every group whose first card has its value; since each value
					// forms only one group, that is at most one group.
					for (int j = groupedItems.size() - 1; j >= 0; j--) {
						if (((TileView) items.elementAt(i)).value == ((TileView) ((Vector) groupedItems
								.elementAt(j)).elementAt(0)).value) {
							((Vector) groupedItems.elementAt(j))
									.addElement(items.elementAt(i));
							b = true;
						}
					}
					if (b == false) {
						Vector temp = new Vector();
						temp.addElement(items.elementAt(i));
						groupedItems.addElement(temp);
					}
				} else {
					Vector temp = new Vector();
					temp.addElement(items.elementAt(i));
					groupedItems.addElement(temp);
				}
			}
			// Groups are sorted by size, largest first.
			sortBySize(groupedItems, 0, groupedItems.size() - 1);
			for (int k = 0, l = 0; l < groupedItems.size(); l++) {
				// Adjacent groups of equal size are merged, and sortPieces then orders each merged
				// group by value, highest first. Example: 5,5,7,7,2 becomes {5,5,7,7},{2} and is
				// written back as 7,7,5,5,2.
				if (k != ((Vector) groupedItems.elementAt(l)).size()) {
					k = ((Vector) groupedItems.elementAt(l)).size();
					Vector temp = new Vector();
					for (int w = 0; w < k; w++) {
						temp.addElement(((Vector) groupedItems.elementAt(l))
								.elementAt(w));
					}
					mergedGroups.addElement(temp);
				} else {
					for (int w = 0; w < k; w++) {
						((Vector) mergedGroups.elementAt(mergedGroups.size() - 1))
								.addElement(((Vector) groupedItems
										.elementAt(l)).elementAt(w));
					}
				}
			}
			// The input vector is refilled in place, so callers keep their reference.
			items.removeAllElements();
			for (int k = 0; k < mergedGroups.size(); k++) {
				sortPieces((Vector) mergedGroups.elementAt(k));
				for (int w = 0; w < ((Vector) mergedGroups.elementAt(k)).size(); w++) {
					items.addElement(((Vector) mergedGroups.elementAt(k))
							.elementAt(w));
				}

			}

		}
	}


	private long lastBonusTime2;

	/**
	 * Tries to play column i's marked cards. It returns true when they form a pattern that beats
	 * pending, or pending is empty; the cards then move to pending, gameState becomes i, and
	 * effects, hint and sound start. Otherwise it shows a message and returns false, leaving the
	 * cards marked.
	 */
	public final boolean playColumn(int i) {

		// entries is reused as scratch space for the marked cards.
		entries.removeAllElements();

		for (int j = 0; j < players[i].hand.size(); j++) {
			if (((TileView) players[i].hand.elementAt(j)).isMarked()) {
				entries.addElement(players[i].hand.elementAt(j));
			}
		}

		if (entries.size() == 0) {
			showHint(i,
					GameData.hintMessages[1][RandomUtil.randomIndex(GameData.hintMessages[1].length)],
					true);

		} else {
			HandChecker handChecker = HandChecker.instance;
			// detectPattern returns -1 for no valid pattern; other values index
			// GameData.handTypes.
			matchType = HandChecker.detectPattern(entries);

			if (matchType != -1) {
				if (pending.size() != 0) {
					
					boolean canBeat = CardHintEngine.INSTANCE.canBeat(entries, pending);
					if (!canBeat) {
						String msg = GameData.hintMessages[1][RandomUtil
								.randomIndex(GameData.hintMessages[1].length)];
						showHint(i, msg, false);
						return false;
					}
				}
				// Patterns 10 and 11 double the multiplier and add a burst effect.
				if (matchType == 10) {
					multiplier *= 2;
					burstEffects.add(new BurstEffect());
					lastBonusTime2 = ShareRenderer.now();
				}

				if (matchType == 11) {
					multiplier *= 2;
					burstEffects.add(new BurstEffect());
					lastBonusTime2 = ShareRenderer.now();
				}

				// Patterns 8 and 9 start the sliding banner unless it is already running.
				if (matchType == 9 || matchType == 8) {
					if (!bannerActive) {
						bannerActive = true;
						bannerX = 0;
						lastPulseTime = System.currentTimeMillis();
					}
					SoundManager.instance.playSound(SoundIds.SOUND_B25);
				}

				// Patterns 5 to 7 launch the three flying images unless they are still in flight.
				if (matchType == 5 || matchType == 6 || matchType == 7) {
					if (!flyingActive) {
						bonusGrid[0][0] = RandomUtil.randomInRange(50, 300);
						bonusGrid[0][1] = RandomUtil.randomInRange(450, 500);
						bonusGrid[0][2] = 50;
						bonusGrid[0][3] = 10;
						bonusGrid[0][4] = RandomUtil.randomIndex(10);
						bonusGrid[1][0] = RandomUtil.randomInRange(30, 600);
						bonusGrid[1][1] = RandomUtil.randomInRange(450, 500);
						bonusGrid[1][2] = 131;
						bonusGrid[1][3] = 20;
						bonusGrid[1][4] = RandomUtil.randomIndex(10);
						bonusGrid[2][0] = RandomUtil.randomInRange(600, 750);
						bonusGrid[2][1] = RandomUtil.randomInRange(450, 500);
						bonusGrid[2][2] = 100;
						bonusGrid[2][3] = 15;
						bonusGrid[2][4] = RandomUtil.randomIndex(10);
						flyingActive = true;
					}
					SoundManager.instance.playSound(SoundIds.SOUND_B23);
				}

				showHint(i, GameData.handTypes[matchType][RandomUtil.randomIndex(GameData.handTypes[matchType].length)], true);

				// For columns 1 and 2 the pattern is queued so drawOverlays plays its sound once.
				if (i != 0) {
					GameState.playCode = matchType;
					GameState.playPending = true;
					GameState.playFlag = 1;
				}

				if (i == 0) {
					int temp = matchType;
				}
				pending.removeAllElements();
				gameState = i;

				// Move the marked cards out of the column into the pending pile.
				for (int k = 0; k < players[i].hand.size(); k++) {
					if (((TileView) players[i].hand.elementAt(k)).isMarked()) {

						// playSuit and playValue end up as the last marked card's values, used for
						// the single-card sound; suits 4 and 5 force value 0 for that lookup.
						GameState.playSuit = ((TileView) players[i].hand.elementAt(k)).suit;
						GameState.playValue = ((TileView) players[i].hand.elementAt(k)).value;

						((TileView) players[i].hand.elementAt(k)).setMarked(false);
						pending.addElement(players[i].hand.elementAt(k));

						players[i].hand.removeElementAt(k);
						k--;

						if (GameState.playSuit == 4 || GameState.playSuit == 5) {
							GameState.playValue = 0;
						}
					}

				}
				// The pile is regrouped so equal values sit together, larger groups first.
				groupItems(pending);

				// Keeps cardIndex inside column 0's hand after it shrinks.
				if (i == 0 && players[i].hand.size() > 0 && cardIndex >= players[i].hand.size()) {
					setSelectedItem(players[i].hand.size() - 1);
				}
				SoundManager.instance.playSound(SoundIds.SOUND_B19);
				return true;

			} else {
				showHint(i,
						GameData.hintMessages[1][RandomUtil
								.randomIndex(GameData.hintMessages[1].length)],
						false);
				return false;

			}

		}
		return false;
	}

    private long lastSpawnTime;
    private long lastCheckTime;
    private int savedLevel;

    /**
     * Per-frame logic by GameState.phase: brick physics in phase 0, and in phase 1 dealing,
     * bidding, play and settlement, the results countdown, the bonus spin, brick play, the pause
     * slide and the shop pulse, followed by AutoPlayer turns.
     */
    @Override
    public final void update() {
        switch (GameState.phase) {
            case 0:
                switch (shopScreen) {
                    case 2:
                        switch (tutorialStep) {
                            case -1:
                                switch (brickPlayState) {
                                    case 0:
                                        // Phase-0 brick step: move, collide, then check for a
                                        // clear (+20 progress, saved) and for a loss (ball below
                                        // 480, with finished set so a retry keeps the bricks).
                                        updatePosition();
                                        stepBall();
                                        if (!hasActiveBrick()) {
                                            configValues[0] += 20;
                                            SaveData.instance.setItems(configValues);
                                            SaveData.instance.save();
                                            brickPlayState = 2;
                                            SoundManager.instance.playSound(LevelTables.firstSoundRun[RandomUtil.randomIndex(LevelTables.firstSoundRun.length)]);
                                        }
                                        if (position[1] > 480.0F) {
                                            brickPlayState = 3;
                                            finished = true;
                                            SoundManager.instance.playSound(LevelTables.secondSoundRun[RandomUtil.randomIndex(LevelTables.secondSoundRun.length)]);
                                        }
                                        // Entries flagged done are removed with i-- so the entry
                                        // that moves into slot i is not skipped.
                                        for (int i = 0; i < sprites.size(); i++) {
                                            if (((RisingEffect) sprites.get(i)).done) {
                                                sprites.remove(i--);
                                            } else {
                                                ((RisingEffect) sprites.get(i)).update();
                                            }
                                        }
                                        for (int i = 0; i < effects.size(); i++) {
                                            if (((Flyer) effects.get(i)).dead) {
                                                effects.remove(i--);
                                            } else {
                                                ((Flyer) effects.get(i)).update();
                                            }
                                        }
                                        // Piercing lasts until comboCount passes 5, counted once
                                        // per second.
                                        if (comboState == 1 && ShareRenderer.now() - comboStartTime > 1000L) {
                                            comboStartTime = ShareRenderer.now();
                                            comboCount++;
                                            if (comboCount > 5) {
                                                comboState = 0;
                                            }
                                        }
                                        // While bonusActive, one flyer leaves the paddle per
                                        // second until bonusCount passes 6.
                                        if (bonusActive && ShareRenderer.now() - bonusTimer > 1000L) {
                                            bonusTimer = ShareRenderer.now();
                                            bonusCount++;
                                            effects.add(new Flyer(1, (int) (dragOffsetX + 382.0F), 471, 5));
                                            if (bonusCount > 6) {
                                                bonusActive = false;
                                            }
                                        }
                                        // The background bounces between y 49 and 432 at 1 px per
                                        // frame.
                                        if (!isDragging) {
                                            detailY--;
                                            if (detailY <= 49) {
                                                detailY = 49;
                                                isDragging = true;
                                            }
                                        } else {
                                            detailY++;
                                            if (detailY >= 432) {
                                                detailY = 432;
                                                isDragging = false;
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
                        break;
                }
                break;

            case 1:
                if (buttons[1] != null) {
                    MirrorSprite[] buttonRow = buttons;
                }
                if (buttons[2] != null) {
                    MirrorSprite[] buttonRow = buttons;
                }
                choiceSwitch:
                switch (GameState.overlay) {
                    case 2:
                        break;
                    default:
                        switch (GameState.section) {
                            case 1:
                                switch (GameState.state) {
                                    case 1:
                                        // Dealing: the saved money is copied into requiredGold
                                        // each frame, so it holds the amount at the start of the
                                        // round.
                                        requiredGold = SaveData.instance.getMoney();
                                        // Every spawnInterval (100 ms), each column below
                                        // columnCapacity takes one random card from the pool.
                                        if (categoryItems.size() > 0 && System.currentTimeMillis() - lastSpawnTime >= spawnInterval) {
                                            lastSpawnTime = System.currentTimeMillis();
                                            for (int i = 0; i < players.length; i++) {
                                                if (players[i].hand.size() != columnCapacity) {
                                                    int pick = RandomUtil.randomIndex(categoryItems.size());
                                                    players[i].hand.addElement(categoryItems.elementAt(pick));
                                                    categoryItems.removeElementAt(pick);
                                                }
                                            }
                                            // When exactly batchSize cards remain, they become the
                                            // face-down reserve, hands and reserve are sorted, and
                                            // bidding starts. Example: 54 - 3 * 17 = 3.
                                            if (categoryItems.size() == batchSize) {
                                                for (int i = batchSize - 1; i >= 0; i--) {
                                                    TileView tile = (TileView) categoryItems.elementAt(i);
                                                    tile.setFaceDown(true);
                                                    completed.addElement(tile);
                                                    categoryItems.removeElementAt(i);
                                                }
                                                for (int i = 0; i < players.length; i++) {
                                                    sortPieces(players[i].hand);
                                                }
                                                sortPieces(completed);
                                                setScreen(2);
                                            }
                                        }
                                        break;

                                    case 2:
                                        // In game mode 0 on the activeFlag layer, column 1 bids 1
                                        // and the turn moves past it.
                                        switch (GameState.gameMode) {
                                            case 0:
                                                if (SaveData.instance.getLayer() == LevelTables.activeFlag) {
                                                    nextFrame();
                                                    counts[1] = counts[4] = GameState.marker = 1;
                                                    showHint(1, GameData.bidOptions[1], false);
                                                    nextFrame();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // Bidding ends after three turns, or as soon as the
                                        // highest bid equals 1; otherwise it keeps waiting.
                                        if (counts[3] != columnCount && counts[4] != 1) {
                                            break;
                                        }
                                        // With no bids at all, the round goes back to screen 1.
                                        if (counts[4] == 0) {
                                            setScreen(1);
                                            break;
                                        }
                                        // The first column whose bid equals the highest becomes
                                        // landlord and gets playMode 0; its previous neighbour
                                        // gets 1 and its next neighbour 2, wrapping around.
                                        for (int i = 0; i < columnCount; i++) {
                                            if (counts[i] == counts[4]) {
                                                players[i].landlord = true;
                                                // the chosen column gets 0, its previous neighbour 1 and its next neighbour 2
                                                players[i].playMode = 0;
                                                if (i - 1 >= 0) {
                                                    players[i - 1].playMode = 1;
                                                } else {
                                                    players[columnCount - 1].playMode = 1;
                                                }
                                                if (i + 1 < columnCount) {
                                                    players[i + 1].playMode = 2;
                                                } else {
                                                    players[0].playMode = 2;
                                                }
                                                setScreen(3);
                                                GameState.overlay = -1;
                                                // bidPoints maps counts[4] 1, 2, 3 to 3, 2, 1. It
                                                // scales every delta above, so a bidPoints of 0
                                                // makes all deltas zero.
                                                switch (counts[4]) {
                                                    case 0:
                                                        bidPoints = 0;
                                                        break;
                                                    case 1:
                                                        bidPoints = 3;
                                                        break;
                                                    case 2:
                                                        bidPoints = 2;
                                                        break;
                                                    case 3:
                                                        bidPoints = 1;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // Reserved cards are turned face up and added to the
                                                // landlord's hand, which is then sorted.
                                                for (int j = 0; j < completed.size(); j++) {
                                                    ((TileView) completed.elementAt(j)).setFaceDown(false);
                                                    for (int k = 0; k < players.length; k++) {
                                                        if (players[k].landlord) {
                                                            players[k].hand.addElement(completed.elementAt(j));
                                                        }
                                                    }
                                                }
                                                for (int j = 0; j < players.length; j++) {
                                                    if (players[j].landlord) {
                                                        sortPieces(players[j].hand);
                                                    }
                                                }
                                            }
                                        }
                                        break;

                                    case 3:
                                        // Money at or below zero skips to the results step with
                                        // the recharge countdown.
                                        if (cost <= 0) {
                                            animFrame2 = 2;
                                            stateStartTime = ShareRenderer.now();
                                            GameState.state = 4;
                                        }
                                        // The turn came back to whoever played last, so both other
                                        // columns passed and the pile is cleared.
                                        if (gameState == page && pending.size() > 0) {
                                            pending.removeAllElements();
                                        }
                                        // Settlement runs when the first empty hand is found;
                                        // hideHints then blocks it from running again and disables
                                        // the play buttons.
                                        if (!hideHints) {
                                            for (int i = 0; i < players.length; i++) {
                                                if (players[i].hand.size() == 0) {
                                                    hideHints = true;
                                                    // Saved values are snapshotted before the money
                                                    // changes.
                                                    savedCoins = SaveData.instance.getLayerStates()[4];
                                                    savedLevel = matchTier;
                                                    sideDeltas[0][0] = cost;
                                                    sideDeltas[1][0] = rightMoney;
                                                    sideDeltas[2][0] = leftMoney;
                                                    // Start values are kept so startScoreChange can animate
                                                    // from the old value to the new one after the deltas
                                                    // are applied.
                                                    int startCost = cost;
                                                    int startRight = rightMoney;
                                                    int startLeft = leftMoney;
                                                    int lastStarted = -1;
                                                    int target = 0;
                                                    boolean emptyStarted;
                                                    // Finds the landlord: if a landlord's hand is empty
                                                    // the landlord won (emptyStarted); otherwise target
                                                    // is the last landlord column and the landlord lost.
                                                    while (true) {
                                                        if (target >= players.length) {
                                                            target = lastStarted;
                                                            emptyStarted = false;
                                                            break;
                                                        }
                                                        if (players[target].landlord && players[target].hand.size() == 0) {
                                                            emptyStarted = true;
                                                            emptyFound = true;
                                                            break;
                                                        }
                                                        if (players[target].landlord) {
                                                            emptyFound = false;
                                                            lastStarted = target;
                                                        }
                                                        target++;
                                                    }
                                                    // A started column that ran empty wins. Its slot (0
                                                    // = cost, 1 = rightMoney, 2 = leftMoney) gains
                                                    // and the other two lose. With no such column, the
                                                    // last started slot loses and the others gain. One
                                                    // unit is bidPoints * multiplier * baseStake, e.g. 3
                                                    // * 2 * 10 = 60.
                                                    if (emptyStarted) {
                                                        if (target >= 0) {
                                                            if (target == 0) {
                                                                if (doubleReward) {
                                                                    cost += bidPoints * multiplier * baseStake * 4;
                                                                } else {
                                                                    cost += bidPoints * multiplier * baseStake * 2;
                                                                }
                                                                rightMoney -= bidPoints * multiplier * baseStake;
                                                                leftMoney -= bidPoints * multiplier * baseStake;
                                                                sideDeltas[0][1] = bidPoints * multiplier * baseStake * 2;
                                                                sideDeltas[1][1] = -bidPoints * multiplier * baseStake;
                                                                sideDeltas[2][1] = -bidPoints * multiplier * baseStake;
                                                            } else {
                                                                cost -= bidPoints * multiplier * baseStake;
                                                                sideDeltas[0][1] = -bidPoints * multiplier * baseStake;
                                                                if (target == 1) {
                                                                    rightMoney += bidPoints * multiplier * baseStake * 2;
                                                                    leftMoney -= bidPoints * multiplier * baseStake;
                                                                    sideDeltas[1][1] = bidPoints * multiplier * baseStake * 2;
                                                                    sideDeltas[2][1] = -bidPoints * multiplier * baseStake;
                                                                } else {
                                                                    leftMoney += bidPoints * multiplier * baseStake * 2;
                                                                    rightMoney -= bidPoints * multiplier * baseStake;
                                                                    sideDeltas[1][1] = -bidPoints * multiplier * baseStake;
                                                                    sideDeltas[2][1] = bidPoints * multiplier * baseStake * 2;
                                                                }
                                                            }
                                                        }
                                                    } else if (target >= 0) {
                                                        // Example of a loss: column 0 as landlord with
                                                        // bidPoints 2, multiplier 1 and baseStake 100 pays
                                                        // 400, and each other side gains 200.
                                                        if (target == 0) {
                                                            cost -= bidPoints * multiplier * baseStake * 2;
                                                            rightMoney += bidPoints * multiplier * baseStake;
                                                            leftMoney += bidPoints * multiplier * baseStake;
                                                            sideDeltas[0][1] = -bidPoints * multiplier * baseStake * 2;
                                                            sideDeltas[1][1] = bidPoints * multiplier * baseStake;
                                                            sideDeltas[2][1] = bidPoints * multiplier * baseStake;
                                                        } else {
                                                            cost += bidPoints * multiplier * baseStake;
                                                            sideDeltas[0][1] = bidPoints * multiplier * baseStake;
                                                            if (target == 1) {
                                                                rightMoney -= bidPoints * multiplier * baseStake * 2;
                                                                leftMoney += bidPoints * multiplier * baseStake;
                                                                sideDeltas[1][1] = -bidPoints * multiplier * baseStake * 2;
                                                                sideDeltas[2][1] = bidPoints * multiplier * baseStake;
                                                            } else {
                                                                leftMoney -= bidPoints * multiplier * baseStake * 2;
                                                                rightMoney += bidPoints * multiplier * baseStake;
                                                                sideDeltas[1][1] = bidPoints * multiplier * baseStake;
                                                                sideDeltas[2][1] = -bidPoints * multiplier * baseStake * 2;
                                                            }
                                                        }
                                                    }
                                                    // fadeTimer is drawn from one of three bands set by
                                                    // where cost ranks. range = (multipliers[matchTier]
                                                    // - coins - 1) * 2 + 2 - ammo. For example,
                                                    // multipliers 5, coins 2, ammo 1 gives range 5. The
                                                    // top band draws between 1 and 6, the middle band
                                                    // between 6 and 11, and the low band between 11 and
                                                    // 16. A smaller fadeTimer is what later unlocks the
                                                    // payTable bonus (fadeTimer <= 6).
                                                    if (cost >= rightMoney && cost >= leftMoney) {
                                                        // Only a top finish counts toward the rank score
                                                        // here, for every matchTier. The other two branches
                                                        // count it only when matchTier is 4.
                                                        SaveData.instance.setRankScore(matchTier, SaveData.instance.getRankScores()[matchTier] + 1);
                                                        SaveData.instance.setLayerState(16, SaveData.instance.getLayerStates()[16] + 1);
                                                        fadeTimer = RandomUtil.randomInRange(1, (GameTables.multipliers[matchTier] - coins - 1) * 2 + 2 - ammo + 1);
                                                    } else if (cost < rightMoney && cost > leftMoney || cost > rightMoney && cost < leftMoney) {
                                                        if (matchTier == 4) {
                                                            SaveData.instance.setRankScore(matchTier, SaveData.instance.getRankScores()[matchTier] + 1);
                                                        }
                                                        int range = (GameTables.multipliers[matchTier] - coins - 1) * 2 + 2 - ammo;
                                                        fadeTimer = RandomUtil.randomInRange(range + 1, range * 2 + 1);
                                                    } else {
                                                        if (matchTier == 4) {
                                                            SaveData.instance.setRankScore(matchTier, SaveData.instance.getRankScores()[matchTier] + 1);
                                                        }
                                                        int range = (GameTables.multipliers[matchTier] - coins - 1) * 2 + 2 - ammo;
                                                        fadeTimer = RandomUtil.randomInRange(range * 2 + 1, range * 3 + 1);
                                                    }
                                                    // rank the three values from highest to lowest
                                                    if (cost >= rightMoney && cost >= leftMoney) {
                                                        sideOrder[0][0] = 0;
                                                        sideOrder[0][1] = cost;
                                                        if (rightMoney >= leftMoney) {
                                                            sideOrder[1][0] = 1;
                                                            sideOrder[1][1] = rightMoney;
                                                            sideOrder[2][0] = 2;
                                                            sideOrder[2][1] = leftMoney;
                                                        } else {
                                                            sideOrder[1][0] = 2;
                                                            sideOrder[1][1] = leftMoney;
                                                            sideOrder[2][0] = 1;
                                                            sideOrder[2][1] = rightMoney;
                                                        }
                                                    } else if (cost >= rightMoney && cost <= leftMoney
                                                            || cost <= rightMoney && cost >= leftMoney) {
                                                        sideOrder[1][0] = 0;
                                                        sideOrder[1][1] = cost;
                                                        if (rightMoney >= leftMoney) {
                                                            sideOrder[0][0] = 1;
                                                            sideOrder[0][1] = rightMoney;
                                                            sideOrder[2][0] = 2;
                                                            sideOrder[2][1] = leftMoney;
                                                        } else {
                                                            sideOrder[0][0] = 2;
                                                            sideOrder[0][1] = leftMoney;
                                                            sideOrder[2][0] = 1;
                                                            sideOrder[2][1] = rightMoney;
                                                        }
                                                    } else if (cost < rightMoney && cost < leftMoney) {
                                                        sideOrder[2][0] = 0;
                                                        sideOrder[2][1] = cost;
                                                        if (rightMoney >= leftMoney) {
                                                            sideOrder[0][0] = 1;
                                                            sideOrder[0][1] = rightMoney;
                                                            sideOrder[1][0] = 2;
                                                            sideOrder[1][1] = leftMoney;
                                                        } else {
                                                            sideOrder[0][0] = 2;
                                                            sideOrder[0][1] = leftMoney;
                                                            sideOrder[1][0] = 1;
                                                            sideOrder[1][1] = rightMoney;
                                                        }
                                                    }
                                                    // Experience goes to layer state 4 only when ammo is
                                                    // non-zero. The scale comes from the pair in layer
                                                    // states 13 and 14; for example 13 = 1 with 14 = 14
                                                    // gives 1.25.
                                                    if (ammo != 0) {
                                                        float scale = 1.0F;
                                                        if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 12) {
                                                            scale = 1.1F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 13) {
                                                            scale = 1.15F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 14) {
                                                            scale = 1.25F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 15) {
                                                            scale = 1.35F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 16) {
                                                            scale = 1.05F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 17) {
                                                            scale = 1.1F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 18) {
                                                            scale = 1.15F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 19) {
                                                            scale = 1.2F;
                                                        } else if (SaveData.instance.getLayerStates()[13] == 1
                                                                && SaveData.instance.getLayerStates()[14] == 20) {
                                                            scale = 1.3F;
                                                        }
                                                        // For matchTier 0 the third place share is 0.6.
                                                        // Every other matchTier gets 0.4, and the first and
                                                        // second place shares are the same in both.
                                                        if (matchTier == 0) {
                                                            if (sideOrder[0][0] == 0) {
                                                                SaveData.instance.setLayerState(4,
                                                                        (int) (scale * GameTables.xpGains[matchTier]
                                                                        + SaveData.instance.getLayerStates()[4]));
                                                            } else if (sideOrder[1][0] == 0) {
                                                                SaveData.instance.setLayerState(4,
                                                                        (int) (SaveData.instance.getLayerStates()[4]
                                                                        + GameTables.xpGains[matchTier] * 0.8 * scale));
                                                            } else {
                                                                SaveData.instance.setLayerState(4,
                                                                        (int) (SaveData.instance.getLayerStates()[4]
                                                                        + GameTables.xpGains[matchTier] * 0.6 * scale));
                                                            }
                                                        } else if (sideOrder[0][0] == 0) {
                                                            SaveData.instance.setLayerState(4,
                                                                    (int) (scale * GameTables.xpGains[matchTier]
                                                                    + SaveData.instance.getLayerStates()[4]));
                                                        } else if (sideOrder[1][0] == 0) {
                                                            SaveData.instance.setLayerState(4,
                                                                    (int) (SaveData.instance.getLayerStates()[4]
                                                                    + GameTables.xpGains[matchTier] * 0.8 * scale));
                                                        } else {
                                                            SaveData.instance.setLayerState(4,
                                                                    (int) (SaveData.instance.getLayerStates()[4]
                                                                    + GameTables.xpGains[matchTier] * 0.4 * scale));
                                                        }
                                                    }
                                                    // Zone unlocks, each tried only while its flag is 0.
                                                    // The else-branches instead give item bonuses from
                                                    // layer states 13 and 14 when the unlock does not
                                                    // apply.
                                                    if (matchTier == 0 && SaveData.instance.getZoneFlags()[0] == 0 && sideOrder[2][0] == 0) {
                                                        SaveData.instance.unlockZone(0);
                                                    } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 0) {
                                                        SaveData.instance.setLayerState(4, SaveData.instance.getLayerStates()[4] + 5);
                                                    }
                                                    if (matchTier == 0 && SaveData.instance.getZoneFlags()[1] == 0 && sideOrder[0][0] == 0) {
                                                        SaveData.instance.unlockZone(1);
                                                    } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 1) {
                                                        colCount += 5;
                                                    }
                                                    if (matchTier == 0 && SaveData.instance.getZoneFlags()[2] == 0
                                                            && SaveData.instance.getRankScores()[0] == 5) {
                                                        SaveData.instance.unlockZone(2);
                                                    } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 2) {
                                                        colCount += 5;
                                                        SaveData.instance.setLayerState(4, SaveData.instance.getLayerStates()[4] + 5);
                                                    }
                                                    if (matchTier == 1 && SaveData.instance.getZoneFlags()[3] == 0) {
                                                        SaveData.instance.unlockZone(3);
                                                    }
                                                    if (matchTier == 1 && SaveData.instance.getZoneFlags()[4] == 0) {
                                                        if (SaveData.instance.getRankScores()[1] == 5) {
                                                            SaveData.instance.unlockZone(4);
                                                        }
                                                    }
                                                    if (matchTier == 1 && SaveData.instance.getZoneFlags()[5] == 0) {
                                                        if (SaveData.instance.getRankScores()[1] == 15) {
                                                            SaveData.instance.unlockZone(5);
                                                        }
                                                    }
                                                    if (matchTier == 2 && SaveData.instance.getZoneFlags()[6] == 0) {
                                                        if (SaveData.instance.getRankScores()[2] == 10) {
                                                            SaveData.instance.unlockZone(6);
                                                        }
                                                    }
                                                    if (matchTier == 3 && SaveData.instance.getZoneFlags()[7] == 0) {
                                                        if (SaveData.instance.getRankScores()[3] == 10) {
                                                            SaveData.instance.unlockZone(7);
                                                        }
                                                    }
                                                    // Unlocks tied to colCount reaching 200, 5000,
                                                    // 100000 and 10000000.
                                                    if (colCount >= 200 && SaveData.instance.getZoneFlags()[8] == 0) {
                                                        SaveData.instance.unlockZone(8);
                                                    }
                                                    if (colCount >= 5000 && SaveData.instance.getZoneFlags()[9] == 0) {
                                                        SaveData.instance.unlockZone(9);
                                                    }
                                                    if (colCount >= 100000 && SaveData.instance.getZoneFlags()[10] == 0) {
                                                        SaveData.instance.unlockZone(10);
                                                    }
                                                    if (colCount >= 10000000 && SaveData.instance.getZoneFlags()[11] == 0) {
                                                        SaveData.instance.unlockZone(11);
                                                    }
                                                    // Unlocks at layer state 0 equal to 5, 15, 25 and
                                                    // 35.
                                                    if (SaveData.instance.getLayerStates()[0] == 5 && SaveData.instance.getZoneFlags()[12] == 0) {
                                                        SaveData.instance.unlockZone(12);
                                                    }
                                                    if (SaveData.instance.getLayerStates()[0] == 15 && SaveData.instance.getZoneFlags()[13] == 0) {
                                                        SaveData.instance.unlockZone(13);
                                                    }
                                                    if (SaveData.instance.getLayerStates()[0] == 25 && SaveData.instance.getZoneFlags()[14] == 0) {
                                                        SaveData.instance.unlockZone(14);
                                                    }
                                                    if (SaveData.instance.getLayerStates()[0] == 35 && SaveData.instance.getZoneFlags()[15] == 0) {
                                                        SaveData.instance.unlockZone(15);
                                                    }
                                                    if (matchTier == 4 && SaveData.instance.getZoneFlags()[16] == 0) {
                                                        if (SaveData.instance.getRankScores()[4] == 20) {
                                                            SaveData.instance.unlockZone(16);
                                                        }
                                                    }
                                                    if (matchTier == 5 && SaveData.instance.getZoneFlags()[17] == 0) {
                                                        if (SaveData.instance.getRankScores()[5] == 10) {
                                                            SaveData.instance.unlockZone(17);
                                                        }
                                                    }
                                                    if (matchTier == 6 && SaveData.instance.getZoneFlags()[18] == 0) {
                                                        if (SaveData.instance.getRankScores()[6] == 15) {
                                                            SaveData.instance.unlockZone(18);
                                                        }
                                                    }
                                                    if (matchTier == 7 && SaveData.instance.getZoneFlags()[19] == 0) {
                                                        if (SaveData.instance.getRankScores()[7] == 20) {
                                                            SaveData.instance.unlockZone(19);
                                                        }
                                                    }
                                                    if (matchTier == 8 && SaveData.instance.getZoneFlags()[20] == 0) {
                                                        if (SaveData.instance.getRankScores()[8] == 20) {
                                                            SaveData.instance.unlockZone(20);
                                                        }
                                                    }
                                                    // The money-change labels for all three sides start
                                                    // here, after every delta has been applied.
                                                    startScoreChange(startCost, cost, 0);
                                                    startScoreChange(startRight, rightMoney, 1);
                                                    startScoreChange(startLeft, leftMoney, 2);
                                                    // The payTable bonus needs ammo, coins at least one
                                                    // below multipliers[matchTier], and fadeTimer in
                                                    // 1..6. fadeTimer - 1 is then a valid index 0..5.
                                                    if (ammo > 0 && coins >= GameTables.multipliers[matchTier] - 1) {
                                                        if (fadeTimer <= 6) {
                                                            float bonusScale = 1.0F;
                                                            if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 9) {
                                                                bonusScale = 1.05F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 10) {
                                                                bonusScale = 1.1F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 11) {
                                                                bonusScale = 1.15F;
                                                            }
                                                            if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 16) {
                                                                bonusScale = 1.05F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 17) {
                                                                bonusScale = 1.1F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 18) {
                                                                bonusScale = 1.1F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 19) {
                                                                bonusScale = 1.1F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 20) {
                                                                bonusScale = 1.1F;
                                                            }
                                                            colCount += GameTables.payTable[matchTier][fadeTimer - 1] * bonusScale;
                                                        }
                                                        // Reaching the experience threshold raises layer
                                                        // state 0 by up to two in one settlement, never past
                                                        // 34, and sets milestoneReached.
                                                        if (SaveData.instance.getLayerStates()[4] >= GameTables.xpThresholds[matchTier]) {
                                                            if (SaveData.instance.getLayerStates()[0] < 34) {
                                                                SaveData.instance.setLayerState(0, SaveData.instance.getLayerStates()[0] + 1);
                                                            }
                                                            if (SaveData.instance.getLayerStates()[4] >= GameTables.xpThresholds[matchTier]
                                                                    && SaveData.instance.getLayerStates()[0] < 34) {
                                                                SaveData.instance.setLayerState(0, SaveData.instance.getLayerStates()[0] + 1);
                                                            }
                                                            milestoneReached = true;
                                                        }
                                                    }
                                                    lastCheckTime = System.currentTimeMillis();
                                                    break;
                                                }
                                            }
                                        }
                                        // Three seconds after settlement, cost is floored at 0 and
                                        // saved, the win or lose sound plays, and the results
                                        // screen opens.
                                        if (hideHints && System.currentTimeMillis() - lastCheckTime > 3000L) {
                                            if (cost < 0) {
                                                cost = 0;
                                            }
                                            SaveData.instance.setMoney(cost);
                                            SaveData.instance.save();
                                            if (requiredGold > cost) {
                                                SoundManager.instance.playSound(LevelTables.loseSoundIds[RandomUtil.randomIndex(LevelTables.loseSoundIds.length)]);
                                                isHighScore = false;
                                            } else {
                                                isHighScore = true;
                                                // A win with dataDirty set awards one ticket, or two
                                                // with doubleBonus; both flags are then cleared, so
                                                // the award happens once per round.
                                                if (dataDirty) {
                                                    if (doubleBonus) {
                                                        remaining = 2;
                                                        configValues[1] += 2;
                                                        SaveData.instance.setItems(configValues);
                                                        SaveData.instance.save();
                                                    } else {
                                                        remaining = 1;
                                                        configValues[1]++;
                                                        SaveData.instance.setItems(configValues);
                                                        SaveData.instance.save();
                                                    }
                                                    doubleBonus = false;
                                                    dataDirty = false;
                                                }
                                                SoundManager.instance.playSound(LevelTables.winSoundIds[RandomUtil.randomIndex(LevelTables.winSoundIds.length)]);
                                            }
                                            setScreen(4);
                                        }
                                        // A popup whose ended flag is set is marked done, then
                                        // removed on a later update.
                                        for (int i = 0; i < burstEffects.size(); i++) {
                                            if (((BurstEffect) burstEffects.get(i)).done) {
                                                burstEffects.remove(i--);
                                            } else {
                                                BurstEffect popup = (BurstEffect) burstEffects.get(i);
                                                if (popup.atLastFrame) {
                                                    popup.done = true;
                                                }
                                            }
                                        }
                                        // Money labels advance every 100 ms: the fade step grows
                                        // by 2, the labels rise 5 px, and alpha drops by the step.
                                        // From 255 that is 2, 4, 6 and so on, reaching 0 after 16
                                        // ticks (16 * 17 = 272), about 1.6 s and 80 px.
                                        if (System.currentTimeMillis() - lastSlideTick > 100L) {
                                            lastSlideTick = System.currentTimeMillis();
                                            if (changeVisible) {
                                                changeTicks += slideAccel;
                                                changeOffset -= slideDecel;
                                                changeAlpha -= changeTicks;
                                                if (changeAlpha <= 0) {
                                                    changeAlpha = 0;
                                                    changeVisible = false;
                                                }
                                            }
                                        }
                                        break;

                                    case 4:
                                        // Recharge countdown: one second per step from timeLeft
                                        // (3600 at entry), shown as minutes and seconds, so 3599
                                        // gives 59 and 59. Once it passes zero, money is set to
                                        // 3000 and saved, and a new round starts.
                                        switch (animFrame2) {
                                            case 2:
                                                if (ShareRenderer.now() - stateStartTime > 1000L) {
                                                    stateStartTime = ShareRenderer.now();
                                                    timeLeft--;
                                                    bonusA = timeLeft / 60;
                                                    bonusB = timeLeft % 60;
                                                    if (timeLeft < 0) {
                                                        timeLeft = 0;
                                                        SaveData.instance.setMoney(3000);
                                                        SaveData.instance.save();
                                                        setScreen(0);
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;

                                    case 5:
                                        // Bonus spin: each step lengthens the delay by a growing
                                        // amount, giving 200 ms, then 300, 500, 800 and so on,
                                        // until stepCount reaches 3000 after 30 steps; a 1000 ms
                                        // pause then ends it.
                                        switch (animPhase) {
                                            case 0:
                                                if (System.currentTimeMillis() - lastStepTime > stepDelay) {
                                                    lastStepTime = System.currentTimeMillis();
                                                    stepCount += speedStep;
                                                    stepDelay += stepCount;
                                                    frameIndex++;
                                                    // frameIndex wraps over the length of
                                                    // LevelTables.symbolIds.
                                                    if (frameIndex >= LevelTables.symbolIds.length) {
                                                        frameIndex = 0;
                                                    }
                                                    if (stepCount >= 3000) {
                                                        animPhase++;
                                                    }
                                                }
                                                break;
                                            case 1:
                                                if (System.currentTimeMillis() - lastStepTime > 1000L) {
                                                    animPhase++;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;

                                    case 6:
                                        // Brick play inside phase 1: the same step as in phase 0,
                                        // except that losing the ball does not set finished.
                                        switch (brickPlayState) {
                                            case 0:
                                                updatePosition();
                                                stepBall();
                                                if (!hasActiveBrick()) {
                                                    configValues[0] += 20;
                                                    SaveData.instance.setItems(configValues);
                                                    SaveData.instance.save();
                                                    brickPlayState = 2;
                                                    SoundManager.instance.playSound(LevelTables.firstSoundRun[RandomUtil.randomIndex(LevelTables.firstSoundRun.length)]);
                                                }
                                                if (position[1] > 480.0F) {
                                                    brickPlayState = 3;
                                                    SoundManager.instance.playSound(LevelTables.secondSoundRun[RandomUtil.randomIndex(LevelTables.secondSoundRun.length)]);
                                                }
                                                for (int i = 0; i < sprites.size(); i++) {
                                                    if (((RisingEffect) sprites.get(i)).done) {
                                                        sprites.remove(i--);
                                                    } else {
                                                        ((RisingEffect) sprites.get(i)).update();
                                                    }
                                                }
                                                for (int i = 0; i < effects.size(); i++) {
                                                    if (((Flyer) effects.get(i)).dead) {
                                                        effects.remove(i--);
                                                    } else {
                                                        ((Flyer) effects.get(i)).update();
                                                    }
                                                }
                                                if (comboState == 1 && ShareRenderer.now() - comboStartTime > 1000L) {
                                                    comboStartTime = ShareRenderer.now();
                                                    comboCount++;
                                                    if (comboCount > 5) {
                                                        comboState = 0;
                                                    }
                                                }
                                                if (bonusActive && ShareRenderer.now() - bonusTimer > 1000L) {
                                                    bonusTimer = ShareRenderer.now();
                                                    bonusCount++;
                                                    effects.add(new Flyer(1, (int) (dragOffsetX + 382.0F), 471, 5));
                                                    if (bonusCount > 6) {
                                                        bonusActive = false;
                                                    }
                                                }
                                                if (!isDragging) {
                                                    detailY--;
                                                    if (detailY <= 49) {
                                                        detailY = 49;
                                                        isDragging = true;
                                                    }
                                                } else {
                                                    detailY++;
                                                    if (detailY >= 432) {
                                                        detailY = 432;
                                                        isDragging = false;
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
                                break choiceSwitch;

                            case 2:
                                // Pause slide: the step grows by 2 each frame, so scrollPos falls
                                // from 480 to 0 after 22 frames (22 * 23 = 506).
                                if (scrollActive) {
                                    scrollStep += slideAccel;
                                    scrollPos -= scrollStep;
                                    if (scrollPos <= 0) {
                                        scrollPos = 0;
                                        scrollActive = false;
                                    }
                                }
                                break choiceSwitch;

                            case 5:
                                // Section 5 falls through to the shop pulse only while board is
                                // null; section 6 always does.
                                if (board == null) {
                                    break;
                                }
                                break choiceSwitch;

                            case 6:
                                break;

                            default:
                                break choiceSwitch;
                        }
                        switch (shopScreen) {
                            case 0:
                                // Shop pulse: scale +0.1 and alpha -15 per frame. After 17 frames
                                // alpha reaches 0 and both reset, so the copy grows to about 2.7
                                // times before restarting.
                                cardScaleX = (float) (cardScaleX + 0.1);
                                cardScaleY = (float) (cardScaleY + 0.1);
                                fadeAlpha -= 15;
                                if (fadeAlpha <= 0) {
                                    fadeAlpha = 255;
                                    cardScaleY = 1.0F;
                                    cardScaleX = 1.0F;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
                // Only the column whose turn it is acts, and no column acts once a hand is empty.
                for (int i = 0; i < players.length; i++) {
                    if (page == i && !hideHints) {
                        players[i].act();
                    }
                }
                break;

            default:
                break;
        }
    }

	private int bonusLevel;
	private int itemIndex;
	private int animEnd;
	private int phaseOutTimer;
	private int phaseOutMax;
	private int holdIndex;

	/**
	 * Sorts by value, highest first; an empty vector is skipped, since sortByScore needs a valid
	 * range.
	 */
	public final void sortPieces(Vector pieces) {
		if(pieces.size() > 0) {
			this.sortByScore(pieces, 0, pieces.size() - 1);
		}

	}

	/**
	 * Pauses whatever mode is running; it is called before billing starts and on resume.
	 */
	public final void updateMode() {
		switch(GameState.phase) {
		case 1:
			switch(GameState.section) {
			case 1:
				// Brick play in phase 1 only switches to its pause state.
				switch(GameState.state) {
				case 6:
					brickPlayState = 1;
					break;
				default:
					// When musicEnabled is set on leaving this menu, it is cleared together with
					// soundEnabled, music is paused and the sound state is set to idle before
					// switching to mode 2, so the next mode starts silent with the banner hidden.
					if(Defaults.musicEnabled) {
						bannerHidden = true;
						Defaults.musicEnabled = false;
						Defaults.soundEnabled = false;
						SoundManager.instance.pauseMusic();
						SoundManager.state = SoundIds.STATE_IDLE;
					} else {
						bannerHidden = false;
					}

					setPhase(2);
				}
			default:
				break;
			}
			break;
		case 0:
			// In phase 0 the only reaction is to shopScreen reaching 2; enter() resets
			// shopScreen to 0, so this fires only after something else raises it during the
			// scene.
			switch(shopScreen) {
			case 2:
				brickPlayState = 1;
			default:
			}
		}

	}

	/**
	 * Entry setup. Order matters: configValues must be loaded before trialCount and resetState
	 * read it. resetRound's null checks let it run before the sprites exist, and the sprites are
	 * created only after SpriteSheet loads their characters.
	 */
	@Override
	public final void onEnter() {
		GameState.paused = false;
		this.finished = false;
		this.rightCharacter = GameMainActivity.instance.menuCanvas.indexOfSeat(0);
		this.leftCharacter = GameMainActivity.instance.menuCanvas.indexOfSeat(1);
		this.matchTier = GameMainActivity.instance.menuCanvas.indexOfSeat(2);
		this.levelIndex = SaveData.instance.getLayerStates()[1];
		this.battleMode = false;
		// When isOld is false the scene starts in the brick mode (phase 0) with the tutorial;
		// otherwise it goes straight to the card table (phase 1).
		if(SaveData.instance.isOld()) {
			GameState.phase = 1;
		} else {
			GameState.phase = 0;
			tutorialStep = 0;
		}

		this.cardVisible = true;
		this.doubleReward = false;
		this.doubleBonus = false;
		// setScreen(0) followed by setPhase(1) starts a new round in section 1; setPhase(1) runs
		// no reset of its own.
		this.setScreen(0);
		GameState.selectedSlotOld = -1;
		GameState.cardSlot = 0;
		GameState.hoverRow = -1;
		this.setPhase(1);
		GameState.phaseStep = 0;
		this.dropZone = RandomUtil.randomIndex(LevelTables.highIds.length);
		this.animFrame = 400;
		this.animEnd = 459;
		this.bonusIndex = 0;
		this.chapterIndex = 0;
		shopScreen = 0;
		this.isHolding = false;
		this.lastTouched = -1;
		this.timeLeft = 3600;
		this.bonusA = 0;
		this.bonusB = 0;
		this.hideHud = false;
		this.brickPlayState = 0;
		// A fresh item array from SaveData; later saves write this same array back.
		this.configValues = SaveData.instance.getItems();
		this.sliderY = 151;
		this.scrollOffset = 0;
		this.scrollY = 432;
		this.dragBaseY = 0;
		this.isBoosted = false;
		this.flashCount = 0;
		this.ready = false;
		this.trialCount = this.configValues[10];
		this.confirmPending = false;
		this.gameOver = false;
		this.bannerHidden = false;
		this.pendingAction = -1;
		this.dialogShown = false;
		this.frameCounter = 0;
		this.fadeAlpha = 255;
		this.cardScaleX = 1.0F;
		this.cardScaleY = 1.0F;
		this.pendingPayItem = -1;
		this.dataDirty = false;
		this.moveCount = 0;
		this.isSoundOn = false;
		this.isVibrating = false;
		this.isTutorial = false;
		this.remaining = 0;
		this.resetRound();
		this.itemsA.clear();

		// Texture ids for recycling: idsB, then a hold id, a high id and the level icon id.
		for(int id : this.idsB) {
			this.itemsA.add(new Integer(id));
		}

		this.itemsA.add(new Integer(LevelTables.holdIds[this.holdIndex]));
		this.itemsB.clear();

		for(int id : this.idsA) {
			this.itemsB.add(new Integer(id));
		}

		this.itemsA.add(new Integer(LevelTables.highIds[this.dropZone]));
		this.itemsA.add(new Integer(GameTables.iconIds[this.levelIndex]));
		// Textures are loaded before resetState, which reads ball and paddle bitmap sizes.
		TextureCache.loadTextures(3);
		this.resetState();
		this.buttonRects[0][0] = 212;
		this.buttonRects[0][1] = 160;
		this.buttonRects[0][2] = 92;
		this.buttonRects[0][3] = 122;
		this.buttonRects[1][0] = 359;
		this.buttonRects[1][1] = 160;
		this.buttonRects[1][2] = 92;
		this.buttonRects[1][3] = 122;
		this.buttonRects[2][0] = 497;
		this.buttonRects[2][1] = 160;
		this.buttonRects[2][2] = 92;
		this.buttonRects[2][3] = 122;
		TextureAtlas.instance.loadTextures(new int[1]);
		SpriteSheet.instance.load(new int[]{SaveData.instance.getLayerStates()[1], this.rightCharacter, this.leftCharacter});
		this.buttons[1] = new MirrorSprite(this.rightCharacter, 680, this.baseY, 1);
		this.buttons[2] = new MirrorSprite(this.leftCharacter, 120, this.baseY, 0);
		this.buttons[0] = new MirrorSprite(SaveData.instance.getLayerStates()[1], 110, this.baseY, 0);
		EffectTextures.instance.load(new int[1]);
		// The effect sprite and the board are kept across entries; only the first entry creates
		// them.
		if(this.effect == null) {
			this.effect = new Sprite();
			Sprite sprite = this.effect;
			sprite.active = true;
			sprite.frameDelay = 100;
		}

		if(this.board == null) {
			this.board = new Board();
			this.board.populate();
		}

		// A new offscreen bitmap is made on each entry, and onDestroy recycles it.
		this.cardBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		this.cardPaint = new Paint();
		this.cardCanvas = new Canvas(this.cardBitmap);
		this.cardPaint.setTextSize(25.0F);
		// Money is read into both cost and colCount; fadeTimer and the song choice come from layer
		// states 9 and 15.
		this.cost = SaveData.instance.getMoney();
		this.phaseOutTimer = 3000;
		this.phaseOutMax = 3000;
		this.coins = 0;
		this.itemIndex = 0;
		this.fadeTimer = SaveData.instance.getLayerStates()[9];
		this.score = 0;
		this.combo = 0;
		this.streak = 0;
		this.colCount = SaveData.instance.getMoney();
		this.bonusLevel = SaveData.instance.getLayerStates()[15];
		this.shuffleOrder();
	}

	@Override
	public final void onDestroy() {
		// Releases the textures listed in itemsA, the sprite and effect sheets, and the offscreen
		// bitmap, and nulls the canvas and paint that draw into it.
		TextureCache.recycleBitmaps(this.itemsA);
		SpriteSheet.instance.release();
		EffectTextures.instance.release();
		if(this.cardBitmap != null) {
			if(!this.cardBitmap.isRecycled()) {
				this.cardBitmap.recycle();
			}

			this.cardBitmap = null;
			this.cardCanvas = null;
			this.cardPaint = null;
		}

		this.cacheList.clear();
	}

	/**
	 * On resume, updateMode pauses: brick play in either phase goes to its pause state, and other
	 * section-1 card states go to the pause section.
	 */
	@Override
	public final void onResume() {
		// The base scene resume runs before the mode checks; updateMode then opens the pause menu.
		super.onResume();
		this.updateMode();
	}
}
