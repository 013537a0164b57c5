/*
 * Click handler for a SystemNoticeDialog button: it closes the dialog, then passes the activity,
 * tag and URL to KC2011.dispatchActionOn.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.KC2011;

public class RedirectClickListener implements View.OnClickListener {
    final KC2011 activity;
    /**
     * Set once by the constructor and passed unchanged on every click.
     */
    private String url = null;
    private String tag = null;
    private SystemNoticeDialog dialog;

    public RedirectClickListener(KC2011 activity, String tag, String url, SystemNoticeDialog dialog) {
        super();
        this.activity = activity;
        this.tag = tag;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        KC2011.dispatchActionOn(activity, tag, url);
    }
}
