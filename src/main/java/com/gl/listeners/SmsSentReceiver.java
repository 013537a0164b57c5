package com.gl.listeners;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

public class SmsSentReceiver extends BroadcastReceiver {
	final KcCoreService service;
	
	public SmsSentReceiver(KcCoreService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String type = "";

		if (null != bundle) {
			String packName = bundle.getString("packname");
			type = bundle.getString("type");
			if (null == packName || !packName.equals(service.mContext.getPackageName()))
				return;			
			service.isRunState = true;
			CustomLog.i("KcCoreService", "短信发送---->" + getResultCode());
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				KcCoreService.setLastSendTime(service, System.currentTimeMillis());
				CustomLog.i("KcCoreService", "====== were successfully sent.========");
				break;

			default:
				KcCoreService.sendMsSucc = false;

				if (null != type && type.equals("reg")) {
					Intent it = new Intent(service.mContext, KcDialogActivity.class);
					it.putExtra("messagetitle", service.getResources().getString(R.string.product) + "温馨提示");
					it.putExtra("messagebody", service.getResources().getString(R.string.welcome_mo_sendmo_fail));
					it.putExtra("sendmsbutton", true);
					it.putExtra("sendmsContext", service.sendMsNote);

					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(it);
				}
				CustomLog.i("KcCoreService", "====== were send failed.========");
				service.isRunState = false;
				break;
			}
		}
	}
}
