package com.quadalor.activity.aplpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * 安全支付辅助方法
 */
public class BaseHelper {

	/**
	 * 修改文件权限(安装包须可被安装程序读取)
	 */
	public static void chmod(String permission, String path) {
		try {
			// exec starts the process and returns without waiting for it, so the mode may not be
			// applied yet when this returns. Errors are only printed.
			Runtime.getRuntime().exec("chmod " + permission + " " + path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void log(String tag, String info) {
		Log.d(tag, info);
	}

	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
