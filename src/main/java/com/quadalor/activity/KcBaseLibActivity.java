/*
 * Root activity for the app's screens. An instance initializer sets mContext to the activity
 * itself before any subclass field initializers run. onCreate creates the BaseActivityHandler that
 * delivers messages to handleBaseMessage, a hook that is empty here. The two nested receivers each
 * forward a broadcast to a one-shot handler on the activity. That handler unregisters its receiver
 * and logs the intent's "msg" extra, so each receiver reacts to at most one broadcast.
 */
package com.quadalor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.gl.listeners.BaseActivityHandler;
import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.service.KcCoreService;

public class KcBaseLibActivity extends Activity {

    /**
     * 广播接收器
     */
    protected KcBroadcastReceiver kcBroadcastReceiver;
    /**
     * The field shares its name with its type; the code refers to it through this.
     */
    protected KcBroadcastReceiver_toTraceOrder KcBroadcastReceiver_toTraceOrder;
    /**
     * 异步处理
     */
    public BaseActivityHandler mBaseHandler;
    protected KcCoreService kcCoreService;
    private final String TAG = "KcBaseLibActivity";

    public Context mContext;
    {
        // Runs before the constructor body, so subclass field initializers such as
        // KcBaseActivity's receivers and listeners can already use mContext.
        mContext = this;
    }
    
    public KcApplication getKcApplication() {
        return (KcApplication) this.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBaseHandler exists only after this call, so a subclass must call super.onCreate before
        // posting messages.
        this.mBaseHandler = new BaseActivityHandler(this);
    }

    /**
     * 异步处理器基操作
     */
    public void handleBaseMessage(Message msg) {

    }

    protected void unregisterKcBroadcast() {
        if (this.kcBroadcastReceiver != null) {
            this.unregisterReceiver(this.kcBroadcastReceiver);
            // Clearing the field makes a second call a no-op, for example when handleKcBroadcast
            // runs and onDestroy follows.
            this.kcBroadcastReceiver = null;
        }
    }
    
    /*
     * toTraceOrder
     */
    
    protected void unregisterKcBroadcast_toTraceOrder() {
        if (this.KcBroadcastReceiver_toTraceOrder != null) {
            this.unregisterReceiver(this.KcBroadcastReceiver_toTraceOrder);
            this.KcBroadcastReceiver_toTraceOrder = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only kcBroadcastReceiver is released here; the toTraceOrder receiver is released through
        // its own method.
        this.unregisterKcBroadcast();
    }

    /**
     * Kcbroadcast收到广播后回调
     */
    protected void handleKcBroadcast(Context context, Intent intent) {
        // Unregisters first, so this receiver handles a single broadcast.
        this.unregisterKcBroadcast(); // 不再侦听广播
        CustomLog.i(TAG, intent.getStringExtra("msg"));
    }

    /**
     * KcBroadcastReceiver_toTraceOrder收到广播后回调
     */
    protected void handleKcBroadcast_toTraceOrder(Context context, Intent intent) {
        this.unregisterKcBroadcast_toTraceOrder(); // 不再侦听广播
        CustomLog.i(TAG, intent.getStringExtra("msg"));
    }

    /**
     * 广播接收器，收到广播后回调KcBaseLibActivity
     */
    public static class KcBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the activity the receiver reports back to.
         */
        KcBaseLibActivity activity;

        public KcBroadcastReceiver(KcBaseLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.handleKcBroadcast(context, intent);
        }
    }

    /**
     * 广播接收器，收到广播后回调KcBaseLibActivity.handleKcBroadcast_toTraceOrder
     */
    public static class KcBroadcastReceiver_toTraceOrder extends BroadcastReceiver {
        KcBaseLibActivity activity;

        public KcBroadcastReceiver_toTraceOrder(KcBaseLibActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.handleKcBroadcast_toTraceOrder(context, intent);
        }
    }
}
