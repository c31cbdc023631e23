/*
 * Handles the menu's exit dialog: confirming finishes the main activity, and both answers reset
 * GameMainActivity.counter to zero.
 */
package com.bf.game;

import cn.cmgame.billing.api.GameInterface;

import com.bf.nsddz.GameMainActivity;

final class MenuExitCallback implements GameInterface.GameExitCallback {
	final GameMenuCanvas owner;

	MenuExitCallback(GameMenuCanvas owner) {
		this.owner = owner;
	}

	@Override
	public void onCancelExit() {
		GameMainActivity.counter = 0;
	}

	@Override
	public void onConfirmExit() {
		GameMainActivity.instance.finish();
		GameMainActivity.counter = 0;
	}
}
