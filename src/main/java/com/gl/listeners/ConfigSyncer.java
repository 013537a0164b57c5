package com.gl.listeners;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

public class ConfigSyncer implements Runnable {
	private final JSONObject config;
	private final Context context;
	public String accountName;

	public ConfigSyncer(JSONObject jsonObject, Context ctx) {
		config = jsonObject;
		this.context = ctx;
		accountName = "示例回拨";
	}

	@Override
	public void run() {
		applyConfig(config);
	}

	private void applyConfig(JSONObject configJSON) {
		if(configJSON == null) return;
		try {
			if(configJSON.getInt("result") != 0) {
				KcUserConfig.setData(context, "jkey_getdefaulttime", System.currentTimeMillis() / 1000);
				if (!hasSyncedContact(context)) {
					syncContacts(context);
				}
				NoticeUtil.startContactDeleteTask(context);
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}

		JSONObject jJson = null;
		try
		{
			jJson = configJSON.getJSONObject("defaultconfig").getJSONObject("bootini");

			JSONArray paytypes = jJson.getJSONArray("paytypes");
			KcUserConfig.setData(context, "RechargePayTypesInfo", paytypes.toString());
		} catch (Exception localException) {
			localException.printStackTrace();
		}

		try {
			String oldDisplayNumbers = KcUserConfig.getDataString(context, "call_back_list");
			String gettingDisplayNumbers = KcJsonTool.GetStringFromJSON(jJson, "display_num_list");
			if(oldDisplayNumbers.length() <= 2 || !oldDisplayNumbers.equals(gettingDisplayNumbers)){
				KcUserConfig.setData(context, "call_back_list", KcJsonTool.GetStringFromJSON(jJson, "display_num_list"));
				syncContacts(context);
			}
			NoticeUtil.startContactDeleteTask(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		KcUserConfig.setData(context, KcUserConfig.JKEY_AD_SWITCH, KcJsonTool.GetStringFromJSON(jJson, "ad_switch"));

		try {
			String flagStr = configJSON.getString("flag");
			KcUserConfig.setData(context, "APPSERVER_DEFAULT_CONFIG", flagStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		try {
			KcUserConfig.setData(context, "UpompWebsite", KcJsonTool.GetStringFromJSON(jJson, "url_online"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			JSONObject plugins = jJson.getJSONObject("plugins");
			KcUserConfig.setData(context, "DfinePhoneNumberUrl", plugins.getString("location"));
			KcUserConfig.setData(context, "DfineAlipayDownUrl", plugins.getString("alipay"));
			
			KcCoreService.downAlipayApk(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			JSONObject object = jJson.getJSONObject("recommend_award");
			KcUserConfig.setData(context, "friend_title", object.getString("title"));
			KcUserConfig.setData(context, "friend_promot", object.getString("prompt"));
			KcUserConfig.setData(context, "friend_onshow", object.getString("onshow"));
			KcUserConfig.setData(context, "friend_headline", object
					.getJSONObject("content").getString("headline"));
			KcUserConfig.setData(context, "friend_detail", object
					.getJSONObject("content").getString("detail"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try
		{
			JSONObject push_connect_url = jJson
					.getJSONObject("push_connect_url");

			JSONArray iPJsonArr = push_connect_url.getJSONArray("ip");
			JSONArray portJsonArr = push_connect_url
					.getJSONArray("port");
			AppSwitches.ipArray = iPJsonArr;
			AppSwitches.portArray = portJsonArr;

			String SIPIP = "";
			for (int i = 0; i < AppSwitches.ipArray.length(); i++) {
				Object jString = AppSwitches.ipArray.get(i);
				if (jString == null)
					continue;
				if (SIPIP.length() > 0) {
					SIPIP += ("," + jString.toString());
				} else
					SIPIP = jString.toString();

			}

			KcUserConfig.setData(context, "jkey_tcp_host", SIPIP);

			String SIPPORT = "";
			for (int i = 0; i < AppSwitches.portArray.length(); i++) {
				Object jString = AppSwitches.portArray.get(i);
				if (jString == null)
					continue;
				if (SIPPORT.length() > 0) {
					SIPPORT += ("," + jString.toString());
				} else
					SIPPORT = jString.toString();
			}
			KcUserConfig.setData(context, "jkey_tcp_port", SIPPORT);

			Bundle bundle = new Bundle();
			bundle.putString("action", "com.kc.tcp.heartbear");

			Intent intent = new Intent(context, KcCoreService.class);
			intent.putExtras(bundle);

			context.startService(intent);

			KcUserConfig.setData(context, "jkey_getdefaulttime",
					System.currentTimeMillis() / 1000);

		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		CustomLog.i("KcCoreService", "Resource.sipPortJsonArr="
				+ AppSwitches.portArray);
		try
		{
			KcUserConfig.setData(context, "service_phone",
					KcJsonTool.GetStringFromJSON(jJson, "service_phone"));
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		try
		{
			KcUserConfig.setData(context, "service_qq",
					KcJsonTool.GetStringFromJSON(jJson, "service_qq"));
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		try
		{
			KcUserConfig.setData(context, "service_time",
					KcJsonTool.GetStringFromJSON(jJson, "service_time"));
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		try {
			JSONObject driect_call = jJson.getJSONObject("driect_call");
			resolveDirectCallAddrs(driect_call);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		try {
			KcUserConfig.setData(context, "jkey_rechargetips",
					KcJsonTool.GetStringFromJSON(jJson, "push_rechargeTips"));
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try
		{
			String url = jJson.getString("url_help");
			KcUserConfig.setData(context, KcUserConfig.JKEY_URL_HELP, url);
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}

		try
		{
			String url = jJson.getString("url_tariff");
			KcUserConfig.setData(context, KcUserConfig.JKEY_URL_TARIFF, url);
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}

		try
		{
			String url = jJson.getString("url_charge");
			KcUserConfig.setData(context, KcUserConfig.JKEY_URL_CHARGE, url);
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		KcUserConfig.setData(context,
				KcUserConfig.JKEY_DEFAULT_REGGIFTTIME,
				KcJsonTool.GetIntegerFromJSON(jJson, "reg_gifttime"));

		try
		{
			JSONObject firstBindPromptJson = jJson.getJSONObject(
					"firstBindPrompt");
			String qqkjString = firstBindPromptJson.getString("qqkj");
			KcUserConfig.setData(context, "JKey_QQKJFirstBindPrompt", qqkjString);
			String tenxString = firstBindPromptJson.getString("tenx");
			KcUserConfig.setData(context, "JKey_TENXFirstBindPrompt", tenxString);
			String sinaString = firstBindPromptJson.getString("sina");
			KcUserConfig.setData(context, "JKey_SINAFirstBindPrompt", sinaString);
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
		
		try {
			JSONObject signsharepacket = jJson.getJSONObject("redpacket");
			KcUserConfig.setData(context, "JKEY_REDPACKETSHARE_TITLE", signsharepacket.getString("title"));
			KcUserConfig.setData(context, "JKEY_REDPACKETSHARE_DETAIL", signsharepacket.getString("detail"));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	private void syncContacts(Context context) {
		String numStr = KcUserConfig.getDataString(context, "call_back_list");
		String[] numbers = new String[] { "05550100001",
				"05550100002", "05550100003", "05550100004", "05550100005",
				"05550100006", "05550100007", "05550100008",
				"05550100009", "05550100010", "05550100011",
				"05550100012", "05550100013", "05550100014",
				"05550100015", "05550100016", "05550100017", "05550100018",
				"05550100019", "05550100020", "05550100021", "05550100022",
				"05550100023", "05550100024", "05550100025", "05550100026",
				"05550100027", "05550100028", "05550100029",
				"05550100030", "05550100031", "05550100032",
				"05550100033", "05550100034", "05550100035",
				"05550100036", "05550100037", "05550100038",
				"05550100039", "05550100040", "05550100041",
				"05550100042", "05550100043", "05550100044",
				"05550100007", "05550100012", "05550100014",
				"05550100009", "05550100049", "05550100050", "05550100051",
				"05550100052", "05550100053", "05550100054",
				"05550100055", "05550100024", "05550100057",
				"05550100058", "05550100059", "05550100060",
				"05550100061", "05550100062", "05550100063", "05550100064",
				"05550100065", "05550100066", "05550100067", "05550100068",
				"05550100069", "05550100070", "05550100070", "05550100067",
				"05550100073", "05550100074", "05550100075", "05550100076",
				"05550100068", "05550100078", "05550100079", "05550100080",
				"05550100081", "05550100082", "05550100083", "05550100084",
				"05550100085", "05550100086", "05550100087", "05550100088",
				"05550100089", "05550100090", "05550100091", "05550100092",
				"05550100093", "05550100094", "05550100095",
				"05550100096", "05550100097", "05550100098",
				"05550100099", "05550100100", "05550100101", "05550100102"};
		if(null != numStr && numStr.length() > 1)
			numbers = numStr.split(",");
		try {
			if(hasSyncedContact(context))
				updateContacts(context, numbers);
			else
				insertContacts(context, numbers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resolveDirectCallAddrs(JSONObject driect_call) {
		try {
			ArrayList<String> allAddrs = new ArrayList<String>();
			JSONArray addrBaseArray = driect_call.getJSONArray("sip_addr");
			JSONArray portArray = driect_call.getJSONArray("sip_port");
			for (int j = 0; j < addrBaseArray.length(); j++) {
				for (int k = 0; k < portArray.length(); k++) {
					String addr = addrBaseArray.get(j).toString();
					InetAddress inetAddress = InetAddress.getByName(addr);
					String ip = inetAddress.getHostAddress() + ":" + portArray.get(k).toString();
					ip = ip.replaceAll(" ", "");
					allAddrs.add(ip);
				}
			}

			HashMap<Double, String> probeResult = HostProber.probeHosts(allAddrs, (long) (3 * 1000), true);

			// order the probed addresses by their numeric key, ascending
			List<Entry<Double, String>> entries = new ArrayList<Entry<Double, String>>( probeResult.entrySet() );
			Collections.sort(entries, new EntryKeyComparator(this));
			StringBuffer buffer = new StringBuffer();
			for(int i = 0; i < entries.size(); i++) {
				buffer.append(entries.get(i).getValue()).append(",");
			}
			KcUserConfig.setData(context, "JKEY_DRIECTCALLADDRANDPORT", buffer.toString());

		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	public void insertContacts(Context context, String[] numbers) throws OperationApplicationException, RemoteException {
		
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = context.getContentResolver();
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		// 开始构建插入raw_contact表的操作
		ContentProviderOperation operation = ContentProviderOperation.newInsert(uri)
				// 指定帐号名
				.withValue("account_name", null).build();
		operations.add(operation);
		Uri dataUri = Uri.parse("content://com.android.contacts/data");

		// 开始构建插入data表的名字操作
		operation = ContentProviderOperation.newInsert(dataUri)
				// 关联刚插入的raw_contact
				.withValueBackReference("raw_contact_id", 0)
				// 指定内容类型
				.withValue("mimetype", "vnd.android.cursor.item/name")
				// 指定名称
				.withValue("data2", accountName).build();
		operations.add(operation);
		// 开始构建插入data表的电话号码操作
		for(int i = 0; i < numbers.length; i++) {
			operation = ContentProviderOperation.newInsert(dataUri)
					// 关联刚插入的raw_contact
					.withValueBackReference("raw_contact_id", 0)
					// 指定内容类型
					.withValue("mimetype", "vnd.android.cursor.item/phone_v2")
					// 指定手机号码
					.withValue("data1", numbers[i])
					// 自定义类型
					.withValue("data2", 0)
					// 自定义标签
					.withValue("data3", accountName).build();
			operations.add(operation);
		}
		// 执行联系人插入操作
		resolver.applyBatch("com.android.contacts", operations);
	}
	
	public boolean hasSyncedContact(Context context) {
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(uri, new String[] { "_id" }, "display_name=?",
				new String[] { accountName }, null);
		boolean flag = false;
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(0);
			flag = id != 0;
		}
		if (cursor != null)
			cursor.close();
		return flag;
	}

	public void updateContacts(Context context, String[] numbers) {
		Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(uri, new String[] { "_id" }, "display_name=?",
				new String[] { accountName }, null);

		if (cursor.moveToFirst()) {
			int id = cursor.getInt(0);
			resolver.delete(Uri.parse("content://com.android.contacts/data"),
					"mimetype=? and raw_contact_id=?", new String[] {
							"vnd.android.cursor.item/phone_v2", id + "" });
			ContentValues values = new ContentValues();
			for(int i = 0; i < numbers.length; i++) {
				values.clear();
				values.put("raw_contact_id", id);
				values.put("mimetype", "vnd.android.cursor.item/phone_v2");
				values.put("data1", numbers[i]);
				// 自定义类型
				values.put("data2", 0);
				values.put("data3", accountName);
				context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
		}
		if (cursor != null)
			cursor.close();
	}
}
