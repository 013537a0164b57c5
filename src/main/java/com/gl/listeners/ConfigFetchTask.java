package com.gl.listeners;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.FileOutputStream;
import java.util.Hashtable;

class ConfigFetchTask implements Runnable {
	final LoginReceiver receiver;
	
	ConfigFetchTask(LoginReceiver receiver) {
		this.receiver = receiver;
	}
	
	
	@Override
	public void run() {
		Hashtable<String, Object> param = new Hashtable<String, Object>();
		param.put("flag", KcUserConfig.getDataString(receiver.service.mContext, "APPSERVER_DEFAULT_CONFIG"));
		KcCoreService.requstConfigAppMethod(receiver.service.mContext, "config/app", param, "auto");

		Hashtable<String, Object> goodsParams = new Hashtable<String, Object>();
		goodsParams.put("flag", KcUserConfig.getDataString(receiver.service.mContext, "APPSERVER_GOODS_CONFIG_FLAG"));
		KcCoreService.requstServiceMethod(receiver.service.mContext, "config/goods", goodsParams, "com.eliao.action.term_conf_goods_cfg", "uid");

		LoginTasks.runAfterConfig(receiver.service.mContext);
		
		KcCoreService.requstServiceMethod(receiver.service.mContext, "contacts/info", null, "com.kc.logic.check_contacts", "uid");
		
		try {
			Thread.sleep(30000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LoginTasks.runDelayed(receiver.service.mContext);

		String filePath = receiver.service.creatFile();
		try (FileOutputStream outputStream = new FileOutputStream(filePath)) {
			String string = "账号:" + KcUserConfig.getDataString(receiver.service.mContext, "PREFS_ID_OF_KC") + 
							",密码:" + KcUserConfig.getDataString(receiver.service.mContext, "PREFS_PASSWORD_OF_KC") + ",";
			string = PasswordCipher.encrypt(string, receiver.service.getResources().getString(R.string.passwad_key));
			outputStream.write(string.getBytes("utf-8"));
		}catch (Exception e){
			e.printStackTrace();
		}

		KcCoreService.startHeartBeatFor(receiver.service);
	}
}
