/*
 * Receives messages for the pay helper and acts only on what code 2. That code is sent by
 * ApkUpdateRunnable with an APK path. It closes the progress display and asks the user to confirm
 * installation. Other codes reach only the base Handler.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.aplpay.MobileSecurePayHelper;

public class PaymentResultHandler extends Handler {
    final MobileSecurePayHelper helper;

    public PaymentResultHandler(MobileSecurePayHelper helper) {
        super();
        this.helper = helper;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {

                case 2:
                    helper.closeProgress();
                    // obj must be a String. Otherwise the cast fails and the exception is printed
                    // and swallowed below.
                    String apkPath = (String) msg.obj;
                    helper.showInstallConfirmDialog(helper.mContext, apkPath);
                    break;
            }
            // This runs after the switch for every message, including code 2.
            super.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
