/*
 * Handles the manual restore button by logging an analytics event and then sending message 4 to
 * the activity's handler, but only if the login check passes with the restore prompt.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcBakContactActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

/**
 * 手动恢复上次备份通讯录单击事件
 */
public class RecoveryContactClickListener implements View.OnClickListener {

    private final KcBakContactActivity activity;

    public RecoveryContactClickListener(KcBakContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		/* 手动恢复上次备份 */
        MobclickAgent.onEvent(KcBakContactActivity.getContext(activity), "grHandRecoveryClick");

        // A failed login check ends the click with no message sent.
        if (KcBakContactActivity.checkLogin(activity, R.string.renew_login_prompt)) {
            KcBakContactActivity.getHandler(activity).sendEmptyMessage(4);
        }
    }
}
