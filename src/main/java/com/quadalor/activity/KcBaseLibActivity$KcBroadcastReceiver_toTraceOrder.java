package com.quadalor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器，收到广播后回调KcBaseLibActivity.handleKcBroadcast_toTraceOrder
 */
public class KcBaseLibActivity$KcBroadcastReceiver_toTraceOrder extends BroadcastReceiver
{
    KcBaseLibActivity activity;

    public KcBaseLibActivity$KcBroadcastReceiver_toTraceOrder(KcBaseLibActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.handleKcBroadcast_toTraceOrder(context, intent);
    }
}
