/*
 * Handles a click on the push message dialog. A call dialog is simply closed and its flag cleared.
 * Otherwise the dialog closes and a non-empty push_id is reported to statistic/push_notify. The
 * stored link then opens according to its type: "in" links go through NoticeUtil, or through the
 * main action when no activity is open, and "out" links go through an ACTION_VIEW intent. Any
 * other type opens nothing.
 */
package com.gl.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.KcApplication;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

/**
 * 推送消息点击事件
 *
 */
public class PushDialogClickListener implements OnClickListener{
	final KcDialogActivity activity ;

	public PushDialogClickListener(KcDialogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(KcDialogActivity.isCallDialog(activity)){
			activity.finish();
			KcDialogActivity.setCallDialog(activity,false);
		}else{
			activity.finish();
			if(KcDialogActivity.getPushId(activity)!=null && KcDialogActivity.getPushId(activity).length()>0){
				Hashtable<String, String> parems = new Hashtable<String, String>();
				parems.put("push_id", KcDialogActivity.getPushId(activity));
				KcCoreService.requstServiceMethod(KcDialogActivity.getContext(activity), "statistic/push_notify", parems, "com.kc.logic.feedback", "auto");		
			}
			if(KcDialogActivity.getLinkType(activity).equals("in")){//内部链接，没有打开的界面时先启动主界面
				// When the activity count is zero, the main screen is started instead and receives
				// the link in its messagelink extra.
				if(KcApplication.getInstance().getActivitySize()==0){
					Intent intent = new Intent(activity.getResources().getString(R.string.goMainAction));
					intent.putExtra("messagelink", KcDialogActivity.getLinkUrl(activity));
					activity.startActivity(intent);
				}else{
					NoticeUtil.openUrl(KcDialogActivity.getLinkUrl(activity), KcDialogActivity.getContext(activity), 0, null);				
				}
			}else if(KcDialogActivity.getLinkType(activity).equals("out")){//进入外部连接
				Uri uri = Uri.parse(KcDialogActivity.getLinkUrl(activity));
		        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
		        try {
		        	// If no app handles the URI, the exception is logged and the click has no
		        	// further effect.
		        	activity.startActivity(it);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
