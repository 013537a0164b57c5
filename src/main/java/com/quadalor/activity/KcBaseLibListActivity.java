/*
 * ListActivity version of the base activity. onCreate removes the title bar, creates the
 * ListActivityHandler, reloads the call log after a Home exit when data is empty, and creates the
 * toast. Handler messages reach handleListMessage, which passes them to the overridable
 * handleBaseMessage. The nav listeners call back into handleActionClick and handleBottomClick; by
 * default these close the screen or do nothing. The receiver works one-shot: handling a broadcast
 * unregisters it, and onDestroy unregisters it if it is still set.
 */
package com.quadalor.activity;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.gl.listeners.ListActionClickListener;
import com.gl.listeners.ListBottomClickListener;
import com.gl.listeners.ListActivityHandler;
import com.gl.listeners.NoticeUtil;
import com.quadalor.base.CustomToast;
import com.quadalor.service.KcCoreService;

public class KcBaseLibListActivity extends ListActivity {

    /**
     * A field initializer, so the activity itself is available from construction on.
     */
    protected Context mContext = this;

    private final String TAG = "KcBaseLibListActivity";

    protected KcBroadcastReceiver mKcBroadcastReceiver;

    protected ListActivityHandler mHandler;

    protected CustomToast mToast;

    public void closeActivity() {
        finish();
    }

    protected void unregisterKcBroadcast() {
        if (mKcBroadcastReceiver != null) {
            unregisterReceiver(mKcBroadcastReceiver);
            // Clearing the field keeps a later onDestroy from unregistering the receiver a second
            // time.
            mKcBroadcastReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before a subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mHandler = new ListActivityHandler(this);
        // 从Home退出后恢复时，联系人或通话记录为空则重新加载
        if (savedInstanceState != null && savedInstanceState.getBoolean("HomeExit")) {
        	// Reloads if either the contact list or the call logs are empty.
        	if (KcCoreService.CONTACTLIST.size() == 0 || KcCoreService.callLogs.size() == 0) {
        		//初始化联系人和通话记录
        		NoticeUtil.loadCallLog(mContext);
			}
        }
        mToast = new CustomToast(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterKcBroadcast();
    }

    protected void handleKcBroadcast(Context context, Intent intent) {
        // Unregisters on the first broadcast; unlike the other bases, this one logs nothing.
        this.unregisterKcBroadcast(); // 不再侦听广播
    }

    public void handleBaseMessage(Message msg) {
    }

    public void handleListMessage(Message msg) {
        // Handler messages end up in handleBaseMessage, which subclasses override.
        handleBaseMessage(msg);
    }

    public void handleActionClick() {
        // The default action for the left listener closes the screen.
        closeActivity();
    }

    public void handleBottomClick() {
    }
    
    public void onDataRefresh() {

    }

    /**
     * Both listeners are built with this activity so they can call its handle methods.
     */
    private View.OnClickListener leftNavBtnListener = new ListActionClickListener(this);

    private View.OnClickListener rightNavBtnListener = new ListBottomClickListener(this);

    /**
     * 广播接收器，收到广播后回调KcBaseLibListActivity
     */
    public static class KcBroadcastReceiver extends BroadcastReceiver {
        /**
         * Has no constructor, so code in the same package must set this before registering;
         * onReceive uses it directly.
         */
        KcBaseLibListActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            activity.handleKcBroadcast(context, intent);
        }
    }
}
