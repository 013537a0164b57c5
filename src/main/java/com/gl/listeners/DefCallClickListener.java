/*
 * Sends message 10 to the activity's base handler when the default call mode switch is clicked,
 * and the handler does the toggle work.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcDefCallActivity;

/**
 * 开启关闭默认呼叫方式事件
 */
public class DefCallClickListener implements View.OnClickListener {

    private final KcDefCallActivity activity;

    public DefCallClickListener(KcDefCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KcDefCallActivity.getBaseHandler(activity).sendEmptyMessage(10);
    }
}
