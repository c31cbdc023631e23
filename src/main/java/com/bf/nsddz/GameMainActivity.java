/*
 * Hosts the game in a full-screen 800x480 view, switches scenes on a background thread and ties
 * music playback to the activity lifecycle. startState records the old and new state in GameState
 * and LoadingCanvas.launchCount, and SceneLoader then builds the scene class at that index.
 * bindScene stores the built scene as menuCanvas or gameScreen. onPause stops music and leaves
 * flags (wasPaused, menuCanvas.musicOn, gameScreen.bannerHidden) that ResumeChecker reads after
 * onResume to decide whether to restart it. The back key is handled according to launchCount: 1 is
 * the menu and 2 is the game screen.
 */
package com.bf.nsddz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.bf.game.GameMenuCanvas;
import com.bf.game.GameScreen;
import com.bf.game.LoadingCanvas;
import com.bf.game.LogoCanvas;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;
import com.game.GlobalState;
import com.game.cache.TextureCache;
import com.game.engine.RenderEngine;
import com.game.engine.Scene;
import com.game.engine.view.GameView;

public class GameMainActivity extends Activity {

    /**
     * Set in the constructor to the newest activity; ToastHandler shows its toasts against it.
     */
    public static GameMainActivity instance;
    /**
     * ResumeChecker sets this while it runs, so a second resume thread started meanwhile returns
     * at once.
     */
    boolean resumeCheckRunning;
    /**
     * Set by onPause; ResumeChecker clears it and restores music only when it was set.
     */
    boolean wasPaused = false;
    public GameMenuCanvas menuCanvas;
    public GameScreen gameScreen;
    Scene currentScene;
    private LoadingCanvas loader;      
    
    public GameMainActivity() {
        instance = this;
    }
    /**
     * True from startState until SceneLoader has entered the new scene; while it is true, onKeyUp
     * ignores back on the game screen.
     */
    public boolean switching  = false;
    public Canvas canvas;
    public Bitmap canvasBitmap;
    
    private GameView gameView;
    private static boolean firstLaunch  = true;
    public static int counter           = 0;
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed on key down and acted on in onKeyUp instead.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // State 1 (menu) opens the billing exit dialog, and state 2 (game screen) passes back
            // to updateMode; other states, such as the logo, ignore it.
            switch (LoadingCanvas.launchCount)
            {
                case 1:
                    GameInterface.exit(this, new ExitCallback(this));
                    break;
                case 2:
                    if (switching==false)
                    {
                        gameScreen.updateMode();
                    }
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GlobalState.muted = true;
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN ); 
          getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
          // requestWindowFeature must come before any content is set; setContentView is only
          // called later, in onStart.
          requestWindowFeature(Window.FEATURE_NO_TITLE); 
          
        GameInterface.initializeApp(this);
        // The music setting from the billing library is copied into Defaults.musicEnabled, and the
        // pause and resume logic checks it again later.
        if (GameInterface.isMusicEnabled()) {
        
        	Defaults.musicEnabled = true;
            SoundManager.instance.init();
            SoundManager.instance.resumeMusic();
        }
        else
        {
        	Defaults.musicEnabled = false;
            SoundManager.instance.init();
            SoundManager.state = SoundIds.STATE_IDLE;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalState.muted = false;
        SoundManager.instance.release();
        TextureCache.clearBitmaps();
        // Ending the process after releasing sound and bitmaps also means static fields such as
        // firstLaunch and instance start fresh on the next launch.
        System.exit(0);
    }
    
