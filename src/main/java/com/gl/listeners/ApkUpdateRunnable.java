/*
 * Checks for and fetches a newer package on a worker thread, then reports back. It reads the
 * package info of the file at apkPath and asks the helper for an update path. If a path comes
 * back, it downloads into the same apkPath. It then always sends message 2 with apkPath to
 * helper.mHandler.
 */
package com.gl.listeners;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.quadalor.activity.aplpay.MobileSecurePayHelper;

public class ApkUpdateRunnable implements Runnable {
    final MobileSecurePayHelper helper;
    private final String apkPath;

    public ApkUpdateRunnable(MobileSecurePayHelper helper, String apkPath) {
        this.helper = helper;
        this.apkPath = apkPath;
    }

    public void run() {
        PackageInfo pi = MobileSecurePayHelper.getApkInfo(helper.mContext, apkPath);
        String path = helper.checkNewUpdate(pi);
        if (path != null) {
            helper.retrieveApkFromNet(helper.mContext, path, apkPath);
        }
        Message msg = new Message();
        // What code 2 is the case PaymentResultHandler uses to close the progress display and
        // offer installation. It is sent even when no download happened.
        msg.what = 2;
        msg.obj = apkPath;
        helper.mHandler.sendMessage(msg);
    }
}
