package com.bf.game;

import android.graphics.Point;
import com.bf.assets.AssetHolder;
import com.bf.cardhint.TileView;
import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.bf.data.LevelTables;
import com.bf.data.ShareRenderer;
import com.bf.nsddz.GameMainActivity;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.storage.SaveData;
import com.game.engine.Scene;
import com.game.engine.TouchEvent;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.Vector;

public class GameScreen extends Scene {
	public static int comboCount2;

	private static int frameTick;
	/** 章节数 */
	private int chapterIndex;
	/** 选择的关卡数 */
	private int cursorY2 = 0;
	/** 列表的滚动位置 */
	private int scrollY;
	/** 滑块的位置 */
	private int sliderY;
	/** 滑块对应的列表偏移 */
	private int scrollOffset=0;
	private int dragBaseY;
	private int dragStartY;
	private boolean isTutorial;
	private float dragOffsetX;
	private float dragStartOffsetX;
	private int lastTouched;
	private boolean isHolding;
	private TouchEvent lastTouchEvent;
	public final String title;
	public int turnIndex;
	private int tick;
	int frameCounter2;
	public int currentPlayer;
	public int landlordSeat;
	public int betMultiplier;
	public int baseBet;
	public int roundNumber;
	public boolean gameOver;
	private ArrayList playedCards;
	private ArrayList hintCards;
	Vector handCards;
	public int[] playerScores;
	int[] configValues;
	private int hintIndex;
	public int[] cardCounts;
	private Vector groupedItems;
	private Vector mergedGroups;

