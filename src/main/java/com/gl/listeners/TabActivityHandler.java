/*
 * Forwards every message to the tab activity's handleTabMessage, on the looper of the creating
 * thread.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.KcBaseLibTabActivity;

public class TabActivityHandler extends Handler {
    final KcBaseLibTabActivity activity;

    public TabActivityHandler(KcBaseLibTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleTabMessage(msg);
    }
}