    @Override
    protected void onPause() {
        // Set first so the next resume knows it has to recheck music.
        wasPaused = true;
        super.onPause();
        switch (LoadingCanvas.launchCount)
        {
            case 1:
                switch (GameState.stage)
                {
                // Stages -1 and 7 only stop music, because ResumeChecker restarts it there
                // whenever music is enabled.
                case -1:
                case 7:
                    SoundManager.instance.pauseMusic();
                    SoundManager.state = SoundIds.STATE_IDLE;
                    break;
                default:
                	if (Defaults.musicEnabled)
                	{
                		// Marks that music was on in the menu when the app paused; ResumeChecker
                		// then restarts it.
                		menuCanvas.musicOn = true;
                	}
                	SoundManager.instance.pauseMusic();
                    SoundManager.state = SoundIds.STATE_IDLE;
                    break;
                }
                break;
            case 2:
            	if (Defaults.musicEnabled)
            	{
            		// Recorded only when music is enabled; ResumeChecker reads this flag for the
            		// game screen on resume.
            		gameScreen.bannerHidden = true;
            	}
                SoundManager.instance.pauseMusic();
                SoundManager.state = SoundIds.STATE_IDLE;
                break;
            default:
                SoundManager.instance.pauseMusic();
                SoundManager.state = SoundIds.STATE_IDLE;
                break;
        }
    }
   
    @Override
    protected void onResume()
    {
        super.onResume();
        // ResumeChecker busy-waits until the lock screen is gone, so it runs on its own thread to
        // keep the UI thread free.
        new Thread(resumeTask).start();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return from the stopped state; the started flag limits this setup
        // to the first call for this activity instance.
        if (started==false)
        {
            started = true;
            GlobalState.setResources(getResources());
            // The game draws at a fixed logical size of 800x480, the same size as the off-screen
            // bitmap created below.
            RenderEngine.screenWidth    = 800;
            RenderEngine.screenHeight   = 480;
            RenderEngine.getInstance().fontSize   = 25;
            GlobalState.outlineTextRenderer.padding = 1;
            GlobalState.outlineTextRenderer.letterSpacing = 1;
            GlobalState.outlineTextRenderer.lineSpacing = 2;
            if (loader==null) loader = new LoadingCanvas();
            if (menuCanvas==null) menuCanvas = new GameMenuCanvas();
            if (gameScreen==null) gameScreen = new GameScreen();
            Defaults.reset();
            RenderEngine.getInstance().running = true;
            gameView = new GameView(this);
            setContentView(gameView);
            if (canvasBitmap==null)
            {
                canvasBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.RGB_565);
                canvas       = new Canvas(canvasBitmap);
            }
            // State 1 loads the menu scene from sceneClasses.
            startState(1);
        }
    }
 
    private boolean started = false;
    public Runnable switchTask = new SceneLoader(this);
    
    /**
     * Indexed by state: 0 is the logo, 1 the menu and 2 the game screen, the same numbers that
     * startState and launchCount use.
     */
    Class [] sceneClasses = new Class []{
    		LogoCanvas.class,
    		GameMenuCanvas.class,
    		GameScreen.class,
    };
    
    public final Scene createMenuScene()
    {
        try
        {
            // Each call builds a new menu by reflection; on any failure the stack trace is printed
            // and null is returned.
            return (Scene) sceneClasses[1].newInstance();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    
    public final void startState(int state)
    {
    	GameState.previousState = LoadingCanvas.launchCount;
    	GameState.nextState = state;
    	switching = true;
    	// launchCount must be set before the thread starts, because SceneLoader reads it as the
    	// sceneClasses index. For example, startState(2) from the menu records previousState 1 and
    	// nextState 2, and loads a GameScreen.
    	LoadingCanvas.launchCount = state;
    	loader.reset();
        new Thread(switchTask).start();
    }
    
    public final void bindScene()
    {
        currentScene.reset();
        if (firstLaunch)
        {
            firstLaunch = false;
        }
        // Keeps the typed field pointing at the newly built scene so the lifecycle code reaches
        // it; state 0 updates neither field.
        switch (LoadingCanvas.launchCount)
        {
            case 1:
            menuCanvas = (GameMenuCanvas) currentScene;
            break;
            case 2:
            gameScreen = (GameScreen) currentScene;
            break;
            default:
            break;
        }
    }
   
    public Runnable resumeTask = new ResumeChecker(this);

    /**
     * Created together with the activity on the main thread, so messages sent from other threads
     * are handled there.
     */
    public Handler toastHandler = new ToastHandler(this);

    @Override
    protected void onStop() {
        super.onStop();
    }
}
