package com.quadalor.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.gl.listeners.AlarmSetupTask;
import com.gl.listeners.AlipayDownloadTask;
import com.gl.listeners.AppConstants;
import com.gl.listeners.AutoRegisterThread;
import com.gl.listeners.CallLogItem;
import com.gl.listeners.CallLogLoadThread;
import com.gl.listeners.CallLogObserver;
import com.gl.listeners.CallLogSorter;
import com.gl.listeners.CallLogSyncTask;
import com.gl.listeners.ConfigSyncer;
import com.gl.listeners.ContactLoadTask;
import com.gl.listeners.CryptUtil;
import com.gl.listeners.DialState;
import com.gl.listeners.HeartbeatReceiver;
import com.gl.listeners.ItemSet;
import com.gl.listeners.LocalDataLoadTask;
import com.gl.listeners.LocalNameResolver;
import com.gl.listeners.LocalPushManager;
import com.gl.listeners.LoginPacket;
import com.gl.listeners.LoginReceiver;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.Packet;
import com.gl.listeners.ReportPostTask;
import com.gl.listeners.ServiceBinder;
import com.gl.listeners.ServiceCallTask;
import com.gl.listeners.ServiceHandler;
import com.gl.listeners.SmsOutboxObserver;
import com.gl.listeners.SmsSentReceiver;
import com.gl.listeners.SysCallLogLoadThread;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcContactItem;
import com.quadalor.json.me.JSONObject;
import com.quadalor.receiver.KcNetConnectionReceiver;
import com.quadalor.receiver.KcScreenActionReceiver;
import com.ytdh.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 核心服务：向服务器发请求并把结果广播给界面，加载联系人和通话记录，自动注册、登录后的请求和心跳
 */
public class KcCoreService extends Service {
	private static final String TAG = "KcCoreService";
	/** 闹铃（HeartbeatReceiver）和注册短信发送结果（SmsSentReceiver）的广播 */
	private static final String ACTION_ALARM = "com.kc.tcp.alarm";
	private static final String ACTION_SMS_SENT = "com.kc.sms.sent";

	/**
	 * These are shared statics. loadPhoneLocal iterates over a copy so that the list can be
	 * replaced while it runs.
	 */
	public static ArrayList<KcContactItem> CONTACTLIST = new ArrayList<KcContactItem>();
	public static ArrayList<KcContactItem> COMMON_CONTACTLIST = new ArrayList<KcContactItem>();
	/** 通话记录：每个号码一组，组标题为归属地，组内新的在前 */
	public static ArrayList<ItemSet> callLogs = new ArrayList<ItemSet>();
	public static ArrayList<ItemSet> callLogViewList = new ArrayList<ItemSet>();
	public static HashMap<String, String> _id_map = new HashMap<String, String>();
	public static String mWldhFilePath = Environment.getExternalStorageDirectory() + "/data/wldh/";
	public static String SavePath = mWldhFilePath;
	public static String mobilPhone = Build.MODEL;
	public static long StartMoTime;
	public static boolean isloadContact, moThreading, stopAutoRegister;
	/**
	 * sendMsSucc starts out true; any send failure sets it false, which ends waitForRegisterFor.
	 */
	public static boolean isAppOnForeground = true, sendMsSucc = true;
	/** 本机号码（能从SIM读到时） */
	private static String simNumber = "";

