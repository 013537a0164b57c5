/*
 * Plays one 100 ms key tone on its own thread, fetching the activity's audio manager the first
 * time it is needed. No tone plays when the tone type is negative, when the ringer is in silent or
 * vibrate mode, or when the activity has no tone generator.
 */
package com.gl.listeners;

import android.content.Context;
import android.media.AudioManager;

import com.quadalor.activity.ui.KcDialActivity;

/**
 * 拨号盘按键音播放
 *
 */
public class ToneThread extends Thread {
	int toneType = -1 ;
	final KcDialActivity activity ;

	public ToneThread(KcDialActivity activity, int toneType) {
		super();
		this.activity = activity;
		this.toneType = toneType;
	}

	@Override
	public void run() {
		if(toneType >= 0) {
			if(KcDialActivity.getAudioManager(activity)==null){
				KcDialActivity.setAudioManager(activity, (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE));
			}
			int ringerMode = KcDialActivity.getAudioManager(activity).getRingerMode();
			if(ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE){
				return ;
			}
			if(KcDialActivity.getToneGenerator(activity)!=null){
				KcDialActivity.getToneGenerator(activity).startTone(toneType, 100);
			}
		}
	}

}
