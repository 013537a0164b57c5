/*
 * Handles the confirm button of the upgrade dialog: it dismisses the dialog, then starts a
 * DownloadTask on the URL stored under JKey_UpgradeUrl, passing true.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.KC2011;
import com.quadalor.base.KcUserConfig;

public class MainUpgradeConfirmListener implements DialogInterface.OnClickListener {
    final KC2011 activity;

    public MainUpgradeConfirmListener(KC2011 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new DownloadTask(KC2011.getContextOf(activity)).download(KcUserConfig.getDataString(KC2011.getContextOf(activity), "JKey_UpgradeUrl"), true);
    }
}
