package com.gl.listeners;

import android.content.Context;

import com.quadalor.KcApplication;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;

/**
 * 长连接登录包：包体为账号、密码校验串和网络方式
 */
public class LoginPacket extends Packet {

	/** 当前网络方式：wifi、手机网络类型名或none */
	public static String getNetworkName() {
		return KcNetWorkTools.getNetMode(KcApplication.getContext());
	}

	@Override
	public String getBody() {
		Context context = KcApplication.getContext();
		// Fields go in the order uid, pwd, netmode; only the password is passed through
		// CryptUtil.encrypt.
		return "uid=" + KcUserConfig.getDataString(context, "PREFS_ID_OF_KC") + "&pwd="
				+ CryptUtil.encrypt(KcUserConfig.getDataString(context, "PREFS_PASSWORD_OF_KC")) + "&netmode="
				+ getNetworkName();
	}
}
