package com.quadalor.base;

import com.quadalor.json.me.JSONObject;

/**
 * 从服务器返回的JSON中取值，取不到时返回""或0
 */
public class KcJsonTool {

	/**
	 * A missing key gives "", and so does a null json, because the exception is caught.
	 */
	public static String GetStringFromJSON(JSONObject json, String key) {
		try {
			String s = json.getString(key);
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A missing key, a non-numeric value or a null json all give 0, so 0 cannot be told apart from
	 * a failure.
	 */
	public static int GetIntegerFromJSON(JSONObject json, String key) {
		try {
			return json.getInt(key);
		} catch (Exception e) {
			return 0;
		}
	}
}
