package com.game.atlas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.game.GlobalState;
import com.game.core.BaseSprite;

public abstract class AnimatedSprite extends BaseSprite {
    /** Отображается и анимируется ли спрайт. */
    public boolean playing;
    /** Зациклить воспроизведение анимации. */
    private boolean looping;

    public int baseIndex;  // базовый номер спрайта

    public int index;  // текущий номер спрайта
    public int strideFactor = 1; // множитель для stride

    public int frame; // фрейм

    public int animIndex; // номер набора в атласе

    public int stride;  // смещение номера спрайта
    
    public boolean changed;

	public boolean atLastFrame;

    private int prevIndex, prevFrame;  // последние отрисованные номер спрайта и фрейм.     

    // Время отображения кадров. По умолчанию 50 мсек (на кадр).
    public int frameDelay = 50;    
    
    private long lastFrameTime;

    private int[][][] frames;
    private int currentIndex;
	
    /**
     * Отобразить анимацию.
     */
    @Override
    public final void draw(Canvas canvas, Paint paint) {
    	
    	savePosition();
    	
    	frames = TextureAtlas.instance.frames[animIndex];
    	
    	// For example baseIndex 4, stride 2 and strideFactor 3 select sprite 10 of the set.
    	index = baseIndex + stride*strideFactor;
     	currentIndex = index;

    	if (playing) {
    		// i advances three times per pass, so each pass consumes one region triple; i-3 below
    		// points back to its region number.
    		for (int i=0; i<frames[currentIndex][frame].length; ){
    			GlobalState.bitmapRenderer.drawCentered(canvas,paint,TextureAtlas.instance.bitmaps[TextureAtlas.instance.regions[frames[currentIndex][frame][i++]][0]], 
    					        frames[currentIndex][frame][i++] + prevX,
    					        frames[currentIndex][frame][i++] + prevY, TextureAtlas.instance.regions[frames[currentIndex][frame][i-3]][1]);        			        			
    		} 
    	}
    	
    	if (playing) {
    		atLastFrame = false;
    		if (System.currentTimeMillis() - lastFrameTime >= frameDelay) {
    			lastFrameTime = System.currentTimeMillis();              
                frame++; // переходим к следующему кадру.
                // atLastFrame is true only for the pass that reaches the last frame; it is reset
                // on the next pass.
                if (frame == frames[currentIndex].length-1 || frames[currentIndex].length == 1) atLastFrame=true;
                if (frame >= frames[currentIndex].length) {
                	// Without looping the frame stays at the last index, so the animation freezes
                	// there instead of running past the array.
                	if (looping) frame = 0;
                	else frame = frames[currentIndex].length-1;                	
                }
    		} 
    		// changed compares with the previous pass, so it is true only on passes where the
    		// sprite or frame actually moved.
    		if (prevIndex != index || prevFrame != frame) {
    			prevIndex = index;
    			prevFrame = frame;
    			changed = true;
    		} else changed = false;
    	}
    }    
}
