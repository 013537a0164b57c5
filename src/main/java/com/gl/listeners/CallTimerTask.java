package com.gl.listeners;

import android.os.Message;

import com.quadalor.activity.phone.KcCallScreenActivity;

import java.util.TimerTask;

/**
 * Runs once per tick and posts the elapsed call time as a "MM:SS" or "HH:MM:SS" string to the
 * activity handler.
 */
public class CallTimerTask extends TimerTask {
	final KcCallScreenActivity activity;
	public CallTimerTask(KcCallScreenActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		// The first field rolls over at 60, so from one hour on the string gets an extra leading
		// field; for example 1, 5, 7 gives "01:05:07".
		if (KcCallScreenActivity.getRingState(activity) >= 60 || KcCallScreenActivity.getDialState(activity) > 0) {
			if (KcCallScreenActivity.getRingState(activity) >= 60) {
				KcCallScreenActivity.setRingState(activity, 0);
				KcCallScreenActivity.setDialState(activity, KcCallScreenActivity.getDialState(activity) + 1);
			}
			
			// Each field below 10 is padded with a leading zero.
			msg.obj = new StringBuilder().append(new StringBuilder()
					.append(KcCallScreenActivity.getDialState(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getDialState(activity)).append(":").toString()
					:KcCallScreenActivity.getDialState(activity) + ":")
					.append(new StringBuilder().append(KcCallScreenActivity.getRingState(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getRingState(activity)).append(":").toString()
					:KcCallScreenActivity.getRingState(activity) + ":")
					.append(new StringBuilder().append(KcCallScreenActivity.getHangupCount(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getHangupCount(activity)).toString()
					:KcCallScreenActivity.getHangupCount(activity))
					.toString();
		} else {
			msg.obj = new StringBuilder().append(new StringBuilder().append(KcCallScreenActivity.getRingState(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getRingState(activity)).append(":").toString():	
					KcCallScreenActivity.getRingState(activity) + ":")
					.append(new StringBuilder().append(KcCallScreenActivity.getHangupCount(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getHangupCount(activity)).toString():
					KcCallScreenActivity.getHangupCount(activity))
					.toString();
		}
		// The handler treats message 6 as a timer text update.
		msg.what = 6;
		KcCallScreenActivity.getBaseHandler(activity).sendMessage(msg);
		// Counters advance after the message is sent, so the first tick shows "00:00".
		KcCallScreenActivity.setCallSeconds(activity, KcCallScreenActivity.getCallSeconds(activity) + 1);
		KcCallScreenActivity.setHangupCount(activity, KcCallScreenActivity.getHangupCount(activity) + 1);
		// The last field rolls into the middle one at 60.
		if (KcCallScreenActivity.getHangupCount(activity) >= 60) {
			KcCallScreenActivity.setRingState(activity, KcCallScreenActivity.getRingState(activity) + 1);
			KcCallScreenActivity.setHangupCount(activity, 0);
		}
	}

}
