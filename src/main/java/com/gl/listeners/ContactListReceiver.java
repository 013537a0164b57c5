/*
 * Receives broadcasts for the contacts list screen and turns two actions into handler messages.
 * The refresh action sends message 0, and the second action sends message 1. Both action strings
 * are read from resources on each broadcast, and any other action is ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.ytdh.R;

public class ContactListReceiver extends BroadcastReceiver {

	final KcContactsListActivity activity;

	public ContactListReceiver(KcContactsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (activity.getResources().getString(R.string.REFERSHLISTACTION)
				.equals(action)) {
			KcContactsListActivity.getHandler(activity).sendEmptyMessage(0);// 发送更新联系人列表的消息到处理器
		} else if (activity.getResources().getString(
				R.string.CURRENT_LOGD_CONTACTLISTACTION).equals(action)) {
			KcContactsListActivity.getHandler(activity).sendEmptyMessage(1);
		}
	}

}
