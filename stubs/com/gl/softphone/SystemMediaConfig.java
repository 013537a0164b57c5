package com.gl.softphone;

import android.media.AudioManager;

/**
 * Stand-in for the softphone engine's media settings keeper, which can't be had here: it saves
 * the audio mode, speaker and microphone state before a call and puts them back afterwards.
 */
public class SystemMediaConfig {
	private static int mode = AudioManager.MODE_NORMAL;
	private static boolean speaker, micMute;

	public static void saveMediaConfig(AudioManager am) {
		mode = am.getMode();
		speaker = am.isSpeakerphoneOn();
		micMute = am.isMicrophoneMute();
	}

	public static void restoreMediaConfig(AudioManager am) {
		am.setMode(mode);
		am.setSpeakerphoneOn(speaker);
		am.setMicrophoneMute(micMute);
	}
}
