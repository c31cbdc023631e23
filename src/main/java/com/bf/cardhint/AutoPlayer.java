package com.bf.cardhint;

import com.bf.data.GameData;
import com.bf.nsddz.GameMainActivity;
import com.bf.config.GameState;
import com.a.wraptext.RandomUtil;

import java.util.Vector;

public final class AutoPlayer {

	public boolean computer;

	public int seat;

	public int playMode;

	public long lastTime;

	public boolean landlord = false;

	public AutoPlayer(boolean computer, int seat) {
		this.computer = computer;
		this.seat = seat;
	}

	public Vector hand = new Vector();

	/** bid delay */
	public int bidDelay = 1000;

	public int playDelay = 1500;

	public final void act() {
		if (computer) {
			switch (GameState.section) {

			case 1:
				switch (GameState.state) {

				case 2: {

					// If counts[4] is 1 the bot acts at once; otherwise it waits until bidDelay
					// milliseconds have passed since lastTime.
					if (GameMainActivity.instance.gameScreen.counts[4] == 1
							|| (System.currentTimeMillis() - lastTime) >= bidDelay) {
						
						int decision = -1;
						
						if (GameMainActivity.instance.gameScreen.counts[3] > 0 && GameMainActivity.instance.gameScreen.counts[4] == 0) {
							// When counts[3] is positive and no bid is recorded in counts[4],
							// this seat must bid 1 to 3 and cannot pass.
							GameMainActivity.instance.gameScreen.counts[seat] = GameMainActivity.instance.gameScreen.counts[4] = decision = 1 + RandomUtil.randomIndex(3); // 1~3
						} else {
							
							// call dizhu
							switch (GameMainActivity.instance.gameScreen.counts[4]) {
							
							case 0:
								// With no bid yet, 0 means pass and 1 to 3 both records this
								// seat's bid and raises the current bid in counts[4].
								decision = RandomUtil.randomIndex(4); // 0~3
								if (decision != 0) {
									GameMainActivity.instance.gameScreen.counts[seat] = GameMainActivity.instance.gameScreen.counts[4] = decision;
								} else {
									decision = 0;
								}
								break;
	
							// There is no case for a current bid of 1, so decision stays -1,
							// showHint is not called and only nextFrame runs.
							case 2:
								decision = RandomUtil.randomIndex(2); // 0~1
								if (decision != 0) {
									GameMainActivity.instance.gameScreen.counts[seat] = GameMainActivity.instance.gameScreen.counts[4] = decision;
								} else {
									decision = 0;
								}
								break;
	
							case 3:
								decision = RandomUtil.randomIndex(3); // 0~2
								if (decision != 0) {
									GameMainActivity.instance.gameScreen.counts[seat] = GameMainActivity.instance.gameScreen.counts[4] = decision;
								} else {
									decision = 0;
								}
								break;
							}
						}

						// Decision n picks bidOptions[n]; only 0, the pass, sends false.
						switch (decision) {
						case 0:
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.bidOptions[0], false);
							break;
						case 1:
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.bidOptions[1], true);
							break;
						case 2:
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.bidOptions[2], true);
							break;
						case 3:
							GameMainActivity.instance.gameScreen.showHint(seat, GameData.bidOptions[3], true);
							break;
						}
						
						
						GameMainActivity.instance.gameScreen.nextFrame();
					}

				}
					break;

				case 3: {
					
					// Plays only after playDelay milliseconds have passed since lastTime.
					if ((System.currentTimeMillis() - lastTime) >= playDelay) {
						CardHintEngine.INSTANCE.playCard(seat, playMode);
					}
				}
					break;

				}

				break;

			}
		}
	}

}
