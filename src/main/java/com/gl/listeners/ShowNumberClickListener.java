/*
 * Toggles caller number display. Depending on the activity's current state, it shows a progress
 * dialog and sends an "open" or "stop" request, then logs the matching analytics event.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcCallDisplayActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 点击开启来电显示
 */
public class ShowNumberClickListener implements View.OnClickListener {

    private final KcCallDisplayActivity activity;

    public ShowNumberClickListener(KcCallDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		/* 执行开启/关闭来电显示 */
        if (!KcCallDisplayActivity.isDisplayOn(activity)) {// 开启操作
            KcCallDisplayActivity.showProgressDialog(activity, "正在开启显号设置，请稍等...");
            KcCallDisplayActivity.sendDisplayRequest(activity, "open");
            // Only the open branch records the action time, taken right after the request is sent.
            KcCallDisplayActivity.setLastActionTime(activity, System.currentTimeMillis());
            MobclickAgent.onEvent(KcCallDisplayActivity.getContext( activity), "hqqOpenShowNumClick");
        } else {// 关闭操作
            KcCallDisplayActivity.showProgressDialog(activity, "正在关闭显号设置，请稍等...");
            // This listener does not set the display flag itself; it only sends the request.
            KcCallDisplayActivity.sendDisplayRequest(activity, "stop");

            MobclickAgent.onEvent(KcCallDisplayActivity.getContext(activity), "hprCloseShowNumClick");
        }
    }
}
