/*
 * Sends HTTP requests to the app's servers and turns the replies into JSON objects. It also keeps
 * the primary address, backup prefix and port in memory, backed by KcUserConfig. sendPostRequest
 * posts form data in up to three attempts, choosing a proxy or a direct connection for each one,
 * and reads the body only on HTTP 200. doGetMethod hands a GET to KcHttpClient. The shared
 * instance from getInstance holds the Context used for stored settings.
 */
package com.quadalor.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Proxy;
import android.os.Environment;
import android.provider.ContactsContract;

import com.gl.listeners.AppSwitches;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class KcHttpTools {
	private static KcHttpTools httpTools = null;
	private Context context;
	private static String TAG = "HttpTools";

	/**
	 * Creates the shared instance on the first call; the Context passed then is kept, and Contexts
	 * passed later are ignored.
	 */
	public static KcHttpTools getInstance(Context context) {
		if (httpTools == null) {
			httpTools = new KcHttpTools(context);
		}
		return httpTools;
	}

	public KcHttpTools(Context context) {
		this.context = context;
	}

	public static boolean isExistsSDcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any exception from the query or from reading the cursor is logged, and 0 is returned.
	 */
	public static int getContactsCount(Context context) {
		int iCount = 0;
		ContentResolver resolver = null;
		try {
			resolver = context.getContentResolver();
			Cursor cursor = resolver.query(
					ContactsContract.Contacts.CONTENT_URI, null, null, null,
					null);
			iCount = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iCount;
	}

	private String url_and_port = null;
	private String uri_prefix = null;
	private String uri_port = null;

	/**
	 * 设置保存主备端口
	 */
	public void setUri_port(String uri_port) {
		this.uri_port = uri_port;
		KcUserConfig.setData(context, "DfineUriPrefixport", uri_port);
	}

	/**
	 * 获取保存主备端口
	 */
	public String getUri_port() {
		// Loads the stored value when the field is null or empty and caches it; the setter writes
		// both places, so later reads skip storage. The two getters below work the same way with
		// their own keys.
		if ((null == this.uri_port) || (0 == this.uri_port.length())) {
			this.uri_port = KcUserConfig.getDataString(context,
					"DfineUriPrefixport");
		}
		return this.uri_port;
	}

	/**
	 * 设置保存备选ip
	 */
	public void setUri_prefix(String uri) {
		uri_prefix = uri;
		KcUserConfig.setData(context, "DfineUriPrefixVice", uri);
	}

	/**
	 * 获取保存的备选ip
	 */
	public String getUri_prefix() {
		if (null == this.uri_prefix || 0 == this.uri_prefix.length()) {
			this.uri_prefix = KcUserConfig.getDataString(context,
					"DfineUriPrefixVice");
		}
		return this.uri_prefix;
	}

	/**
	 * 设置保存主ip
	 */
	public void setUrl_and_port(String urlPort) {
		url_and_port = urlPort;
		KcUserConfig.setData(context, "jkey_url_port", urlPort);
	}

	/**
	 * 获取保存的主ip
	 */
	public String getUrl_and_port() {
		if ((null == this.url_and_port) || (0 == this.url_and_port.length())) {
			this.url_and_port = KcUserConfig.getDataString(context,
					"jkey_url_port");
		}
		return this.url_and_port;
	}

	public JSONObject sendPostRequest(String urlPath, String content,
			String method, boolean bIsWifi) {
		JSONObject resultJsonO = null;
		HttpURLConnection conn = null;
		// At most three attempts; the loop ends as soon as a 200 response code is read.
		int nRetry = HTTPCLIENT_RETRY_COUNT; // 重試多次
		int nResponseCode = -1;
		byte[] data = null;
		String strJson = null;
		InputStream in = null;
		boolean bUseProxy;

		while (nResponseCode != HttpURLConnection.HTTP_OK
				&& nRetry > 0) {
			try {
				bUseProxy = false;
				data = content.getBytes();
				URL url = new URL(urlPath);
				// 判断是否连接代理
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				java.net.Proxy proxy = null;
				if (proxyHost != null) {
					SocketAddress sa = new InetSocketAddress(proxyHost,
							proxyPort);
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
					bUseProxy = true;
				}
				if (bIsWifi) {
					// 不使用代理
					conn = (HttpURLConnection) url.openConnection();
				} else {
					// 使用代理设置
					if (bUseProxy) {
						// Without wifi and with a system proxy, the route alternates per attempt:
						// with proxyOnSecondTry true, nRetry 3, 2, 1 go direct, proxy, direct;
						// with it false they go proxy, direct, proxy.
						if (AppSwitches.proxyOnSecondTry) {
							if (nRetry == 2) {
								conn = (HttpURLConnection) url
										.openConnection(proxy); // 使用代理
							} else {
								conn = (HttpURLConnection) url.openConnection();
							}
						} else {
							if (nRetry == 2) {
								conn = (HttpURLConnection) url.openConnection();
							} else {
								conn = (HttpURLConnection) url
										.openConnection(proxy); // 使用代理
							}
						}
					} else {
						conn = (HttpURLConnection) url.openConnection();
					}
				}

				conn.setRequestMethod("POST");
				conn.setConnectTimeout(10 * 1000);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestProperty("Content-Length",
						String.valueOf(data.length));

				OutputStream outStream = conn.getOutputStream();
				outStream.write(data);
				outStream.flush();
				outStream.close();
				nResponseCode = conn.getResponseCode();
				// The shared flag flips once the second attempt gets a response code, so the next
				// call starts on the other route.
				if (nRetry == 2) {
					AppSwitches.proxyOnSecondTry = !AppSwitches.proxyOnSecondTry; // 切换代理使用顺序
				}
				// Any other code leaves strJson null, and the loop tries again while attempts
				// remain.
				if (nResponseCode == HttpURLConnection.HTTP_OK) {
					in = conn.getInputStream();
					strJson = convertStreamToString(in);

				}
			} catch (IOException e) {
				e.printStackTrace();
				// The broken connection is dropped; the next attempt opens a new one.
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
						in = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			nRetry--;
		}

		// 將json字符串轉換為jsonobject
		if (strJson != null) {
			try {
				resultJsonO = new JSONObject(strJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultJsonO;
	}

	/**
	 * Reads one byte at a time to the end and decodes the bytes as UTF-8; on any exception the
	 * empty string is returned.
	 */
	public static String convertStreamToString(InputStream is) {
		String back = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
			int a;
			while ((a = is.read()) != -1) {
				baos.write(a);
			}

			back = new String(baos.toByteArray(), "utf-8");
			baos.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CustomLog.i(TAG, "convertStreamToString=" + back);
		return back;
	}

	public Map parseJsonString(String[] jsonKeys, String strJson) {
		Map result = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(strJson);

			// Keys are read from last to first, and getString throws on a missing key, so the map
			// holds only the keys after it: for keys a, b, c with b missing, only c is put.
			int nLen = jsonKeys.length - 1;
			for (int i = nLen; i >= 0; i--) {
				result.put(jsonKeys[i], jsonObj.getString(jsonKeys[i]));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static final int HTTPCLIENT_RETRY_COUNT = 3;

	public JSONObject doGetMethod(String stuUrl, boolean bIswifi) {
		JSONObject jsonObject = null;
		try {
			String proxyHost = null;
			int proxyPort = -1;
			proxyHost = Proxy.getDefaultHost();
			proxyPort = Proxy.getDefaultPort();
			KcHttpClient kcHttpclient = new KcHttpClient(stuUrl);
			kcHttpclient.setProxyHost(proxyHost);
			kcHttpclient.setProxyPort(proxyPort);
			// On wifi the system proxy is cleared, so the request goes direct.
			if (bIswifi) {
				kcHttpclient.setProxyHost(null);
				kcHttpclient.setProxyPort(-1);
			}

			String jsonstr = kcHttpclient.excuteDoMaxTime(20000L);

			CustomLog.i(TAG, "url = " + stuUrl + ",jsonstr=" + jsonstr);
			if (jsonstr != null && jsonstr.length() > 0) {
				// A body with no brace is wrapped as a bare value, so abc becomes {"ipaddr":
				// "abc"}; a null or empty body gives null.
				if (jsonstr.indexOf("{") > -1) {
					jsonObject = new JSONObject(jsonstr);
				} else {
					jsonstr = "{\"ipaddr\": \"" + jsonstr + "\"}";
					jsonObject = new JSONObject(jsonstr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Any value is turned into its string form; a missing key gives null.
	 */
	public String GetStringFromJSON(JSONObject o, String colum) {
		String ret = null;
		try {
			Object temp = o.get(colum);
			ret = String.valueOf(temp);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ret;
	}
}
