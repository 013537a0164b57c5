/*
 * TabActivity version of the base activity. onCreate creates a TabActivityHandler, and
 * handleTabMessage passes its messages to the overridable handleBaseMessage. The nested receiver
 * forwards a broadcast to handleKcBroadcast. That method unregisters the receiver and logs the
 * "msg" extra, so it handles one broadcast, and onDestroy releases it if it is still registered.
 * showYesNoDialog builds an OK/Cancel dialog with a cancel listener through DialogBuilder, using
 * the ok and cancel string resources.
 */
package com.quadalor.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.gl.listeners.TabActivityHandler;
import com.gl.listeners.DialogBuilder;
import com.quadalor.base.CustomLog;
import com.ytdh.R;

public class KcBaseLibTabActivity extends TabActivity
{

    protected Context mContext = this;

    /**
     * The log tag reads "KcBaseLibActivity", so log lines from this class carry that name.
     */
    private final String TAG = "KcBaseLibActivity";

    protected KcBroadcastReceiver mKcBroadcastReceiver;

    /**
     * 异步处理
     */
    protected TabActivityHandler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The handler is created only here, so subclasses must call super.onCreate before posting
        // messages.
        mHandler = new TabActivityHandler(this);
    }

    protected void unregisterKcBroadcast()
    {
        if (mKcBroadcastReceiver != null)
        {
            unregisterReceiver(mKcBroadcastReceiver);
            // Clearing the field makes a repeat call, such as the one in onDestroy, a no-op.
            mKcBroadcastReceiver = null;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        this.unregisterKcBroadcast();
    }

    public void handleKcBroadcast(Context context, Intent intent)
    {
        // Unregisters first, so this receiver handles a single broadcast.
        this.unregisterKcBroadcast(); // 不再侦听广播
        CustomLog.i(TAG, intent.getStringExtra("msg"));
    }

    /**
     * 异步处理器基操作
     */
    public void handleBaseMessage(Message msg)
    {

    }

    public void handleTabMessage(Message msg)
    {
        // Tab handler messages are routed to handleBaseMessage for subclasses.
        handleBaseMessage(msg);
    }

    protected void showYesNoDialog(String title, String message,
            DialogInterface.OnClickListener onPositiveButtonClick,
            DialogInterface.OnClickListener onNegativeButtonClick,
            DialogInterface.OnCancelListener onCancelListener)
    {
        // Uses the ok and cancel string resources as button labels; null listeners are passed
        // straight to the builder.
        DialogBuilder builder = new DialogBuilder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok),
                onPositiveButtonClick);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                onNegativeButtonClick);
        builder.setOnCancelListener(onCancelListener);
        builder.create().show();
    }

    /**
     * 广播接收器，收到广播后回调KcBaseLibTabActivity
     */
    public static class KcBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * The receiver holds the activity it reports back to, and onReceive calls it directly.
         */
        KcBaseLibTabActivity activity;

        public KcBroadcastReceiver(KcBaseLibTabActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            activity.handleKcBroadcast(context, intent);
        }
    }

}
