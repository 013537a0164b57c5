/*
 * Dialog button listener that opens KcWelcomeNewLoginActivity from the activity's context.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

public class WelcomeLoginDialogListener implements DialogInterface.OnClickListener {

    final KcBaseActivity activity;

    public WelcomeLoginDialogListener(KcBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The intent is explicit and adds no flags, so it goes straight to the login screen class
        // within this app.
        intent.setClass(activity.mContext, KcWelcomeNewLoginActivity.class);
        activity.mContext.startActivity(intent);
    }
}
