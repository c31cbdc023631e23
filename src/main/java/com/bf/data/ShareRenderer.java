/*
 * Draws full-screen overlays on an 800 by 480 canvas. The first is a short flash sequence: start()
 * draws RenderEngine.backBuffer into the static cachedBitmap, then each drawFrame call paints
 * black or dimmed fills over it, stepping through pattern every frameDelay milliseconds until
 * running clears. The second is a slide: setTarget resets the slide state, and each drawSlide call
 * moves two images and two frames in from the sides. The shared instance lives in the static
 * instance field, which the constructor also overwrites.
 */
package com.bf.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.game.GlobalState;
import com.game.cache.TextureCache;

public final class ShareRenderer {

  private int patternIndex = 5;
  // a -1 entry draws a fully black frame, other entries a dimmed one
  private int[] pattern = { 1, -1, 1 };

  private long lastFrameTime;

  private int frameIndex = 0;
  private int frameDelay = 20;

  private boolean running = false;

  private int[] bufferA = new int[2];
  private int[] bufferB = new int[2];

  public final String tag = "ShareCtrl";
  private int cycle      = 25;
  private int fadeLevel  = 1;
  private int fadeStep   = 1;
  private int cellWidth  = 32;
  private int cellHeight = 32;
  private int screenWidth = 800, screenHeight = 480;

  private int pulseCount  = 0;
  private int pulseLimit  = 0;
  private int pulseDelay  = 1500;
  private int animPhase, slideOffset, slideSpeed, targetIndex;

  Paint paint;
  Canvas drawCanvas;
  private String message = "";

  private int[][] grid   = { { 50, 6 }, { 30, 4 }, { 10, 2 }, { 0, 0 } };

  public static Bitmap cachedBitmap;

  /**
   * An alpha of 100 out of 255 gives a light dim; drawShade uses 200 for a darker one.
   */
  public static void drawDim( Canvas canvas, Paint paint ) {

    fillBlack( canvas, paint, 100 );

  } // drawDim

  public static void drawShade( Canvas canvas, Paint paint ) {

    paint.setStyle( Paint.Style.FILL );
    paint.setColor( Color.BLACK );
    paint.setAlpha( 200 );
    canvas.drawRect( 0, 0, 800, 480, paint );

    paint.setAlpha( 255 );

  } // drawShade

  private int offsetX = 0, offsetY = 0;

  public ShareRenderer() {

    instance = this;

  } //Constructor

  public final void start() {

    this.running = true;

    // Because && binds before ||, a new bitmap is made when none exists or when both its width and
    // height differ from the screen size.
    if( null == cachedBitmap || screenWidth != cachedBitmap.getWidth() && screenHeight != cachedBitmap.getHeight() ) {

      cachedBitmap = Bitmap.createBitmap( this.screenWidth, this.screenHeight, Bitmap.Config.ARGB_4444 );
      this.drawCanvas = new Canvas( cachedBitmap );
      this.paint = new Paint();

    } //if

    GlobalState.bitmapRenderer.drawAligned( this.drawCanvas, this.paint, com.game.engine.RenderEngine.backBuffer, 0, 0, 5 );

    this.frameIndex = 0;

  } // start

  private int step     = 10;
  private int duration = 30;

  /**
   * The box is centred on (px, py) and its edges count as hits. Integer halving drops the odd
   * pixel, so w = 5 covers px - 2 to px + 2.
   */
  public static boolean hitTest( float x, float y, int px, int py, int w, int h ) {

    return x >= px - ( w / 2 ) && x <= ( px + ( w / 2 ) ) && y >= py - ( h / 2 ) && y <= ( py + ( h / 2 ) );

  } //hitTest

  public static long now() {

    return System.currentTimeMillis();

  } //now

