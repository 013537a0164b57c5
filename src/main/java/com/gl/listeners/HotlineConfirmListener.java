/*
 * Dialog button for calling the hotline through the app: it closes the screen, opens the page
 * NoticeUtil links to "000", and then starts a thread that runs HotlineDialRunnable.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcAboutActivity;

/**
 * 客服网络热线确认按钮
 */
public class HotlineConfirmListener implements DialogInterface.OnClickListener {

    private final KcAboutActivity activity;
    /**
     * This field is package-visible, and the listener itself is handed to HotlineDialRunnable.
     */
    String phoneNumber = "";

    public HotlineConfirmListener(KcAboutActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        NoticeUtil.openUrl("000", KcAboutActivity.getContext(activity), 0, null);
        // The runnable runs on a new thread, off the UI thread.
        Thread dialThread = new Thread(new HotlineDialRunnable(this));
        dialThread.start();
    }
}
