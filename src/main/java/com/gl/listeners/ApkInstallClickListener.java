/*
 * Handles the confirm button of an install dialog. It opens the downloaded package at apkPath in
 * the system installer through an ACTION_VIEW intent with the package-archive MIME type.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadalor.activity.aplpay.BaseHelper;
import com.quadalor.activity.aplpay.MobileSecurePayHelper;

public class ApkInstallClickListener implements DialogInterface.OnClickListener {

    final MobileSecurePayHelper helper;

    public ApkInstallClickListener(MobileSecurePayHelper helper, String apkPath,
                                   Context context) {
        this.helper = helper;
        this.apkPath = apkPath;
        this.context = context;
    }

    private final String apkPath;

    private final Context context;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mode 644 makes the file readable by other processes, which lets the installer, running
        // as another app, open it.
        BaseHelper.chmod("644", apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a Context that may not be an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
