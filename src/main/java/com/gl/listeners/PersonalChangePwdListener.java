/*
 * Handles the change-password entry on the personal screen. It logs an analytics event and needs a
 * network connection, otherwise it shows a toast. It then asks the user to confirm. Bind types
 * "mo" and "voice" open the error screen with link "411", and any other bind type opens the
 * update-password screen.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.service.KcPersonalActivity;
import com.quadalor.activity.service.KcUpdatePwdActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class PersonalChangePwdListener implements View.OnClickListener {

	final KcPersonalActivity activity;
	
	public PersonalChangePwdListener(KcPersonalActivity personalActivity) {
		this.activity = personalActivity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcPersonalActivity.getContext(activity), "h3GhangePsw");
		if(KcNetWorkTools.isNetworkAvailable(KcPersonalActivity.getContext(activity))){
			// Nothing is opened if the user declines the confirmation.
			if (KcPersonalActivity.confirmAction(activity, R.string.login_changepwd_prompt)) {
				Intent intent = new Intent();

				CustomLog.i("DGK", "bind_type" + activity.bindType);
				// activity.bindType must not be null here, or equals throws.
				if (activity.bindType.equals("mo")
						|| activity.bindType.equals("voice")) {
					intent.setClass(KcPersonalActivity.getContext(activity), KcMtErrorActivity.class);
					intent.putExtra("link", "411");
				} else {
					intent.setClass(KcPersonalActivity.getContext(activity), KcUpdatePwdActivity.class);
				}
				activity.startActivity(intent);
			}
		}else{
			KcPersonalActivity.getToast(activity).show(
					activity.getResources().getString(R.string.not_network_connon_msg),
					Toast.LENGTH_SHORT);
		}

	}
}
