package com.gl.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.quadalor.activity.phone.KcCallScreenActivity;

/**
 * 回拨呼叫界面的收尾
 */
public class CallUtils {

	/** 超时仍未接通：释放音频并让呼叫界面关闭 */
	public static void handleTimeout(Context context, Handler handler) {
		// A connected call is left alone; only a screen still waiting is closed.
		if (!CallState.connected) {
			releaseAudio(context);
			handler.sendEmptyMessage(24);
		}
	}

	/** 停止通话计时，关闭免提并恢复普通音频模式 */
	public static void releaseAudio(Context context) {
		if (KcCallScreenActivity.callTimer != null) {
			KcCallScreenActivity.callTimer.cancel();
			// Cleared after cancel, so a second call skips the timer.
			KcCallScreenActivity.callTimer = null;
		}
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(false);
		audioManager.setMode(AudioManager.MODE_NORMAL);
	}
}
