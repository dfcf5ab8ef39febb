/*
 * Effects and music both go through load, which records the SoundPool id under the full asset
 * path, such as shared/sfx/silence.ogg, so callers look sounds up by path.
 */
package com.velvovan.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import com.velvovan.dcgt.GameSetting;
import com.velvovan.iPhoneToAndroid.NSObject;

import java.io.IOException;
import java.util.HashMap;

/**
 * Loads sound effects and music tracks from the assets into a SoundPool, keyed by asset path.
 */
public class SoundEngine {
	private static SoundEngine sharedManager;
	
	/**
	 * Plays at most 8 streams at once, on the music stream.
	 */
	public SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	public HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	
	public static synchronized SoundEngine sharedManager() {
		if (sharedManager == null)
			sharedManager = new SoundEngine();
		return sharedManager;
	}
	
	public void preloadSoundEffect(String name) {
		load(GameSetting.getAssetPath("sfx", name));
	}
	
	public void preloadMusicTrack(String name) {
		load(GameSetting.getAssetPath("bgm", name));
	}
	
	private void load(String path) {
		try {
			// openFd needs an uncompressed asset; on IOException the path gets no id, so a
			// containsKey check tells whether it loaded.
			soundIds.put(path, soundPool.load(NSObject.sharedActivity.getAssets().openFd(path), 1));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
