package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.KcBaseActivity;

public class RightNavClickListener implements View.OnClickListener {

    final KcBaseActivity activity;

    public RightNavClickListener(KcBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to HandleRightNavBtn; the listener keeps no state of its own.
        this.activity.HandleRightNavBtn();
    }
}
