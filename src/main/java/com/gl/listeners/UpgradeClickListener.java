/*
 * Dialog button handler on the upgrade screen. It dismisses the dialog, reads the upgrade URL
 * stored under "JKey_UpgradeUrl", and hands it to a new DownloadTask built with the activity's
 * context, with true as the second argument.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcUpgradeActivity;
import com.quadalor.base.KcUserConfig;

public class UpgradeClickListener implements DialogInterface.OnClickListener {

	final KcUpgradeActivity activity;
	
	public UpgradeClickListener(KcUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadTask task = new DownloadTask(KcUpgradeActivity.getContext(activity));
		// 取得升级地址
		String url = KcUserConfig.getDataString(KcUpgradeActivity.getContext(activity),
				"JKey_UpgradeUrl");
		// 开始执行下载
		task.download(url, true);
	}

}
