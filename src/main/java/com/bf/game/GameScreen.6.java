package com.bf.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.bf.cardhint.AutoPlayer;
import com.bf.cardhint.CardTable;
import com.bf.cardhint.MirrorSprite;
import com.bf.cardhint.TileView;
import com.bf.data.AngleTables;
import com.bf.data.GameData;
import com.bf.data.GameTables;
import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.effect.Flyer;
import com.bf.effect.RisingEffect;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.config.GameState;
import com.bf.storage.SaveData;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.Scene;
import com.a.wraptext.RandomUtil;
import com.a.wraptext.RectUtil;
import java.util.ArrayList;
import java.util.Vector;

// Play field scene: the brick-and-ball physics and hit checks, the drawing of the
// board and its overlays, and helpers that reset, shuffle, save and show hints.
public class GameScreen extends Scene{
	
	int cost;
	private int colCount;
	public int[] handTypes;
	Vector categoryItems;
	public static final int[] WHITE_RGB = new int[] { 255, 255, 255 };
	private float dragOffsetX;
	private int frameHeight;
	private int cursorY;
	
	private float speed;
	private long[] cooldownTimes;
	private String[] hintTexts;
	private boolean[] hintShown;
	private int[][] hintParams;
	private int selectedIndex;
	private int[] shuffledOrder;
	private int bonusIndex2;
	private int animPhase;
	private int comboState;
	private long comboStartTime;
	private long lastBonusTime;
	private int hintCount;
	private boolean hideHints;
	private int cooldownTicks;
	public int lastIndex, direction;
	private ArrayList cacheList;
	private boolean ready;
	public static int comboCount2;
	private int[][][] slots;
	private int hitRow;
	private int activeButton;
	private int brickDamage;
	private int hitDamage;
	
	public int highScore;
	public ArrayList sprites;
	public ArrayList effects;
	public int combo2;
	private int bonusImageIndex;
	private boolean hideHud;
	private int phase;
	private int shakeOffsetZ;
	private int shakeOffsetY;
	private int shakeOffsetX;
	private int shakeOffsetU;
	private int shakeOffsetV;
	private int shakeOffsetW;
	
	private boolean shaking;
	private long shakeStartTime;
	private int shakeDuration;
	private boolean bonusActive;
	private boolean confirmPending;
	private boolean gameOver;
	private int ballWidth;
	private int ballHeight;
	private int highScore2;
	public int currentIndex;
	private int columnCount;
	public int[] counts;
	private int leftValue;
	private int centerCooldown;
	int fadeAlpha;
	private float fadeScale;
	private float[] position;
	private PointF ballVelocity;
	private int menuSelection;
	private int fadeTimer;
	private float angle;
	private float angleScale;
	
	private Canvas canvas;
	private Paint cardPaint;
	private int coins;
	private int ammo;
	private int baseY;
	
	public int mode;
	public int actionState;
	public boolean running;
	
