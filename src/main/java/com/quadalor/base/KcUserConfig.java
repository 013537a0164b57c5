package com.quadalor.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户配置，保存在SharedPreferences中，重启后仍然有效
 */
public class KcUserConfig {

	public static final String JKEY_AD_CLOSE_TIME = "jkey_ad_close_time";
	public static final String JKEY_AD_SWITCH = "jkey_ad_switch";
	public static final String JKEY_AGREE_SERVISE = "jkey_agree_servise";
	public static final String JKEY_DEFAULT_REGGIFTTIME = "jkey_default_reggifttime";
	public static final String JKEY_ISLOGOUTBUTTON = "jkey_islogoutbutton";
	public static final String JKEY_LOGIN_SUCCTIME = "jkey_login_succtime";
	// 与自动接听设置界面共用同一个键
	public static final String JKEY_SETTING_AUTO_ANSWER = "call_answer_switch";
	public static final String JKEY_SETTING_CLOCK_SWITCH = "jkey_setting_clock_switch";
	public static final String JKEY_SETTING_CLOCK_TIME = "jkey_setting_clock_time";
	public static final String JKEY_SETTING_CLOCK_TIME_FIRST = "jkey_setting_clock_time_first";
	public static final String JKEY_SETTING_KEYPAD_TONE = "jkey_setting_keypad_tone";
	public static final String JKEY_URL_CHARGE = "jkey_url_charge";
	public static final String JKEY_URL_HELP = "jkey_url_help";
	public static final String JKEY_URL_TARIFF = "jkey_url_tariff";

	/** 充值后余额已变动，及变动时间 */
	public static boolean isChangeBalance = false;
	public static long changeBalanceTime = 0;

	private static SharedPreferences prefs(Context context) {
		// All keys share one private file, kc_user_config, and every getter and setter opens it
		// again.
		return context.getSharedPreferences("kc_user_config", Context.MODE_PRIVATE);
	}

	/** 已保存账号和密码 */
	public static boolean checkHasAccount(Context context) {
		// Both the ID and the password must be non-empty; an empty stored string counts as no
		// account.
		return getDataString(context, "PREFS_ID_OF_KC").length() > 0
				&& getDataString(context, "PREFS_PASSWORD_OF_KC").length() > 0;
	}

	public static String getDataString(Context context, String key) {
		return getDataString(context, key, "");
	}

	/**
	 * defValue is returned only when the key is absent. A value stored under the same key with
	 * another type makes SharedPreferences throw ClassCastException.
	 */
	public static String getDataString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean getDataBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static int getDataInt(Context context, String key) {
		return getDataInt(context, key, 0);
	}

	public static int getDataInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setData(Context context, String key, String value) {
		// commit() writes to disk before it returns, so the value is stored when setData returns.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setData(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void setData(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void setData(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}
}
