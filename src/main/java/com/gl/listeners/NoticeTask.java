/*
 * Timer job that builds the call notice text and passes it, together with the stored intent, to
 * setNoticeIntent. Once callduration passes 1 the text shows secondsToTime(callduration); at 0 or
 * 1 it shows the call status label. It runs on the Timer's thread.
 */
package com.gl.listeners;

import android.content.Intent;

import com.gl.softphone.IncallActivity;

import java.util.TimerTask;

public class NoticeTask extends TimerTask {
	final private Intent intent;
	final IncallActivity activity; 

	public NoticeTask(IncallActivity activity, Intent intent) {
		this.activity = activity; 
		this.intent = intent;
	}

	@Override
	public void run() {
		StringBuilder notiText = new StringBuilder();
		notiText.append("当前通话 (");
		if (activity.callduration > 1) {
			notiText.append(IncallActivity.secondsToTime(activity.callduration)).append(")");
		} else {
			notiText.append(activity.callStatTextView.getText()).append(")");
		}
		activity.setNoticeIntent(intent, notiText);
	}
}
