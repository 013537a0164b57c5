/*
 * Starts a version check by showing a progress dialog with the checking text and sending message 0
 * to the activity's base handler one second later.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcAboutActivity;
import com.ytdh.R;

/**
 * 检测版本单击事件
 */
public class CheckUpgradeClickListener implements View.OnClickListener {

    private final KcAboutActivity activity;

    public CheckUpgradeClickListener(KcAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KcAboutActivity.showProgressDialog(activity, activity.getResources().getString(R.string.upgrade_checking_version));
        // The handler receives message 0 1000 ms after the progress dialog appears.
        KcAboutActivity.getBaseHandler(activity).sendEmptyMessageDelayed(0, 1000);
    }
}
