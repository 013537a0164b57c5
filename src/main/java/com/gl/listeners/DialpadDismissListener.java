/*
 * Click handler with the same effect as DialpadCloseListener: any click hides the activity's
 * dialpad, whatever view fired it.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.ui.KcDialActivity;

public class DialpadDismissListener implements View.OnClickListener{
    final KcDialActivity activity;

    public DialpadDismissListener(KcDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KcDialActivity.showDialpad(activity,false);
    }
}
