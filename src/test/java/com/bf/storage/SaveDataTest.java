package com.bf.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bf.nsddz.GameMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

	@Test
	public void moneyAndItemsSurviveANewSaveData() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Only builds the controller: no lifecycle step of the activity runs.
		Robolectric.buildActivity(GameMainActivity.class);
		// Money and item counts written through one instance must come back through a second
		// instance that reads the same store, which must also report an old save.
		SaveData save = new SaveData();
		int[] items = save.getItems();
		items[0] = 120;
		items[1] = 3;
		// The edited array is handed back through setItems before save.
		save.setItems(items);
		save.setMoney(4321);
		save.save();

		SaveData again = new SaveData();
		assertEquals(4321, again.getMoney());
		assertEquals(120, again.getItems()[0]);
		assertEquals(3, again.getItems()[1]);
		assertTrue(again.isOld());
	}
}
