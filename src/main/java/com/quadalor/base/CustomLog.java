package com.quadalor.base;

import android.util.Log;

/**
 * 日志输出，由配置(istestv)决定是否打印
 */
public class CustomLog {

	private static boolean printlog = false;

	public static void setPrintlog(boolean print) {
		printlog = print;
	}

	public static void i(String tag, String msg) {
		if (printlog)
			Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (printlog)
			Log.v(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (printlog)
			Log.e(tag, String.valueOf(msg), tr);
	}
}
