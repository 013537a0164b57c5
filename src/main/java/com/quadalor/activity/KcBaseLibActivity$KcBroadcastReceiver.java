package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器，收到广播后回调KcBaseLibActivity
 */
public class KcBaseLibActivity$KcBroadcastReceiver extends BroadcastReceiver
{
    KcBaseLibActivity activity;

    public KcBaseLibActivity$KcBroadcastReceiver(KcBaseLibActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.handleKcBroadcast(context, intent);
    }
}
