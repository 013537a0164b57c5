package com.quadalor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class KcNetWorkTools {

	/**
	 * Returns null unless there is an active network that is already connected; a network that is
	 * still connecting counts as none.
	 */
	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public static boolean isNetworkAvailable(Context context) {
		return activeInfo(context) != null;
	}

	/** 0：无网络，1：WIFI，2：手机网络 */
	public static int getSelfNetworkType(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null)
			return 0;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/** 上报用的网络方式：wifi、手机网络的子类型名(如EDGE、UMTS)，无网络为none */
	public static String getNetMode(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null)
			return "none";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		String sub = info.getSubtypeName();
		// Falls back to "mobile" when the subtype name is null or empty.
		return sub == null || sub.length() == 0 ? "mobile" : sub;
	}
}
