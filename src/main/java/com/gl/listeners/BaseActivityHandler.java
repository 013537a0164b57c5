/*
 * Forwards every message to the activity's handleBaseMessage. Messages run on the looper of the
 * thread that created this handler.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.KcBaseLibActivity;

public class BaseActivityHandler extends Handler {

    final KcBaseLibActivity activity;

    public BaseActivityHandler(KcBaseLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.handleBaseMessage(msg);
    }
}
