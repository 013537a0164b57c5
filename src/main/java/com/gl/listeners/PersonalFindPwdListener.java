/*
 * Handles the find-password entry on the personal screen. It logs an analytics event and, with a
 * network connection, opens either the error screen with link "410" for bind types "mo" and
 * "voice" or the find-password screen for any other bind type. Without a network it shows a toast.
 * Unlike the change-password entry, it asks for no confirmation.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.service.KcPersonalActivity;
import com.quadalor.base.KcNetWorkTools;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class PersonalFindPwdListener implements View.OnClickListener {

	final KcPersonalActivity activity;
	
	public PersonalFindPwdListener(KcPersonalActivity personalActivity) {
		this.activity = personalActivity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcPersonalActivity.getContext(activity), "hjFindPsw");
		if(KcNetWorkTools.isNetworkAvailable(KcPersonalActivity.getContext(activity))){
			Intent intent = new Intent();
			// bindType must be non-null. This uses the same "410" link as the forgot-password
			// route from the login screen.
			if (activity.bindType.equals("mo") || activity.bindType.equals("voice")) {
				intent.setClass(KcPersonalActivity.getContext(activity), KcMtErrorActivity.class);
				intent.putExtra("link", "410");
			} else {
				intent.setClass(KcPersonalActivity.getContext(activity), KcFindPwdActivity.class);
			}
			activity.startActivity(intent);
		}else{
			KcPersonalActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg),
					Toast.LENGTH_SHORT);
		}
	}
}
