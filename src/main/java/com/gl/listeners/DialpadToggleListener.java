/*
 * Click handler that toggles the dialpad, showing it when hidden and hiding it otherwise.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.ui.KcDialActivity;

public class DialpadToggleListener implements View.OnClickListener{
    final KcDialActivity activity;

    public DialpadToggleListener(KcDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only GONE counts as hidden, so an INVISIBLE dialpad is treated as shown and gets hidden.
        if(View.GONE ==KcDialActivity.getDialpadView(activity).getVisibility()){
            KcDialActivity.showDialpad(activity,true);
        } else {
            KcDialActivity.showDialpad(activity,false);
        }
    }
}
