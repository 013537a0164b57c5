/*
 * A timer tick that formats the elapsed call time from the activity's hours, minutes and seconds
 * counters, posts the text to the base handler as message 6, and then advances the counters. The
 * text is built before the counters are incremented, so each tick shows the time as it stood when
 * the tick began. Seconds roll into minutes at the end of a tick, but minutes reaching 60 are
 * carried into hours only at the start of the next tick.
 */
package com.gl.listeners;

import android.os.Message;

import com.quadalor.activity.phone.KcCallScreenActivity;

import java.util.TimerTask;

public class CallTimerTask extends TimerTask {
	final KcCallScreenActivity activity;
	public CallTimerTask(KcCallScreenActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		Message msg = new Message();
		// The hours form is used once hours are nonzero or minutes have reached 60. For example, 1
		// hour, 5 minutes and 7 seconds gives "01:05:07", while 0 hours, 5 minutes and 7 seconds
		// gives "05:07".
		if (KcCallScreenActivity.getTimerMinutes(activity) >= 60 || KcCallScreenActivity.getTimerHours(activity) > 0) {
			if (KcCallScreenActivity.getTimerMinutes(activity) >= 60) {
				KcCallScreenActivity.setTimerMinutes(activity, 0);
				KcCallScreenActivity.setTimerHours(activity, KcCallScreenActivity.getTimerHours(activity) + 1);
			}
			
			// Each field is zero-padded by checking the length of its decimal text, so 7 becomes
			// "07". A value of 100 or more prints in full.
			msg.obj = new StringBuilder().append(new StringBuilder()
					.append(KcCallScreenActivity.getTimerHours(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getTimerHours(activity)).append(":").toString()
					:KcCallScreenActivity.getTimerHours(activity) + ":")
					.append(new StringBuilder().append(KcCallScreenActivity.getTimerMinutes(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getTimerMinutes(activity)).append(":").toString()
					:KcCallScreenActivity.getTimerMinutes(activity) + ":")
					.append(new StringBuilder().append(KcCallScreenActivity.getTimerSeconds(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getTimerSeconds(activity)).toString()
					:KcCallScreenActivity.getTimerSeconds(activity))
					.toString();
		} else {
			msg.obj = new StringBuilder().append(new StringBuilder().append(KcCallScreenActivity.getTimerMinutes(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getTimerMinutes(activity)).append(":").toString():	
					KcCallScreenActivity.getTimerMinutes(activity) + ":")
					.append(new StringBuilder().append(KcCallScreenActivity.getTimerSeconds(activity)).toString().length() <= 1 ? 
					new StringBuilder().append("0").append(KcCallScreenActivity.getTimerSeconds(activity)).toString():
					KcCallScreenActivity.getTimerSeconds(activity))
					.toString();
		}
		msg.what = 6;
		KcCallScreenActivity.getBaseHandler(activity).sendMessage(msg);
		// callSeconds counts total seconds and is only incremented here. Unlike the displayed
		// counters, it never rolls over.
		KcCallScreenActivity.setCallSeconds(activity, KcCallScreenActivity.getCallSeconds(activity) + 1);
		KcCallScreenActivity.setTimerSeconds(activity, KcCallScreenActivity.getTimerSeconds(activity) + 1);
		// When seconds reach 60, they reset to 0 and minutes go up by one. If that makes minutes
		// 60, the hours branch above carries it on the following tick.
		if (KcCallScreenActivity.getTimerSeconds(activity) >= 60) {
			KcCallScreenActivity.setTimerMinutes(activity, KcCallScreenActivity.getTimerMinutes(activity) + 1);
			KcCallScreenActivity.setTimerSeconds(activity, 0);
		}
	}

}
