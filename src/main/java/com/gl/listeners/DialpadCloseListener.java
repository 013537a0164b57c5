/*
 * Click handler that always hides the dialpad through showDialpad(activity, false). The clicked
 * view is not used.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.ui.KcDialActivity;

public class DialpadCloseListener implements View.OnClickListener{
    final KcDialActivity activity;

    public DialpadCloseListener(KcDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KcDialActivity.showDialpad(activity,false);
    }
}
