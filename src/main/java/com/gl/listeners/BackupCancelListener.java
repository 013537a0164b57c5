/*
 * Cancels a contact backup from its prompt dialog by clearing the activity's isBaking flag,
 * closing and forgetting the dialog, and marking the backup as cancelled.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcBakContactActivity;

/**
 * 备份提示框取消按钮事件
 */
public class BackupCancelListener implements DialogInterface.OnClickListener {

    private final KcBakContactActivity activity;

    public BackupCancelListener(KcBakContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.isBaking = false;
        // The dialog is dismissed through the stored reference, so this must happen before that
        // reference is set to null.
        KcBakContactActivity.getBakDialog(activity).dismiss();
        KcBakContactActivity.setBakDialog(activity, null);
        KcBakContactActivity.setCancelled(activity, true);
    }
}