	@Override
	public final void onTouch(TouchEvent touchEvent) {
		int touchValue = 0;
		TreeMap hashMaps = new TreeMap();
		if (touchEvent.getActionType() != 1)
			hashMaps.put(Integer.valueOf(0), new Point(
					(int) (touchEvent.position.x),
					(int) (touchEvent.position.y)));
		switch (GameState.screen) {
		case 0:
			switch (comboCount2) {
			case 0:
				switch (frameTick) {
				case -1:
					if (lastTouched == -1) {
						AssetHolder.instance.chapterOneButton.setBounds(723, 136, 154, 65);
						AssetHolder.instance.chapterOneButton.update(hashMaps);
						if (AssetHolder.instance.chapterOneButton.isPressed()) {
							chapterIndex = 0;
							cursorY2 = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.chapterTwoButton.setBounds(723, 218, 154, 65);
						AssetHolder.instance.chapterTwoButton.update(hashMaps);
						if (AssetHolder.instance.chapterTwoButton.isPressed()) {
							chapterIndex = 1;
							cursorY2 = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.chapterThreeButton.setBounds(723, 295, 154, 65);
						AssetHolder.instance.chapterThreeButton.update(hashMaps);
						if (AssetHolder.instance.chapterThreeButton.isPressed()) {
							chapterIndex = 2;
							cursorY2 = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.chapterFourButton.setBounds(723, 375, 154, 65);
						AssetHolder.instance.chapterFourButton.update(hashMaps);
						if (AssetHolder.instance.chapterFourButton.isPressed()) {
							chapterIndex = 3;
							cursorY2 = 0;
							lastTouched = -1;
							break;
						}
						AssetHolder.instance.levelOneButton.setBounds(394, 369, 35, 35);
						AssetHolder.instance.levelOneButton.update(hashMaps);
						if (AssetHolder.instance.levelOneButton.isPressed()) {
							cursorY2 = 0;
							break;
						}
						AssetHolder.instance.levelTwoButton.setBounds(441, 369, 35, 35);
						AssetHolder.instance.levelTwoButton.update(hashMaps);
						if (AssetHolder.instance.levelTwoButton.isPressed()) {
							cursorY2 = 1;
							break;
						}
						AssetHolder.instance.levelThreeButton.setBounds(488, 369, 35, 35);
						AssetHolder.instance.levelThreeButton.update(hashMaps);
						if (AssetHolder.instance.levelThreeButton.isPressed()) {
							cursorY2 = 2;
							break;
						}
						AssetHolder.instance.levelFourButton.setBounds(535, 369, 35, 35);
						AssetHolder.instance.levelFourButton.update(hashMaps);
						if (AssetHolder.instance.levelFourButton.isPressed()) {
							cursorY2 = 3;
							break;
						}
						AssetHolder.instance.levelFiveButton.setBounds(582, 369, 35, 35);
						AssetHolder.instance.levelFiveButton.update(hashMaps);
						if (AssetHolder.instance.levelFiveButton.isPressed()) {
							cursorY2 = 4;
							break;
						}
						AssetHolder.instance.exitButton.setBounds(750, 50, 75, 80);
						AssetHolder.instance.exitButton.update(hashMaps);
						if (AssetHolder.instance.exitButton.isPressed()) {
							GameMainActivity.instance.startState(1);
							break;
						}
						AssetHolder.instance.shopButton.setBounds(34, 447, 55, 59);
						AssetHolder.instance.shopButton.update(hashMaps);
						if (AssetHolder.instance.shopButton.isPressed()) {
							purchaseItem(9);
							break;
						}
						AssetHolder.instance.upgradeButton.setBounds(739, 452, 123, 56);
						AssetHolder.instance.upgradeButton.update(hashMaps);
						if (AssetHolder.instance.upgradeButton.isPressed()) {
							comboCount2 = 1;
							break;
						}
						AssetHolder.instance.startButton.setBounds(395, 452, 151, 66);
						AssetHolder.instance.startButton.update(hashMaps);
						if (AssetHolder.instance.startButton.isPressed()) {
							if (configValues[1] > 0) {
								configValues[1]--;
								SaveData.instance.setItems(configValues);
								SaveData.instance.save();
								frameCounter2 = 0;
								resetState(); //重置状态
								comboCount2 = 2;
								SoundManager.instance
										.playSound(SoundIds.SOUND_D19);//播放声音
								break;
							}
							purchaseItem(4);
							break;
						}
						AssetHolder.instance.stageButton.setBounds(323, 178, 555, 297);
						AssetHolder.instance.stageButton.update(hashMaps);
						if (!(AssetHolder.instance.stageButton.isPressed()))
							break;
						switch (chapterIndex) { //switch开始
						default:
							break;
						case 0:
							if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
								scrollY = 432;
								comboCount2 = 3;
								break;
							}
							purchaseItem(5);
							break;
						case 1:
							if (configValues[0] >= LevelTables.doubleSteps[0][4]) {
								if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
									scrollY = 432;
									comboCount2 = 3;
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
									if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
										scrollY = 432;
										comboCount2 = 3;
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
										if (configValues[0] >= LevelTables.doubleSteps[chapterIndex][cursorY2]) {
											scrollY = 432;
											comboCount2 = 3;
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
					AssetHolder.instance.leftChoiceButton.setBounds(262, chapterIndex * 84 + 174, 131,
							49);
					AssetHolder.instance.leftChoiceButton.update(hashMaps);
					if (AssetHolder.instance.leftChoiceButton.isPressed()) {
						lastTouched = -1;
						chapterIndex = 0;
						break;
					}
					AssetHolder.instance.rightChoiceButton.setBounds(472, chapterIndex * 84 + 174, 131,
							49);
					AssetHolder.instance.rightChoiceButton.update(hashMaps);
					if (!AssetHolder.instance.rightChoiceButton.isPressed())
						break;
					lastTouched = -1;
					chapterIndex = 0;
					break;

				case 0:
					AssetHolder.instance.chapterOneButton.setBounds(323, 178, 555, 297);
					AssetHolder.instance.chapterOneButton.update(hashMaps);
					if (AssetHolder.instance.chapterOneButton.isPressed()) {
						scrollY = 432;
						comboCount2 = 3;
						frameTick = 1;
					}
					break;
				case 2:
					AssetHolder.instance.startButton.setBounds(395, 452, 151, 66);
					AssetHolder.instance.startButton.update(hashMaps);
					if (AssetHolder.instance.startButton.isPressed()) {
						frameCounter2 = 0;
						frameTick = 3;
						resetState();
						comboCount2 = 2;
					}
					break;
				}
				break;
			case 1:
				AssetHolder.instance.chapterOneButton.setBounds(763, 40, 75, 80);
				AssetHolder.instance.chapterOneButton.update(hashMaps);
				if (AssetHolder.instance.chapterOneButton.isPressed()) {
					comboCount2 = 0;
					break;
				}
				AssetHolder.instance.chapterThreeButton.setBounds(773, 451, 6, 60);
				AssetHolder.instance.chapterThreeButton.update(hashMaps);
				if (AssetHolder.instance.chapterThreeButton.isPressed()) {
					purchaseItem(9);
					break;
				}
				AssetHolder.instance.chapterFourButton.setBounds(31, 36, 75, 80);
				AssetHolder.instance.chapterFourButton.update(hashMaps);
				if (AssetHolder.instance.chapterFourButton.isPressed()) {
					purchaseItem(10);
					break;
				}
				switch(touchEvent.getActionType()){
				case 1:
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
					if (ShareRenderer
							.hitTest(touchEvent.position.x, touchEvent.position.y, 685, sliderY, 60, 60)) {
						sliderY = (int) touchEvent.position.y;
						if (sliderY < 151)
							sliderY = 151;
						if (sliderY > 337)
							sliderY = 337;
						if ((sliderY <= 151) || (sliderY >= 337))
							break;
						scrollOffset = 4 * ((151 - sliderY) / 3);
					}
				}
				break;
			case 2:
				switch (frameTick) {
				case -1:
					switch (frameCounter2) {
					case 0:
						switch (touchEvent.getActionType()) {
						case 0:
							lastTouchEvent = touchEvent;
							dragStartOffsetX = dragOffsetX;
							break;
						case 1:
							if (ShareRenderer.hitTest(touchEvent.position.x,
									touchEvent.position.y, 770, 30, 70, 70)) {
								frameCounter2 = 1;
								if (Defaults.debugMode) {
									isTutorial = true;
									Defaults.debugMode = false;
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
						if (dragOffsetX + 382.0F >= LevelTables.paylineTable[1][configValues[5]]) {
							dragOffsetX = LevelTables.paylineTable[1][configValues[5]]
									- 382;
						}
						if (dragOffsetX + 382.0F <= LevelTables.paylineTable[0][configValues[5]]) {
							dragOffsetX = LevelTables.paylineTable[0][configValues[5]]
									- 382;
						}
						break;
					case 1:
						AssetHolder.instance.chapterThreeButton.setBounds(309, 246, 72, 103);
						AssetHolder.instance.chapterThreeButton.update(hashMaps);
						if (AssetHolder.instance.chapterThreeButton.isPressed()) {
							if (isTutorial) {
								isTutorial = false;
								Defaults.debugMode = false;
								Defaults.soundEnabled = false;
								SoundManager.instance.pauseMusic();
								SoundManager.state = SoundIds.STATE_IDLE;
								break;
							}
							isTutorial = true;
							Defaults.debugMode = true;
							Defaults.soundEnabled = true;
							SoundManager.state = SoundIds.STATE_PLAYING;
							SoundManager.instance.resumeMusic();
							break;
						}
						AssetHolder.instance.chapterFourButton.setBounds(394, 246, 72, 103);
						AssetHolder.instance.chapterFourButton.update(hashMaps);
						if (AssetHolder.instance.chapterFourButton.isPressed()) {
							frameCounter2 = 5;
						}
						AssetHolder.instance.levelOneButton.setBounds(480, 246, 72, 103);
						AssetHolder.instance.levelOneButton.update(hashMaps);
						if (AssetHolder.instance.levelOneButton.isPressed()) {
							frameCounter2 = 0;
							if (isTutorial) {
								Defaults.debugMode = true;
								Defaults.soundEnabled = true;
								SoundManager.state = SoundIds.STATE_PLAYING;
								SoundManager.instance.resumeMusic();
								break;
							}
							Defaults.debugMode = false;
							Defaults.soundEnabled = false;
							SoundManager.instance.pauseMusic();
							SoundManager.state = SoundIds.STATE_IDLE;
						}
						break;
					case 2:
						AssetHolder.instance.levelThreeButton.setBounds(400, 349, 107, 56);
						AssetHolder.instance.levelThreeButton.update(hashMaps);
						if (AssetHolder.instance.levelThreeButton.isPressed()) {
							configValues[1] = 2;
							SaveData.instance.setItems(configValues);
							SaveData.instance.save();
							GameMainActivity.instance
									.startState(2);
						}
						break;
					case 3:
						AssetHolder.instance.levelFourButton.setBounds(400, 349, 107, 56);
						AssetHolder.instance.levelFourButton.update(hashMaps);
						if (AssetHolder.instance.levelFourButton.isPressed()) {
							resetState();
							frameCounter2 = 0;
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
								frameCounter2 = 0;
								comboCount2 = 0;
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
					case 5:
						AssetHolder.instance.confirmButton.setBounds(287, 342, 95, 60);
						AssetHolder.instance.confirmButton.update(hashMaps);
						if (AssetHolder.instance.confirmButton.isPressed()) {
							frameCounter2 = 0;
							configValues[1] = 2;
							SaveData.instance.setItems(configValues);
							SaveData.instance.save();
							GameMainActivity.instance
									.startState(2);
							if (isTutorial) {
								Defaults.debugMode = true;
								Defaults.soundEnabled = true;
								SoundManager.state = SoundIds.STATE_PLAYING;
								SoundManager.instance.resumeMusic();
							} else {
								Defaults.debugMode = false;
								Defaults.soundEnabled = false;
								SoundManager.instance.pauseMusic();
								SoundManager.state = SoundIds.STATE_IDLE;
							}
						} else {
							AssetHolder.instance.cancelButton.setBounds(513, 342, 95, 60);
							AssetHolder.instance.cancelButton.update(hashMaps);
							if (AssetHolder.instance.cancelButton.isPressed()) {
								frameCounter2 = 1;
							}
						}
						break;
					}
					break;
				case 3:
					AssetHolder.instance.exitButton.setBounds(400, 240, 800, 480);
					AssetHolder.instance.exitButton.update(hashMaps);
					if (AssetHolder.instance.exitButton.isPressed()) {
						frameTick = -1;
						SoundManager.instance
								.playSound(SoundIds.SOUND_D19);
					}
					break;
				}
				break;
			case 3:
				switch (frameTick) {
				case 1:
					AssetHolder.instance.exitButton.setBounds(400, 240, 800, 480);
					AssetHolder.instance.exitButton.update(hashMaps);
					if (AssetHolder.instance.exitButton.isPressed()) {
						frameTick = -1;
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
						frameCounter2 = 0;
						comboCount2 = 0;
						frameTick = 2;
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
			handleTouch(hashMaps, touchEvent);
			switch(GameState.overlay){
			case 2:
				break;
			default:
				switch (GameState.phase) {
				case 1:
					switch (GameState.step) {
					case 6:
						touchEvent.getActionType();
						break;
					}
					break;
				case 2:
					selectedHandIndex = GameState.selectedHand;
					break;
				}
				break;
			}
			break;
		}
	}
	/** 按牌值分组，按组大小排序后把大小相同的组合并，逐组排序后写回 items */
	public final void groupItems(Vector items) {
		if (items.size() > 0) {
			groupedItems.removeAllElements();
			mergedGroups.removeAllElements();
			for (int i = 0; i < items.size(); i++) {
				if (groupedItems.size() != 0) {
					boolean b = false;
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
			sortBySize(groupedItems, 0, groupedItems.size() - 1);
			for (int k = 0, l = 0; l < groupedItems.size(); l++) {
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
}
