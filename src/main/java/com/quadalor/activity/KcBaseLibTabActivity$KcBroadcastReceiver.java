package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器，收到广播后回调KcBaseLibTabActivity
 */
public class KcBaseLibTabActivity$KcBroadcastReceiver extends BroadcastReceiver
{
    KcBaseLibTabActivity activity;

    public KcBaseLibTabActivity$KcBroadcastReceiver(KcBaseLibTabActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.handleKcBroadcast(context, intent);
    }
}
