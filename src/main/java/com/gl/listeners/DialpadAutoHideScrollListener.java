/*
 * Scroll listener for a list on the dial screen. On each scroll state change it notifies the
 * activity, hides the slid_title view, and may hide the dialpad. onScroll does nothing.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class DialpadAutoHideScrollListener implements AbsListView.OnScrollListener{
    final KcDialActivity activity;

    public DialpadAutoHideScrollListener(KcDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        KcDialActivity.onListScrollStateChanged(activity);
        activity.findViewById(R.id.slid_title).setVisibility(View.GONE);
        // The dialpad is hidden if RegAwardSwitch is on, the account is not bound, or the stored
        // phone number is empty. If none of these holds, the dialpad is left as it is.
        if (KcUserConfig.getDataBoolean(KcDialActivity.getContext(activity), "RegAwardSwitch", false)
                || !KcDialActivity.isBound(activity)
                || KcUserConfig.getDataString(KcDialActivity.getContext(activity), "PREFS_PHONE_NUMBER").length() == 0) {
            KcDialActivity.showDialpad(activity, false);

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
