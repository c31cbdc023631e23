package com.bf.game;

import com.bf.cardhint.AutoPlayer;
import com.bf.cardhint.MirrorSprite;
import com.bf.cardhint.SlotReel;
import com.bf.cardhint.TileView;
import com.bf.data.GameData;
import com.bf.data.GameTables;
import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.effect.Flyer;
import com.bf.effect.RisingEffect;
import com.bf.fx.popup.Popup;
import com.bf.storage.SaveData;
import com.bf.sound.SoundManager;
import com.bf.config.GameState;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;
import java.util.ArrayList;
import java.util.Vector;

public class GameScreen extends Scene {

    private static int frameTick;
    public static int comboCount2;
    public static final int[] WHITE_RGB = { 255, 255, 255 };
    private boolean doubleReward;
    private boolean doubleBonus;
    private boolean emptyFound;
    private int highScore2;
    private int coins;
    private int ammo;
    private int fadeTimer;
    int cost;
    private int colCount;
    int requiredGold;
    private boolean isHighScore;
    private boolean dataDirty;
    private int leftValue;
    private int centerCooldown;
    private long lastSpawnTime;
    long stateStartTime;
    private int timeLeft;
    private int bonusA;
    private int bonusB;
    private boolean bonusActive;
    private long comboStartTime;
    private int comboCount;
    private long bonusTimer;
    private int bonusCount;
    private int detailY;
    private boolean isDragging;
    private boolean finished;
    private float dragOffsetX;
    int frameCounter2;
    private int bonusStage;
    private int fadeAlpha;
    private float cardScaleX;
    private float cardScaleY;
    private int comboState;
    private SlotReel reel;
    private long lastCheckTime;
    private boolean hideHints;
    private int scrollPos;
    private int scrollStep;
    private boolean scrollActive;
    int animFrame2;
    private int remaining;
    private long lastStepTime;
    private int stepCount;
    private int stepDelay;
    private int animPhase;
    private int frameIndex;
    private int rowOffset2;
    private int driftPos2;
    private boolean ready;
    private int scrollStep2;
    private long lastSlideTick;
    public int actionState;
    public int currentIndex;
    public int direction;
    public int multiplier;
    public int mode;
    public final String title;
    private int[] levelIds;
    private MirrorSprite[] buttons;
    private int columnCount;
    private int columnCapacity;
    private int batchSize;
    Vector categoryItems;
    public AutoPlayer[] columns;
    public final int PAGE_SECOND;
    Vector completed;
    public Vector pending;
    Vector entries;
    public int[] counts;
    private int spawnInterval;
    int[] configValues;
    int zoneId;
    private float[] position;
    public ArrayList sprites;
    public ArrayList effects;
    public ArrayList effects2;
    private int slideAccel;
    private int cellSize;
    private int[][] sideDeltas;
    private int savedCoins;
    private int savedLevel;
    private boolean milestoneReached;
    private int speedStep;
    private int[][] sideOrder;
    private int slideAccel2;
    private int slideDecel2;

