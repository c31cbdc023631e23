package com.bf.game;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.sound.SoundManager;
import com.bf.effect.anim.Effect;
import com.bf.effect.anim.Sprite;
import com.bf.model.Column;
import com.bf.model.Item;
import com.bf.model.LevelData;
import com.bf.storage.SaveData;
import com.bf.config.GameState;
import com.bf.state.UserFlags;
import com.bf.ui.UiHelper;
import com.bf.ui.UiTables;
import com.game.GlobalState;
import com.engine.res.ImageCache;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;
import java.util.ArrayList;
import java.util.Vector;

public class GameScreen extends Scene {
    public static int globalCounter;
    public static final int[] WHITE_RGB = {255, 255, 255};
    public static final int[] outlineColor;
    private int scrollThumbY;
    private int listScrollY;
    boolean lowMarblesShown;
    long lowMarblesTime;
    private boolean confirmDialogShown;
    private boolean alertDialogShown;
    private int backgroundY;
    private float characterOffsetX;
    private boolean musicPending;
    private int stageIndex;
    private int levelIndex;
    private boolean hintShown;
    private int pulseAlpha;
    private float pulseScaleX;
    private float pulseScaleY;
    private boolean noticeShown;
    private boolean stageLockedShown;
    private int pointerFrame;
    private long phaseStartTime;
    private int previousScreen;
    private int slideOffset;
    private int slideProgress;
    private boolean sliding;
    int resultStep;
    private long resultStartTime;
    private int phaseFrame;
    private long rewardStartTime;
    private int rewardCount;
    private int rewardY;
    private int rewardFrame;
    private int rewardStep;
    public int level;
    public int currentColumn;
    public int totalPoints;
    public int roundNumber;
    public int selectedItem;
    public boolean badgeDismissed;
    public final String title;
    private int expectedEntryCount;
    Vector entries;
    public Column[] columns;
    Vector queuedItems;
    public Vector placedItems;
    Vector removedItems;
    public int[] counts;
    public int target;
    int[] stats;
    int milestoneIndex;
    private int[][][] slots;
    private float[] pointerPos;
    public ArrayList sprites;
    public ArrayList effects;
    private int phaseX;
    private int phaseY;
    private int phaseCount;

