/*
 * Handles the login entry on the personal screen. It logs an analytics event and opens the login
 * screen only when the network is available; otherwise it shows a no-network toast.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.activity.service.KcPersonalActivity;
import com.quadalor.base.KcNetWorkTools;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class PersonalLoginListener implements View.OnClickListener {

	final KcPersonalActivity activity;
	
	public PersonalLoginListener(KcPersonalActivity personalActivity) {
		this.activity = personalActivity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcPersonalActivity.getContext(activity), "hoLoginAccount");
		if (KcNetWorkTools.isNetworkAvailable(KcPersonalActivity.getContext(activity))) {
			Intent intent = new Intent();
			intent.setClass(KcPersonalActivity.getContext(activity), KcLoginActivity.class);
			activity.startActivity(intent);
		} else {
			KcPersonalActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg),
					Toast.LENGTH_SHORT);
		}
	}
}
