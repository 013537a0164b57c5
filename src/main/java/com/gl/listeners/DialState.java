/*
 * Checks in a background thread which server line the app can reach and stores an int under
 * jkey_testaccesspointstate: 0 unless it finds no network (errorStateCode) or every candidate line
 * fails (serverUnreachableStateCode). run first tries the update request on the current line. If
 * that fails, it fetches a candidate address list, pings each host, sorts the hosts with
 * LatencyComparator and retries the request on each in turn. checkAccessPoint later reads the
 * stored value.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 检测线路的线程，结果写入 jkey_testaccesspointstate。
 */
public class DialState extends Thread {
	/**
	 * 所有候选线路都请求失败时的检测值。
	 */
	public static char serverUnreachableStateCode = 0X12c;//300
	public static char networkUnreachableStateCode = 0Xc8;//200
	/**
	 * 没有网络时的检测值。
	 */
	public static char errorStateCode = 0X64;//100
	private Context context;
	private String[] addresses = null;
	/**
	 * Static, so shared by every instance and thread; run clears it before each update request and
	 * reads it as soon as requstUpdate returns, so only a success recorded during that call
	 * counts.
	 */
	public static boolean updateSucceeded = false;
	
	public DialState(Context context) {
		this.context = context;
	}
	
	/**
	 * 检测线路的异常值:jkey_testaccesspointstate
	 * @param context
	 * @return 正常：true；否则，界面提示并返回false！
	 */
	public static boolean checkAccessPoint(Context context) {
		boolean ok = true;
		int state = KcUserConfig.getDataInt(context, "jkey_testaccesspointstate");
		// Any non-zero code counts as a fault; because run writes 0 before checking, a call made
		// while a check is still running reports success.
		if (state != 0){
			// <strong>线路异常</strong>：
			Intent i = new Intent(context, KcDialogActivity.class);
			i.putExtra("NetworkError", true); // 提示网络异常
			// Needed because the context may not be an Activity, and Android refuses to start an
			// activity from a non-Activity context without a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			ok = false;
		}
		return ok;
	}
	
