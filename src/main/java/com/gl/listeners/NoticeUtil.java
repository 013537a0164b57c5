/*
 * Static helpers shared across the app. They keep an in-memory notice list in step with a notice
 * table behind a content provider, and send coded or encoded links to screens or broadcasts. They
 * also highlight search matches, format dates and phone numbers, edit contacts, keep small
 * preference values and fire requests to the core service. Each notice change follows one order:
 * write the provider, change notices, rebuild sortedNotices through sortNotices, then call
 * broadcastNoticeUpdate so listeners redraw. openLink and openUrl decode a link and pass its page
 * code to routeLink, which starts an activity or switches a KC2011 tab, and some codes first
 * require login through requireLogin.
 */
package com.gl.listeners;

import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.Spanned;

import com.jalmetix.appshop.views.JZADTabActivity;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.recommend.KcMakeMoneyActivity;
import com.quadalor.activity.service.KcAboutActivity;
import com.quadalor.activity.service.KcBakContactActivity;
import com.quadalor.activity.service.KcCallDisplayActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.activity.service.KcRegisterActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcSigninFirstActivity;
import com.quadalor.activity.service.KcUpdatePwdActivity;
import com.quadalor.activity.service.KcUpgradeActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpsClient;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcAction;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import it.sauronsoftware.base64.Base64;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class NoticeUtil {

	/**
	 * API level parsed from the legacy string field Build.VERSION.SDK, so a string such as "8"
	 * becomes 8.
	 */
	public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

    /** 通知列表(未排序) */
    public static ArrayList<NoticeMessage> notices = new ArrayList<NoticeMessage>();
    /** 通知列表(已排序) */
    public static ArrayList<NoticeMessage> sortedNotices = new ArrayList<NoticeMessage>();
    /**
     * Holds notices marked as read; no method in this class reads or writes it.
     */
    public static ArrayList<NoticeMessage> readNotices = new ArrayList<NoticeMessage>();

	/**
	 * 高亮搜索关键字
	 * 
	 * @param target
	 * @param name
	 * @param number
	 * @param reference
	 * @param searchType
	 * @return
	 */
	public static Spanned highlightText(String target, String name, String number, String reference, int searchType) {
		// Wraps the matched part of a search result in orange font tags and returns the parsed
		// HTML. Every branch turns any exception into a null result, so callers must handle null
		// as "no highlight".
		Spanned ret = null;
		switch (searchType) {
		// Cases 0 and 1 find where number sits in reference and take the same span from target.
		// They then walk name and colour each character that matches the next pending character of
		// that span, in order. Example: reference "abcd", number "bc" gives index 1, so target
		// "WXYZ" yields "XY", and each X then Y met in name is coloured.
		case 0:
		case 1:
			try {
				int index = reference.indexOf(number); // 获取高亮关键字位置index偏移量
				String reference1 = target.substring(index, index + number.length());
				char[] reference2 = reference1.toCharArray();
				StringBuffer buffer = new StringBuffer();
				char[] tarChar = name.toCharArray();
				int k = 0;
				for (int j = 0; j < name.length(); j++) {
					// k only advances on a match, so each span character colours at most one name
					// character, and the bound check stops once the whole span has been used.
					if (k < reference2.length && tarChar[j] == reference2[k]) {
						k++;
						buffer.append("<font color=#FF6600>" + tarChar[j] + "</font>");
					} else {
						buffer.append(tarChar[j]);
					}
				}
				ret = Html.fromHtml(buffer.toString());
			} catch (Exception e) {
				ret = null;
			}
			break;
		// Case 2 treats number as keypad digits. Each digit d becomes the regex class "[" +
		// letterGroups[d - '2'] + "]", and the first run in target that matches the class sequence
		// is highlighted.
		case 2:
			try {
				StringBuffer buffer = new StringBuffer();
				// A digit outside the table, such as '0' or '1', throws inside this inner try. The
				// error is swallowed, so the pattern keeps the classes built so far and
				// highlighting still runs with a shorter pattern.
				try {
					// 按键数字对应的字母组
					for (int k = 0; k < number.length(); k++) {
						buffer.append("[" + CodeTables.letterGroups[number.charAt(k) - '2'] + "]");
					}
				} catch (Exception e) {
				}
				ret = Html.fromHtml(target.replaceFirst("(" + buffer + ")", "<font color=#FF6600>$1</font>"));
			} catch (Exception e) {
				ret = null;
			}
			break;
		// Case 3 uses number itself as a regex and colours its first match in target through the
		// $1 group.
		case 3:
			try {
				ret = Html.fromHtml(target.replaceFirst("(" + number + ")", "<font color=#FF6600>$1</font>"));
			} catch (Exception e) {
				ret = null;
			}
			break;
		// Cases 4 and 7 lower-case target before matching, so the returned text is lower-case as
		// well.
		case 4:
		case 7:
			try {
				ret = Html.fromHtml(target.toLowerCase().replaceFirst("(" + number + ")", "<font color=#FF6600>$1</font>"));
			} catch (Exception e) {
				ret = null;
			}
			break;
		case 5:
			try {
				ret = Html.fromHtml(target.replaceFirst("(" + number + ")", "<font color=#FF6600>$1</font>"));
			} catch (Exception e) {
				ret = null;
			}
			break;
		default:
			ret = null;
			break;
		}

		return ret;
	}

	/**
	 * 获取检查注册登陆结果数据
	 * 
	 * @param phoneNum
	 * @return
	 */
	public static JSONObject requireRegister(Context context, String phoneNum) {
		// Sends phone, device id (the MAC address from KcCoreService) and device model to the
		// "account/reg" endpoint and returns the service's JSON reply.
		String macString = KcCoreService.getMacAddress(context);
		Hashtable parms = new Hashtable<String, String>();
		parms.put("phone", phoneNum);
		parms.put("device_id", macString);
		parms.put("ptype", android.os.Build.MODEL);
		return KcCoreService.returnJson(context, "account/reg", parms, "key");
	}

	/**
	 * 获取帐户登陆json结果数据
	 * 
	 * @param phoneNum
	 * @param password
	 * @return
	 */
	public static JSONObject loginAccount(String phoneNum, String password, Context context) {
		// 获取网络类型
		String netmode = LoginPacket.getNetworkName();
		// The password goes out only in its CryptUtil.encrypt form, together with the network type
		// and device model; the login reply JSON is returned unchanged.
		Hashtable parms = new Hashtable<String, String>();
		parms.put("account", phoneNum);
		parms.put("passwd", CryptUtil.encrypt(password));
		parms.put("netmode", netmode);
		parms.put("ptype", android.os.Build.MODEL);
		return KcHttpsClient.GetLoginHttps(context, parms);
	}
	
	/**
	 * 按ID降序查询，返回通知表最新的一条数据的ID
	 * 
	 * @param mContext     
	 * @return
	 */
	public static String queryLatestNoticeId(Context mContext, Uri uri) {
		// Returns "" when there is no context, no cursor or an exception; otherwise it returns the
		// _id of the last row read.
		String noticeId = "";
		if (mContext == null) {
			return noticeId;
		}

		Cursor cursor = null;
		try {
			// " limit 1" is appended to the sort order, so the provider returns at most the single
			// row with the largest _id.
			cursor = mContext.getContentResolver().query(uri, null, null, null, "_id desc limit 1");
			if (cursor == null) {
				return noticeId;
			}

			Integer count = cursor.getCount();
			cursor.moveToFirst();
			// Reads rows until the cursor position equals the row count, so with the one-row limit
			// noticeId ends as that row's _id.
			while (cursor.getPosition() != count) {
				noticeId = cursor.getString(cursor.getColumnIndex("_id"));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return noticeId;
	}

	/**
	 * 格式化日期
	 * 
	 * @param timestamp
	 * @return
	 */
	public static String formatDate(Long timestamp) {
		// Produces "今天 HH:mm" for today, "昨天 HH:mm" for yesterday, and a month-day string without
		// leading zeros for any other day.
		CustomLog.i("KcUtil", "timestamp=" + timestamp + "=");
		String dateStr = "";
		SimpleDateFormat format;

		Calendar calendar = Calendar.getInstance();
		// 今天
		format = new SimpleDateFormat("yyyy-MM-dd");
		String today = format.format(calendar.getTime());
		// 昨天
		calendar.add(Calendar.DATE, -1);
		format = new SimpleDateFormat("yyyy-MM-dd");
		String yestoday = format.format(calendar.getTime());
		// 指定日期
		format = new SimpleDateFormat("yyyy-MM-dd");
		String timestampStr = format.format(new Date(timestamp));

		// Only the calendar day is compared, as yyyy-MM-dd text, so any time earlier on today's
		// date counts as today.
		if (timestampStr.equals(today)) {
			// 当天的只显示时分
			format = new SimpleDateFormat("HH:mm");
			dateStr = "今天 " + format.format(new Date(timestamp));
		} else if (timestampStr.equals(yestoday)) {
			// 昨天的显示“昨天 时分”
			format = new SimpleDateFormat("HH:mm");
			dateStr = "昨天 " + format.format(new Date(timestamp));
		} else {
			// 更早的显示日期，格式为：MM-dd
			format = new SimpleDateFormat("MM-dd");
			dateStr = format.format(new Date(timestamp));
			// 去掉第4位和第1位的0
			if ('0' == dateStr.charAt(3)) {
				dateStr = dateStr.substring(0, 3) + dateStr.substring(4);
			}
			if ('0' == dateStr.charAt(0)) {
				dateStr = dateStr.substring(1);
			}
		}
		return dateStr;
	}

	/**
	 * 分类手机号类型
	 * 
	 * @return
	 */
	public static String classifyPhoneNumber(String number) {
		// Returns one of three tags: "is_phone_number", "is_mobile_phone_number" or
		// "invalid_phone_number". Dashes and plus signs are removed first, so "+86-..." and
		// "86..." are treated alike.
		String phoneNumber = number.replace("-", "").replace("+", "");
		String patternMobilePhoneNumber = "^86.*";
		if (phoneNumber.matches(patternMobilePhoneNumber)) {
			phoneNumber = phoneNumber.substring("86".length());
		}
		// 去掉拨号前缀
		patternMobilePhoneNumber = "^12593.*|17951.*|17909.*|17911.*";
		// Every listed dial prefix is five characters long, which is why one fixed-length
		// substring strips whichever one matched. Example: "+86-17951-13800138000" becomes
		// "8617951138..." after the cleanup, "17951138..." after dropping 86, and "13800138000"
		// here.
		if (phoneNumber.matches(patternMobilePhoneNumber)) {
			phoneNumber = phoneNumber.substring("12593".length());
		}
		String isMobilePhone = "";
		// 以0开头的号码
		String patternFixedPhone = "^(0){1}[0-9]*$";
		// Numbers that start with 0 count as landlines: 8 to 12 digits is valid, and otherwise
		// LocalNameResolver gets the final say.
		if (phoneNumber.matches(patternFixedPhone)) {
			patternFixedPhone = "[0-9]{8,12}";
			if (phoneNumber.matches(patternFixedPhone)) { // --> 是否是座机
				CustomLog.v("KcUtil", "isFixedPhone5");
				isMobilePhone = "is_phone_number";
			} else if (LocalNameResolver.isValidNumber(phoneNumber)) {
				isMobilePhone   = "is_phone_number";
			} else {
				CustomLog.v("KcUtil", "isFixedPhone6");
				isMobilePhone  = "invalid_phone_number"; // 号码为无效的座机号码
			}
		} else {
			CustomLog.v("KcUtil", "isFixedPhone7");
			// Any number that does not start with 0 is called mobile once it has at least 9
			// characters; no other check is applied.
			if (phoneNumber.length() >= 9) {
				isMobilePhone = "is_mobile_phone_number";
			} else {
				isMobilePhone =  "invalid_phone_number"; // 无效的联系人号码
			}
		}
		return isMobilePhone;
	}

	/**
	 * Matches the empty string too, which is why isDigitsOnly rejects "" before it tries the
	 * pattern.
	 */
	private static String digitPattern = "[0-9]*";

	private static boolean isDigitsOnly(String tempStr) {
		// Accepts only strings of 1 to 24 ASCII digits.
		if ("".equals(tempStr) || tempStr.length() > 24)
			return false;
		return tempStr.matches(digitPattern);
	}

	/**
	 * 通知排序
	 */
	public static void sortNotices() {
		// Sorts a copy with NoticeComparator and then replaces sortedNotices, so notices keeps its
		// insertion order and only sortedNotices holds the sorted view.
		ArrayList<NoticeMessage> tmpNotices = new ArrayList<NoticeMessage>();
		tmpNotices.addAll(notices);
		Collections.sort(tmpNotices, new NoticeComparator());
		sortedNotices.clear();
		sortedNotices.addAll(tmpNotices);
	}

	/**
	 * 清空所有通知消息
	 * 
	 * @param mContext
	 */
	public static void clearNotices(Context mContext) {
		// Deletes every row of the notice table, empties the in-memory list, and then rebuilds the
		// sorted list and broadcasts the change.
		Uri uri = Uri.parse("content://" + mContext.getResources().getString(R.string.projectAUTHORITY) + "/notice");
		if (mContext != null) {
			notices.clear();
			mContext.getContentResolver().delete(uri, null, null);
			NoticeUtil.sortNotices();
			NoticeUtil.broadcastNoticeUpdate(mContext);
		}
	}

	/**
	 * 增加通知消息
	 * 
	 * @param mContext
	 */
	public static void addNotice(Context mContext, NoticeMessage noticeItem) {
		// Stores the notice in the provider first, then adds it to notices, re-sorts and
		// broadcasts, so listeners see a list that includes the new item.
		Uri uri = Uri.parse("content://" + mContext.getResources().getString(R.string.projectAUTHORITY) + "/notice");
		ContentValues values = new ContentValues();
		values.put("messageid", noticeItem.messageId);
		values.put("messagebody", noticeItem.messageBody);
		values.put("messagetype", noticeItem.messageType);
		values.put("messagetitle", noticeItem.messageTitle);
		values.put("messagetime", noticeItem.messageTime);
		values.put("messagelink", noticeItem.messageLink);
		values.put("messagebuttontext", noticeItem.messageButtonText);
		values.put("messagelinktype", noticeItem.messageLinkType);
		mContext.getContentResolver().insert(uri, values);
		// The provider assigns the row id, so the new row is taken to be the one with the largest
		// _id. Removing and marking a notice later match on this id, so it must be set before the
		// item joins the list.
		noticeItem.id = queryLatestNoticeId(mContext, uri);
		notices.add(noticeItem);
		NoticeUtil.sortNotices();
		NoticeUtil.broadcastNoticeUpdate(mContext);
	}

	/**
	 * 通知表中是否已有该消息ID的通知
	 */
	public static boolean hasNotice(Context mContext, String messageId) {
		// Matches on the server messageid column, not on the local _id, so it can detect a
		// duplicate before addNotice runs.
		Uri uri = Uri.parse("content://" + mContext.getResources().getString(R.string.projectAUTHORITY) + "/notice");
		Cursor cursor = mContext.getContentResolver().query(uri, null, "messageid=?", new String[] { messageId }, null);
		boolean found = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}

	/**
	 * 询问是否创建快捷方式
	 */
	public static void createShortcut(Context mContext, String name, String url, String strImgUrl) {
		CustomLog.i("coder", "------createShortCut--------");
		// Asks first in a dialog; the shortcut is only made when the user presses OK, through
		// ShortcutClickListener, and cancelling just closes the dialog.
		ShortcutClickListener clickListener = new ShortcutClickListener(name, mContext, strImgUrl, url);
		showDialog(mContext.getResources().getString(R.string.product) + mContext.getResources().getString(R.string.prompt), R.string.iscreate_contactshort,
				clickListener, null, mContext);
	}

	/**
	 * 提示对话框
	 * 
	 * @param title
	 * @param message
	 * @param okListener
	 * @param cancelListener
	 */
	protected static void showDialog(final String title, final int message, final DialogInterface.OnClickListener okListener,
			final DialogInterface.OnClickListener cancelListener, Context context) {
		// Builds and shows a two-button dialog; a null listener on either button still lets that
		// button close the dialog without running any action.
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", okListener);
		builder.setNegativeButton("取消", cancelListener);
		builder.create().show();
	}

	/**
	 * 打开链接
	 * 
	 * @param url
	 * @param mContext
	 */
	public static void openLink(String url, Context mContext) {
		// Any exception, such as bad JSON in the link, is printed and swallowed, so a malformed
		// link does nothing.
		try {

			// A link without the image_head marker is a plain page code. If the app has no tracked
			// activity, the main screen is started through goMainAction with the link as the
			// "messagelink" extra; otherwise the link goes straight to routeLink.
			if (url.indexOf(mContext.getResources().getString(R.string.image_head)) == -1) {
				if (KcApplication.getInstance().getActivitySize() == 0) {// 为0则开启主界面
					Intent intent = new Intent(mContext.getResources().getString(R.string.goMainAction));
					intent.putExtra("messagelink", url);
					mContext.startActivity(intent);
				} else {
					routeLink(url, true, false, mContext, null);
				}

				return;
			}

			// Marked links are decoded after the marker is removed. Anything not starting with
			// "inline" is treated as an sdk JSON payload and turned into a broadcast.
			url = URLDecoder.decode(url.replace(mContext.getResources().getString(R.string.image_head), ""));
			if (!url.startsWith("inline")) {
				JSONObject json = new JSONObject(url.replace("sdk?param=", ""));
				Enumeration<String> keys = json.keys();
				String key = "", value = "";
				Intent intent = new Intent();
				while (keys.hasMoreElements()) {
					key = keys.nextElement();
					value = json.getString(key);
					// The "action" key sets the broadcast action; every other key becomes a string
					// extra of the same name.
					if (key.equals("action")) {
						intent.setAction(value);
					} else {
						intent.putExtra(key, value);
					}
					CustomLog.i("GDK", "key=" + key + " value=" + value);
				}
				mContext.sendBroadcast(intent);
				return;
			}

			// Inline links carry JSON whose "page" field is a routeLink code; the whole object is
			// passed on so that codes such as "2002" can read their goods fields.
			JSONObject jsonObj = new JSONObject(url.replace("inline?param=", ""));
			String link = jsonObj.getString("page");

			routeLink(link, true, false, mContext, jsonObj);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开链接网址
	 * 
	 * @param url
	 * @param mContext
	 */
	public static void openUrl(String url, Context mContext, int url_type, String url_id) {
		// Records the click as an action row with a seconds timestamp, but only when a type and an
		// id are given; the row is saved even if the link later fails to open.
		if (url_type != 0 && url_id != null) {
			long time = System.currentTimeMillis() / 1000;
			String date = String.valueOf(time);
			KcAction.insertAction(url_type, url_id, date, "0", mContext);
		}
		try {
			// Unlike openLink, this method decodes once before looking for the marker and once
			// more after removing it.
			url = URLDecoder.decode(url);
			CustomLog.i("DGK", "url = " + url);
			if (url.indexOf(mContext.getResources().getString(R.string.image_head)) == -1) {
				if (KcApplication.getInstance().getActivitySize() == 0) {// 为0则开启主界面
					Intent intent = new Intent(mContext.getResources().getString(R.string.goMainAction));
					intent.putExtra("messagelink", url);
					mContext.startActivity(intent);
				} else {
					routeLink(url, true, false, mContext, null);
				}

				return;
			}
			url = URLDecoder.decode(url.replace(mContext.getResources().getString(R.string.image_head), ""));
			// A marked link that starts with neither "inline" nor "sdk" falls through and does
			// nothing.
			if (url.startsWith("inline")) {
				JSONObject jsonObj = new JSONObject(url.replace("inline?param=", ""));
				String link = jsonObj.getString("page");
				routeLink(link, true, false, mContext, jsonObj);
			} else if (url.startsWith("sdk")) {

				JSONObject json = new JSONObject(url.replace("sdk?param=", ""));
				Enumeration<String> keys = json.keys();
				String key = "", value = "";
				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				while (keys.hasMoreElements()) {
					key = keys.nextElement();
					value = json.getString(key);
					if (key.equals("action")) {
						intent.setAction(value);
					} else {
						// sdk values go into a Bundle with this app's package name added under
						// "packagename", so receivers can tell which app sent them.
						bundle.putString(key, value);
					}

				}

				bundle.putString("packagename", mContext.getPackageName());
				intent.putExtras(bundle);
				mContext.sendBroadcast(intent);

				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据链接编号跳转
	 * 
	 * @param link
	 * @param isFromNoticeBar
	 * @param isForVip
	 * @param mContext
	 * @param jsonObj
	 */
	public static void routeLink(String link, boolean isFromNoticeBar, boolean isForVip, Context mContext, JSONObject jsonObj) {
		// Each screen answers to a short code and a four-digit code, such as "100" or "1000". Tab
		// codes start KC2011 only when the link comes from the notice bar and then switch its tab.
		// Codes that match no branch are ignored, and isForVip is not read.
		CustomLog.i("123", "link123=" + link);
		if (link.equals("000") || link.equals("001") || link.equals("0000") || link.equals("0001")) {
			if (isFromNoticeBar) {
				mContext.startActivity(new Intent(mContext, KC2011.class));
			}
			KC2011.selectTab(0);
		} else if (link.equals("100") || link.equals("1000")) {
			if (isFromNoticeBar) {
				mContext.startActivity(new Intent(mContext, KC2011.class));
			}
			KC2011.selectTab(1);
		} else if (link.equals("200") || link.equals("2000")) {
			if (isFromNoticeBar) {
				mContext.startActivity(new Intent(mContext, KC2011.class));
			}
			KC2011.selectTab(2);
		} else if (link.equals("300") || link.equals("3000")) {
			if (isFromNoticeBar) {
				mContext.startActivity(new Intent(mContext, KC2011.class));
			}
			KC2011.selectTab(3);
		} else if (link.equals("302") || link.equals("3006")) {
			// Switches to tab 3 first and then opens sign-in only if the user is logged in;
			// without login, requireLogin shows its prompt instead.
			KC2011.selectTab(3);
			if (requireLogin(R.string.sign_in_login_prompt, mContext)) {
				mContext.startActivity(new Intent(mContext, KcSigninFirstActivity.class));
			}
		} else if (link.equals("303") || link.equals("3002")) {
			KC2011.selectTab(3);
			mContext.startActivity(new Intent(mContext, KcMakeMoneyActivity.class));
		} else if (link.equals("400") || link.equals("3011")) {
			if (isFromNoticeBar) {
				mContext.startActivity(new Intent(mContext, KC2011.class));
			}
			KC2011.selectTab(4);
		}
		else if (link.equals("2001")) {
			// 不做处理
		}
		else if (link.equals("301") || link.equals("3001")) {
			mContext.startActivity(new Intent(mContext, KcFavourableActivity.class));
		} else if (link.equals("304") || link.equals("3008")) {
			mContext.startActivity(new Intent(mContext, KcBakContactActivity.class));
		} else if (link.equals("305") || link.equals("3004")) {
			Intent intent = new Intent();
			intent.setClass(mContext, JZADTabActivity.class);
			mContext.startActivity(intent);
		} else if (link.equals("3035")) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri uri = Uri.parse("http://www.callservice.example");
			intent.setData(uri);
			mContext.startActivity(intent);
		} else if (link.equals("306") || link.equals("3010")) {
			mContext.startActivity(new Intent(mContext, KcNoticeMsgActivity.class));
		} else if (link.equals("308") || link.equals("3005")) {
			if (requireLogin(R.string.vip_login_hint, mContext)) {
				// Opens the stored VIP centre URL in the HTML screen. "flag" is "false" when a VIP
				// expiry string longer than one character is stored, and "true" otherwise.
				String url = KcUserConfig.getDataString(mContext, "vip_center_url");
				Intent intent = new Intent();
				String vipTime = KcUserConfig.getDataString(mContext, "VipValidtime");
				if (vipTime != null && vipTime.length() > 1) {
					intent.putExtra("flag", "false");
				} else {
					intent.putExtra("flag", "true");
				}
				intent.putExtra("url", url);
				intent.putExtra("title", mContext.getResources().getString(R.string.vip_top_title));
				intent.setClass(mContext, KcHtmlActivity.class);
				mContext.startActivity(intent);
			}
		}
		else if (link.equals("401") || link.equals("3012")) {
			mContext.startActivity(new Intent(mContext, KcRegisterActivity.class));
		} else if (link.equals("402") || link.equals("3013")) {
			mContext.startActivity(new Intent(mContext, KcLoginActivity.class));
		} else if (link.equals("403") || link.equals("3014")) {
			if (requireLogin(R.string.login_bind_prompt, mContext)) {
				mContext.startActivity(new Intent(mContext, KcRebindActivity.class));
			}
		} else if (link.equals("404") || link.equals("3015")) {
			Intent intent = new Intent();
			intent.putExtra("flag", "true");
			intent.putExtra("url", "file:///android_asset/price.html");
			intent.putExtra("title", "资费说明");
			intent.setClass(mContext, KcHtmlActivity.class);
			mContext.startActivity(intent);

		} else if (link.equals("405") || link.equals("3016")) {
			if (requireLogin(R.string.seach_balance_login_prompt, mContext)) {
				mContext.startActivity(new Intent(mContext, KcSearchBalanceActivity.class));
			}
		} else if (link.equals("406") || link.equals("3017")) {
			String url;
			// Builds an auto-login URL from the stored id, the encrypted password, a Base64 target
			// page and a key that encrypts the three joined together. Only the base address is
			// logged, because the full URL carries these values.
			String id = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
			String pwd = KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC");
			pwd = CryptUtil.encrypt(pwd);
			String targetUrl = Base64.encode("index.php");
			String key = CryptUtil.encrypt(id + pwd + targetUrl);
			url = mContext.getResources().getString(R.string.WAPURI) + "/index.php?autoLogin" + "/index/" + "userId" + "/" + id + "/pwd" + "/" + pwd
					+ "/targetUrl" + "/" + targetUrl + "/key" + "/" + key;
			// 链接中带有登录凭据，日志中不输出
			CustomLog.i("KcUtil", "urlTo=" + mContext.getResources().getString(R.string.WAPURI) + "/index.php?autoLogin");
			Intent intent = new Intent();
			intent.putExtra("flag", "false");
			intent.putExtra("url", url);
			intent.putExtra("title", mContext.getResources().getString(R.string.product) + "官网");
			intent.setClass(mContext, KcHtmlActivity.class);
			mContext.startActivity(intent);
		} else if (link.equals("407") || link.equals("3018")) {
			mContext.startActivity(new Intent(mContext, KcAboutActivity.class));
		} else if (link.equals("408") || link.equals("3019")) {
			Intent intent = new Intent();
			intent.putExtra("flag", "false");
			intent.putExtra("url", "file:///android_asset/help.html");
			intent.putExtra("title", "帮助中心");
			intent.setClass(mContext, KcHtmlActivity.class);
			mContext.startActivity(intent);
		} else if (link.equals("409") || link.equals("3020")) {
			mContext.startActivity(new Intent(mContext, KcUpgradeActivity.class));
		} else if (link.equals("410") || link.equals("3021")) {
			Intent intent = new Intent();
			// Users registered by "mo" or "voice" get the error screen with the original code,
			// because finding or changing the password is routed elsewhere for them; others get
			// the normal screen.
			String loginType = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
			if (loginType.equals("mo") || loginType.equals("voice")) {
				intent.setClass(mContext, KcMtErrorActivity.class);
				intent.putExtra("link", "410");
			} else {
				intent.setClass(mContext, KcFindPwdActivity.class);
			}
			mContext.startActivity(intent);
		} else if (link.equals("411") || link.equals("3022")) {
			if (requireLogin(R.string.login_changepwd_prompt, mContext)) {
				Intent intent = new Intent();
				String loginType = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
				if (loginType.equals("mo") || loginType.equals("voice")) {
					intent.setClass(mContext, KcMtErrorActivity.class);
					intent.putExtra("link", "411");
				} else {
					intent.setClass(mContext, KcUpdatePwdActivity.class);
				}
				mContext.startActivity(intent);
			}
		} else if (link.equals("412") || link.equals("3023")) {
			Intent intent = new Intent();
			intent.putExtra("flag", "true");
			intent.putExtra("url", "file:///android_asset/recharge.html");
			intent.putExtra("title", "充值说明");
			intent.setClass(mContext, KcHtmlActivity.class);
			mContext.startActivity(intent);
		} else if (link.equals("413") || link.equals("3024")) {
			if (requireLogin(R.string.seach_bill_login_prompt, mContext)) {
				DialUtil.showBills(mContext);
			}
		} else if (link.equals("414") || link.equals("3025")) {
			if (requireLogin(R.string.call_display_login_prompt, mContext)) {
				mContext.startActivity(new Intent(mContext, KcCallDisplayActivity.class));
			}
		}
		else if (link.equals("500") || link.equals("a501")) {
			Intent intent = new Intent(mContext, KcWelcomeNewRegisterActivity.class);
			intent.putExtra("mtRegister", true);
			mContext.startActivity(intent);
		} else if (link.equals("2002")) {
			Intent intent = new Intent();
			// Opens payment for one item whose fields come from the inline JSON, so this code
			// needs a non-null jsonObj from an inline link.
			intent.putExtra("brandid", mContext.getResources().getString(R.string.brandid));
			intent.putExtra("goodsid", jsonObj.getString("goodsId"));
			try {
				// The price extra is goodsValue times 100 as text; for example "30" gives "3000".
				// A value that is not a number leaves mPrice unset but still opens the screen.
				int pic = Integer.parseInt(jsonObj.getString("goodsValue"));
				intent.putExtra("mPrice", String.valueOf(pic * 100));
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("mPakDesc", jsonObj.getString("goodsName"));
			intent.putExtra("mPromotion", jsonObj.getString("goodsDes"));
			intent.setClass(mContext, KcRechargePayTypes.class);
			mContext.startActivity(intent);
		}
	}

	/*
	 * 判断用户是否登陆，未登录时弹出提示
	 */
	public static boolean requireLogin(int promptId, Context mContext) {
		// Returns whether an account is stored. When there is none, it also shows a prompt whose
		// OK button runs LoginPromptListener; the caller must not continue when false is returned.
		boolean isLogin = KcUserConfig.checkHasAccount(mContext);

		if (!isLogin) {
			showDialog(mContext.getResources().getString(R.string.product) + mContext.getResources().getString(R.string.prompt), promptId,
					new LoginPromptListener(), null, mContext);
		}
		return isLogin;
	}

	/**
	 * Deletes contacts in provider batches of at most 100. It counts rows that fail and sends 400
	 * to handler (returning true) when none failed, or 300 (returning false) otherwise; an empty
	 * list therefore reports success.
	 */
	public static boolean deleteContacts(Context mContext, Handler handler, ArrayList<KcContactItem> deleteList) {
		int size = deleteList.size();
		int number = 0;
		int expres = 0;
		while (number < size) {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(100);
			for (int i = 0; i < 100 && number < size; i++) {
				String contactId = deleteList.get(number).contactId;
				if (contactId != null && contactId.length() > 0) {
					// The app's own common-contact history entry is removed before the system
					// raw-contact delete is queued, so it is removed even if the batch later
					// fails.
					KcCommonContactHistory.deleteContact(contactId, null, mContext);

					ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI);
					builder.withSelection(ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[] { contactId });
					number++;
					operations.add(builder.build());
				} else {
					// 跳过没有ID的联系人
					number++;
					// A contact without an id is skipped and also ends the current batch early;
					// the outer loop then starts a new batch with the next contact.
					break;
				}
			}

			try {
				if (operations.size() > 0) {
					ContentProviderResult[] results = mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
					if (results != null && results.length != 0) {
						for (int i = 0; i < results.length; i++) {
							// A null result or a zero row count counts as one failure; if
							// applyBatch throws, every operation in that batch counts as failed.
							if (results[i] != null && results[i].count != 0) {
							} else {
								expres++;
							}
						}
					}
				}

			} catch (RemoteException e) {
				e.printStackTrace();
				expres += operations.size();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
				expres += operations.size();
			}

		}
		if (expres == 0) {
			handler.sendEmptyMessage(400);
			return true;
		} else {
			handler.sendEmptyMessage(300);
			return false;
		}
	}

	public static String[][] loadDefaultPackages(Context mContext, int limitT, String splitStr) {
		// Splits each entry of the string-array resource on the regex splitStr into one row. The
		// column count comes from the first entry, and an empty resource array returns null.
		String[] defaultPackage = mContext.getResources().getStringArray(limitT);
		String[][] defaultPackages = null;

		for (int i = 0; i < defaultPackage.length; i++) {
			String[] arrayItem = defaultPackage[i].split(splitStr);
			if (defaultPackages == null) {
				defaultPackages = (String[][]) Array.newInstance(String.class, new int[] { defaultPackage.length, arrayItem.length });
			}
			for (int j = 0; j < arrayItem.length; j++) {
				System.out.println("arrayItem[j]=" + arrayItem[j]);
				defaultPackages[i][j] = arrayItem[j];
			}
		}
		return defaultPackages;
	}

	/**
	 * 上传动作
	 * 
	 * @param context
	 */
	public static void uploadActions(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Uploads the stored action list only when one exists; the reply is handled through the
		// "com.kc.logic.countaction" action.
		String actionParams = KcAction.selectActionList(context);

		if (actionParams != null) {
			params.put("act", actionParams);

			KcCoreService.requstServiceMethod(context, "statistic/act_upload", params, "com.kc.logic.countaction", "auto");
		}
	}

	/**
	 * 从通知数据库读取通知
	 */
	public static void loadNotices(Context mContext, Uri uri) {
		// Rebuilds notices from the table, newest _id first. It sends ACTION_LOAD_NOTICE before
		// reading and the usual update broadcasts after sorting; a null cursor returns before
		// either sort or update.
		if(mContext !=null){
			notices.clear();
			Intent refreshNoticeIntent = new Intent();
			refreshNoticeIntent.setAction(mContext.getResources().getString(R.string.ACTION_LOAD_NOTICE));
			mContext.sendBroadcast(refreshNoticeIntent);
			Cursor cursor = null;
			try {
				cursor = mContext.getContentResolver().query(uri, null, null, null, "_id desc");
				if (cursor == null) {
					return;
				}
				Integer count = cursor.getCount();
				cursor.moveToFirst();
				while (cursor.getPosition() != count) {
					NoticeMessage notice = new NoticeMessage();
					notice.messageId = cursor.getString(cursor.getColumnIndex("messageid"));
					notice.messageBody = cursor.getString(cursor.getColumnIndex("messagebody"));
					notice.messageType = cursor.getString(cursor.getColumnIndex("messagetype"));
					notice.messageButtonText = cursor.getString(cursor.getColumnIndex("messagebuttontext"));
					notice.messageLink = cursor.getString(cursor.getColumnIndex("messagelink"));
					notice.messageLinkType = cursor.getString(cursor.getColumnIndex("messagelinktype"));
					notice.messageTitle = cursor.getString(cursor.getColumnIndex("messagetitle"));
					notice.messageTime = cursor.getString(cursor.getColumnIndex("messagetime"));
					notice.id = cursor.getString(cursor.getColumnIndex("_id"));
					notices.add(notice);
					cursor.moveToNext();
					CustomLog.i("KcUtil", "kcNoticeItem.messagetype = " + notice.messageType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			NoticeUtil.sortNotices();
			NoticeUtil.broadcastNoticeUpdate(mContext);
		}
		
	}

	/**
	 * 删除指定ID的通知数据
	 */
	public static void removeNotice(Context mContext, String noticeId) {
		// Drops the matching item from memory and its row from the table by local _id, then
		// re-sorts and broadcasts.
		Uri uri = Uri.parse("content://" + mContext.getResources().getString(R.string.projectAUTHORITY) + "/notice");
		if (mContext != null) {
			for (int i = 0; i < notices.size(); i++) {
				CustomLog.i("KcUtil", "notice_id = " + noticeId + ", notice_id = " + notices.get(i).id);
				if (notices.get(i).id.equals(noticeId)) {
					notices.remove(i);
				}
			}
			mContext.getContentResolver().delete(uri, "_id=?", new String[] { noticeId });
			NoticeUtil.sortNotices();
			NoticeUtil.broadcastNoticeUpdate(mContext);
		}
	}

	// 在Preferences中删除最近一条优惠信息
	public static void clearFavourableInfo(Context mContext) {
		CustomLog.i("KcUtil", "Entering UserInfo.removeFavourableInfo()...");
		// Favourable info and pay info each keep one value under the key "content" in their own
		// preference file, so each save replaces the previous value.
		SharedPreferences sp = mContext.getSharedPreferences(AppSwitches.favourablePrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.remove("content");
		ed.commit();
	}

	/**
	 * 标记指定ID的通知数据为已读
	 * 
	 * @param mContext
	 */
	public static void markNoticeRead(Context mContext, String noticeId) {
		// Read state is stored as messagetype "1" in both memory and the table. The list is not
		// re-sorted here, only broadcast.
		Uri uri = Uri.parse("content://" + mContext.getResources().getString(R.string.projectAUTHORITY) + "/notice");
		if (mContext != null) {
			for (int i = 0; i < notices.size(); i++) {
				if (notices.get(i).id.equals(noticeId)) {
					notices.get(i).messageType = "1";
				}
			}
			ContentValues values = new ContentValues();
			values.put("messagetype", "1");
			CustomLog.i("KcUtil", "--------------------------------------");
			mContext.getContentResolver().update(uri, values, "_id=?", new String[] { noticeId });
			NoticeUtil.broadcastNoticeUpdate(mContext);
		}
	}

	public static String getFavourableInfo(Context mContext) {
		CustomLog.i("KcUtil", "Entering KcUtil.getFavourableInfo(Context context)...");
		SharedPreferences sp = mContext.getSharedPreferences(AppSwitches.favourablePrefsName, Context.MODE_PRIVATE);
		return sp.getString("content", "");
	}

	// 插入联系人
	public static void insertContact(Context mContext, String strPhoneNumer) {
		// Opens the system contact-insert screen with the number filled in; a device with no
		// matching activity only logs the error.
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, strPhoneNumer);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 在Preferences中删除最近一条支付信息
	public static void clearPayInfo(Context mContext) {
		CustomLog.i("KcUtil", "Entering KcUtil.removePayInfo(Context mContext)...");
		SharedPreferences sp = mContext.getSharedPreferences(AppSwitches.payPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.remove("content");
		ed.commit();
	}

	// 插入或编辑联系人
	public static void insertOrEditContact(Context mContext, String strPhoneNumer) {
		// Each setType call replaces the previous type, so the intent carries the RawContacts item
		// type.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/person");
		intent.setType("vnd.android.cursor.item/contact");
		intent.setType(ContactsContract.RawContacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, strPhoneNumer);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 在Preferences中取得最近一条支付信息
	public static String getPayInfo(Context mContext) {
		CustomLog.i("KcUtil", "Entering KcUtil.getFavourableInfo(Context context)...");
		SharedPreferences sp = mContext.getSharedPreferences(AppSwitches.payPrefsName, Context.MODE_PRIVATE);
		return sp.getString("content", "");
	}

	/**
	 * 编辑联系人
	 * 
	 * @param context
	 * @param contactId
	 */
	public static void editContact(Context context, String contactId) {
		// With a null id the method only logs; otherwise it opens the system editor for that
		// contact's URI.
		if (contactId == null) {
			CustomLog.i("Error", "updateContact id is null");
		} else {
			Intent edit = new Intent(Intent.ACTION_EDIT, Uri.parse("content://com.android.contacts/contacts/"
					+ contactId));
			context.startActivity(edit);
		}
	}

	/**
	 * 查询联系人名字
	 */
	public static ArrayList<String> findContactNames(Context context, String searchNum) {
		// Looks the number up through PhoneLookup and returns one display name per matching row;
		// the list is empty when nothing matches or the cursor is null.
		ArrayList<String> names = new ArrayList<String>();
		// 向ContentProvider中查询  
		String[] projection = new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER };
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(searchNum));
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
			}
			cursor.close();
		}
		return names;
	}

	/**
	 * 开始删除联系人线程
	 */
	public static void startContactDeleteTask(Context context) {
		// Runs the task on a new plain thread, so this method returns at once and the task must
		// not touch views directly.
		Runnable runnable = new CallBackListTask(context);
		new Thread(runnable).start();
	}

	public static int deleteContactByName(Context context, String name) {
		// Deletes every raw contact whose display name equals name exactly and returns the number
		// of rows deleted.
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		return context.getContentResolver().delete(uri, "display_name=?", new String[] { name });
	}

	/**
	 * 开始保存联系人线程
	 */
	public static void startContactSaveTask(Context context) {
		Runnable runnable = new ContactSaveTask(context);
		new Thread(runnable).start();
	}

	public static String getValidPhoneNumber(Context mContext, String tempStr) {
		CustomLog.i("KcUtil", "Entering KcUtil.getValidPhoneNumber(Context context,String tempStr)...");

		// Returns the input unchanged when it is 1 to 24 digits and null otherwise; for example
		// "13800138000" passes and "138-0013" gives null.
		if (!isDigitsOnly(tempStr)) {
			return null;
		}
		return tempStr;
	}

	public static void reportActiveDay(Context context) {
		// Sends a heartbeat whenever the stored "report_on_active_day" value is empty or differs
		// from today's yyyy-MM-dd date; this method does not store the date.
		String last_report_time = KcUserConfig.getDataString(context, "report_on_active_day");
		String now_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (last_report_time.length() == 0 || !last_report_time.equals(now_time)) {
			// 上报心跳
			sendHeartbeat(context);
		}
	}

	/*
	 * 发起请求获取配置项
	 */
	public static void requestConfigs(Context context) {
		// 获取更多应用内容
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Each request sends the flag stored from its last reply, and the results arrive through
		// the named broadcast actions.
		params.put("flag", KcUserConfig.getDataString(context, "APPSERVER_MORECONFIG_FLAG"));
		KcCoreService.requstServiceMethod(context, "config/more", params, "com.eliao.action.moreappinfo", "uid");

		// 获取模板配置
		Hashtable<String, String> params2 = new Hashtable<String, String>();
		params2.put("flag", KcUserConfig.getDataString(context, "APPSERVER_TEMPLATE_CONFIG"));
		params2.put("pwd", CryptUtil.encrypt(KcUserConfig.getDataString(context, "PREFS_PASSWORD_OF_KC")));
		KcCoreService.requstServiceMethod(context, "config/tpl", params2, "com.eliao.action.appserver_template_config", "uid");
	}

	/**
	 * 发起请求，判断是否获取注册礼包
	 * 
	 * @param context
	 */
	public static void requestRegisterGift(Context context) {
		// The switch defaults to true, so the gift request is sent unless it has been turned off.
		if (KcUserConfig.getDataBoolean(context, "RegAwardSwitch", true)) {
			KcCoreService.requstServiceMethod(context, "user/giftpkg_leftime", null,
					"com.kc.getregistergiftinfo", "uid");
		}
	}

	// 在Preferences中存储最近一条优惠信息
	public static void saveFavourableInfo(Context mContext, String content) {
		CustomLog.i("KcUtil", "Entering UserInfo.saveFavourableInfo(Context context, String content)...");
		SharedPreferences sp = mContext.getSharedPreferences(AppSwitches.favourablePrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("content", content);
		ed.commit();
	}

	// 在Preferences中存储最近一条支付信息
	public static void savePayInfo(Context mContext, String content) {
		CustomLog.i("KcUtil", "Entering UserInfo.savePayInfo(Context mContext, String string)...");
		SharedPreferences sp = mContext.getSharedPreferences(AppSwitches.payPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("content", content);
		ed.commit();
	}

	/**
	 * 上报心跳
	 */
	public static void sendHeartbeat(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("ptype", android.os.Build.MODEL);
		params.put("netmode", KcNetWorkTools.getNetMode(context));

		KcCoreService.requstServiceMethod(context, "statistic/heartbeat", params, "com.kc_reportactive", "auto");
	}

	/**
	 * 请求服务加载通话记录
	 */
	public static void loadCallLog(Context context) {
		Intent intent = new Intent(context, KcCoreService.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.loadcalllog");
		intent.putExtras(bundle);
		context.startService(intent);
	}

	/**
	 * 获取当前应用的版本名
	 * 
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = "";

		try {
			// Returns "" instead of null when the version name is missing or the package lookup
			// fails.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			} else {
				versionName = "";
			}
		} catch (Exception e) {
			CustomLog.e("VersionInfo", "Exception", e);
		}

		return versionName;
	}

	/**
	 * 记录安装时间
	 * 
	 * @param context
	 */
	public static void saveInstallTime(Context context) {
		String str = KcUserConfig.getDataString(context, "InstallTime");
		// Writes the date only while no value is stored, so the first recorded day is kept on
		// later calls.
		if (str == null || str.equals("")) {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			KcUserConfig.setData(context, "InstallTime", format.format(date));
		}
	}

	/**
	 * Sends three broadcasts: show notices, update the notice count, and the more-apps action sent
	 * through the application context.
	 */
	private static void broadcastNoticeUpdate(Context mContext) {
		Intent showNoticeIntent = new Intent();
		showNoticeIntent.setAction(mContext.getResources().getString(R.string.ACTION_SHOW_NOTICE));
		mContext.sendBroadcast(showNoticeIntent);

		Intent updateNoticeNumIntent = new Intent();
		updateNoticeNumIntent.setAction(mContext.getResources().getString(R.string.ACTION_UPDATENOTICENUM));
		mContext.sendBroadcast(updateNoticeNumIntent);
		Intent i = new Intent("com.eliao.action.moreappinfo");
		KcApplication.getContext().sendBroadcast(i);
	}

	/**
	 * 发送请求通知更新
	 */
	static void requestNoticeLoad(Context mContext) {
		// Asks KcCoreService to load notices through the "action" extra instead of reading the
		// table here.
		Intent intent = new Intent(mContext, KcCoreService.class);
		Bundle bundle = new Bundle();
		bundle.putString("action", "com.kc.logic.loadnotice");
		intent.putExtras(bundle);
		mContext.startService(intent);
	}

}
