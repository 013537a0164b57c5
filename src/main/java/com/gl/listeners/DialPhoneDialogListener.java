/*
 * Dialog button that opens the system dialer with the given number filled in.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadalor.activity.service.KcAboutActivity;

/**
 * 客服弹窗拨打电话按钮
 */
public class DialPhoneDialogListener implements DialogInterface.OnClickListener {

    private final KcAboutActivity activity;
    /**
     * The empty default is replaced by the constructor argument.
     */
    private String phoneNumber = "";

    public DialPhoneDialogListener(KcAboutActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_DIAL only fills in the dialer, so the user still has to press call.
        Intent thxl = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(thxl);
    }
}
