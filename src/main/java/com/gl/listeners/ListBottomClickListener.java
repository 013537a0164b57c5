/*
 * Click listener that delegates to the list activity's handleBottomClick.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.KcBaseLibListActivity;

public class ListBottomClickListener implements View.OnClickListener {

    final KcBaseLibListActivity activity;

    public ListBottomClickListener(KcBaseLibListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBottomClick();
    }

}
