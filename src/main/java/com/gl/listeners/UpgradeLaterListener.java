/*
 * Handles the upgrade dialog being cancelled, such as by the back key, rather than by a button: if
 * JKey_UpgradeMandatory is "force" the application exits, otherwise nothing happens.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.base.KcUserConfig;

public class UpgradeLaterListener implements DialogInterface.OnCancelListener {
    final KC2011 activity;

    public UpgradeLaterListener(KC2011 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (KcUserConfig.getDataString(KC2011.getContextOf(activity), "JKey_UpgradeMandatory").equals("force")) {
            KcApplication.getInstance().exit(); // 假如是强制升级时，则退出程序
        }
    }
}
