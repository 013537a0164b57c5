/*
 * Forwards every message to the list activity's handleListMessage, on the looper of the creating
 * thread.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.KcBaseLibListActivity;

public class ListActivityHandler extends Handler {

    final KcBaseLibListActivity activity;

    public ListActivityHandler(KcBaseLibListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.handleListMessage(msg);
    }
}
