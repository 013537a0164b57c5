/*
 * Handles a tap on a notice. The activity's link type chooses the route: "in" opens the link
 * through NoticeUtil, "out" opens it with an external ACTION_VIEW intent, and any other type opens
 * nothing. The notice screen is closed in every case.
 */
package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.activity.service.KcNoticeContentActivity;
import com.quadalor.base.CustomLog;

public class NoticeContentClickListener implements View.OnClickListener {

	final KcNoticeContentActivity activity;
	
	public NoticeContentClickListener(KcNoticeContentActivity contentActivity) {
		this.activity = contentActivity;
	}

	@Override
	public void onClick(View v) {
		// getLinkType must not return null, or equals throws before any branch runs.
		if (KcNoticeContentActivity.getLinkType(activity).equals("in")) {
			NoticeUtil.openUrl(KcNoticeContentActivity.getLink(activity),
					KcNoticeContentActivity.getContext(activity), 0, null);
			CustomLog.i("123", "link=" + KcNoticeContentActivity.getLink(activity));
		} else if (KcNoticeContentActivity.getLinkType(activity).equals("out")) {
			Uri uri = Uri.parse(KcNoticeContentActivity.getLink(activity));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(it);
		}
		// Finishing runs in all three cases, so the notice screen closes even when the link type
		// matches neither value.
		activity.finish();
	}
}
