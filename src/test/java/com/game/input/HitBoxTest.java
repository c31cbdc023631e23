/*
 * Feeds a HitBox one map of pointer id to Point per update and checks that a touch inside becomes
 * a tap only on release, and is consumed once.
 */
package com.game.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HitBoxTest {

	static TreeMap touch(int x, int y) {
		TreeMap map = new TreeMap();
		map.put(0, new Point(x, y));
		return map;
	}

	@Test
	public void aTapInsideCountsOnceOnRelease() {
		HitBox box = new HitBox();
		// With these bounds, (110, 90) counts as inside and (121, 100) as outside.
		box.setBounds(100, 100, 40, 40);
		box.update(touch(110, 90));
		box.update(touch(110, 90));
		assertFalse(box.consumeTap());
		// An empty map is the release that turns the held touch into a tap.
		box.update(new TreeMap());
		assertTrue(box.consumeTap());
		// consumeTap clears the tap, so a second call returns false.
		assertFalse(box.consumeTap());
	}

	@Test
	public void aTouchOutsideIsNoTap() {
		HitBox box = new HitBox();
		box.setBounds(100, 100, 40, 40);
		box.update(touch(121, 100));
		box.update(new TreeMap());
		assertFalse(box.consumeTap());
	}
}
