/*
 * Click handler that starts KcRebindActivity from the dial activity with an explicit intent
 * carrying no extras. The clicked view is ignored.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.activity.ui.KcDialActivity;

public class RebindClickListener implements View.OnClickListener{
    final KcDialActivity activity;

    public RebindClickListener(KcDialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(KcDialActivity.getContext(activity), KcRebindActivity.class);
        activity.startActivity(intent);
    }
}
