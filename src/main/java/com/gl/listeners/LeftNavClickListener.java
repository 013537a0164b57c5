/*
 * Click listener that delegates to the activity's HandleLeftNavBtn.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.KcBaseActivity;

public class LeftNavClickListener implements View.OnClickListener {

    final KcBaseActivity activity;

    public LeftNavClickListener(KcBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.HandleLeftNavBtn();
    }
}
