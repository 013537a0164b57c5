/*
 * Confirms a contact backup. When the device has contacts, it signals the activity's handler and
 * swaps in a new broadcast receiver for the backup result action. It then asks the core service to
 * run "contacts/backup" with the contacts' vCard data. With no contacts, it closes the prompt,
 * resets bakState to 0 and shows a toast, and nothing is sent.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.widget.Toast;

import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.service.KcBakContactActivity;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.bakcontact.ContactSync;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

/**
 * 备份确认按钮事件
 */
public class BackupConfirmListener implements DialogInterface.OnClickListener {

    private final KcBakContactActivity activity;

    public BackupConfirmListener(KcBakContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int contactsCount = KcHttpTools.getContactsCount(KcBakContactActivity.getContext(activity));
        // A count of zero or less takes the else branch, so an empty address book never reaches
        // the service.
        if (contactsCount > 0) {
            KcBakContactActivity.getHandler(activity).sendEmptyMessage(5);
            // The earlier receiver is released first, so only one receiver stays registered for
            // each backup.
            KcBakContactActivity.releaseReceiver(activity);

			/* 注册监听action处理流程 */
            IntentFilter intentFiler = new IntentFilter();
            intentFiler.addAction("com.kc.logic.backup_conacts");
            KcBakContactActivity.setReceiver(activity, new KcBaseLibActivity.KcBroadcastReceiver(activity));
            // The receiver is registered before the request is sent, so the result broadcast is
            // not missed; the action string in this filter must equal the one passed to
            // requstServiceMethod.
            activity.registerReceiver(KcBakContactActivity.getReceiver(activity), intentFiler);

            Hashtable extras = new Hashtable();
            extras.put("vcard_contacts",
                    ContactSync.getInstance().getBakContactData(KcBakContactActivity.getContext(activity)));
            KcCoreService.requstServiceMethod(KcBakContactActivity.getContext(activity), "contacts/backup",
                    extras, "com.kc.logic.backup_conacts",
                    "auto");
        } else {
            // The dialog may already be gone, so it is dismissed only if the activity still holds
            // it.
            if (KcBakContactActivity.getBakDialog(activity) != null) {
                KcBakContactActivity.getBakDialog(activity).dismiss();
            }
            activity.bakState = 0;
            KcBakContactActivity.getToast(activity).show(activity.getResources().getString(R.string.bak_contact_null_ornot), Toast.LENGTH_SHORT);
        }
    }
}