    @Override
    public final void onUpdate() {
        switch (GameState.phase) {
            case 0:
                switch (comboCount2) {
                    case 2:
                        switch (frameTick) {
                            case -1:
                                switch (frameCounter2) {
                                    case 0:
                                        updatePosition();
                                        update();
                                        // With no active brick left, 20 is added to
                                        // configValues[0] and saved before the phase moves on, so
                                        // the award survives a restart.
                                        if (!hasActiveBrick()) {
                                            configValues[0] += 20;
                                            SaveData.instance.setItems(configValues);
                                            SaveData.instance.save();
                                            frameCounter2 = 2;
                                            SoundManager.instance.playSound(LevelTables.jackpotIds[RandomUtil.randomIndex(LevelTables.jackpotIds.length)]);
                                        }
                                        // Falling below 480 ends the phase. In phase 0 this also
                                        // sets finished, which the state 6 copy does not.
                                        if (position[1] > 480.0F) {
                                            frameCounter2 = 3;
                                            finished = true;
                                            SoundManager.instance.playSound(LevelTables.bonusSymbols[RandomUtil.randomIndex(LevelTables.bonusSymbols.length)]);
                                        }
                                        for (int i = 0; i < sprites.size(); i++) {
                                            if (((RisingEffect) sprites.get(i)).done) {
                                                sprites.remove(i);
                                            } else {
                                                ((RisingEffect) sprites.get(i)).update();
                                            }
                                        }
                                        for (int i = 0; i < effects.size(); i++) {
                                            if (((Flyer) effects.get(i)).dead) {
                                                effects.remove(i);
                                            } else {
                                                ((Flyer) effects.get(i)).update();
                                            }
                                        }
                                        // The combo counter steps once per second and switches
                                        // itself off after passing 5.
                                        if (comboState == 1 && ShareRenderer.now() - comboStartTime > 1000L) {
                                            comboStartTime = ShareRenderer.now();
                                            comboCount++;
                                            if (comboCount > 5) {
                                                comboState = 0;
                                            }
                                        }
                                        // One Flyer is spawned per second while the bonus runs,
                                        // stopping after the count passes 6.
                                        if (bonusActive && ShareRenderer.now() - bonusTimer > 1000L) {
                                            bonusTimer = ShareRenderer.now();
                                            bonusCount++;
                                            effects.add(new Flyer(1, (int) (dragOffsetX + 382.0F), 471, 5));
                                            if (bonusCount > 6) {
                                                bonusActive = false;
                                            }
                                        }
                                        // detailY bounces between 49 and 432, one pixel per
                                        // update, flipping isDragging at each end.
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
                switch (GameState.choice) {
                    case 2:
                        break;
                    default:
                        switch (GameState.section) {
                            case 1:
                                switch (GameState.action) {
                                    case 1:
                                        requiredGold = SaveData.instance.getMoney();
                                        // Deals one random item from categoryItems to each column
                                        // that has not reached columnCapacity, at most once per
                                        // spawnInterval milliseconds.
                                        if (categoryItems.size() > 0 && System.currentTimeMillis() - lastSpawnTime >= spawnInterval) {
                                            lastSpawnTime = System.currentTimeMillis();
                                            for (int i = 0; i < columns.length; i++) {
                                                if (columns[i].pending.size() != columnCapacity) {
                                                    int pick = RandomUtil.randomIndex(categoryItems.size());
                                                    columns[i].pending.addElement(categoryItems.elementAt(pick));
                                                    categoryItems.removeElementAt(pick);
                                                }
                                            }
                                            // When exactly batchSize items are left, they are
                                            // moved to completed and marked selected. Iterating
                                            // from the end keeps the remaining indices valid while
                                            // removing.
                                            if (categoryItems.size() == batchSize) {
                                                for (int i = batchSize - 1; i >= 0; i--) {
                                                    TileView tile = (TileView) categoryItems.elementAt(i);
                                                    tile.setSelected(true);
                                                    completed.addElement(tile);
                                                    categoryItems.removeElementAt(i);
                                                }
                                                for (int i = 0; i < columns.length; i++) {
                                                    // Hands are sorted before state 2 so the columns and
                                                    // completed start from a fixed order.
                                                    sortPieces(columns[i].pending);
                                                }
                                                sortPieces(completed);
                                                setState(2);
                                            }
                                        }
                                        break;

                                    case 2:
                                        switch (GameState.option) {
                                            case 0:
                                                // When the layer matches activeFlag, index 1 is
                                                // chosen automatically and the choice message is
                                                // shown.
                                                if (SaveData.instance.getLayer() == LevelTables.activeFlag) {
                                                    nextFrame();
                                                    counts[1] = counts[4] = GameState.marker = 1;
                                                    showMessage(1, GameData.bidOptions[1], false);
                                                    nextFrame();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // Waits until counts[3] reaches columnCount, unless
                                        // counts[4] is already 1.
                                        if (counts[3] != columnCount && counts[4] != 1) {
                                            break;
                                        }
                                        // A chosen value of 0 returns to state 1 instead of
                                        // starting a round.
                                        if (counts[4] == 0) {
                                            setState(1);
                                            break;
                                        }
                                        // The first column whose count matches counts[4] starts
                                        // the round. Wrap-around gives neighbours even for the
                                        // first and last columns.
                                        for (int i = 0; i < columnCount; i++) {
                                            if (counts[i] == counts[4]) {
                                                columns[i].started = true;
                                                // the chosen column gets 0, its previous neighbour 1 and its next neighbour 2
                                                columns[i].targetId = 0;
                                                if (i - 1 >= 0) {
                                                    columns[i - 1].targetId = 1;
                                                } else {
                                                    columns[columnCount - 1].targetId = 1;
                                                }
                                                if (i + 1 < columnCount) {
                                                    columns[i + 1].targetId = 2;
                                                } else {
                                                    columns[0].targetId = 2;
                                                }
                                                setState(3);
                                                GameState.choice = -1;
                                                // direction maps counts[4] 1, 2, 3 to 3, 2, 1. It
                                                // scales every delta above, so a direction of 0
                                                // makes all deltas zero.
                                                switch (counts[4]) {
                                                    case 0:
                                                        direction = 0;
                                                        break;
                                                    case 1:
                                                        direction = 3;
                                                        break;
                                                    case 2:
                                                        direction = 2;
                                                        break;
                                                    case 3:
                                                        direction = 1;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // Each started column receives every completed item,
                                                // and the selection mark is cleared first.
                                                for (int j = 0; j < completed.size(); j++) {
                                                    ((TileView) completed.elementAt(j)).setSelected(false);
                                                    for (int k = 0; k < columns.length; k++) {
                                                        if (columns[k].started) {
                                                            columns[k].pending.addElement(completed.elementAt(j));
                                                        }
                                                    }
                                                }
                                                for (int j = 0; j < columns.length; j++) {
                                                    if (columns[j].started) {
                                                        sortPieces(columns[j].pending);
                                                    }
                                                }
                                            }
                                        }
                                        break;

                                    case 3:
                                        // Running out of cost leaves the round. The state 4
                                        // countdown starts from the time stored here.
                                        if (cost <= 0) {
                                            animFrame2 = 2;
                                            stateStartTime = ShareRenderer.now();
                                            GameState.action = 4;
                                        }
                                        // Once actionState catches up with currentIndex, any
                                        // pending items are dropped.
                                        if (actionState == currentIndex && pending.size() > 0) {
                                            pending.removeAllElements();
                                        }
                                        // hideHints guards the round settlement so it runs once.
                                        // It also stops the column act() calls at the end of this
                                        // method.
                                        if (!hideHints) {
                                            for (int i = 0; i < columns.length; i++) {
                                                if (columns[i].pending.size() == 0) {
                                                    hideHints = true;
                                                    savedCoins = SaveData.instance.getLayerStates()[4];
                                                    savedLevel = highScore2;
                                                    // Column 0 of each sideDeltas row keeps the value
                                                    // before this round. Column 1 receives the signed
                                                    // change set below.
                                                    sideDeltas[0][0] = cost;
                                                    sideDeltas[1][0] = leftValue;
                                                    sideDeltas[2][0] = centerCooldown;
                                                    // Start values are kept so beginScroll can animate
                                                    // from the old value to the new one after the deltas
                                                    // are applied.
                                                    int startCost = cost;
                                                    int startLeft = leftValue;
                                                    int startCenter = centerCooldown;
                                                    int costCopy = cost;
                                                    int leftCopy = leftValue;
                                                    int centerCopy = centerCooldown;
                                                    int lastStarted = -1;
                                                    int target = 0;
                                                    boolean emptyStarted;
                                                    // Scans the columns in order and stops at the first
                                                    // one that is started and has an empty pending list.
                                                    // If none is found, target falls back to the last
                                                    // started column, and to -1 when no column is
                                                    // started, which skips both delta blocks below.
                                                    while (true) {
                                                        if (target >= columns.length) {
                                                            target = lastStarted;
                                                            emptyStarted = false;
                                                            break;
                                                        }
                                                        // emptyFound is set on the first started, emptied
                                                        // column, and cleared again by any started column
                                                        // passed before it. So it only stays true when the
                                                        // scan ends on a match.
                                                        if (columns[target].started && columns[target].pending.size() == 0) {
                                                            emptyStarted = true;
                                                            emptyFound = true;
                                                            break;
                                                        }
                                                        if (columns[target].started) {
                                                            emptyFound = false;
                                                            lastStarted = target;
                                                        }
                                                        target++;
                                                    }
                                                    // A started column that ran empty wins. Its slot (0
                                                    // = cost, 1 = leftValue, 2 = centerCooldown) gains
                                                    // and the other two lose. With no such column, the
                                                    // last started slot loses and the others gain. One
                                                    // unit is direction * multiplier * cellSize, e.g. 3
                                                    // * 2 * 10 = 60.
                                                    if (emptyStarted) {
                                                        if (target >= 0) {
                                                            if (target == 0) {
                                                                // doubleReward only changes the amount added to cost
                                                                // (4 units instead of 2). sideDeltas[0][1] below
                                                                // still records 2 units, so the recorded delta and
                                                                // the real change differ when it is set.
                                                                if (doubleReward) {
                                                                    cost += direction * multiplier * cellSize * 4;
                                                                } else {
                                                                    // Without doubleReward the three changes cancel out,
                                                                    // e.g. +120 - 60 - 60 = 0 for a 60 unit, so the
                                                                    // total across the three values is kept.
                                                                    cost += direction * multiplier * cellSize * 2;
                                                                }
                                                                leftValue -= direction * multiplier * cellSize;
                                                                centerCooldown -= direction * multiplier * cellSize;
                                                                sideDeltas[0][1] = direction * multiplier * cellSize * 2;
                                                                sideDeltas[1][1] = -direction * multiplier * cellSize;
                                                                sideDeltas[2][1] = -direction * multiplier * cellSize;
                                                            } else {
                                                                // Slot 1 or 2 won. Cost always loses one unit here,
                                                                // the winning side gains two, and the remaining side
                                                                // loses one.
                                                                cost -= direction * multiplier * cellSize;
                                                                sideDeltas[0][1] = -direction * multiplier * cellSize;
                                                                if (target == 1) {
                                                                    leftValue += direction * multiplier * cellSize * 2;
                                                                    centerCooldown -= direction * multiplier * cellSize;
                                                                    sideDeltas[1][1] = direction * multiplier * cellSize * 2;
                                                                    sideDeltas[2][1] = -direction * multiplier * cellSize;
                                                                } else {
                                                                    centerCooldown += direction * multiplier * cellSize * 2;
                                                                    leftValue -= direction * multiplier * cellSize;
                                                                    sideDeltas[1][1] = -direction * multiplier * cellSize;
                                                                    sideDeltas[2][1] = direction * multiplier * cellSize * 2;
                                                                }
                                                            }
                                                        }
                                                    } else if (target >= 0) {
                                                        // Losing case mirrors the winning case with the
                                                        // signs reversed. The loser drops two units and the
                                                        // other two rise one each, again summing to zero.
                                                        if (target == 0) {
                                                            cost -= direction * multiplier * cellSize * 2;
                                                            leftValue += direction * multiplier * cellSize;
                                                            centerCooldown += direction * multiplier * cellSize;
                                                            sideDeltas[0][1] = -direction * multiplier * cellSize * 2;
                                                            sideDeltas[1][1] = direction * multiplier * cellSize;
                                                            sideDeltas[2][1] = direction * multiplier * cellSize;
                                                        } else {
                                                            cost += direction * multiplier * cellSize;
                                                            sideDeltas[0][1] = direction * multiplier * cellSize;
                                                            if (target == 1) {
                                                                leftValue -= direction * multiplier * cellSize * 2;
                                                                centerCooldown += direction * multiplier * cellSize;
                                                                sideDeltas[1][1] = -direction * multiplier * cellSize * 2;
                                                                sideDeltas[2][1] = direction * multiplier * cellSize;
                                                            } else {
                                                                centerCooldown -= direction * multiplier * cellSize * 2;
                                                                leftValue += direction * multiplier * cellSize;
                                                                sideDeltas[1][1] = direction * multiplier * cellSize;
                                                                sideDeltas[2][1] = -direction * multiplier * cellSize * 2;
                                                            }
                                                        }
                                                    }
                                                    // fadeTimer is drawn from one of three bands set by
                                                    // where cost ranks. range = (multipliers[highScore2]
                                                    // - coins - 1) * 2 + 2 - ammo. For example,
                                                    // multipliers 5, coins 2, ammo 1 gives range 5. The
                                                    // top band draws between 1 and 6, the middle band
                                                    // between 6 and 11, and the low band between 11 and
                                                    // 16. A smaller fadeTimer is what later unlocks the
                                                    // payTable bonus (fadeTimer <= 6).
                                                    if (cost >= leftValue && cost >= centerCooldown) {
                                                        // Only a top finish counts toward the rank score
                                                        // here, for every highScore2. The other two branches
                                                        // count it only when highScore2 is 4.
                                                        SaveData.instance.setRankScore(highScore2, SaveData.instance.getRankScores()[highScore2] + 1);
                                                        SaveData.instance.setLayerState(16, SaveData.instance.getLayerStates()[16] + 1);
                                                        fadeTimer = RandomUtil.randomInRange(1, (GameTables.multipliers[highScore2] - coins - 1) * 2 + 2 - ammo + 1);
                                                    } else if (cost < leftValue && cost > centerCooldown || cost > leftValue && cost < centerCooldown) {
                                                        if (highScore2 == 4) {
                                                            SaveData.instance.setRankScore(highScore2, SaveData.instance.getRankScores()[highScore2] + 1);
                                                        }
                                                        int range = (GameTables.multipliers[highScore2] - coins - 1) * 2 + 2 - ammo;
                                                        fadeTimer = RandomUtil.randomInRange(range + 1, range * 2 + 1);
                                                    } else {
                                                        if (highScore2 == 4) {
                                                            SaveData.instance.setRankScore(highScore2, SaveData.instance.getRankScores()[highScore2] + 1);
                                                        }
                                                        int range = (GameTables.multipliers[highScore2] - coins - 1) * 2 + 2 - ammo;
                                                        fadeTimer = RandomUtil.randomInRange(range * 2 + 1, range * 3 + 1);
                                                    }
                                                    // rank the three values from highest to lowest
                                                    if (cost >= leftValue && cost >= centerCooldown) {
                                                        sideOrder[0][0] = 0;
                                                        sideOrder[0][1] = cost;
                                                        if (leftValue >= centerCooldown) {
                                                            sideOrder[1][0] = 1;
                                                            sideOrder[1][1] = leftValue;
                                                            sideOrder[2][0] = 2;
                                                            sideOrder[2][1] = centerCooldown;
                                                        } else {
                                                            sideOrder[1][0] = 2;
                                                            sideOrder[1][1] = centerCooldown;
                                                            sideOrder[2][0] = 1;
                                                            sideOrder[2][1] = leftValue;
                                                        }
                                                    } else if (cost >= leftValue && cost <= centerCooldown
                                                            || cost <= leftValue && cost >= centerCooldown) {
                                                        sideOrder[1][0] = 0;
                                                        sideOrder[1][1] = cost;
                                                        if (leftValue >= centerCooldown) {
                                                            sideOrder[0][0] = 1;
                                                            sideOrder[0][1] = leftValue;
                                                            sideOrder[2][0] = 2;
                                                            sideOrder[2][1] = centerCooldown;
                                                        } else {
                                                            sideOrder[0][0] = 2;
                                                            sideOrder[0][1] = centerCooldown;
                                                            sideOrder[2][0] = 1;
                                                            sideOrder[2][1] = leftValue;
                                                        }
                                                    } else if (cost < leftValue && cost < centerCooldown) {
                                                        sideOrder[2][0] = 0;
                                                        sideOrder[2][1] = cost;
                                                        if (leftValue >= centerCooldown) {
                                                            sideOrder[0][0] = 1;
                                                            sideOrder[0][1] = leftValue;
                                                            sideOrder[1][0] = 2;
                                                            sideOrder[1][1] = centerCooldown;
                                                        } else {
                                                            sideOrder[0][0] = 2;
                                                            sideOrder[0][1] = centerCooldown;
                                                            sideOrder[1][0] = 1;
                                                            sideOrder[1][1] = leftValue;
                                                        }
                                                    }
                                                    // XP in layer state 4 is only awarded while ammo is
                                                    // non-zero. The award depends on the row cost ended
                                                    // in: full, 0.8 or a lower share of xpGains, scaled
                                                    // by the bonus factor below.
                                                    if (ammo != 0) {
                                                        float scale = 1.0F;
                                                        // scale only differs from 1 when layer state 13 is
                                                        // 1. Layer state 14 then picks the factor. Values
                                                        // outside 12..20 leave it at 1.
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
                                                        // For highScore2 0 the third place share is 0.6.
                                                        // Every other highScore2 gets 0.4, and the first and
                                                        // second place shares are the same in both.
                                                        if (highScore2 == 0) {
                                                            if (sideOrder[0][0] == 0) {
                                                                // Float arithmetic is truncated by the int cast,
                                                                // e.g. 1.1 * 15 + 40 = 56.5 stores 56.
                                                                SaveData.instance.setLayerState(4,
                                                                        (int) (scale * GameTables.xpGains[highScore2]
                                                                        + (float) SaveData.instance.getLayerStates()[4]));
                                                            } else if (sideOrder[1][0] == 0) {
                                                                SaveData.instance.setLayerState(4,
                                                                        (int) (SaveData.instance.getLayerStates()[4]
                                                                        + GameTables.xpGains[highScore2] * 0.8 * scale));
                                                            } else {
                                                                SaveData.instance.setLayerState(4,
                                                                        (int) (SaveData.instance.getLayerStates()[4]
                                                                        + GameTables.xpGains[highScore2] * 0.6 * scale));
                                                            }
                                                        } else if (sideOrder[0][0] == 0) {
                                                            SaveData.instance.setLayerState(4,
                                                                    (int) (scale * GameTables.xpGains[highScore2]
                                                                    + (float) SaveData.instance.getLayerStates()[4]));
                                                        } else if (sideOrder[1][0] == 0) {
                                                            SaveData.instance.setLayerState(4,
                                                                    (int) (SaveData.instance.getLayerStates()[4]
                                                                    + GameTables.xpGains[highScore2] * 0.8 * scale));
                                                        } else {
                                                            SaveData.instance.setLayerState(4,
                                                                    (int) (SaveData.instance.getLayerStates()[4]
                                                                    + GameTables.xpGains[highScore2] * 0.4 * scale));
                                                        }
                                                    }
                                                    // Each if/else pair checks a zone unlock first. The
                                                    // else side only runs when that unlock condition
                                                    // fails, so a layer state 14 bonus is skipped on the
                                                    // round the zone unlocks.
                                                    if (highScore2 == 0 && SaveData.instance.getZoneFlags()[0] == 0 && sideOrder[2][0] == 0) {
                                                        SaveData.instance.unlockZone(0);
                                                    } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 0) {
                                                        SaveData.instance.setLayerState(4, SaveData.instance.getLayerStates()[4] + 5);
                                                    }
                                                    // colCount is the running total that the 200, 5000,
                                                    // 100000 and 10000000 zone checks below compare
                                                    // against.
                                                    if (highScore2 == 0 && SaveData.instance.getZoneFlags()[1] == 0 && sideOrder[0][0] == 0) {
                                                        SaveData.instance.unlockZone(1);
                                                    } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 1) {
                                                        colCount += 5;
                                                    }
                                                    if (highScore2 == 0 && SaveData.instance.getZoneFlags()[2] == 0
                                                            && SaveData.instance.getRankScores()[0] == 5) {
                                                        SaveData.instance.unlockZone(2);
                                                    } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 2) {
                                                        colCount += 5;
                                                        SaveData.instance.setLayerState(4, SaveData.instance.getLayerStates()[4] + 5);
                                                    }
                                                    if (highScore2 == 1 && SaveData.instance.getZoneFlags()[3] == 0) {
                                                        SaveData.instance.unlockZone(3);
                                                    }
                                                    if (highScore2 == 1 && SaveData.instance.getZoneFlags()[4] == 0) {
                                                        if (SaveData.instance.getRankScores()[1] == 5) {
                                                            SaveData.instance.unlockZone(4);
                                                        }
                                                    }
                                                    if (highScore2 == 1 && SaveData.instance.getZoneFlags()[5] == 0) {
                                                        if (SaveData.instance.getRankScores()[1] == 15) {
                                                            SaveData.instance.unlockZone(5);
                                                        }
                                                    }
                                                    if (highScore2 == 2 && SaveData.instance.getZoneFlags()[6] == 0) {
                                                        if (SaveData.instance.getRankScores()[2] == 10) {
                                                            SaveData.instance.unlockZone(6);
                                                        }
                                                    }
                                                    if (highScore2 == 3 && SaveData.instance.getZoneFlags()[7] == 0) {
                                                        if (SaveData.instance.getRankScores()[3] == 10) {
                                                            SaveData.instance.unlockZone(7);
                                                        }
                                                    }
                                                    // These colCount checks run after this round's
                                                    // bonuses were added, so a single large gain can
                                                    // unlock several zones at once.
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
                                                    // Layer state 0 thresholds are also exact matches.
                                                    // It is only raised below, after these checks, so a
                                                    // value reached this round is seen on a later round.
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
                                                    if (highScore2 == 4 && SaveData.instance.getZoneFlags()[16] == 0) {
                                                        if (SaveData.instance.getRankScores()[4] == 20) {
                                                            SaveData.instance.unlockZone(16);
                                                        }
                                                    }
                                                    if (highScore2 == 5 && SaveData.instance.getZoneFlags()[17] == 0) {
                                                        if (SaveData.instance.getRankScores()[5] == 10) {
                                                            SaveData.instance.unlockZone(17);
                                                        }
                                                    }
                                                    if (highScore2 == 6 && SaveData.instance.getZoneFlags()[18] == 0) {
                                                        if (SaveData.instance.getRankScores()[6] == 15) {
                                                            SaveData.instance.unlockZone(18);
                                                        }
                                                    }
                                                    if (highScore2 == 7 && SaveData.instance.getZoneFlags()[19] == 0) {
                                                        if (SaveData.instance.getRankScores()[7] == 20) {
                                                            SaveData.instance.unlockZone(19);
                                                        }
                                                    }
                                                    if (highScore2 == 8 && SaveData.instance.getZoneFlags()[20] == 0) {
                                                        if (SaveData.instance.getRankScores()[8] == 20) {
                                                            SaveData.instance.unlockZone(20);
                                                        }
                                                    }
                                                    // Animates each of the three values from its
                                                    // pre-round start to its new value. Index 0, 1 and 2
                                                    // match the slot numbers used by target and
                                                    // sideOrder.
                                                    beginScroll(startCost, cost, 0);
                                                    beginScroll(startLeft, leftValue, 1);
                                                    beginScroll(startCenter, centerCooldown, 2);
                                                    // The payTable bonus needs ammo, coins at least one
                                                    // below multipliers[highScore2], and fadeTimer in
                                                    // 1..6. fadeTimer - 1 is then a valid index 0..5.
                                                    if (ammo > 0 && coins >= GameTables.multipliers[highScore2] - 1) {
                                                        if (fadeTimer <= 6) {
                                                            float bonusScale = 1.0F;
                                                            if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 9) {
                                                                bonusScale = 1.05F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 10) {
                                                                bonusScale = 1.1F;
                                                            } else if (SaveData.instance.getLayerStates()[13] == 1 && SaveData.instance.getLayerStates()[14] == 11) {
                                                                bonusScale = 1.15F;
                                                            }
                                                            // This second chain runs after the first and
                                                            // overrides bonusScale for layer state 14 values
                                                            // 16..20. Values 9..11 keep the first chain's
                                                            // result.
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
                                                            // The float product is narrowed back into colCount
                                                            // by the compound assignment, dropping any fraction.
                                                            colCount += GameTables.payTable[highScore2][fadeTimer - 1] * bonusScale;
                                                        }
                                                        // Layer state 0 is capped at 34. The repeated check
                                                        // can raise it twice in one round while it stays
                                                        // below the cap.
                                                        if (SaveData.instance.getLayerStates()[4] >= GameTables.xpThresholds[highScore2]) {
                                                            if (SaveData.instance.getLayerStates()[0] < 34) {
                                                                SaveData.instance.setLayerState(0, SaveData.instance.getLayerStates()[0] + 1);
                                                            }
                                                            if (SaveData.instance.getLayerStates()[4] >= GameTables.xpThresholds[highScore2]
                                                                    && SaveData.instance.getLayerStates()[0] < 34) {
                                                                SaveData.instance.setLayerState(0, SaveData.instance.getLayerStates()[0] + 1);
                                                            }
                                                            milestoneReached = true;
                                                        }
                                                    }
                                                    // Starts the 3 second wait before the round result
                                                    // is saved and the screen moves to state 4.
                                                    lastCheckTime = System.currentTimeMillis();
                                                    // Leaves the column scan after the first empty
                                                    // column. hideHints is now true, so this block runs
                                                    // once per round.
                                                    break;
                                                }
                                            }
                                        }
                                        // Negative cost is clamped to 0 before it is saved as
                                        // money. requiredGold holds the money read when the round
                                        // began, so this compares the end result with the start.
                                        if (hideHints && System.currentTimeMillis() - lastCheckTime > 3000L) {
                                            if (cost < 0) {
                                                cost = 0;
                                            }
                                            SaveData.instance.setMoney(cost);
                                            SaveData.instance.save();
                                            if (requiredGold > cost) {
                                                SoundManager.instance.playSound(LevelTables.featureIds[RandomUtil.randomIndex(LevelTables.featureIds.length)]);
                                                isHighScore = false;
                                            } else {
                                                isHighScore = true;
                                                // dataDirty grants one item, or two with
                                                // doubleBonus, then clears both flags so the grant
                                                // happens once.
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
                                                SoundManager.instance.playSound(LevelTables.scatterIds[RandomUtil.randomIndex(LevelTables.scatterIds.length)]);
                                            }
                                            setState(4);
                                        }
                                        // A popup whose ended flag is set is marked running, then
                                        // removed on a later update.
                                        for (int i = 0; i < effects2.size(); i++) {
                                            if (((Popup) effects2.get(i)).running) {
                                                effects2.remove(i);
                                            } else {
                                                Popup popup = (Popup) effects2.get(i);
                                                if (popup.ended) {
                                                    popup.running = true;
                                                }
                                            }
                                        }
                                        // The slide advances at most every 100 ms. scrollStep2
                                        // grows by slideAccel2 each tick, so driftPos2 falls
                                        // faster each time until it is clamped at 0 and ready is
                                        // cleared.
                                        if (System.currentTimeMillis() - lastSlideTick > 100L) {
                                            lastSlideTick = System.currentTimeMillis();
                                            if (ready) {
                                                scrollStep2 += slideAccel2;
                                                rowOffset2 -= slideDecel2;
                                                driftPos2 -= scrollStep2;
                                                if (driftPos2 <= 0) {
                                                    driftPos2 = 0;
                                                    ready = false;
                                                }
                                            }
                                        }
                                        break;

                                    case 4:
                                        switch (animFrame2) {
                                            case 2:
                                                // Counts timeLeft down once a second and splits it
                                                // into minutes and seconds, e.g. 125 gives bonusA 2
                                                // and bonusB 5.
                                                if (ShareRenderer.now() - stateStartTime > 1000L) {
                                                    stateStartTime = ShareRenderer.now();
                                                    timeLeft--;
                                                    bonusA = timeLeft / 60;
                                                    bonusB = timeLeft % 60;
                                                    // The countdown reaching below zero resets money to
                                                    // 3000, saves, and returns to state 0.
                                                    if (timeLeft < 0) {
                                                        timeLeft = 0;
                                                        SaveData.instance.setMoney(3000);
                                                        SaveData.instance.save();
                                                        setState(0);
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;

                                    case 5:
                                        switch (animPhase) {
                                            case 0:
                                                // Each step lengthens the next delay by the growing
                                                // stepCount, so the frames slow down. With speedStep
                                                // 100, stepCount runs 100, 200 and so on, reaching
                                                // 3000 after 30 steps.
                                                if (System.currentTimeMillis() - lastStepTime > stepDelay) {
                                                    lastStepTime = System.currentTimeMillis();
                                                    stepCount += speedStep;
                                                    stepDelay += stepCount;
                                                    frameIndex++;
                                                    // frameIndex wraps over the length of
                                                    // GameTables.WHITE_RGB.
                                                    if (frameIndex >= GameTables.WHITE_RGB.length) {
                                                        frameIndex = 0;
                                                    }
                                                    if (stepCount >= 3000) {
                                                        animPhase++;
                                                    }
                                                }
                                                break;
                                            case 1:
                                                // After the last step, holds for one second before
                                                // moving to the next phase.
                                                if (System.currentTimeMillis() - lastStepTime > 1000L) {
                                                    animPhase++;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        break;

                                    case 6:
                                        switch (frameCounter2) {
                                            case 0:
                                                updatePosition();
                                                update();
                                                if (!hasActiveBrick()) {
                                                    configValues[0] += 20;
                                                    SaveData.instance.setItems(configValues);
                                                    SaveData.instance.save();
                                                    frameCounter2 = 2;
                                                    SoundManager.instance.playSound(LevelTables.jackpotIds[RandomUtil.randomIndex(LevelTables.jackpotIds.length)]);
                                                }
                                                if (position[1] > 480.0F) {
                                                    frameCounter2 = 3;
                                                    SoundManager.instance.playSound(LevelTables.bonusSymbols[RandomUtil.randomIndex(LevelTables.bonusSymbols.length)]);
                                                }
                                                for (int i = 0; i < sprites.size(); i++) {
                                                    if (((RisingEffect) sprites.get(i)).done) {
                                                        sprites.remove(i);
                                                    } else {
                                                        ((RisingEffect) sprites.get(i)).update();
                                                    }
                                                }
                                                for (int i = 0; i < effects.size(); i++) {
                                                    if (((Flyer) effects.get(i)).dead) {
                                                        effects.remove(i);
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
                                // scrollStep grows by slideAccel every update, so scrollPos moves
                                // faster until it is clamped at 0.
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
                                if (reel == null) {
                                    break;
                                }
                                break choiceSwitch;

                            case 6:
                                break;

                            default:
                                break choiceSwitch;
                        }
                        // Pulse effect: grows the card scale by 0.1 while fading 15 alpha per
                        // update. After 17 updates from 255 it resets to full alpha and scale 1.
                        switch (comboCount2) {
                            case 0:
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
                // Only the column at currentIndex acts, and only until the round has been settled.
                for (int i = 0; i < columns.length; i++) {
                    if (currentIndex == i && !hideHints) {
                        columns[i].act();
                    }
                }
                break;

            default:
                break;
        }
    }
}
