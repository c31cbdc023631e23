/*
 * Runs on the thread that startState starts. It destroys the current scene, builds the class at
 * sceneClasses[launchCount] by reflection and enters it.
 */
package com.bf.nsddz;

import com.bf.game.LoadingCanvas;
import com.game.engine.Scene;

final class SceneLoader implements Runnable {
    final GameMainActivity activity;

    SceneLoader(GameMainActivity main) {
        activity = main;
    }

    public final void run()
    {
        int state = LoadingCanvas.launchCount;
        if (activity.currentScene!=null)
        {
            activity.currentScene.onDestroy();
        }
        try
        {
            activity.currentScene = (Scene) activity.sceneClasses[state].newInstance();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        activity.currentScene.onEnter();
        // Cleared last, so onKeyUp forwards back presses to the game screen again only after the
        // new scene has entered.
        activity.switching = false;
    }
}
