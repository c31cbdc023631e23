/*
 * Plays looping background music through a MediaPlayer and short effects through a SoundPool whose
 * sample IDs are stored in soundIds under SoundIds codes. init acts only while the static state is
 * idle: it creates both, sets state to playing, loads B17 itself and starts SoundLoader for the
 * rest. playSound, pauseMusic and resumeMusic act only while state is playing, and release frees
 * both players and returns state to idle.
 */
package com.bf.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bf.nsddz.GameMainActivity;
import com.bf.nsddz.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SoundManager
{
	public static int					state							= SoundIds.STATE_IDLE;
	public static SoundManager	instance						= new SoundManager();
	
	MediaPlayer							music;
	SoundPool							soundPool;
	HashMap								soundIds;
	public final String				tag							= "MuAuPlayer";
	
	public SoundManager()
	{
		instance = this;
	}
	
	// 继续播放音乐
	public final void resumeMusic()
	{
		if (state == SoundIds.STATE_PLAYING && music != null && !music.isPlaying())
		{
			music.start();
		}
	}
	
	// 声音播放:具体声音用index索引
	public final void playSound(int index)
	{
		if (state == SoundIds.STATE_PLAYING && soundPool != null)
		{
			AudioManager mgr = (AudioManager) GameMainActivity.instance.getSystemService(Context.AUDIO_SERVICE);
			// Scales effects by the music stream's current volume: for example, level 9 of a
			// maximum of 15 gives 0.6 for both channels.
			float streamVolume = (float) mgr.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			
			// The (Integer) cast unboxes the stored sample ID, so index must already be a key in
			// soundIds.
			soundPool.play((Integer) soundIds.get(index), streamVolume, streamVolume, 1, 0, 1f);
		}
	}
	
	// 暂停音乐
	public final void pauseMusic()
	{
		if (state == SoundIds.STATE_PLAYING && music != null && music.isPlaying())
		{
			music.pause();
		}
	}
	
	// 初始化
	public final void init()
	{
		if (state == SoundIds.STATE_IDLE)
		{
			// 主界面循环播放的音乐
			music = MediaPlayer.create(GameMainActivity.instance, R.raw.m0);
			music.setLooping(true);
			state = SoundIds.STATE_PLAYING;
			
			// 设置声音SoundPool
			soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 10);
			soundIds = new HashMap();
			// Put on this thread before SoundLoader starts, so B17 is keyed when init returns.
			soundIds.put(SoundIds.SOUND_B17, soundPool.load(GameMainActivity.instance, R.raw.b17, 1));
			
			// 其余声音在后台线程加载
			(new SoundLoader(this)).start();
		}
	}
	
	/** 释放声音对象 */
	public final void release()
	{
		// All fields are cleared and state returns to idle, so a later init builds everything
		// again from scratch. It acts whenever init has run, also after a pause left state idle.
		if (soundPool != null)
		{
			// 暂停音乐
			pauseMusic();
			
			// 暂停所有声音
			if (state == SoundIds.STATE_PLAYING)
			{
				for (Map.Entry entry : (Set<Map.Entry>) soundIds.entrySet())
				{
					soundPool.pause(((Integer) entry.getValue()).intValue());
				}
			}
			
			// 释放声音
			music.release();
			music = null;
			soundPool.release();
			soundPool = null;
			
			soundIds.clear();
			soundIds = null;
			
			state = SoundIds.STATE_IDLE;
		}
	}
}
