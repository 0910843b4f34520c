/*
 * Maps a key code to one of AudioManager's four key-press sound effects and plays it, and reports
 * whether the ringer is in any mode other than normal. getInstance makes a new object on every
 * call, each looking up the audio service of the given context.
 */
package com.oblaren.gbime;

import android.content.Context;
import android.media.AudioManager;

import com.oblaren.gbime.engine.GBKey;

/**
 * Plays the key-press sound through the system's sound effects.
 */
public final class SoundManager {
	private final AudioManager mAudioManager;

	private SoundManager(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * A sound manager of the context's audio service.
	 */
	public static SoundManager getInstance(Context context) {
		return new SoundManager(context);
	}

	/**
	 * Delete (4115), space (4116) and enter (4117) have sounds of their own.
	 */
	public void playKeyDown(int primaryCode) {
		// Every code not matched below, letters included, gets the standard key-press effect.
		int effect = AudioManager.FX_KEYPRESS_STANDARD;
		if (primaryCode == GBKey.KEY_BACK) {
			effect = AudioManager.FX_KEYPRESS_DELETE;
		} else if (primaryCode == GBKey.KEY_SPACE) {
			effect = AudioManager.FX_KEYPRESS_SPACEBAR;
		} else if (primaryCode == GBKey.KEY_ENTER) {
			effect = AudioManager.FX_KEYPRESS_RETURN;
		}
		mAudioManager.playSoundEffect(effect);
	}

	public boolean isSilenMode() {
		// Vibrate and silent ringer modes both count as silent here.
		return mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
	}
}
