/*
 * Cancel button of the upgrade dialog: it always dismisses the dialog, and when
 * JKey_UpgradeMandatory holds "force" the whole application exits, so a forced upgrade cannot be
 * skipped.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.base.KcUserConfig;

public class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final KC2011 activity;

    public UpgradeCancelListener(KC2011 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (KcUserConfig.getDataString(KC2011.getContextOf(activity), "JKey_UpgradeMandatory").equals("force")) {
            KcApplication.getInstance().exit(); // 强制升级时取消升级则退出应用程序
        }
    }
}
