package com.bf.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import com.bf.cardhint.Board;
import com.bf.cardhint.MirrorSprite;
import com.bf.cardhint.Sprite;
import com.bf.nsddz.GameMainActivity;
import com.bf.storage.SaveData;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.bf.data.GameTables;
import com.bf.data.LevelTables;
import com.engine.bitmap.GlBitmapManager;
import com.engine.character.CharacterResources;
import com.engine.effect.EffectResources;
import com.engine.panel.PanelResources;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;
import java.util.ArrayList;
import java.util.Vector;

public class GameScreen extends Scene {

	private static int frameTick;
	public static int comboCount2;
	public static final int[] outlineColor;
	public int highScore;
	public int leftStage;
	private boolean doubleReward;
	private boolean doubleBonus;
	private int bonusLevel;
	private int highScore2;
	private int coins;
	private int itemIndex;
	private int fadeTimer;
	int cost;
	private int colCount;
	private int score;
	private boolean hideHud;
	private int sliderY;
	private int scrollOffset;
	private int dragBaseY;
	boolean exitRequested;
	private int pendingAction;
	private boolean dialogShown;
	private int frameCounter;
	private boolean dataDirty;
	private boolean isSoundOn;
	private boolean isVibrating;
	private boolean isTutorial;
	private int animFrame;
	private int animEnd;
	private int combo;
	private int streak;
	private int phaseOutTimer;
	private int phaseOutMax;
	private boolean battleMode;
	private int levelIndex;
	private Sprite effect;
	private int timeLeft;
	private int bonusA;
	private int bonusB;
	private boolean finished;
	private Bitmap cardBitmap;
	private Canvas canvas;
	private Paint cardPaint;
	private boolean cardVisible;
	int frameCounter2;
	private int scrollY;
	private int bonusIndex;
	private int chapterIndex;
	private boolean isHolding;
	private int lastTouched;
	private int fadeAlpha;
	private float cardScaleX;
	private float cardScaleY;
	private boolean confirmPending;
	private boolean gameOver;
	private Board infoPanel;
	private boolean isBoosted;
	private int flashCount;
	private int moveCount;
	private int remaining;
	int focusIndex;
	private int bestScore;
	public int hintCount;
	public int lastIndex;
	public int direction;
	public int actionState2;
	public boolean bannerHidden;
	private ArrayList itemsA;
	private ArrayList itemsB;
	private int[] idsA;
	private int[] idsB;
	private MirrorSprite[] buttons;
	Vector entries;
	private int holdIndex;
	private int dropZone;
	int[] configValues;
	int mode;
	private int[][] buttonRects;
	private int baseY;
	private ArrayList cacheList;

	/**
	 * Sorts the whole vector in place through sortByValue over the inclusive index range 0 to
	 * size-1; an empty vector is left untouched, since that range would be 0 to -1.
	 */
	public final void sortPieces(Vector pieces) {
		if(pieces.size() > 0) {
			this.sortByValue(pieces, 0, pieces.size() - 1);
		}

	}

	public final void updateMode() {
		switch(GameState.phase) {
		case 1:
			switch(GameState.menuState) {
			case 1:
				switch(GameState.menuItem) {
				case 6:
					frameCounter2 = 1;
					break;
				default:
					// When debugMode is set on leaving this menu, it is cleared together with
					// soundEnabled, music is paused and the sound state is set to idle before
					// switching to mode 2, so the next mode starts silent with the banner hidden.
					if(Defaults.debugMode) {
						bannerHidden = true;
						Defaults.debugMode = false;
						Defaults.soundEnabled = false;
						SoundManager.instance.pauseMusic();
						SoundManager.state = SoundIds.STATE_IDLE;
					} else {
						bannerHidden = false;
					}

					switchMode(2);
				}
			// The inner menuItem switch has no break after switchMode(2), so control falls into
			// this default and then leaves through the outer break; nothing is skipped by the
			// fall-through.
			default:
				break;
			}
			break;
		case 0:
			// In phase 0 the only reaction is to comboCount2 reaching 2; enter() resets
			// comboCount2 to 0, so this fires only after something else raises it during the
			// scene.
			switch(comboCount2) {
			case 2:
				frameCounter2 = 1;
			default:
			}
		}

	}

