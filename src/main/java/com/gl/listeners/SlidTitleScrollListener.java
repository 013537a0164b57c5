/*
 * Scroll listener that, on every scroll state change, notifies the activity and hides the
 * slid_title view. It works like DialpadAutoHideScrollListener without the dialpad check, and
 * onScroll does nothing.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.quadalor.activity.ui.KcDialActivity;
import com.ytdh.R;

 public class SlidTitleScrollListener  implements AbsListView.OnScrollListener{
    final KcDialActivity activity;

    public SlidTitleScrollListener(KcDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        KcDialActivity.onListScrollStateChanged(activity);
        activity.findViewById(R.id.slid_title).setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
