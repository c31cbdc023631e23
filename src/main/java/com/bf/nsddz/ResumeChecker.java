package com.bf.nsddz;

import android.app.KeyguardManager;

import com.bf.config.Defaults;
import com.bf.config.GameState;
import com.bf.game.LoadingCanvas;
import com.bf.sound.SoundIds;
import com.bf.sound.SoundManager;

/**
 * Restarts music after a resume, once the lock screen has gone away.
 */
final class ResumeChecker implements Runnable {
    final GameMainActivity activity;

    ResumeChecker(GameMainActivity main) {
        activity = main;
    }

    
    @Override
    public final void run() {
        // resumeCheckRunning is a guard, so two resume tasks do not run this body at the same time.
        if (activity.resumeCheckRunning==false)
        {
            activity.resumeCheckRunning = true;
            if (activity.wasPaused)
            {
                activity.wasPaused = false;
                KeyguardManager manager = (KeyguardManager) activity.getSystemService(activity.KEYGUARD_SERVICE);
                // wait for the lock screen to go away; give up if the check was cleared meanwhile
                while (true)
                {
                    if (activity.resumeCheckRunning==false)
                    {
                        return;
                    }
                    // This is a spin loop with no sleep; it keeps a CPU core busy until the device
                    // is unlocked.
                    if (manager.inKeyguardRestrictedInputMode()==false)
                    {
                        break;
                    }
                }
                switch (LoadingCanvas.launchCount)
                {
				case 1:
                    switch (GameState.stage)
                    {
                    // Substates -1 and 7 resume music whenever the music setting is on, whatever
                    // menuCanvas.musicOn holds.
                    case -1:
                        if (Defaults.musicEnabled)
                        {
                            SoundManager.state = SoundIds.STATE_PLAYING;
                            SoundManager.instance.resumeMusic();
                        }
                        break;
                    case 7:
                        if (Defaults.musicEnabled)
                        {
                            SoundManager.state = SoundIds.STATE_PLAYING;
                            SoundManager.instance.resumeMusic();
                        }
                        break;
                    default:
                        // For other menu substates, music resumes when the pause marked musicOn
                        // (music was on).
                        if (Defaults.musicEnabled && activity.menuCanvas.musicOn) 
                        {
                            SoundManager.state = SoundIds.STATE_PLAYING;
                            SoundManager.instance.resumeMusic();
                        }
                        break;
                    }
					break;
                case 2:
                	if (Defaults.musicEnabled && activity.gameScreen.bannerHidden==false)
                	{
	                    SoundManager.state = SoundIds.STATE_PLAYING;
	                    SoundManager.instance.resumeMusic();
                	}
                    break;
                default:
                    break;
                }
            }
            // Cleared on every path except the early return above, which leaves the guard set.
            activity.resumeCheckRunning = false;
        }
    }

}