	@Override
	public final void enter() {
		GameState.paused = false;
		this.finished = false;
		this.highScore = GameMainActivity.instance.stageOne.getValue(0);
		this.leftStage = GameMainActivity.instance.stageOne.getValue(1);
		this.highScore2 = GameMainActivity.instance.stageOne.getValue(2);
		this.levelIndex = SaveData.instance.getLayerStates()[1];
		this.battleMode = false;
		// Saves reported as old skip phase 0 and start in phase 1; only a new save resets the
		// shared frameTick.
		if(SaveData.instance.isOld()) {
			GameState.phase = 1;
		} else {
			GameState.phase = 0;
			frameTick = 0;
		}

		this.cardVisible = true;
		this.doubleReward = false;
		this.doubleBonus = false;
		this.setState(0);
		GameState.selectedSlot = -1;
		GameState.selectedRow = 0;
		GameState.hoverRow = -1;
		this.switchMode(1);
		GameState.phaseStep = 0;
		// dropZone must stay a valid index into LevelTables.highIds, because it is read again
		// below when itemsA is filled.
		this.dropZone = RandomUtil.randomIndex(LevelTables.highIds.length);
		this.animFrame = 400;
		this.animEnd = 459;
		this.bonusIndex = 0;
		this.chapterIndex = 0;
		comboCount2 = 0;
		this.isHolding = false;
		this.lastTouched = -1;
		this.timeLeft = 3600;
		this.bonusA = 0;
		this.bonusB = 0;
		this.hideHud = false;
		this.frameCounter2 = 0;
		this.configValues = SaveData.instance.getItems();
		this.sliderY = 151;
		this.scrollOffset = 0;
		this.scrollY = 432;
		this.dragBaseY = 0;
		this.isBoosted = false;
		this.flashCount = 0;
		this.exitRequested = false;
		this.bestScore = this.configValues[10];
		this.confirmPending = false;
		this.gameOver = false;
		this.bannerHidden = false;
		this.pendingAction = -1;
		this.dialogShown = false;
		this.frameCounter = 0;
		this.fadeAlpha = 255;
		this.cardScaleX = 1.0F;
		this.cardScaleY = 1.0F;
		this.focusIndex = -1;
		this.dataDirty = false;
		this.moveCount = 0;
		this.isSoundOn = false;
		this.isVibrating = false;
		this.isTutorial = false;
		this.remaining = 0;
		this.reset();
		// itemsA is rebuilt from scratch on every entry: the idsB ids, then the hold id, the
		// chosen highIds id and the icon for levelIndex. exit() passes this same list to
		// GlBitmapManager.recycleBitmaps, so every id added here is released on exit.
		this.itemsA.clear();

		for(int id : this.idsB) {
			this.itemsA.add(new Integer(id));
		}

		// holdIndex is used here after reset() and before resetState(); it must already index
		// LevelTables.holdIds at this point.
		this.itemsA.add(new Integer(LevelTables.holdIds[this.holdIndex]));
		this.itemsB.clear();

		for(int id : this.idsA) {
			this.itemsB.add(new Integer(id));
		}

		this.itemsA.add(new Integer(LevelTables.highIds[this.dropZone]));
		this.itemsA.add(new Integer(GameTables.iconIds[this.levelIndex]));
		GlBitmapManager.recycleAndClear(3);
		this.resetState();
		// Each row of buttonRects holds x, y, width and height for one of three equal 92 by 122
		// slots at y 160. For example, slot 1 spans x 359 to 451.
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
		// Effect and panel resources are loaded with a one-element zero array. Character resources
		// get the current layer state plus the two stage values, and the three MirrorSprites below
		// are built from those same ids.
		EffectResources.instance.load(new int[1]);
		CharacterResources.instance.load(new int[]{SaveData.instance.getLayerStates()[1], this.highScore, this.leftStage});
		this.buttons[1] = new MirrorSprite(this.highScore, 680, this.baseY, 1);
		this.buttons[2] = new MirrorSprite(this.leftStage, 120, this.baseY, 0);
		this.buttons[0] = new MirrorSprite(SaveData.instance.getLayerStates()[1], 110, this.baseY, 0);
		PanelResources.instance.load(new int[1]);
		// The effect sprite and info panel are created only once and then reused on later entries.
		// The card bitmap, canvas and paint are recreated on every entry because exit() recycles
		// and nulls them.
		if(this.effect == null) {
			this.effect = new Sprite();
			Sprite sprite = this.effect;
			sprite.visible = true;
			sprite.delay = 100;
		}

		if(this.infoPanel == null) {
			this.infoPanel = new Board();
			this.infoPanel.populate();
		}

		// The card surface is a full 800 by 480 RGB_565 bitmap, which has no alpha channel.
		this.cardBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
		this.cardPaint = new Paint();
		this.canvas = new Canvas(this.cardBitmap);
		this.cardPaint.setTextSize(25.0F);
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
	public final void exit() {
		GlBitmapManager.recycleBitmaps(this.itemsA);
		CharacterResources.instance.release();
		PanelResources.instance.release();
		// The recycle call is guarded because a recycled bitmap must not be recycled again. The
		// canvas and paint are cleared together with the bitmap they draw on.
		if(this.cardBitmap != null) {
			if(!this.cardBitmap.isRecycled()) {
				this.cardBitmap.recycle();
			}

			this.cardBitmap = null;
			this.canvas = null;
			this.cardPaint = null;
		}

		this.cacheList.clear();
	}

	@Override
	public final void update() {
		// The base scene update runs before the mode checks, so updateMode sees state already
		// advanced for this frame.
		super.update();
		this.updateMode();
	}

}
