package com.bf.cardhint;

import com.bf.game.GameScreen;
import com.bf.nsddz.GameMainActivity;

import java.lang.reflect.Field;
import java.util.Vector;

/** Test table: the activity's card scene with its three seats and characters, and hands by value (0 = 3 ... 12 = 2, 13/14 jokers). */
final class Cards {

	/**
	 * The new activity must be the one GameMainActivity.instance holds, since the scene is read
	 * back through it.
	 */
	static GameScreen table() throws Exception {
		new GameMainActivity().gameScreen = new GameScreen();
		GameScreen s = GameMainActivity.instance.gameScreen;
		// onEnter seats the characters; showHint needs them
		Field f = GameScreen.class.getDeclaredField("buttons");
		f.setAccessible(true);
		MirrorSprite[] b = (MirrorSprite[]) f.get(s);
		for (int i = 0; i < b.length; i++) {
			b[i] = new MirrorSprite(0, 0, 0, i);
		}
		return s;
	}

	static Vector hand(int... values) {
		Vector v = new Vector();
		for (int i = 0; i < values.length; i++) {
			// Jokers take suits 4 (value 14) and 5 (value 13). Other cards cycle suits by
			// position, so hand(5, 5, 5, 5) gets suits 0 to 3.
			v.addElement(new TileView(values[i], values[i] == 14 ? 4 : values[i] == 13 ? 5 : i % 4));
		}
		return v;
	}

	static Vector marked(Vector hand) {
		Vector v = new Vector();
		for (Object t : hand) {
			if (((TileView) t).isMarked()) {
				v.addElement(t);
			}
		}
		return v;
	}
}
