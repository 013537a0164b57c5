package com.gl.listeners;

import android.content.Context;

/**
 * 登录后分几批发起的请求
 */
public class LoginTasks {

	/** 登录成功时：查询注册礼包 */
	public static void runOnLogin(Context context) {
		NoticeUtil.requestRegisterGift(context);
	}

	/** 取到配置后：更多应用和模板配置 */
	public static void runAfterConfig(Context context) {
		NoticeUtil.requestConfigs(context);
	}

	/** 稍后：上报当天活跃和用户动作 */
	public static void runDelayed(Context context) {
		// Both reports are only started here; the caller decides when runDelayed runs.
		NoticeUtil.reportActiveDay(context);
		NoticeUtil.uploadActions(context);
	}
}
