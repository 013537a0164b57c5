/*
 * Click listener that closes the KcHtmlActivity it was given.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.KcHtmlActivity;

public class FinishClickListener implements View.OnClickListener {

    final KcHtmlActivity activity;

    public FinishClickListener(KcHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
