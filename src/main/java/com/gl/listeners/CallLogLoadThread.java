package com.gl.listeners;

import android.content.Context;
import android.net.Uri;

import com.quadalor.service.KcCoreService;
import com.ytdh.R;

public class CallLogLoadThread extends Thread {
    private final Context context;

    public CallLogLoadThread(Context context) {
        this.context = context;
    }

    public void run() {
        if (KcCoreService.callLogs.size() == 0 && KcCoreService.callLogViewList.size() == 0) {
            KcCoreService.loadCallLogData(this.context, Uri.parse("content://" + this.context.getResources().getString(R.string.projectAUTHORITY) + "/phonecallhistory"));
        }
        KcCoreService.loadContactsAndLocal(this.context);
    }
}
