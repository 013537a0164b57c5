/*
 * Broadcast receiver for the notice-message screen. Both the load-notice and the show-notice
 * actions, read from string resources, send an empty message 0 to the activity's handler. A null
 * or any other action is ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.ytdh.R;

/** 通知消息接收广播 **/
public class NoticeMsgReceiver extends BroadcastReceiver {

    final KcNoticeMsgActivity activity;
    
    public NoticeMsgReceiver(KcNoticeMsgActivity noticeMsgActivity) {
        this.activity = noticeMsgActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Both actions lead to the same message, so the handler cannot tell which broadcast caused
        // the reload.
        if (action != null && action.equals(activity.getResources().getString(R.string.ACTION_LOAD_NOTICE ))) {

            KcNoticeMsgActivity.getHandler(activity).sendEmptyMessage(0);
        } else if (action != null
                && action.equals(activity.getResources().getString(R.string.ACTION_SHOW_NOTICE))) {
            KcNoticeMsgActivity.getHandler(activity).sendEmptyMessage(0);

        }
    }
}
