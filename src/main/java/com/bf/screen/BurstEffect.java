/*
 * An AnimatedSprite preset that starts playing from animation index 0 at (400, 350) with done
 * cleared.
 */
package com.bf.screen;

import com.game.atlas.AnimatedSprite;

public final class BurstEffect extends AnimatedSprite
{
	/** 运行标记 */
	public boolean done;
	
	public BurstEffect()
	{
		animIndex = 0;
		frameDelay = 150;
		playing = true;
		strideFactor = 1;
		setPosition(400 , 350);
		
		done = false;
	}
}