	/**
	 * 检测线路：先请求更新接口；失败时获取云网IP列表，
	 * 按丢包和时延排序后逐个重试更新接口。
	 */
	@Override public void run() {
		super.run();
		
		KcUserConfig.setData(context, "jkey_testaccesspointstate", 0X0);
		if (!KcNetWorkTools.isNetworkAvailable(context)) {
			// <strong>没有网络</strong>：
			KcUserConfig.setData(context, "jkey_testaccesspointstate", errorStateCode);
			try {
				Thread.sleep(2100L);
			} catch (InterruptedException e) {
			}
			Intent i = new Intent(context, KcDialogActivity.class); // 检测到没有网络时，提示对话框
			i.putExtra("NetworkError", true); // 网络异常提示
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
		} else {
			/* 
			 * 请求更新接口
			 */
			updateSucceeded = false;
			Hashtable<String, String> parameters = new Hashtable<String, String>();
			parameters.put("package_name", context.getPackageName());
			parameters.put("netmode", KcNetWorkTools.getNetMode(context));
			KcCoreService.requstUpdate(context,"config/update",parameters, "com.quadalor.action.upgrade",
					"auto");
			
			// <strong>更新接口请求成功</strong>：
			if (updateSucceeded){
				// The table is reused; clearing drops package_name and netmode so config/app
				// receives only the flag.
				parameters.clear();
				parameters.put("flag", KcUserConfig.getDataString(context,"APPSERVER_DEFAULT_CONFIG"));
				KcCoreService.requstConfigAppMethod(context,"config/app",parameters,"auto");
				
				return;
			}
			// <strong>更新接口没有请求成功,下面就是快速检测云网IP</strong>：
			KcHttpTools nt = KcHttpTools.getInstance(context);
			String cloudIp = "http://addr.ipservice.example/addrok.html";
			JSONObject jo = nt.doGetMethod(cloudIp,KcNetWorkTools.isNetworkAvailable(context));
			try {
				if (jo != null) {// 得到云网ip地址！
					addresses = jo.getString("ipaddr").trim().split(",");
					for (int i = 0; i < addresses.length; i++) {
						if (!addresses[i].contains("http://")) {
							addresses[i] = "http://" + addresses[i];
						}
						CustomLog.i("ports", "port" + i + ":"
								+ addresses[i]);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (null == addresses) {
				// The lookup failed or gave no list, so the thread ends with the state still 0 and
				// checkAccessPoint reports no fault.
				return; // 结束检测！
			}
			
			List<HostProber> list = new ArrayList<HostProber>();
			System.out.println("==\u68c0\u6d4b\u672c" + addresses.length);
			for (int i = 0; i < addresses.length; i++) {
				// 去掉http://和:port端口号，只留主机
				String host = addresses[i].replace("http://", "").trim();
				host = host.substring(0, host.indexOf(":")).trim();
				System.out.println("==\u68c0\u6d4b\u672c" + addresses[i]);
				String ping = HostProber.ping(host);
				if (null == ping || ping.length() == 0) {
					continue;
				}
				
				/*
				 *  从ping的输出中取丢包率和平均时延
				 */
				int index = ping.indexOf("% packet loss");
				// Takes the two characters before "% packet loss" and strips spaces and commas,
				// e.g. "25% packet loss" gives "25" and " 0% packet loss" gives "0".
				String loss = ping.substring(index - 2, index).replaceAll(" ", "").replaceAll(",", "");
				int loss_int = Integer.parseInt(loss);
				// Takes everything after the 19-character marker except the last character, then
				// removes spaces; e.g. "= 10.1/12.5/15.0/1.2 ms" yields "10.1/12.5/15.0/1.2m",
				// whose second field, 12.5, is the average.
				String ave = ping.substring(ping.indexOf("min/avg/max/mdev = ") + 19, ping.length() - 1).replaceAll(
						" ", "");
				float avg = Float.parseFloat(ave.split("/")[1]);
				list.add(new HostProber(host, loss_int, avg, addresses[i]));
				
				// Every pinged address is saved and made current in turn, so jkey_url_port keeps
				// the last one unless a retry below succeeds.
				KcUserConfig.setData(context, "jkey_url_port",addresses[i]);
				KcHttpTools.getInstance(context).setUrl_and_port(addresses[i]);
			}
			
			/*
			 *  排序：丢包低，时延低的放在前面！
			 */
			Collections.sort(list, new LatencyComparator(this));
			 
			// 按顺序用每条线路重试更新接口
			for (HostProber h : list) {
				KcHttpTools.getInstance(context).setUrl_and_port(h.getUrl());
				updateSucceeded = false;
				
				parameters.put("package_name", context.getPackageName());
				parameters.put("netmode", KcNetWorkTools.getNetMode(context));
				KcCoreService.requstUpdate(context,"config/update",parameters, "com.quadalor.action.upgrade","auto");
				if (updateSucceeded) { //请求成功后，才能确定IP
					KcUserConfig.setData(context, "jkey_url_port", h.getUrl());
					
					parameters.clear();
					parameters.put("flag", KcUserConfig.getDataString(context,"APPSERVER_DEFAULT_CONFIG"));
					KcCoreService.requstConfigAppMethod(context,"config/app",parameters,"auto");
					
					return;
				}
			}
			// Reached when every sorted candidate failed, or when no host answered the ping and
			// the list is empty.
			KcUserConfig.setData(context, "jkey_testaccesspointstate", serverUnreachableStateCode);
			
			// 恢复默认线路
			KcHttpTools.getInstance(context).setUrl_and_port(AppConstants.resources.getString(R.string.uri_and_port));
			
		}
		return;
	}

}
