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

public class GameScreen extends Scene {

    private static int globalCounter;
    static public int sessionCount;

    static public final int[] WHITE_RGB = new int[]{
        255, 255, 255
    };

    static public final int[] outlineColor = new int[]{
            255, 0, 96
    };

    public int targetScore;
    public int currentScore;
    private boolean isPaused;
    private boolean isHolding;
    private int pausePointerId;
    private boolean hintVisible;
    private int animPhase;
    private int shakeOffsetU;
    private int shakeOffsetV;
    private int shakeOffsetW;
    int frameCounter2;
    private int shakeOffsetY;
    private int shakeOffsetZ;
    private boolean milestoneReached;
    private int animTimer;
    private int stageIndex;
    int cost;
    private int chainStep;
    boolean ready;
    long checkTime;
    private int hintCount;
    private boolean gameOver;
    private boolean confirmPending;
    private long stateStartTime;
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
    private boolean matchType;
    private int frameTick;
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
    private int leftValue;
    private long lastAdCheck;
    private Bitmap cardBitmap;
    private Canvas cardCanvas;
    private Paint cardPaint;
    private boolean hideHints;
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
    private int dragStartOffsetX;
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
    private Point touchStart;
    private Point touchEnd;
    private TouchEvent lastTouchEvent;
    private float pinchScale;
    private boolean isSoundOn;
    private int displayFps;
    private long fpsTimer;
    private int inventoryScroll;
    private int inventoryTarget;
    private long lastFrameTime;
    private boolean isVibrating;
    private int slideSpeedIdx;
    private boolean warehouseInit;
    private long hintStartTime;
    private int activeButton;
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
    int payStatus;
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
    public int gameState;
    public int page;
    public int level;
    public int subState;
    public int cardIndex;
    public boolean running;

    public final String title = "GameCanvas";

    private ArrayList itemsA = new ArrayList();
    private ArrayList itemsB = new ArrayList();

    private int[] idsA = new int[0];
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

    private MirrorSprite[] buttons = new MirrorSprite[3];

    private int columnCount = 3;
    private int columnCapacity = 17;
    private int batchSize = 3;
    private int listSize = 54;

    Vector categoryItems = new Vector();
    /**
     * Field initializers run in declaration order, so columnCount must stay above this line. If it
     * moved below, players would be built with length 0.
     */
    public AutoPlayer[] players = new AutoPlayer[ columnCount ];

    public final int PAGE_FIRST = 0;
    public final int PAGE_SECOND = 1;
    public final int PAGE_THIRD = 2;

    Vector completed = new Vector();
    public Vector pending = new Vector();
    Vector entries = new Vector();

    private int scrollCount = 0;
    private int touchCount = 0;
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
    int[] configValues = new int[18];
    private int[] rewards = new int[3];
    int frameIndex = 0;

    private int[][][] slots = new int[12][12][6];

    private final int maxGridSize = 3;

    private float[] position = new float[2];
    private PointF ballVelocity = new PointF();

    private float speedFactor = 10.0F;

    public ArrayList sprites = new ArrayList();
    public ArrayList effects = new ArrayList();
    public ArrayList effects2 = new ArrayList();

    private final int maxAmount = 5;

    private boolean bubbleActive = false;
    private boolean popupActive = false;
    private boolean bannerActive = false;
    private boolean bonusActive = false;
    private int[][] bonusGrid = new int[3][5];

    private String message = "";
    private int messageIndex = 0;

    private int[][] improveItemNeed = {{50, 10}, {30, 6}, {10, 2}, {0, 0}};

    private int hintLifetime = 1500;
    /**
     * These four arrays are sized from players.length. They must stay below the players field, or
     * they would be built against a null array.
     */
    private long[] cooldownTimes = new long[ players.length ];
    private String[] hintTexts = new String[ players.length ];
    private boolean[] hintActive = new boolean[ players.length ];
    private int[][] hintParams = new int[ players.length ][5];

    private int cardSpacing2 = 40;
    private int slideSpeed = 10;

    private int[][] animFrames = new int[][]{
        {25, 5}, {50, 10}, {100, 19}, {150, 29}, {200, 39}, {250, 49},
        {260, 50}, {266, 52}, {260, 50}, {250, 49}
    };
    private int animWidth = 0;
    private int animHeight = 0;
    private int animStep = 0;

    public int slotCount = 3;
    /**
     * This is sized from slotCount at the moment it is built. Changing slotCount later does not
     * resize it.
     */
    public int[] slotValues = new int[ slotCount ];