    // Quicksort of a vector of vectors, largest size first.
    private void sortBySize(Vector list, int low, int high) {
        // Hoare-style quicksort into descending size order. The pivot is the middle element's
        // size, read once as a value, so swaps cannot change it. low and high must be valid
        // indices into list.
        while (true) {
            int pivot = ((Vector) list.elementAt((low + high) / 2)).size();
            int right = high;
            int left = low;
            while (true) {
                // Elements equal to the pivot stop both scans and get swapped. That keeps each
                // pass moving even when every size is the same. The left < high guard stops the
                // scan at the end of the range.
                if (((Vector) list.elementAt(left)).size() - pivot > 0 && left < high) {
                    left++;
                    continue;
                }
                for (; ((Vector) list.elementAt(right)).size() - pivot < 0 && right > low; right--) {}
                if (left <= right) {
                    Object swap = list.elementAt(left);
                    list.setElementAt(list.elementAt(right), left);
                    list.setElementAt(swap, right);
                    left++;
                    right--;
                }
                // The scans have crossed. The right part is sorted by recursion, and the left part
                // reuses this loop with high = right, so recursion only grows on one side.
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

    private void selectColumn(int index) {
        this.currentColumn = index;
        // Once the round is finished, only the step counter is reset and the column's startTime
        // stays unchanged. Otherwise the column's timer restarts from now.
        if (isRoundFinished()) {
            GameState.stepIndex = 0;
        } else {
            columns[index].startTime = System.currentTimeMillis();
        }
    }

    private void drawPauseMenu(Canvas canvas, Paint paint) {
        UiHelper.instance.fillBackground(canvas, paint, 160);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(177), 400, 240, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(180), 339, 246, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(182), 425, 246, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(179), 509, 246, 0);
        // The badge shows until it is cleared in UserFlags or dismissed on this screen.
        if (!UserFlags.badgeCleared && !badgeDismissed) {
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(8), 339, 232, 0);
        }
    }

    // Quicksort of items, highest score first.
    private void sortByScore(Vector list, int low, int high) {
        // Same partition scheme as sortBySize, keyed on Item.score and ordered highest first.
        // Equal scores may come out in any order.
        while (true) {
            int pivot = ((Item) list.elementAt((low + high) / 2)).score;
            int right = high;
            int left = low;
            while (true) {
                // Scores equal to the pivot halt the scan, so a run of equal scores still splits
                // and the loop ends.
                if (((Item) list.elementAt(left)).score - pivot > 0 && left < high) {
                    left++;
                    continue;
                }
                for (; ((Item) list.elementAt(right)).score - pivot < 0 && right > low; right--) {}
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
                    // Loops on the left part instead of recursing a second time.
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
        // Moving past the end goes back to 0, and any negative index goes to the last item. With 4
        // items, 4 becomes 0 and -1 becomes 3; -5 also becomes 3. With no items, selectedItem
        // becomes 0 even though no item exists.
        if (index >= columns[0].items.size()) {
            index = 0;
        }
        selectedItem = index < 0 ? columns[0].items.size() - 1 : index;
    }

    private void drawStageList(Canvas canvas, Paint paint) {
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(54), 400, 240, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(62), 400, 240, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(49), 30, 34, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(53), 162, 35, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(52), 763, 40, 0);
        GlobalState.imageDrawer.drawNumber(canvas, paint, ImageCache.get(51), SaveData.instance.getTotal(), 194, 34, -3, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(50), 640, 455, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(49), 773, 451, 0);
        GlobalState.imageDrawer.drawNumber(canvas, paint, ImageCache.get(51), stats[1], 705, 451, -3, 0);
        canvas.save();
        // Rows drawn outside this rectangle are cut off, so scrolling by listScrollY only shows
        // the list area. The clip is undone by the restore at the end.
        canvas.clipRect(89, 74, 709, 404);
        // Rows are 110 pixels apart. Row i shows as many filled stars as stats[i + 2], frame 0
        // being filled and frame 1 empty.
        for (int i = 0; i < 5; i++) {
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(48), 323, i * 110 + 131 + listScrollY, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(49), 617, i * 110 + 144 + listScrollY, 0);
            for (int star = 0; star < 5; star++) {
                if (star < stats[i + 2]) {
                    GlobalState.imageDrawer.drawFrame(canvas, paint, ImageCache.get(61), star * 36 + 227, i * 110 + 97 + listScrollY, 0, 2, 0);
                } else {
                    GlobalState.imageDrawer.drawFrame(canvas, paint, ImageCache.get(61), star * 36 + 227, i * 110 + 97 + listScrollY, 1, 2, 0);
                }
            }
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.stageNameImages[i]), 368, i * 110 + 145 + listScrollY, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.stageIconImages[i]), 159, i * 110 + 133 + listScrollY, 0);
        }
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(191), 684, 247, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(192), 685, scrollThumbY, 0);
        canvas.restore();
    }

    private void setPhase(int phase) {
        // This stores the current screen, not the old phase. It is recorded before any reset below
        // runs.
        previousScreen = GameState.screen;
        switch (phase) {
            case 2:
                resetState();
                GameState.menuIndex = 0;
                GameState.levelId = -1;
                slideOffset = 480;
                slideProgress = 0;
                sliding = true;
                break;
            case 3:
                resetState();
                phaseX = 0;
                phaseY = 0;
                phaseFrame = 0;
                phaseStartTime = System.currentTimeMillis();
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
        // The phase is published last, so the reset work for the new phase is already done when it
        // takes effect.
        GameState.phase = phase;
    }

    private void drawStageSelect(Canvas canvas, Paint paint) {
        if (!SaveData.instance.isAltTheme()) {
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.backgroundImages[stageIndex][levelIndex]), 408, 432 - stageIndex * 50, 0);
        } else {
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.altBackgroundImages[stageIndex][levelIndex]), 408, 432 - stageIndex * 50, 0);
        }
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(17), 400, 240, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(14), 131, 213, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.stageTitleImages[stageIndex]), 131, 208, 0);
        for (int i = 0; i < 4; i++) {
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(26), 723, i * 84 + 136, 0);
            GlobalState.imageDrawer.drawFrame(canvas, paint, ImageCache.get(UiTables.stageButtonImages[i]), 726, i * 84 + 136, 0, 2, 0);
            // Frame 1 marks the current stage as reached only when the progress value is at least
            // that stage's first grid value.
            if (stageIndex == i && stats[0] >= UiTables.levelGrid[stageIndex][0]) {
                GlobalState.imageDrawer.drawFrame(canvas, paint, ImageCache.get(UiTables.stageButtonImages[stageIndex]), 726, i * 84 + 136, 1, 2, 0);
            }
        }
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(16), 395, 452, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(15), 739, 452, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(30), 97, 64, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(29), 82, 377, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(28), 210, 381, 0);
        GlobalState.imageDrawer.drawNumber(canvas, paint, ImageCache.get(27), stats[0], 160, 381, -5, 0);
        for (int i = 0; i < 5; i++) {
            if (levelIndex == i) {
                // The selected level button is drawn enlarged.
                canvas.save();
                // Scales by 1.5 around the button's own centre, so the enlarged button stays in
                // place. The save and restore keep the scale from reaching the next buttons.
                canvas.scale(1.5F, 1.5F, i * 47 + 394, 369.0F);
                GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(47), i * 47 + 394, 369, 0);
                GlobalState.imageDrawer.drawNumber(canvas, paint, ImageCache.get(27), i + 1, i * 47 + 394, 369, 0, 0);
                canvas.restore();
            } else {
                GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(47), i * 47 + 394, 369, 0);
                GlobalState.imageDrawer.drawNumber(canvas, paint, ImageCache.get(27), i + 1, i * 47 + 394, 369, 0, 0);
            }
        }
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(52), 750, 50, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(50), 175, 451, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(49), 34, 447, 0);
        GlobalState.imageDrawer.drawNumber(canvas, paint, ImageCache.get(51), stats[1], 238, 449, -5, 0);
        if (hintShown) {
            UiHelper.dimScreen(canvas, paint);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(63), 282, 365, 0);
        }
        if (lowMarblesShown) {
            // After 5 seconds the message is turned off, but it is still drawn for this one frame.
            if (UiHelper.now() - lowMarblesTime > 5000L) {
                lowMarblesTime = UiHelper.now();
                lowMarblesShown = false;
            }
            GlobalState.textDrawer.drawText(canvas, paint, "\u5f39\u73e0\u4e0d\u8db3", 250, 400, 300, 480, WHITE_RGB, outlineColor, 4);
        }
        // The pulsing overlay shows only while progress is below the final milestone.
        if (stats[0] < UiTables.milestones[UiTables.milestones.length - 1]) {
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(314), 569, 61, 0);
            canvas.save();
            canvas.scale(pulseScaleX, pulseScaleY, 569.0F, 61.0F);
            // The translucent copy is drawn over a full-opacity copy to give the pulse.
            paint.setAlpha(pulseAlpha);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(314), 569, 61, 0);
            canvas.restore();
            // Alpha is restored to 255 because the same Paint is reused for everything drawn
            // later.
            paint.setAlpha(255);
        }
        // Overlays are drawn in a fixed order, so when several flags are set, later dialogs cover
        // earlier ones. Each one dims everything drawn before it.
        if (noticeShown) {
            UiHelper.dimScreen(canvas, paint);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(303), 400, 240, 0);
        }
        if (stageLockedShown) {
            UiHelper.dimScreen(canvas, paint);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(64), 464, stageIndex * 84 + 105, 0);
        }
        if (confirmDialogShown) {
            UiHelper.dimScreen(canvas, paint);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(227), 400, 240, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(316), 400, 240, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(308), 287, 342, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(309), 513, 342, 0);
        }
        if (alertDialogShown) {
            UiHelper.dimScreen(canvas, paint);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(227), 400, 240, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(317), 400, 240, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(308), 282, 324, 0);
            GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(309), 519, 324, 0);
        }
    }

    final void setScreen(int screen) {
        switch (screen) {
            case 0:
                prepareLevel();
                // The level is rebuilt only when the entry count differs from expectedEntryCount.
                // A matching count keeps the existing columns, items and points, so the board
                // carries over.
                if (entries.size() != expectedEntryCount) {
                    entries.removeAllElements();
                    for (int i = 0; i < LevelData.entryData.length; i++) {
                        entries.addElement(new Item(LevelData.entryData[i][0], LevelData.entryData[i][1]));
                    }
                    // Every column is emptied and made inactive, so no items from the previous
                    // layout stay behind.
                    for (int i = 0; i < columns.length; i++) {
                        Column column = columns[i];
                        column.items.removeAllElements();
                        column.active = false;
                    }
                    queuedItems.removeAllElements();
                    placedItems.removeAllElements();
                    removedItems.removeAllElements();
                    totalPoints = 0;
                    // Rounds count from 1, not 0.
                    roundNumber = 1;
                    for (int i = 0; i < counts.length; i++) {
                        counts[i] = 0;
                    }
                }
                break;
            case 1:
                // Music is started at most once per pending request. The flag is cleared after the
                // first play, so returning to this screen does not restart the track.
                if (musicPending) {
                    SoundManager.instance.playMusic(UiTables.musicIds[RandomUtil.nextInt(3)]);
                    musicPending = false;
                }
                break;
            case 2:
                selectColumn(0);
                break;
            case 3:
                // The first active column is selected. If no column is active, currentColumn keeps
                // its old value and no timer is restarted.
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i].active) {
                        selectColumn(i);
                        break;
                    }
                }
                selectedItem = 0;
                break;
            case 4:
                resetState();
                resultStep = 0;
                resultStartTime = System.currentTimeMillis();
                break;
            case 5:
                rewardStartTime = System.currentTimeMillis();
                rewardY = 200;
                rewardFrame = 0;
                rewardCount = 0;
                rewardStep = 0;
                break;
            default:
                break;
        }
        // The screen value is assigned after the per-screen setup, so that setup still sees the
        // previous screen in GameState.screen.
        GameState.screen = screen;
    }

    private void drawPlayField(Canvas canvas, Paint paint) {
        int i = 0;
        // The last milestone equal to the progress value wins. If none matches, milestoneIndex
        // keeps its value from an earlier frame, so the background does not fall back to the first
        // one.
        for (int i1 = 0; i1 < UiTables.milestones.length; i1++) {
            if (stats[0] == UiTables.milestones[i1]) {
                milestoneIndex = i1;
            }
        }
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.milestoneBackgrounds[milestoneIndex]), 408, backgroundY, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(167), 400, 240, 0);
        for (int i1 = 0; i1 < slots.length; i1++) {
            for (int i2 = 0; i2 < slots[i1].length; i2++) {
                // Each slot holds x, y, a pieceImages index and a flag. Only slots whose flag is 1
                // are drawn.
                if (slots[i1][i2][3] == 1) {
                    GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.pieceImages[slots[i1][i2][2]]), slots[i1][i2][0], slots[i1][i2][1],
                            0);
                }
            }
        }
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.characterImages[stats[5]]), (int) characterOffsetX + 382, 471, 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(UiTables.pointerImages[pointerFrame]), (int) pointerPos[0], (int) pointerPos[1], 0);
        GlobalState.imageDrawer.drawImage(canvas, paint, ImageCache.get(73), 768, 29, 0);
        // Sprites are drawn before effects, so effects appear on top.
        for (int i1 = 0; i1 < sprites.size(); i1++) {
            ((Sprite) sprites.get(i1)).draw(canvas, paint);
        }
        for (; i < effects.size(); i++) {
            ((Effect) effects.get(i)).draw(canvas, paint);
        }
    }

    // Returns the stage (part 0) or level (part 1) holding the current progress value.
    private int findLevelPosition(int part) {
        // Scans the whole grid for a cell equal to the progress value. If nothing matches, or part
        // is neither 0 nor 1, the result is 0, which cannot be told apart from the first stage or
        // level.
        for (int i1 = 0; i1 < UiTables.levelGrid.length; i1++) {
            for (int i2 = 0; i2 < UiTables.levelGrid[i1].length; i2++) {
                if (UiTables.levelGrid[i1][i2] == stats[0]) {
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
}
