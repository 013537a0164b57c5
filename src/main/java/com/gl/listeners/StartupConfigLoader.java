/*
 * Runs the startup steps for the splash screen. It reads config.properties from the assets into
 * static flags and records the version name and install time. It then asks the server for configs
 * and the register gift when an account exists, or reports a CPC activation when none does.
 * Finally it loads the call log and notices and creates the home shortcut once.
 */
package com.gl.listeners;

import com.quadalor.SplashActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import java.io.InputStream;
import java.util.Properties;

/**
 * 启动初始化
 */
public class StartupConfigLoader implements Runnable{
	final SplashActivity activity;

	public StartupConfigLoader(SplashActivity activity) {
		this.activity =activity;
	}

	@Override
	public void run() {
		//读取资源文件中的配置――begin
		try {
			Properties conff = new Properties();
			InputStream fin = activity.getAssets().open("config.properties");
			try {
				conff.load(fin);
			} finally {
				// Closing in finally releases the asset stream even when load throws.
				fin.close();
			}
			AppConstants.typeCode = conff.getProperty("inviete", "5");
			KcUserConfig.setData(SplashActivity.getContextOf(activity), "DfineV", NoticeUtil.getVersionName(SplashActivity.getContextOf(activity)));
			AppSwitches.moRegister = conff.getProperty("moRegister", "yes");
			String cpc = conff.getProperty("cpcswitch", "no");
			if("yes".equals(cpc)){
				AppConstants.cpcSwitch = true;
			}else{
				AppConstants.cpcSwitch = false;
			}
			//是否打日志
			String tv = conff.getProperty("istestv", "no");
			if(tv.equals("yes")){
				CustomLog.setPrintlog(true);
			}else{
				CustomLog.setPrintlog(false);
			}
			conff.clear();
		} catch (Exception e) {
			// A failed read only prints the trace; the steps below still run with whatever values
			// the static fields held before.
			e.printStackTrace();
		}
		//保存安装时间
		NoticeUtil.saveInstallTime(SplashActivity.getContextOf(activity));

		//已有账号时请求服务器数据
		if (KcUserConfig.checkHasAccount(SplashActivity.getContextOf(activity))) {
			NoticeUtil.startContactDeleteTask(SplashActivity.getContextOf(activity));
			NoticeUtil.requestConfigs(SplashActivity.getContextOf(activity));//请求服务器设置
			NoticeUtil.requestRegisterGift(SplashActivity.getContextOf(activity));
		} else {
			// CPC统计按激活处理
			if(AppConstants.cpcSwitch){
				// recordinstall defaults to true, so the CPC request goes out unless that flag was
				// stored as false.
				if(KcUserConfig.getDataBoolean(SplashActivity.getContextOf(activity), "recordinstall", true)){
					KcCoreService.requstServiceMethod(SplashActivity.getContextOf(activity), "statistic/cpc",
							null, "com.quadalor.action.sas_cpcactive", "auto");
				}
			}
		}

		// 加载通话记录
		NoticeUtil.loadCallLog(SplashActivity.getContextOf(activity));
		NoticeUtil.requestNoticeLoad(SplashActivity.getContextOf(activity));// 加载通知

		//添加快捷方式
		if(KcUserConfig.getDataBoolean(SplashActivity.getContextOf(activity), "ShortCut", true)){
			activity.createShortcut();
			// Storing false keeps the shortcut from being created again on later launches.
			KcUserConfig.setData(SplashActivity.getContextOf(activity), "ShortCut", false);
		}
	}
}
