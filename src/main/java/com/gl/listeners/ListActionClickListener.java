/*
 * Click listener that delegates to the list activity's handleActionClick.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.KcBaseLibListActivity;

public class ListActionClickListener implements View.OnClickListener {
    final KcBaseLibListActivity activity;

    public ListActionClickListener(KcBaseLibListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleActionClick();
    }

}
