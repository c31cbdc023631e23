/*
 * Effect sprite that starts active with a frame delay of 100.
 */
package com.bf.cardhint;

import com.game.effect.AnimatedEffect;

public final class Sprite extends AnimatedEffect {
	
	public Sprite() {
		super();
		active = true;
		frameDelay = 100;
	}
	
}