	private MirrorSprite[] buttons;
	public AutoPlayer[] columns;
	public int leftStage;
	private int batchSize;
	Vector completed;
	public int highScore3;
	
	
	/**
	 * One physics step: paddle bounce, caught pickups, flyer and ball hits on bricks, then wall
	 * bounces. Brick slots hold x, y at indexes 0 and 1, alive flag at 3 (1 means alive), hit
	 * points at 4, and a marker at 5 that must be -1 for the ball to hit.
	 */
	private void update() {
		if (RectUtil.rectsIntersect((int) (position[0] - ballWidth / 2), (int) (position[1] - ballHeight / 2), ballWidth, ballHeight,
				(int) ((382.0f + this.dragOffsetX) - this.cursorY / 2), 471 - this.frameHeight / 2, this.cursorY, this.frameHeight)) {
			SoundManager.instance.playSound(SoundIds.SOUND_D25);
			// The ball is first placed just above the paddle top, so the next frame does not
			// detect the same overlap again and flip the velocity twice.
			position[1] = 471 - this.frameHeight / 2 - ballHeight / 2;
			// The hit offset from the paddle centre (382 plus drag) is scaled by angleScale and
			// then mirrored so a hit near the centre gives a steep bounce and a hit near an edge a
			// shallow one; for example an offset giving 30 becomes 60, and one giving -30 becomes
			// -60.
			angle = ((position[0] - (382.0f + this.dragOffsetX)) * angleScale);
			if (angle < 0.0f) {
				angle = -(90.0f + angle);
			} else if (angle > 0.0f) {
				angle = (90.0f - angle);
			}
			if (angle > 90.0f) {
				angle = 89.0f;
			} else if (angle < -90.0f) {
				angle = -89.0f;
			}
			// Negative angles index the tables at angle + 360, so both tables must hold at least
			// 360 entries past the negative range; the clamp to -50 and 50 keeps the bounce at
			// least 50 degrees off the horizontal, so the ball never travels nearly flat.
			if (angle < 0.0f) {
				if (angle < -50.0f) {
					angle = -50.0f;
				}
				// The sign on x follows the hit side, and y is always negated to send the ball
				// upward, since screen y grows downward.
				ballVelocity.x = -(float) (this.speed * AngleTables.xFactors[(int) angle + 360]);
				ballVelocity.y = (float) (this.speed * AngleTables.yFactors[(int) angle + 360]);
			} else {
				if (angle < 50.0f) {
					angle = 50.0f;
				}
				ballVelocity.x = (float) (this.speed * AngleTables.xFactors[(int) angle]);
				ballVelocity.y = -(float) (this.speed * AngleTables.yFactors[(int) angle]);
			}
		}
		// falling items caught by the paddle
		for (int i = 0; i < sprites.size(); i++) {
			// The pickup size comes from its bitmap, so the catch box grows or shrinks with the
			// art.
			int width = (TextureCache.getBitmap(LevelTables.spinIds[((RisingEffect) sprites.get(i)).imageIndex])).getWidth();
			int height = (TextureCache.getBitmap(LevelTables.spinIds[((RisingEffect) sprites.get(i)).imageIndex])).getHeight();
			if (RectUtil.rectsIntersect(((RisingEffect) sprites.get(i)).x - width / 2, ((RisingEffect) sprites.get(i)).y - height / 2, width, height,
					(int) ((382.0f + this.dragOffsetX) - this.cursorY / 2), 471 - this.frameHeight / 2, this.cursorY, this.frameHeight)) {
				switch (((RisingEffect) sprites.get(i)).imageIndex) {
				case 0:
					for (int c = 0; c < 5; c++) {
						effects.add(new Flyer(((RisingEffect) sprites.get(i)).imageIndex, (int) (382.0f + this.dragOffsetX), 471, c));
					}
					SoundManager.instance.playSound(SoundIds.SOUND_D21);
					break;
				case 1:
					bonusActive = true;
					lastBonusTime = ShareRenderer.now();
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
			// Type 4 flyers are the hit sparks spawned on damaged bricks and never damage bricks
			// themselves.
			if (((Flyer) effects.get(i)).type!=4){
				int px = ((Flyer) effects.get(i)).x;
				int py = ((Flyer) effects.get(i)).y;
				int sx,sy,w,h;
				for (int r = 0; r < slots.length; r++) {
					for (int c = 0; c < slots[r].length; c++) {
						if (slots[r][c][3] == 1) {
							// The flyer box is a fixed 37 by 45 starting 15 up and left of its
							// point, so it is not centred; bricks use a 54 by 21 box centred on x
							// and offset 10 up from y.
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
	            // A flyer that hits is destroyed and its brick is marked gone at once, even if
	            // brickDamage leaves hit points above zero.
	            if (collided) {
	                ((Flyer) effects.get(i)).dead = true;
	                slots[hitRow][activeButton][4] -= brickDamage;
	                slots[hitRow][activeButton][3] = 0;
	            }
			}
		}
		// ball hitting bricks
		switch (comboState) {
		// In state 0 the ball rebounds off bricks; in state 1, set by the combo pickup, it passes
		// through them and keeps its velocity.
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
					// Two independent one-in-ten rolls: one plays a random extra sound, the other
					// drops a pickup, which is type 0, 1 or 2 with one chance in ten each and type
					// 3 otherwise.
					switch (RandomUtil.randomIndex(10)) {
					case 3:
						SoundManager.instance.playSound(LevelTables.freeSpinIds[RandomUtil.randomIndex(LevelTables.freeSpinIds.length)]);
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
	
	private void drawFrame(Canvas canvas, Paint p) {
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(71), 400 + shakeOffsetX, 240 + shakeOffsetY, 0);
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(72), 400, 72, 0);
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(73), 760, 35, 0);
		switch (GameState.currentStage) {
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
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(74), 400+this.shakeOffsetY, 480+this.shakeOffsetZ, 2);
		// screen shake: random offsets until the shake time is over
		if (shaking) {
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
		// One layer is drawn per nine category items, each 2 pixels higher, so a stack builds as
		// the list grows.
		for (int i = 0; i < categoryItems.size()/9; i++) {
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(75), 400, 330-i*2, 0);
		}
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(76), 47, 225, 0);
		GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(76), 753, 227, 0, 4);
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(77), 19, 222, 0);
		GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(77), 734, 224, 0);
		GlobalState.assetStore.drawNumber(canvas, p,TextureCache.getBitmap(78), columns[2].pending.size(), 41, 222, 0, 3);
		GlobalState.assetStore.drawNumber(canvas, p,TextureCache.getBitmap(78), columns[1].pending.size(), 755, 224, 0, 3);
		for (int i = 0; i < (columns[2].pending.size()); i++) {
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(79), 130+i*9, 380-i*5, 0);
		}
		for (int i = 0; i < (columns[1].pending.size()); i++) {
			GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(79), 660-i*9, 380-i*5, 0, 4);
		}
		for (int i = 0; i < completed.size(); i++) {
			((TileView)completed.elementAt(i)).drawTile(canvas, p, 360 + (i*CardTable.cellWidth), 30);
		}
		// The two numbers show only once the completed row holds exactly batchSize tiles.
		if((completed.size()==batchSize)){
			GlobalState.assetStore.drawNumber(canvas, p,TextureCache.getBitmap(80), direction, 317, 50, 0, 3);
			GlobalState.assetStore.drawNumber(canvas, p,TextureCache.getBitmap(80), lastIndex, 317, 88, 0, 3);
		}
	    if(columns[2].started){
			switch (leftStage) {
			case 0:
				GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(213), 159, 67, 0, 4);
				break;
			case 1:
				GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(213), 80, 53, 0, 4);
				break;
			case 2:
				GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(213), 117, 57, 0, 4);
				break;
			case 3:
				GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(213), 124, 60, 0, 4);
				break;	
			}
		}
		if(columns[1].started){
			switch (highScore) {
			case 0:
				GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(213), 645, 63, 0);
				break;
			case 1:
				GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(213), 716, 57, 0);
				break;
			case 2:
				GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(213), 679, 60, 0);
				break;
			case 3:
				GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(213), 679, 57, 0);
				break;
			}
		}
		if (!this.hideHud) {
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(82), 40, 170, 0);
			GlobalState.assetStore.drawTransformed(canvas, p, TextureCache.getBitmap(82), 759, 173, 0, 4);
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(84), 40, 156, 0);
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(84), 762, 159, 0);
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(85), 17, 176, 0);
			GlobalState.assetStore.drawAligned(canvas, p, TextureCache.getBitmap(85), 730, 179, 0);
		}
		// The value 30 shifts the matching number right to make room for the frame drawn when that
		// value is negative.
		int[] temp = new int[3];
		if (cost < 0) {
			temp[0] = 30;
			GlobalState.assetStore.drawVerticalFrame(canvas, p, TextureCache.getBitmap(83), 85, 462, 1, 2, 3);
		}
		if (centerCooldown < 0) {
			temp[1] = 30;
			GlobalState.assetStore.drawVerticalFrame(canvas, p, TextureCache.getBitmap(83), 286, 151, 1, 2, 3);
		}
		if (leftValue < 0) {
			temp[2] = 30;
			GlobalState.assetStore.drawVerticalFrame(canvas, p, TextureCache.getBitmap(83), 506, 151, 1, 2, 3);
		}
		if (!this.hideHud) {
			GlobalState.assetStore.drawNumber(canvas, p, TextureCache.getBitmap(86), centerCooldown, temp[1]+27, 176, 0, 3);
			GlobalState.assetStore.drawNumber(canvas, p, TextureCache.getBitmap(86), leftValue, temp[2]+743, 179, 0, 3);
		}
	}

	private void drawBonus(Canvas canvas, Paint paint) {
		GlobalState.assetStore.drawAligned(canvas, paint, TextureCache.getBitmap(LevelTables.symbolIds[bonusIndex2]), GameTables.emptyRows[bonusIndex2][0], GameTables.emptyRows[bonusIndex2][1], 0);
		int imageWidth = this.animPhase;
	}
	
	/**
	 * Returns the first live brick the ball overlaps in row order and stores its place in hitRow
	 * and activeButton; only one brick is hit per step.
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
	 * Column 0 is built with false and all others with true.
	 */
	private void createPanels() {
		int i = 0;
		while (i < columns.length) {
			if (i == 0) {
				this.columns[i] = new AutoPlayer(false, i);
			} else {
				this.columns[i] = new AutoPlayer(true, i);
			}
			i++;
		}
	}
	
	private boolean isIdle() {
		return (this.currentIndex == 0);
	}
	
	private void render() {
		this.cardPaint.setColor(-16777216);
		this.cardPaint.setStyle(Paint.Style.FILL);
		this.canvas.drawRect(0.0f, 0.0f, 800.0f, 480.0f, this.cardPaint);
		drawFrame(this.canvas, cardPaint);
	}
	
	private void reset() {
		hideHints = false;
		selectedIndex = -1;
		handTypes[0] = RandomUtil.randomInRange(0, 2);
		handTypes[1] = RandomUtil.randomInRange(2, 4);
		handTypes[2] = 4;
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
		ready = false;
	}
	
	// first entry is the current saved choice, the rest a random order of the others
	private void shuffleOrder() {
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
		// The stored layer only grows; a lower highScore2 leaves it unchanged, though the other
		// values are always written before save.
		if (highScore2 >= SaveData.instance.getLayer()) {
			SaveData.instance.setLayer(highScore2);
		}
		SaveData.instance.setLayerState(5, coins);
		SaveData.instance.setLayerState(6, ammo);
		SaveData.instance.setLayerState(7, leftValue);
		SaveData.instance.setLayerState(8, centerCooldown);
		SaveData.instance.setLayerState(9, fadeTimer);
		SaveData.instance.setScore(cost);
		SaveData.instance.setMoney(colCount);
		SaveData.instance.save();
	}
	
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
	 * currentIndex wraps to 0 at columnCount, so it stays in 0..columnCount-1.
	 */
	public final void nextFrame(){
		currentIndex++;
		if (currentIndex >= columnCount) {
			currentIndex = 0;
		}
		selectCategory(currentIndex);
		if (GameState.currentStage == 2) {
			counts[3]++;
		}
	}
	
	// stores a hint text for slot 0..2 and plays a reaction on the matching button
	public final void showHint(int index, String text, boolean highlight) {
		// An empty text or an index outside 0..2 stores no hint, but indexes 1 and 2 still set
		// their button reaction; text must not be null.
		if (index >= 0 && index <= 2 && !text.equals("")) {
			hintShown[index] = true;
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
			// With highlight, both random branches set the same direction 2, so the roll does not
			// change the result.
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
	
}
