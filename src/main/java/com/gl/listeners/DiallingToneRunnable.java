/*
 * Plays the dialling tone in a loop on the voice-call stream, using the audio player's shared
 * MediaPlayer and creating one only if none exists. It turns the speaker off first, and switches
 * the audio manager to in-call mode when the player asks for mode setting. It then loads the raw
 * tone resource, prepares it and starts playback.
 */
package com.gl.listeners;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.gl.softphone.AudioPlayer;
import com.quadalor.KcApplication;
import com.ytdh.R;

import java.io.IOException;

public class DiallingToneRunnable implements Runnable{
	
	final AudioPlayer player;
	
	public DiallingToneRunnable (AudioPlayer player) {
		this.player = player;
	}
	
	@Override
	public void run() {
		player.setPlayoutSpeaker(false,1);
		if(player.mRingerPlayer == null) {
			player.mRingerPlayer = new MediaPlayer();
		}
		AssetFileDescriptor afd = KcApplication.getContext().getResources().openRawResourceFd(R.raw.dialling_tone);
		if (afd != null) {
			try {
				if(player.isSetMode()) {
					if(player.mAudioManager!=null) {
						player.mAudioManager.setMode(AudioManager.MODE_IN_CALL);
						Log.d("WebRTCADjava", "3_SET_MODE:AudioManager.MODE_IN_CALL");
					}
			    }
				// The stream type is set before prepare so that it applies to this playback. A
				// failure in any of these calls is only printed, and the tone then does not play.
				player.mRingerPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				player.mRingerPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				player.mRingerPlayer.prepare();
				player.mRingerPlayer.setLooping(true);
				player.mRingerPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				// The descriptor is closed whether or not the player could be set up.
				try {
					afd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

}
