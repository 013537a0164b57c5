package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay (UPOMP) payment plugin, which can't be had here: a billing service.
 * LaunchPlugin opens this screen for a result; it takes no payment and answers the order with
 * respCode 9999 ("not paid").
 */
public class PluginHelper extends Activity {
	public static void LaunchPlugin(Activity activity, Bundle bundle) {
		activity.startActivityForResult(new Intent(activity, PluginHelper.class).putExtras(bundle), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String xml = "<?xml version='1.0' encoding='UTF-8'?><upomp application='LanchPay.Rsp' version='1.0.0'>"
				+ "<respCode>9999</respCode></upomp>";
		setResult(RESULT_OK, new Intent().putExtra("xml", xml.getBytes()));
		finish();
	}
}
