/*
 * Handles a click on a shown push message: it closes the message screen, reports a non-empty push
 * id to the statistics endpoint, then follows the message link through the in-app router or as an
 * external view intent.
 */
package com.gl.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcShowMsg;
import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

public class PushNotifyClickListener implements OnClickListener{
	final KcShowMsg msg;
	
	public PushNotifyClickListener(KcShowMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onClick(View v) {
		msg.finish();
    	if (KcShowMsg.getPushId(msg) != null && KcShowMsg.getPushId(msg).length() > 0) {
			Hashtable rqstPm = new Hashtable();
			rqstPm.put("push_id", KcShowMsg.getPushId(msg));
			KcCoreService.requstServiceMethod(KcShowMsg.getContextRef(msg), "statistic/push_notify", rqstPm,
					"com.kc.logic.feedback", "auto");
		}
    	
    	// linktype（in-内部跳转，out-外部跳转）
    	// messagelink（跳转目标）
		if (KcShowMsg.getLinkType(msg).equals("in")) {
			// Link types other than in and out match neither branch, so only the close and the
			// report happen.
			NoticeUtil.openUrl(KcShowMsg.getMessageLink(msg), KcShowMsg.getContextRef(msg), 0, null);
		} else if (KcShowMsg.getLinkType(msg).equals("out")) {
			// The link is parsed as a URI; if no installed app can view it, the exception is only
			// logged and nothing opens.
			Uri uri = Uri.parse(KcShowMsg.getMessageLink(msg));
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				msg.startActivity(it);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	}
	
}
