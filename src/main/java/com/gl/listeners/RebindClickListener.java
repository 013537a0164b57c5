package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.activity.ui.KcDialActivity;

/**
 * Opens KcRebindActivity when clicked.
 */
public class RebindClickListener implements View.OnClickListener{
    final KcDialActivity activity;

    /**
     * Private; outside code uses the two-argument constructor.
     */
    private RebindClickListener(KcDialActivity activity) {
        this.activity = activity;
    }

    // 供外部创建实例使用，第二个参数不使用
    public RebindClickListener(KcDialActivity activity, RebindClickListener ignored) {
        this(activity);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(KcDialActivity.getContext(activity), KcRebindActivity.class);
        activity.startActivity(intent);
    }
}
