package com.gl.listeners;

import com.quadalor.base.CustomLog;
import com.quadalor.item.KcContactItem;
import com.quadalor.json.me.JSONArray;

import java.util.ArrayList;

/**
 * 全局开关和共享的值
 */
public class AppSwitches {

	/** 最近一条优惠信息、支付信息各自保存的Preferences文件名 */
	public static final String favourablePrefsName = "kc_favourable_info";
	public static final String payPrefsName = "kc_pay_info";

	/** 拨号搜索无结果时显示的两行提示 */
	public static final String insertContactTag = "新建联系人";
	public static final String insertOrEditContactTag = "添加到已有联系人";

	/** 服务器下发的TCP地址和端口 */
	public static JSONArray ipArray;
	/**
	 * Both arrays are null until assigned, so readers must check them before use.
	 */
	public static JSONArray portArray;

	/** config.properties中的moRegister、needshownotice */
	public static String moRegister = "yes";
	public static String needShowNotice = "yes";

	/** 非WIFI时是否第二次重试才走代理（每次重试后切换） */
	public static boolean proxyOnSecondTry = false;

	/** 拨号盘搜索结果 */
	public static ArrayList<KcContactItem> searchResults = new ArrayList<KcContactItem>();

	/** 记录某个动作的耗时(毫秒) */
	public static void recordTime(int actionId, long millis) {
		// Only logs the value; nothing is sent or kept.
		CustomLog.i("AppSwitches", "time " + actionId + "=" + millis);
	}

	/** 记录某个事件发生的时间(秒) */
	public static void reportEvent(int eventId, long seconds) {
		CustomLog.i("AppSwitches", "event " + eventId + "@" + seconds);
	}
}
