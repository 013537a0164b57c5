/*
 * Closes the dialog, records the bwUsersure analytics event and opens internal link a501. It then
 * starts the SMS app addressed to the stored JKEY_SENDNOTESERVICESPHONE number, with the
 * constructor's message body prefilled.
 */
package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * 发送短信监听器
 *
 */
public class SendSmsClickListener implements OnClickListener {
	private String smsBody;
	final KcDialogActivity activity ;
	
	public SendSmsClickListener(KcDialogActivity activity, String smsBody) {
		super();
		this.activity = activity;
		this.smsBody = smsBody;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		MobclickAgent.onEvent(KcDialogActivity.getContext(activity), "bwUsersure");
		NoticeUtil.openUrl("a501",KcDialogActivity.getContext(activity), 0, null);
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("sms", KcUserConfig.getDataString(KcDialogActivity.getContext(activity), "JKEY_SENDNOTESERVICESPHONE"), null));
				intent.putExtra("sms_body", smsBody);
				// The new-task flag starts the SMS screen in its own task. Any failure while
				// building or starting the intent is logged and ignored.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
