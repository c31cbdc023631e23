/*
 * A sprite chosen from LevelTables.pickupIds that moves down the screen by speed pixels on each
 * update() call, 5 by default.
 */
package com.bf.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bf.data.LevelTables;
import com.game.GlobalState;
import com.game.cache.TextureCache;

/**
 * 按速度向下移动的图片效果
 */
public final class RisingEffect 
{
    
    public int x;
    
    public int y;
    
    public int imageIndex;
    
    public int speed;
    
    public boolean done;
    
    public RisingEffect(int x,int y,int imageIndex)
    {
        
        this.done = false;
        this.speed = 5;
        
        this.x = x;
        this.y = y;
        
        this.imageIndex = imageIndex;
        
    }
    
    /**
     * 更新方法
     */
    public final void update()
    {    
        // Android canvas y grows downward, so adding speed moves the image down; after 20 updates
        // it sits 100 pixels lower.
        y += speed;
    }
    
    /**
     * 绘制方法
     * @param g 绘图环境
     * @param p 画笔
     */
    public final void draw(Canvas g,Paint p)
    {
        // imageIndex is an index into LevelTables.pickupIds, not a bitmap id.
        GlobalState.bitmapRenderer.drawAligned(g, p, TextureCache.getBitmap(LevelTables.pickupIds[imageIndex]), 
            x, y, 0);
    }
    
}
