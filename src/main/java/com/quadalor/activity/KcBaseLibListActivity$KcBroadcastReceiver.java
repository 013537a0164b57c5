package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器，收到广播后回调KcBaseLibListActivity
 */
public class KcBaseLibListActivity$KcBroadcastReceiver extends BroadcastReceiver
{
    KcBaseLibListActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.handleKcBroadcast(context, intent);
    }
}
