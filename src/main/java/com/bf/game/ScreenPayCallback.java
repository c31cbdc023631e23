/*
 * Applies the result of an in-game purchase according to screen.billingChoice. With status 1 it
 * calls finishBilling and applies the purchase: choice 1 rechecks gold, choices 2 and 10 add 10000
 * to cost and save it as money, choices 3, 4 and 9 raise configValues[1], and choices 5 to 8 and
 * 11 set configValues[0]. Statuses 2 and 3 behave identically: they call finishBilling, then
 * either start state 1, restart the animation timer, resume play in section 6, or stop the timer
 * and show a hint. Choices with no matching case leave the screen unchanged apart from
 * finishBilling.
 */
package com.bf.game;

import cn.cmgame.billing.api.GameInterface;

import com.bf.config.GameState;
import com.bf.data.ShareRenderer;
import com.bf.nsddz.GameMainActivity;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.bf.storage.SaveData;

final class ScreenPayCallback implements GameInterface.IPayCallback {
	final GameScreen screen;

	ScreenPayCallback(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onResult(int status, String message, Object extra) {
		switch (status) {
		case 1:
			screen.finishBilling();
			switch (screen.billingChoice) {
			case 1:
				// Example: with requiredGold 5000 and cost 3000 the shortage handler runs; with
				// cost 6000, animFrame2 becomes 3 instead.
				if (screen.requiredGold > screen.cost) {
					screen.handleGoldShortage();
				} else {
					screen.animFrame2 = 3;
				}
				break;
			case 2:
				// Here cost serves as the player's money, and the increased value is written back
				// through setMoney.
				screen.cost += 10000;
				SaveData.instance.setMoney(screen.cost);
				SaveData.instance.save();
				break;
			case 3:
				// The net change is one more item in configValues[1], and play then resumes with a
				// reset, a timer start and a sound.
				screen.configValues[1] += 2;
				screen.configValues[1]--;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				screen.resetState();
				screen.activateTimer();
				SoundManager.instance.playSound(SoundIds.SOUND_D19);
				break;
			case 4:
				screen.configValues[1] += 2;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			case 5:
				// Choices 5 to 8 set configValues[0] to fixed values of 100, 200, 300 and 380
				// rather than adding to it.
				screen.configValues[0] = 100;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			case 6:
				screen.configValues[0] = 200;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			case 7:
				screen.configValues[0] = 300;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			case 8:
				screen.configValues[0] = 380;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			case 9:
				screen.configValues[1] += 2;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			case 10:
				screen.cost += 10000;
				SaveData.instance.setMoney(screen.cost);
				SaveData.instance.save();
				break;
			case 11:
				screen.configValues[0] = 380;
				SaveData.instance.setItems(screen.configValues);
				SaveData.instance.save();
				break;
			}
			break;
		case 2:
			screen.finishBilling();
			switch (screen.billingChoice) {
			case 0:
				GameMainActivity.instance.startState(1);
				break;
			case 1:
				// The start time is stamped with animFrame2 set to 2, so that animation state is
				// timed from this result.
				screen.animFrame2 = 2;
				screen.stateStartTime = ShareRenderer.now();
				break;
			case 3:
				screen.activateTimer();
				screen.resetState();
				// Resumes play as in the granted case, but sets section 6 instead of awarding an
				// item.
				GameState.section = 6;
				break;
			case 4:
				screen.deactivateTimer();
				screen.hintStartTime = ShareRenderer.now();
				break;
			}
			break;
		case 3:
			screen.finishBilling();
			switch (screen.billingChoice) {
			case 0:
				GameMainActivity.instance.startState(1);
				break;
			case 1:
				screen.animFrame2 = 2;
				screen.stateStartTime = ShareRenderer.now();
				break;
			case 3:
				screen.activateTimer();
				screen.resetState();
				GameState.section = 6;
				break;
			case 4:
				screen.deactivateTimer();
				screen.hintStartTime = ShareRenderer.now();
				break;
			}
			break;
		}
	}
}
