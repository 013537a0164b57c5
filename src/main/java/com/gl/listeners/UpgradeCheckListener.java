/*
 * Check-for-upgrade handler: it shows a checking-version progress dialog, then posts empty message
 * 0 to the activity's handler with a 2000 ms delay, so the handler runs two seconds after the tap.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcUpgradeActivity;
import com.ytdh.R;

public class UpgradeCheckListener implements OnClickListener{
	final KcUpgradeActivity activity;
	
	
	public UpgradeCheckListener(KcUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 检查升级事件
		KcUpgradeActivity.showProgress(activity, activity.getResources().getString(R.string.upgrade_checking_version));
		KcUpgradeActivity.getBaseHandler(activity).sendEmptyMessageDelayed(0, 2000);
	}
	
}
