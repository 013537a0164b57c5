/*
 * Handler that moves the help pager to the activity's stored current page each time it receives a
 * message.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.service.KcHelpActivity;

public class HelpPageHandler extends Handler{

    final KcHelpActivity activity;
    
	public HelpPageHandler(KcHelpActivity helpActivity) {
		this.activity = helpActivity;
	}

	@Override
	public void handleMessage(Message msg) {
	    // The message content is ignored. Only the page index stored by the caller matters.
	    KcHelpActivity.getGuidePager(activity).setCurrentItem(KcHelpActivity.getCurrentPage(activity));	
	}
}
