package com.gl.softphone;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Stand-in for the softphone engine's audio player, which can't be had here. It holds the
 * MediaPlayer that the app's DiallingToneRunnable plays the dialling tone on, stops it when asked,
 * and switches the AudioManager it is given to call mode; it routes no engine audio.
 */
public class AudioPlayer {
	private static final AudioPlayer instance = new AudioPlayer();
	public MediaPlayer mRingerPlayer;
	public AudioManager mAudioManager;
	private boolean setMode;

	public static AudioPlayer getInstance() {
		return instance;
	}

	public void setPlayoutSpeaker(boolean speaker, int mode) {
	}

	public boolean isSetMode() {
		return setMode;
	}

	public synchronized void stopRingBefore180Player() {
		if (mRingerPlayer != null) {
			mRingerPlayer.release();
			mRingerPlayer = null;
		}
	}

	public void startAudioSetMode() {
		setMode = true;
		if (mAudioManager != null) {
			mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
	}
}
