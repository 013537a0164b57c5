package com.gl.listeners;

import android.content.Context;
import android.media.AudioManager;

import com.gl.softphone.IncallActivity;

/**
 * Plays a short key tone on its own thread. 100 is the tone length in milliseconds.
 */
public class IncallToneThread extends Thread
{
	/**
	 * Shares audioManager and mToneGenerator with the activity; a null generator means the tone is
	 * skipped without error.
	 */
	final IncallActivity activity;
	/**
	 * -1 means no tone, but the constructor always overwrites it.
	 */
	int tone = -1;

	public IncallToneThread(IncallActivity activity, int tone)
	{
		this.activity = activity;
		this.tone = tone;
	}

	@Override
	public void run()
	{
		// A negative tone, such as the default -1, plays nothing; 0 is the tone of key 0.
		if (this.tone >= 0)
		{
			// The AudioManager is fetched lazily and cached on the activity for later threads.
			if (this.activity.audioManager == null) this.activity.audioManager = ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE));
			int audioMode = this.activity.audioManager.getRingerMode();
			// Only play the tone when the ringer is neither silent nor vibrate
			if ((audioMode != AudioManager.RINGER_MODE_SILENT) && (audioMode != AudioManager.RINGER_MODE_VIBRATE) && (this.activity.mToneGenerator != null)) this.activity.mToneGenerator.startTone(this.tone, 100);
		}
	}
}
