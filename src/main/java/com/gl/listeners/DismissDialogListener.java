/*
 * Dialog button that only dismisses the dialog it belongs to.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcAboutActivity;

/**
 * 关闭对话框取消按钮单击事件
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

    private final KcAboutActivity activity;

    public DismissDialogListener(KcAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog passed to the callback is the one closed, so one listener can serve any
        // dialog.
        dialog.dismiss();
    }
}
