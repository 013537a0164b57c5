/*
 * Dialog button listener whose click does nothing of its own. The helper reference is stored but
 * never read here.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.aplpay.MobileSecurePayHelper;

public class CancelDialogListener implements DialogInterface.OnClickListener {

    final MobileSecurePayHelper helper;

    public CancelDialogListener(MobileSecurePayHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