	public Context mContext;
	public boolean isRegistering, isRunState;
	public Thread backgroundThread;
	public ContentObserver msendNoteObserver;
	public String sendMsNote = "";
	private Handler handler;
	private ContentResolver contactResolver;
	private Thread workerThread;
	private String lastCallLogNumber = "";
	private long lastSendTime;
	private boolean sendingNote;
	/**
	 * The timeout is 120000 ms, which is 2 minutes.
	 */
	private int registerTimeout = 120000;
	private BroadcastReceiver smsSentReceiver;
	private final ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	private ContentObserver callLogObserver;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		handler = new ServiceHandler(this);
		msendNoteObserver = new SmsOutboxObserver(handler, this);
		// Every receiver is kept in receivers so that onDestroy can unregister it.
		register(new LoginReceiver(this), "com.kc.succeed_register");
		register(new HeartbeatReceiver(this), ACTION_ALARM);
		// The reference is kept so unregisterSendReceiversFor can drop it early; onDestroy then
		// meets it again and ignores the error.
		smsSentReceiver = register(new SmsSentReceiver(this), ACTION_SMS_SENT);
		// 新系统不再把这两个广播发给清单中声明的接收器
		register(new KcNetConnectionReceiver(), ConnectivityManager.CONNECTIVITY_ACTION);
		register(new KcScreenActionReceiver(), Intent.ACTION_USER_PRESENT);
		// true also delivers changes to single call-log rows below this URI.
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,
				callLogObserver = new CallLogObserver(this, handler));
		new Thread(new LocalDataLoadTask(this)).start();
		if (KcUserConfig.checkHasAccount(this))
			startHeartBeatFor(this);
		else
			new AutoRegisterThread(this).start();
		scheduleLocalPush();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After a START_STICKY restart the intent can be null, so action is null and nothing is
		// dispatched.
		String action = intent == null ? null : intent.getStringExtra("action");
		CustomLog.i(TAG, "action = " + action);
		// This string must match the one setAlarm puts in the alarm's extras.
		if ("com.kc.tcp.heartbear".equals(action)) {
			new Thread() {
				public void run() {
					heartbeat();
				}
			}.start();
		} else if ("com.kc.logic.loadcalllog".equals(action)) {
			(KcUserConfig.getDataBoolean(this, "LoadedSysCallLog", false) ? new CallLogLoadThread(this)
					: new SysCallLogLoadThread(this)).start();
		} else if ("com.kc.logic.loadnotice".equals(action)) {
			NoticeUtil.loadNotices(this, Uri.parse("content://" + getString(R.string.projectAUTHORITY) + "/notice"));
		} else if ("com.regtype.reg".equals(action) && !KcUserConfig.checkHasAccount(this)) {
			handler.sendEmptyMessage(2);
		}
		// START_STICKY: the system restarts the service after killing it.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		for (BroadcastReceiver r : receivers)
			try {
				unregisterReceiver(r);
			} catch (IllegalArgumentException e) {
				// 已注销
			}
		getContentResolver().unregisterContentObserver(callLogObserver);
		super.onDestroy();
	}

	private BroadcastReceiver register(BroadcastReceiver receiver, String action) {
		registerReceiver(receiver, new IntentFilter(action));
		receivers.add(receiver);
		return receiver;
	}

	/* ---------------- 服务器请求 ---------------- */

	/** 在后台线程请求 method，把服务器的JSON（请求失败时为 result -99）作为 extra "msg" 以 action 广播 */
	public static void requstServiceMethod(final Context context, final String method, final Hashtable params,
			final String action, final String authType) {
		// Each request gets its own thread, and the broadcast is sent from that thread.
		new Thread() {
			public void run() {
				broadcastResult(context, returnJson(context, method, params, authType), action);
			}
		}.start();
	}

	/** 同步请求配置并应用 */
	public static void requstConfigAppMethod(Context context, String method, Hashtable params, String authType) {
		new ConfigSyncer(returnJson(context, method, params, authType), context).run();
	}

	/** 同步检查升级（带上本机版本），结果广播并记下，成功时置 DialState.updateSucceeded */
	public static void requstUpdate(Context context, String method, Hashtable params, String action, String authType) {
		// Adds "v" to the caller's params table.
		params.put("v", NoticeUtil.getVersionName(context));
		JSONObject json = broadcastResult(context, returnJson(context, method, params, authType), action);
		if (json != null && "0".equals(KcJsonTool.GetStringFromJSON(json, "result")))
			DialState.updateSucceeded = true;
	}

	/** 同步请求，返回服务器的JSON并保存其中要留的部分；请求失败返回null */
	public static JSONObject returnJson(Context context, String method, Hashtable params, String authType) {
		// An empty or missing host from KcHttpTools falls back to the uri_and_port resource.
		String host = KcHttpTools.getInstance(context).getUrl_and_port();
		if (host == null || host.length() == 0)
			host = context.getString(R.string.uri_and_port);
		// The URL is host/version/brand/method, for example host/ver/brand/config/goods.
		String url = host + "/" + context.getString(R.string.uri_verson) + "/" + context.getString(R.string.brandid)
				+ "/" + method;
		JSONObject json = KcHttpTools.getInstance(context).sendPostRequest(url,
				returnParamStr(context, params, authType), method, isWifi(context));
		if (json != null)
			keep(context, method, json);
		return json;
	}

	private static JSONObject broadcastResult(Context context, JSONObject json, String action) {
		Intent intent = new Intent(action);
		// quote escapes the message, which keeps the failure body valid JSON, for example
		// {"result":"-99","code":"-99","reason":"..."}.
		intent.putExtra("msg", json != null ? json.toString() : "{\"result\":\"-99\",\"code\":\"-99\",\"reason\":"
				+ org.json.JSONObject.quote(context.getString(R.string.request_failinfo)) + "}");
		context.sendBroadcast(intent);
		return json;
	}

	/** 服务器结果中由服务保存的部分 */
	private static final String[][] KEPT = { { "config/goods", "goods", "RechargeGoodsInfo" },
			{ "config/goods", "flag", "APPSERVER_GOODS_CONFIG_FLAG" }, { "config/more", "more", "JKey_MoreDataList" },
			{ "config/more", "flag", "APPSERVER_MORECONFIG_FLAG" }, { "config/tpl", "flag", "APPSERVER_TEMPLATE_CONFIG" },
			{ "config/update", "url", "JKey_UpgradeUrl" }, { "config/update", "info", "JKey_UpgradeInfo" },
			{ "config/update", "mandatory", "JKey_UpgradeMandatory" },
			{ "config/update", "tips", "jkey_upgradetipsnumber" } };

	private static void keep(Context context, String method, JSONObject json) {
		// Nothing is kept unless result is "0".
		if (!"0".equals(KcJsonTool.GetStringFromJSON(json, "result")))
			return;
		for (String[] k : KEPT)
			if (k[0].equals(method))
				KcUserConfig.setData(context, k[2], KcJsonTool.GetStringFromJSON(json, k[1]));
		try {
			// The account is stored before the broadcast so that LoginReceiver already finds it.
			if (method.equals("account/reg") || method.equals("account/paycard_reg")) {
				// 注册成功：保存账号并通知登录
				KcUserConfig.setData(context, "PREFS_ID_OF_KC", json.getString("uid"));
				KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", json.getString("mobile"));
				KcUserConfig.setData(context, "PREFS_PASSWORD_OF_KC", json.getString("passwd"));
				Intent intent = new Intent("com.kc.succeed_register");
				intent.putExtra("packname", context.getPackageName());
				context.sendBroadcast(intent);
			} else if (method.equals("config/tpl")) {
				// Each tpl key becomes a preference key. Booleans are stored as booleans and
				// everything else as strings, so 5 becomes "5". A missing tpl ends this step in
				// the catch.
				JSONObject tpl = json.getJSONObject("tpl");
				for (Enumeration<String> keys = tpl.keys(); keys.hasMoreElements();) {
					String key = keys.nextElement();
					Object v = tpl.get(key);
					if (v instanceof Boolean)
						KcUserConfig.setData(context, key, (Boolean) v);
					else
						KcUserConfig.setData(context, key, v.toString());
				}
			} else if (method.equals("statistic/heartbeat")) {
				// The date uses the device's default time zone.
				KcUserConfig.setData(context, "report_on_active_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			} else if (method.equals("statistic/cpc")) {
				KcUserConfig.setData(context, "recordinstall", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 请求参数串：params 加上 authType 要的身份（uid：账号和密码校验串；key：应用密钥；auto：不加） */
	public static String returnParamStr(Context context, Hashtable params, String authType) {
		// TreeMap sorts by key, so {b=2, a=1} gives a=1&b=2. The auth keys below overwrite any
		// uid, pwd or key given in params.
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		if (params != null)
			map.putAll(params);
		// "auto"：有账号时带上账号（通讯录备份等按账号保存），没有时什么也不加
		if ("uid".equals(authType) || "auto".equals(authType) && KcUserConfig.checkHasAccount(context)) {
			map.put("uid", KcUserConfig.getDataString(context, "PREFS_ID_OF_KC"));
			// The stored password goes through CryptUtil.encrypt for every request.
			map.put("pwd", CryptUtil.encrypt(KcUserConfig.getDataString(context, "PREFS_PASSWORD_OF_KC")));
		} else if ("key".equals(authType)) {
			map.put("key", AppConstants.key);
		}
		return enmurParse(map);
	}

	/** 参数表拼成 k1=v1&k2=v2，值经URL编码 */
	public static String enmurParse(Map map) {
		StringBuilder sb = new StringBuilder();
		for (Object o : map.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			if (sb.length() > 0)
				sb.append('&');
			try {
				// Keys are not encoded; values are UTF-8 form-encoded, so "a b" becomes "a+b".
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			} catch (Exception ex) {
			}
		}
		return sb.toString();
	}

	/** 上报错误信息（程序崩溃、语音引擎错误） */
	public static void ReportConfig(String content, String type, Context context) {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("type", type);
		p.put("content", content);
		// The report carries only type and content, with no auth fields, and it is sent on its own
		// thread.
		new Thread(new ReportPostTask(enmurParse(p), context)).start();
	}

	/* ---------------- 工具 ---------------- */

	public static boolean isWifi(Context context) {
		// True only when the active connected network is WIFI.
		return KcNetWorkTools.getSelfNetworkType(context) == 1;
	}

	/** 设备标识：WLAN MAC地址，取不到为"" */
	public static String getMacAddress(Context context) {
		try {
			return rtNoNullString(((WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE))
					.getConnectionInfo().getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/** 手机号（1开头11位）或带区号的固话，可带+86 */
	public static boolean checkPhone(String phone) {
		// Checked after the prefix is stripped. For example, +8613800138000 passes, and so does 0
		// followed by 8 to 11 digits. 12800138000 fails.
		return phone != null && removePrefix(phone).matches("1[3-9]\\d{9}|0\\d{8,11}");
	}

	/** 去掉号码前的 +86、0086 和IP拨号前缀 */
	public static String removePrefix(String number) {
		// The string is trimmed first, then at most one prefix is removed from the start. For
		// example, +8613800138000 becomes 13800138000, and null becomes "".
		return number == null ? "" : number.trim().replaceFirst("^(\\+86|0086|17951|12593|17911)", "");
	}

	public static String rtNoNullString(String s) {
		return s == null ? "" : s;
	}

	public static void sendSpecialBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static boolean isServiceRunning(Context context, String packageName) {
		// Only the first 100 running services are checked, matching both the package and this
		// class name.
		for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE))
				.getRunningServices(100))
			if (info.service.getPackageName().equals(packageName)
					&& info.service.getClassName().equals(KcCoreService.class.getName()))
				return true;
		return false;
	}

	/** 下载 url 的文件到 SavePath（已有则不再下载） */
	public static void getDownLoadFile(String url, boolean isWifi, Context context) {
		if (url == null || url.length() == 0)
			return;
		// The file name is everything after the last '/', so .../x/b.apk is saved as SavePath +
		// "b.apk".
		File file = new File(SavePath + url.substring(url.lastIndexOf('/') + 1));
		// Only a complete file is ever renamed into place, so an existing file is taken to be
		// finished.
		if (file.exists())
			return;
		try {
			file.getParentFile().mkdirs();
			// On mobile networks the system default proxy is used when one is set.
			String proxy = isWifi ? null : android.net.Proxy.getDefaultHost();
			URLConnection conn = proxy == null ? new URL(url).openConnection() : new URL(url).openConnection(
					new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(proxy, android.net.Proxy.getDefaultPort())));
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			InputStream in = conn.getInputStream();
			// The download is written to a .tmp file first, so an interrupted download never
			// leaves a file under the final name.
			File tmp = new File(file.getPath() + ".tmp");
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			out.close();
			in.close();
			tmp.renameTo(file);
		} catch (Exception e) {
			CustomLog.i(TAG, "download " + url + " : " + e);
		}
	}

	public static void downAlipayApk(Context context) {
		new Thread(new AlipayDownloadTask(null, context)).start();
	}

	/** 账号备份文件（应用私有目录中）的路径 */
	public String creatFile() {
		// The file name is the brandid string, inside the app's files directory.
		return new File(getFilesDir(), getString(R.string.brandid)).getPath();
	}

	public static String readFromFile(Context context, String name) {
		try {
			// Gives "" both for a missing file and for any read error.
			FileInputStream in = new FileInputStream(new File(context.getFilesDir(), name));
			String s = KcHttpTools.convertStreamToString(in);
			in.close();
			return s;
		} catch (Exception e) {
			return "";
		}
	}

	/* ---------------- 联系人 ---------------- */

	/** 通讯录的全部号码，列为 _id、姓名、号码、排序键、联系人id，同一联系人的号码相邻 */
	public static Cursor getallContacts(Context context) {
		// Sorting by sort key, then contact ID, keeps each contact's numbers together.
		return context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID },
				null, null, Phone.SORT_KEY_PRIMARY + "," + Phone.CONTACT_ID);
	}

	public static void loadContactsAndLocal(Context context) {
		// The flag is set before the thread starts, so callers see the load in progress at once.
		isloadContact = true;
		new Thread(new ContactLoadTask(context, 0)).start();
	}

	/** 给联系人的每个号码补上归属地 */
	public static void loadPhoneLocal(Context context) {
		for (KcContactItem item : new ArrayList<KcContactItem>(CONTACTLIST)) {
			item.phoneLocations.clear();
			for (Object number : item.phoneNumbers)
				item.phoneLocations.add(LocalNameResolver.resolve((String) number, false, context));
			// numberLocation takes the location of the first number.
			if (item.phoneLocations.size() > 0)
				item.numberLocation = (String) item.phoneLocations.get(0);
		}
	}

	/* ---------------- 通话记录 ---------------- */

	private static Uri callLogUri(Context context) {
		return Uri.parse("content://" + context.getString(R.string.projectAUTHORITY) + "/phonecallhistory");
	}

	/** 读入本应用的通话记录 */
	public static void loadCallLogData(Context context, Uri uri) {
		readCallLogs(context, uri, false);
	}

	/** 读入手机的通话记录，并存入本应用的通话记录 */
	public static void loadSysCallLogData(Context context) {
		readCallLogs(context, CallLog.Calls.CONTENT_URI, true);
	}

	private static void readCallLogs(Context context, Uri uri, boolean copy) {
		try {
			// The system call log and the phonecallhistory table share the column names number,
			// name, date, duration and type, so one reader serves both. Any exception is logged,
			// and the refresh below still runs.
			Cursor c = context.getContentResolver().query(uri, null, null, null, "date desc");
			while (c.moveToNext()) {
				CallLogItem item = new CallLogItem();
				item.callNumber = rtNoNullString(c.getString(c.getColumnIndex("number")));
				item.callName = rtNoNullString(c.getString(c.getColumnIndex("name")));
				item.timestamp = c.getLong(c.getColumnIndex("date"));
				item.duration = rtNoNullString(c.getString(c.getColumnIndex("duration")));
				item.callType = rtNoNullString(c.getString(c.getColumnIndex("type")));
				// Entries with an empty number are skipped.
				if (item.callNumber.length() > 0) {
					putCallLog(item);
					if (copy)
						saveCallLog(context, item);
				}
			}
			c.close();
		} catch (Exception e) {
			CustomLog.i(TAG, "call log " + uri + " : " + e);
		}
		refreshCallLogs(context);
	}

	/** 放入该号码的组，组内按时间新的在前 */
	private static void putCallLog(CallLogItem item) {
		// Groups are matched by exact string, so +8613800138000 and 13800138000 end up in
		// different groups.
		synchronized (callLogs) {
			for (ItemSet set : callLogs) {
				ArrayList items = set.getItems();
				if (((CallLogItem) items.get(0)).callNumber.equals(item.callNumber)) {
					int i = 0;
					// The group stays newest first. With times [30,10], inserting 20 gives
					// [30,20,10]; on a tie, the new item goes first.
					while (i < items.size() && ((CallLogItem) items.get(i)).timestamp > item.timestamp)
						i++;
					items.add(i, item);
					return;
				}
			}
			ItemSet set = new ItemSet();
			// The group title is this item's location at creation and can be null until
			// loadSysCallLogLocal runs.
			set.setTitle(item.location);
			set.getItems().add(item);
			callLogs.add(set);
		}
	}

	private static void saveCallLog(Context context, CallLogItem item) {
		ContentValues v = new ContentValues();
		v.put("number", item.callNumber);
		v.put("name", item.callName);
		v.put("date", item.timestamp);
		v.put("duration", item.duration);
		v.put("type", item.callType);
		try {
			context.getContentResolver().insert(callLogUri(context), v);
		} catch (Exception e) {
			CustomLog.i(TAG, "save call log : " + e);
		}
	}

	/**
	 * Sorting happens under the lock; the broadcast is sent outside it.
	 */
	private static void refreshCallLogs(Context context) {
		synchronized (callLogs) {
			CallLogSorter.refreshCallLogs();
		}
		sendSpecialBroadcast(context, context.getString(R.string.ACTION_SHOW_CALLLOG));
	}

	/** 给通话记录补上归属地 */
	public static void loadSysCallLogLocal(Context context) {
		// One lookup per group, using the first item's number, and the result is applied to every
		// item in that group.
		synchronized (callLogs) {
			for (ItemSet set : callLogs) {
				String local = LocalNameResolver.resolve(((CallLogItem) set.getItems().get(0)).callNumber, false, context);
				set.setTitle(local);
				for (Object item : set.getItems())
					((CallLogItem) item).location = local;
			}
		}
		refreshCallLogs(context);
	}

	public static void addCallLog(Context context, CallLogItem item) {
		// The location is resolved only when it is empty.
		if (item.location == null || item.location.length() == 0)
			item.location = LocalNameResolver.resolve(item.callNumber, false, context);
		putCallLog(item);
		saveCallLog(context, item);
		refreshCallLogs(context);
	}

	public static void delCallLog(Context context, String number) {
		synchronized (callLogs) {
			for (Iterator<ItemSet> it = callLogs.iterator(); it.hasNext();)
				if (((CallLogItem) it.next().getItems().get(0)).callNumber.equals(number))
					it.remove();
		}
		try {
			context.getContentResolver().delete(callLogUri(context), "number=?", new String[] { number });
		} catch (Exception e) {
			CustomLog.i(TAG, "delete call log : " + e);
		}
		refreshCallLogs(context);
	}

	public static void delAllCallLog(Context context) {
		callLogs.clear();
		try {
			context.getContentResolver().delete(callLogUri(context), null, null);
		} catch (Exception e) {
			CustomLog.i(TAG, "delete call logs : " + e);
		}
		refreshCallLogs(context);
	}

	/** 手机通话记录有变化：把最新一条同步进来 */
	public static void startCallLogSyncFor(KcCoreService service) {
		new Thread(new CallLogSyncTask(service)).start();
	}

	/* ---------------- 注册与登录 ---------------- */

	/** 读本机号码（读不到时为""） */
	public static void changePhoneNumber(Context context) {
		try {
			// getLine1Number can give null or "", and removePrefix turns null into "". A
			// SecurityException also gives "".
			simNumber = removePrefix(((TelephonyManager) context.getSystemService(TELEPHONY_SERVICE)).getLine1Number());
		} catch (Exception e) {
			simNumber = "";
		}
	}

	public static String getStoredPhoneNumber(KcCoreService service) {
		return simNumber;
	}

	/** 能读到本机号码时按号码注册 */
	public void ismobile() {
		changePhoneNumber(mContext);
		// Registration starts only when the SIM number passes checkPhone.
		if (checkPhone(simNumber))
			new Thread(new ServiceCallTask(this)).start();
	}

	/** 用账号和密码登录，成功时保存账号 */
	public static boolean loginAccountFor(KcCoreService service, String account, String password) {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("account", account);
		// The plain password is saved below; the encrypted form is used only for this request.
		p.put("passwd", CryptUtil.encrypt(password));
		p.put("netmode", LoginPacket.getNetworkName());
		p.put("ptype", Build.MODEL);
		// "key" auth is used because no account exists yet.
		JSONObject json = returnJson(service, "account/nobind_login", p, "key");
		if (json == null || !"0".equals(KcJsonTool.GetStringFromJSON(json, "result")))
			return false;
		KcUserConfig.setData(service, "PREFS_ID_OF_KC", KcJsonTool.GetStringFromJSON(json, "uid"));
		KcUserConfig.setData(service, "PREFS_PHONE_NUMBER", KcJsonTool.GetStringFromJSON(json, "mobile"));
		KcUserConfig.setData(service, "PREFS_PASSWORD_OF_KC", password);
		return true;
	}

	/** 发注册短信（方式和设备标识）到注册号码，结果由 SmsSentReceiver 收；没有注册号码时记为发送失败 */
	public static void sendRegisterNoteFor(KcCoreService service, String mode) {
		String to = KcUserConfig.getDataString(service, "JKEY_SENDNOTESERVICESPHONE");
		// The note is the mode, a space and the MAC; when the MAC is unavailable it is just the
		// mode and a space.
		service.sendMsNote = mode + " " + getMacAddress(service);
		// With no recipient, sendMsSucc is set false, which makes waitForRegisterFor return at
		// once.
		if (to.length() == 0) {
			sendMsSucc = false;
			return;
		}
		// moThreading stays true until waitForRegisterFor clears it.
		moThreading = true;
		Intent sent = new Intent(ACTION_SMS_SENT).putExtra("packname", service.getPackageName()).putExtra("type", mode);
		try {
			// Request code 0 with FLAG_UPDATE_CURRENT lets the latest send's extras replace those
			// of an earlier one.
			SmsManager.getDefault().sendTextMessage(to, null, service.sendMsNote, PendingIntent.getBroadcast(service, 0,
					sent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE), null);
		} catch (Exception e) {
			sendMsSucc = false;
		}
	}

	/** 等短信注册生效：直到有账号、发送失败、停止自动注册或超时（从发出短信算起） */
	public static void waitForRegisterFor(KcCoreService service, String mode) {
		// start is the later of lastSendTime and now, so the full timeout counts from this call
		// unless lastSendTime lies in the future.
		long start = Math.max(service.lastSendTime, System.currentTimeMillis());
		// It polls every 3 s, which is about 40 checks within the 120000 ms default.
		while (sendMsSucc && !stopAutoRegister && !KcUserConfig.checkHasAccount(service)
				&& System.currentTimeMillis() - start < service.registerTimeout)
			SystemClock.sleep(3000);
		moThreading = false;
	}

	public static void unregisterSendReceiversFor(KcCoreService service) {
		try {
			service.unregisterReceiver(service.smsSentReceiver);
		} catch (IllegalArgumentException e) {
			// 已注销
		}
		// Message 0 is sent only when a contact resolver has been set.
		if (service.contactResolver != null)
			service.handler.sendEmptyMessage(0);
	}

	public static Handler getHandler(KcCoreService service) {
		return service.handler;
	}

	public static ContentResolver getContactResolver(KcCoreService service) {
		return service.contactResolver;
	}

	public static void setContactResolver(KcCoreService service, ContentResolver resolver) {
		service.contactResolver = resolver;
	}

	public static Thread getWorkerThread(KcCoreService service) {
		return service.workerThread;
	}

	public static void setWorkerThread(KcCoreService service, Thread thread) {
		service.workerThread = thread;
	}

	public static String getLastCallLogNumber(KcCoreService service) {
		return service.lastCallLogNumber;
	}

	public static void setLastCallLogNumber(KcCoreService service, String number) {
		service.lastCallLogNumber = number;
	}

	public static void setLastSendTime(KcCoreService service, long time) {
		service.lastSendTime = time;
	}

	public static boolean isSendingNote(KcCoreService service) {
		return service.sendingNote;
	}

	public static void setSendingNote(KcCoreService service, boolean sending) {
		service.sendingNote = sending;
	}

	public static int getRegisterTimeout(KcCoreService service) {
		return service.registerTimeout;
	}

	public static void setRegisterTimeout(KcCoreService service, int timeout) {
		service.registerTimeout = timeout;
	}

	/* ---------------- 心跳与闹铃 ---------------- */

	public static void startHeartBeatFor(KcCoreService service) {
		new Thread(new AlarmSetupTask(service)).start();
	}

	/** 每5分钟一次心跳闹铃 */
	public void setAlarm(Context context) {
		// Request codes 1 and 2 keep the two alarms apart; with the same code, FLAG_UPDATE_CURRENT
		// would make one replace the other.
		alarm(context, "com.kc.tcp.heartbear", 1, 5 * 60000L);
	}

	/** 每30分钟唤醒一次 */
	public void setAlarmForWorkUp(Context context) {
		alarm(context, "com.kc.tcp.workup_system", 2, 30 * 60000L);
	}

	private static void alarm(Context context, String action, int code, long interval) {
		// The first alarm fires one interval from now. RTC_WAKEUP wakes the device, and
		// setRepeating is inexact on newer Android.
		Intent intent = new Intent(ACTION_ALARM).putExtra("packname", context.getPackageName()).putExtra("action", action);
		((AlarmManager) context.getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + interval, interval, PendingIntent.getBroadcast(context, code, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	/** 心跳：每天上报一次活跃；配置了长连接地址时发登录包和心跳包 */
	private void heartbeat() {
		NoticeUtil.reportActiveDay(this);
		// Only the first entry of a comma-separated list is used, so "h1, h2" gives "h1". A
		// missing setting gives "", and the method returns early.
		String host = KcUserConfig.getDataString(this, "jkey_tcp_host").split(",")[0].trim();
		String port = KcUserConfig.getDataString(this, "jkey_tcp_port").split(",")[0].trim();
		if (host.length() == 0 || port.length() == 0)
			return;
		try {
			Socket socket = new Socket();
			// The connect timeout is 10 s. A port that is not a number fails in parseInt and is
			// caught.
			socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 10000);
			OutputStream out = socket.getOutputStream();
			// Both packets go in this order on one connection, which is then closed.
			Packet.create((byte) 0, (byte) 1).writeTo(out);
			Packet.create((byte) 0, (byte) 2).writeTo(out);
			socket.close();
		} catch (Exception e) {
			CustomLog.i(TAG, "heartbeat : " + e);
		}
	}

	/** 本地推送：安装后前三天按是否已注册排定，之后取消 */
	private void scheduleLocalPush() {
		try {
			// Whole days since InstallTime are counted. An empty or missing date fails to parse
			// and lands in the catch.
			long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd").parse(
					KcUserConfig.getDataString(this, "InstallTime")).getTime()) / 86400000L;
			// In the first three days the state is days*2, plus 1 with an account, so day 1 with
			// an account gives 3. After that the state is 6.
			int state = days < 3 ? (int) days * 2 + (KcUserConfig.checkHasAccount(this) ? 1 : 0) : 6;
			// handleState runs only when the state differs from the saved one, which defaults to
			// -1.
			if (state != KcUserConfig.getDataInt(this, "jkey_localpushstate", -1))
				LocalPushManager.getInstance(this).handleState(state, this);
		} catch (Exception e) {
			// 没有安装日期
		}
	}
}
