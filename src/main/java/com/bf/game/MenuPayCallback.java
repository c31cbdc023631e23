/*
 * Applies the result of a menu purchase according to menu.purchaseIndex. With status 1 it calls
 * finishBilling and grants the reward: indices 0 and 1 add 2 to items[1], 2 adds 10000 money, and
 * 3 to 7 set items[0] to 100, 200, 300, 380 and 380. Each grant is stored through SaveData.
 * Statuses 2 and 3 also call finishBilling, and for index 0 only, they open the coin hint and
 * record its start time. Any other status does nothing.
 */
package com.bf.game;

import cn.cmgame.billing.api.GameInterface;

import com.bf.data.ShareRenderer;
import com.bf.storage.SaveData;

final class MenuPayCallback implements GameInterface.IPayCallback {
	final GameMenuCanvas menu;

	MenuPayCallback(GameMenuCanvas menu) {
		this.menu = menu;
	}

	@Override
	public void onResult(int status, String message, Object extra) {
		switch (status) {
		case 1:
			menu.finishBilling();
			switch (menu.purchaseIndex) {
			case 0:
				// The menu's items array is changed in place before it goes to SaveData, so the
				// menu's own counts match what is saved.
				menu.items[1] += 2;
				SaveData.instance.setItems(menu.items);
				SaveData.instance.save();
				break;
			case 1:
				menu.items[1] += 2;
				SaveData.instance.setItems(menu.items);
				SaveData.instance.save();
				break;
			case 2:
				SaveData.instance.setMoney(SaveData.instance.getMoney()
						+ 10000);
				SaveData.instance.save();
				break;
			case 3:
				menu.items[0] = 100;
				SaveData.instance.setItems(menu.items);
				SaveData.instance.save();
				break;
			case 4:
				menu.items[0] = 200;
				SaveData.instance.setItems(menu.items);
				SaveData.instance.save();
				break;
			case 5:
				menu.items[0] = 300;
				SaveData.instance.setItems(menu.items);
				SaveData.instance.save();
				break;
			case 6:
				menu.items[0] = 380;
				menu.items[0] = 380;
				SaveData.instance.setItems(menu.items);
				SaveData.instance.save();
				break;
			case 7:
				menu.items[0] = 380;
				SaveData.instance.save();
				SaveData.instance.setItems(menu.items);
				break;
			}
			break;
		case 2:
			menu.finishBilling();
			switch (menu.purchaseIndex) {
			case 0:
				menu.openCoinHint();
				// The timestamp is taken after openCoinHint, so the hint is timed from the moment
				// it is opened.
				menu.coinMessageStart = ShareRenderer.now();
				break;
			}
			break;
		case 3:
			menu.finishBilling();
			switch (menu.purchaseIndex) {
			case 0:
				menu.openCoinHint();
				menu.coinMessageStart = ShareRenderer.now();
				break;
			}
			break;
		}
	}
}
