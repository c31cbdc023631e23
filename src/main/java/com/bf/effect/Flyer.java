/*
 * A short-lived sprite effect whose behaviour depends on type. Type 0 moves by its velocity and
 * bounces off the left, right and top limits, type 1 climbs 10 pixels per update, type 3 shows a
 * money reward that drifts up and fades, and type 4 grows and fades. update() advances one step
 * and draw() renders the current state. Only types 3 and 4 ever set dead.
 */
package com.bf.effect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.a.wraptext.RandomUtil;
import com.bf.data.LevelTables;
import com.bf.data.TrigTables;
import com.bf.storage.SaveData;
import com.game.GlobalState;
import com.game.cache.TextureCache;

/**
 * 飞行效果 
 */
public final class Flyer {

	public int type;//0:弹跳移动;1:上升;3:奖励金额提示（上浮淡出）;4:放大淡出;其余不处理
	
	public int x,y;
	
	private int amount;//奖励金额倍数（金额为100倍）
	
	private int motion;
	
	private int alpha;
	
	private float scaleX;
	private float scaleY;
	
	public PointF velocity = new PointF();
	
	public boolean dead = false;
	
	/**
	 * Create a Flyer
	 * @param type 0:弹跳移动;1:上升;3:奖励金额提示（上浮淡出）;4:放大淡出;其余不处理
	 * @param x 坐标点
	 * @param y 坐标点
	 * @param motion 初始速度方向（0-4）
	 */
	public Flyer(int type,int x,int y,int motion)
	{
		//type
		this.type = type;
		//坐标点
		this.x = x;
		this.y = y;
		
		//缩放倍率
		scaleX = 1;
		scaleY = 1;
		
		amount = RandomUtil.randomInRange(1, 10);
		
		// The reward is credited and saved at construction, so each type 3 flyer built adds
		// amount*100 once, whether or not it is ever drawn; for example, amount 7 adds 700.
		if(type==3)
		{
			//加钱
			SaveData.instance.setMoney(SaveData.instance.getMoney() + amount*100);
			SaveData.instance.save();
		}
		
		//不透明度
		alpha = 255;
		
		//物理方向
		switch(motion)
		{
		case 0:
			velocity.x = 0;
			velocity.y = -10;
			break;
		case 1:
			velocity.x = -(float)(TrigTables.cosTable[210] * 10.0);
			velocity.y = (float)(TrigTables.sinTable[210] * 10.0);
			break;
		case 2:
			velocity.x = -(float)(TrigTables.cosTable[260] * 10.0);
			velocity.y = (float)(TrigTables.sinTable[260] * 10.0);
			break;
		case 3:
			velocity.x = (float)(TrigTables.cosTable[150] * 10.0);
			velocity.y = -(float)(TrigTables.sinTable[150] * 10.0);
			break;
		case 4:
			velocity.x = (float)(TrigTables.cosTable[100] * 10.0);
			velocity.y = -(float)(TrigTables.sinTable[100] * 10.0);
			break;
		default:break;
		}
		
		this.motion = motion;
	}

	/**
	 * Flyer Update Method
	 */
	public final void update()
	{
		//根据飞行类型分别处理
		switch(type)
		{
		//边界反弹
		case 0:
			// Compound assignment truncates the float sum back to int; for example, x=100 with
			// velocity.x=-3.7 gives 96.3, which is stored as 96.
			x += velocity.x;
			y += velocity.y;
			if(x>740)
			{
				x = 740;
				velocity.x = -velocity.x;
			}
			else if(x<60)
			{
				x = 60;
				velocity.x = -velocity.x;
			}
			// There is no bottom limit, so a flyer moving down keeps going.
			if(y<60)
			{
				y = 60;
				velocity.y = -velocity.y;
			}
			break;
		case 1:
			//上升
			y -= 10;
			break;
		//奖励金额提示
		case 3:
			// From alpha 255 the fade needs 128 updates to reach dead (255 minus 2 times 128 is
			// -1), and the flyer rises 256 pixels meanwhile.
			y -= 2;
			alpha -= 2;
			if(alpha<=0)
			{
				alpha = 0;
				//该对象阵亡
				dead = true;
			}
			break;
		//放大淡出
		case 4:
			// Scale grows by 0.1 while alpha drops by 10, so the 26th update takes alpha from 5 to
			// -5 and marks the flyer dead at about 3.6 times its size.
			scaleX += 0.1;
			scaleY += 0.1;
			alpha -= 10;
			if(alpha<0)
			{
				alpha = 0;
				dead = true;
			}
			break;
		default:break;
		}
	}
	
	
	/**
	 * Flyer Draw Method
	 * @param g 绘图环境
	 * @param p 画笔
	 */
	public final void draw(Canvas g,Paint p)
	{
		
		//根据飞行类型分别处理
		switch(type)
		{
		//边界反弹
		case 0:
			GlobalState.bitmapRenderer.drawAligned(g, p, TextureCache.getBitmap(207),x,y,0);
			break;
		case 1:
			GlobalState.bitmapRenderer.drawAligned(g, p, TextureCache.getBitmap(208),x,y,0);
			break;
		//奖励金额提示
		case 3:
			// The Paint is shared, so its alpha goes back to 255 afterwards to keep later draws
			// opaque.
			p.setAlpha(alpha);
			GlobalState.bitmapRenderer.drawAligned(g, p, TextureCache.getBitmap(85), x,y,0);
			//金钱
			GlobalState.bitmapRenderer.drawNumber(g, p,
					TextureCache.getBitmap(86), amount*100,x+30,y,0,0);
			p.setAlpha(255);
			break;
		//放大淡出
		case 4:
			p.setAlpha(alpha);
			g.save();
			// Scaling about (x, y) inside save/restore grows the sprite around its anchor and
			// leaves later canvas drawing unscaled.
			g.scale(scaleX, scaleY, x, y);
			GlobalState.bitmapRenderer.drawAligned(g, p, TextureCache.getBitmap(212), x, y, 0);
			g.restore();
			p.setAlpha(255);
			break;
		default:break;
		}
	}
	
}
