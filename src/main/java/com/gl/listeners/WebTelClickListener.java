package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;
import com.ytdh.R;

/**
 * 网页里电话链接的对话框按钮：确定键经本应用拨打（同拨号盘），另一键把号码交给手机的拨号程序
 */
public class WebTelClickListener implements OnClickListener {
	final KcDialogActivity activity;
	private String phoneNumber = "";

	public WebTelClickListener(KcDialogActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		// The dialog activity is finished before either branch runs, so both branches act from a
		// finishing activity.
		activity.finish();
		if (v.getId() == R.id.positiveButton) {
			DialUtil.dial("", phoneNumber, "", KcDialogActivity.getContext(activity));
		} else {
			// ACTION_DIAL only opens the dialer with the number filled in. It places no call and
			// needs no call permission.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
		}
	}
}
