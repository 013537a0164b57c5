/*
 * Dialog button that accepts an upgrade by closing the dialog and then starting a DownloadTask on
 * the URL saved under "JKey_UpgradeUrl".
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcAboutActivity;
import com.quadalor.base.KcUserConfig;

/**
 * 核实更新提示框处理按钮
 */
public class UpgradeConfirmListener implements DialogInterface.OnClickListener {

    private final KcAboutActivity activity;

    public UpgradeConfirmListener(KcAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the download begins.
        dialog.dismiss();
        DownloadTask download = new DownloadTask(KcAboutActivity.getContext(activity));
        // The URL is read when the button is pressed, so the latest stored value is used.
        String down_url = KcUserConfig.getDataString(KcAboutActivity.getContext(activity), "JKey_UpgradeUrl");
        download.download(down_url, true);
    }
}
