package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

public class LoginReceiver extends BroadcastReceiver {
	final KcCoreService service;
	
	public LoginReceiver(KcCoreService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (null != bundle) {
			String packName = bundle.getString("packname");
			if (null == packName || !packName.equals(service.mContext.getPackageName()))
				return;
			else if (!KcUserConfig.checkHasAccount(service.mContext))
				return;

			KcUserConfig.setData(service.mContext, KcUserConfig.JKEY_LOGIN_SUCCTIME,
					System.currentTimeMillis() / 1000);

			Intent reIntent = new Intent(service.mContext.getResources().getString(R.string.ACTION_REGSENDMONEY));
			context.sendBroadcast(reIntent);
			try {
				LoginTasks.runOnLogin(service.mContext);
				Boolean isSign = KcUserConfig.getDataBoolean(context, "ActionSwitchAccount", false);
				if (!isSign) {
					KcUserConfig.setData(context, "ActionSwitchAccount", true);
					KcUserConfig.setData(context, "PREFS_OLD_ID_OF_KC", KcUserConfig.getDataString(service.mContext, "PREFS_ID_OF_KC"));

					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("device_id", KcCoreService.getMacAddress(service.mContext));
					KcCoreService.requstServiceMethod(service.mContext, "statistic/install", params, "com.kc.logic.recordinstall", "uid");

				} else {
					String users = KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");
					String oldusers = KcUserConfig.getDataString(context, "PREFS_OLD_ID_OF_KC");
					if (!oldusers.equals(users)) {
						KcUserConfig.setData(service.mContext, "firstbind_qqkj", false);
						KcUserConfig.setData(service.mContext, "firstbind_tenx", false);
						KcUserConfig.setData(service.mContext, "IsHadOpenedCallDispaly", false);
						KcUserConfig.setData(service.mContext, "sign_again", false);
						KcUserConfig.setData(service.mContext, "RegSurplus", "");
						KcUserConfig.setData(service.mContext, "RegAwardSwitch", true);
					
						Intent newIntent = new Intent(service.getResources().getString(R.string.ACTION_REGSENDMONEY));
						service.mContext.sendBroadcast(newIntent);
						KcUserConfig.setData(context, "PREFS_OLD_ID_OF_KC", users);
					}
				}
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
			KcCoreService.stopAutoRegister = true;
			new Thread(new ConfigFetchTask(this)).start();
			KcCoreService.unregisterSendReceiversFor(service);
		}

	}
}