  /**
   * Resetting alpha to 255 afterward means later draws with the same Paint come out opaque.
   */
  public static void fillBlack( Canvas canvas, Paint brush, int opacity ) {

    brush.setColor( Color.BLACK );
    brush.setStyle( Paint.Style.FILL );
    brush.setAlpha( opacity );
    canvas.drawRect( new Rect( 0, 0, 800, 480 ), brush );
    brush.setAlpha( 255 );

  } // fillBlack

  public final void setTarget( int target ) {

    // The slide starts 600 px from centre with speed 30, and targetIndex names the TextureCache
    // bitmap that enters from the right.
    this.slideOffset = 600;
    this.slideSpeed = 30;
    this.animPhase = 0;
    this.targetIndex = target;

  } // setTarget

  /**
   * The constructor also assigns instance, so any later construction replaces this object as the
   * shared one.
   */
  public static ShareRenderer instance = new ShareRenderer();

  public final void drawFrame( Canvas canvas, Paint paint ) {

    if( !this.running ) {

      return;

    } // if

    // With three pattern entries, pattern.length / 2 is 1, so the snapshot is drawn only while
    // frameIndex is 0.
    if( this.frameIndex < this.pattern.length / 2 ) {

      GlobalState.bitmapRenderer.drawAligned( canvas, paint, cachedBitmap, this.screenWidth / 2, this.screenHeight / 2, 0 );

    } //if

    if( this.pattern[this.frameIndex] == -1 ) {

      paint.setColor( Color.rgb( 0, 0, 0 ) );
      paint.setStyle( Paint.Style.FILL );
      canvas.drawRect( new Rect( 0, 0, this.screenWidth, this.screenHeight ), paint );
      // The Paint is left in STROKE style after the fill, not FILL.
      paint.setStyle( Paint.Style.STROKE );

    } else {

      ShareRenderer.fillBlack( canvas, paint, 100 );

    } //else

    // lastFrameTime starts at 0, so the first call after construction advances at once. After
    // three advances frameIndex reaches pattern.length, which resets it and stops the sequence.
    if( System.currentTimeMillis() - this.lastFrameTime >= this.frameDelay ) {

      this.lastFrameTime = System.currentTimeMillis();
      this.frameIndex++;

      if( this.frameIndex >= this.pattern.length ) {

        this.frameIndex = 0;
        this.running = false;

      } //if

    } //if

  } // drawFrame

  public final void drawBanner( Canvas canvas, Paint paint ) {

    GlobalState.bitmapRenderer.drawAligned( canvas, paint, TextureCache.getBitmap( 1 ), this.screenWidth / 2, this.screenHeight / 2, 0 );

  } //drawBanner

  public final void drawSlide( Canvas canvas, Paint paint ) {

    this.drawBanner( canvas, paint );
    GlobalState.bitmapRenderer.drawAligned( canvas, paint, TextureCache.getBitmap( 8 ), this.screenWidth / 2 - this.slideOffset, this.screenHeight / 2, 0 );
    GlobalState.bitmapRenderer.drawAligned( canvas, paint, TextureCache.getBitmap( this.targetIndex ), this.screenWidth / 2 + this.slideOffset, this.screenHeight / 2 - 2, 0 );
    GlobalState.bitmapRenderer.drawVerticalFrame( canvas, paint, TextureCache.getBitmap( 10 ), 80 - this.slideOffset, 420, 0, 2, 0 );
    GlobalState.bitmapRenderer.drawVerticalFrame( canvas, paint, TextureCache.getBitmap( 10 ), 720 + this.slideOffset, 420, 1, 2, 0 );

    // Speed grows by step before each move, so from setTarget the offset runs 560, 510, 450, 380,
    // 300, 210, 110 and then 0 on the eighth call. At that point animPhase becomes 1, which has no
    // case, so the offset stays at 0.
    switch( this.animPhase ) {
      case 0:
        this.slideSpeed = this.slideSpeed + step;
        this.slideOffset = this.slideOffset - this.slideSpeed;

        if( this.slideOffset <= 0 ) {

          this.slideOffset = 0;
          this.animPhase++;

        } //if

    } //switch

  } //drawSlide

} //ShareRenderer
