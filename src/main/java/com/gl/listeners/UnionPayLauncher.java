package com.gl.listeners;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.lthj.util.PluginHelper;

/**
 * 启动银联支付插件,结果由activity的onActivityResult收到(extras中的"xml")
 */
public class UnionPayLauncher {

	/**
	 * @param postData PayXmlBuilder生成的订单报文
	 */
	public void start(Activity activity, String postData) {
		Bundle bundle = new Bundle();
		// postData must not be null. getBytes uses the platform default charset, which is UTF-8 on
		// Android.
		bundle.putByteArray("xml", postData.getBytes());
		bundle.putString("action_cmd", PayConfig.payPluginName);
		PluginHelper.LaunchPlugin(activity, bundle);
	}
}
