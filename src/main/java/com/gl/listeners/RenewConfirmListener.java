/*
 * Confirms restoring the last contact backup. It shows a loading dialog that cannot be cancelled
 * and replaces the activity's broadcast receiver with one that listens for the restore result
 * action. It then asks the core service for "contacts/down".
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.service.KcBakContactActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

/**
 * 恢复提示框确定按钮事件
 */
public class RenewConfirmListener implements DialogInterface.OnClickListener {

    private final KcBakContactActivity activity;

    public RenewConfirmListener(KcBakContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KcBakContactActivity.showProgress(activity, activity.getResources().getString(R.string.bak_loading_contact));
        // The dialog is not cancelable, so the user cannot back out of it while the restore runs.
        KcBakContactActivity.getLoadingDialog(activity).setCancelable(false);
        // The old receiver is released first, so only one receiver stays registered.
        KcBakContactActivity.releaseReceiver(activity);

		/* 注册监听action处理流程 */
        IntentFilter intentFiler = new IntentFilter();
        intentFiler.addAction("com.kc.logic.renew_contacts");
        KcBakContactActivity.setReceiver(activity, new KcBaseLibActivity.KcBroadcastReceiver(activity));
        activity.registerReceiver(KcBakContactActivity.getReceiver(activity), intentFiler);

        // No extras are sent; the action argument must match the one registered above so the
        // result reaches the new receiver.
        KcCoreService.requstServiceMethod(KcBakContactActivity.getContext(activity), "contacts/down",
                null, "com.kc.logic.renew_contacts", "auto");
    }
}