    private int[] thresholds = new int[]{10000, 20000, 30000};

    private int cellSize2 = 100;

    private Vector groupedItems = new Vector();
    private Vector mergedGroups = new Vector();

    private int[][] buttonRects = new int[3][4];

    private int[] cardOrder = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7 };
    private int flashDuration = 250;
    private int[][] sideDeltas = new int[3][2];
    private int sideIndex = 0;
    private int sideStep = 0;
    private boolean sideMoving = false;

    private int speedStep = 100;
    private int[][] sideOrder = new int[3][2];
    private int[] shuffledOrder = new int[3];
    private int[][] gridCache = new int[3][3];
    private ArrayList cacheList = new ArrayList();

    private boolean[] changeNegative = new boolean[3];
    private int[] changeDeltas = new int[3];

    private int slideAccel = 2;
    private int slideDecel = 5;

    /**
     * The callback receives this while fields are still being initialized. It runs before the
     * constructor body, so before createPanels.
     */
    final GameInterface.IPayCallback payCallback = new PayCallback(this);

    /**
     * All field initializers above have completed by the time createPanels runs.
     */
    public GameScreen() {
        createPanels();
    }

    // Returns the card column under the point, or -1 above the card row,
    // -2 left of it and -3 right of it.
    private int cardIndexAt(Point point) {
        int index;
        // Only touches below y 394 count as being on the card row. Anything at or above it, or a
        // null point, returns -1.
        if (point != null && point.y > 394) {
            // Integer division truncates toward zero. A point up to one spacing left of cardsLeft
            // therefore still gives 0, not -2. For example, with a spacing of 40, a point 10 px
            // left gives -10 / 40 = 0.
            index = (point.x - cardsLeft) / cardSpacing2;
            if (index >= 0) {
                // Width is measured against players[0], whatever page is shown.
                if (index >= players[0].tiles.size()) {
                    // Past the last card but still left of cardsRight, the point snaps to the last
                    // card. At or beyond cardsRight it returns -3.
                    if (point.x < cardsRight) {
                        index = players[0].tiles.size() - 1;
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
     * changeTicks, changeAlpha and changeOffset are shared by all slots. Starting a change on one
     * slot restarts the fade for whichever slot is shown.
     */
    private void startScoreChange(int value, int previous, int slot) {
        changeVisible = true;
        changeTicks = 0;
        changeAlpha = 255;
        // For example, value 120 with previous 150 stores -30 and marks the slot negative.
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
        // A plain tap with no end point flips one card. Off-row results (negative indices) do
        // nothing.
        if (end == null) {
            int index = cardIndexAt(start);
            if (index >= 0) {
                selectCard(index);
                // The tile is read through cardIndex, not index. This relies on selectCard having
                // set cardIndex to the chosen card.
                TileView tile = (TileView) players[page].tiles.elementAt(cardIndex);
                tile.setSelected(!tile.isSelected());
            }
        } else if (start != null) {
            int startIndex = cardIndexAt(start);
            int index = cardIndexAt(end);
            int low;
            // low takes the smaller of the two results, whichever point it came from.
            if (startIndex > index) {
                low = index;
            } else {
                low = startIndex;
            }
            // After this step, index always holds the larger of the two results, so the drag
            // direction does not matter.
            if (low != startIndex) {
                index = startIndex;
            }
            int last;
            // This is the only case where both ends are off the row, one past each side (-3 and
            // -2). It spans every card from 0 to the last.
            if (low == -3 && index == -2) {
                last = players[page].tiles.size() - 1;
                index = 0;
            } else {
                // If the larger end is off the row, the drag covers no card and nothing changes.
                if (index < 0) {
                    return;
                }
                switch (low) {
                    // Since low is the minimum, -3 here would mean index is also below 0. That
                    // case has already returned.
                    case -3:
                        last = players[page].tiles.size() - 1;
                        break;
                    // Started or ended left of the row, so the span runs from the first card to
                    // the other end.
                    case -2:
                        last = index;
                        index = 0;
                        break;
                    // One end is above the row, so only the card under the other end is flipped.
                    case -1:
                        last = index;
                        break;
                    // Both ends are on cards, so the span runs from low to index inclusive.
                    default:
                        last = index;
                        index = low;
                        break;
                }
            }
            // Each card in the span is toggled, not set. Already-selected cards inside a dragged
            // range become unselected.
            for (; index <= last; index++) {
                selectCard(index);
                TileView tile = (TileView) players[page].tiles.elementAt(cardIndex);
                tile.setSelected(!tile.isSelected());
            }
        }
    }
}
