/*
 * Handles the manual backup button by logging an analytics event and then sending message 3 to the
 * activity's handler, but only if the login check passes.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcBakContactActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

/**
 * 手动备份通讯录单击事件
 */
public class BackupContactClickListener implements View.OnClickListener {

    private final KcBakContactActivity activity;

    public BackupContactClickListener(KcBakContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		/* 手动备份 */
        MobclickAgent.onEvent(KcBakContactActivity.getContext(activity), "gqHandBackUpClick");

        // checkLogin receives the backup-specific prompt string; when it returns false, the click
        // ends and no message is sent.
        if (KcBakContactActivity.checkLogin(activity, R.string.bakup_login_prompt)) {
            KcBakContactActivity.getHandler(activity).sendEmptyMessage(3);
        }
    }
}
