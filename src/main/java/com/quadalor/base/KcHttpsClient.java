/*
 * Makes the no-bind login request and reports the outcome through a broadcast. GetHttps runs on a
 * new thread against the saved primary address through KcHttpTools.doGetMethod. When the reply has
 * result 403 and new tk, an or kn values, they are stored under the sign_ keys. While
 * is_need_validate_login is still true, GetLoginHttps then repeats the request over HTTPS to the
 * saved backup prefix. Both methods build the same path from the uri_verson and brandid resources
 * and KcCoreService.returnParamStr.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.Intent;

import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

public class KcHttpsClient {
	/**
	 * Returns at once; the result arrives only as the com.kc.logic.login broadcast.
	 */
	public static void GetHttps(final Context context, Hashtable ht) {
		final Hashtable params = ht;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				StringBuilder uriAPI = new StringBuilder();
				JSONObject sb = null;
				uriAPI.append(
						KcHttpTools.getInstance(context).getUrl_and_port())
						.append("/")
						.append(context.getResources().getString(
								R.string.uri_verson))
						.append("/")
						.append(context.getResources().getString(
								R.string.brandid))
						.append("/account/nobind_login?")
						.append(KcCoreService
								.returnParamStr(context, params, "key"));
				String mUrl = uriAPI.toString();

				CustomLog.i("GDK", "mUrl" + mUrl);

				try {
					sb = KcHttpTools.getInstance(context).doGetMethod(mUrl,
							KcCoreService.isWifi(context));
					// A change in any one of tk, an or kn counts. The new values are saved first,
					// so a later 403 with the same values takes no further step.
					if (KcJsonTool.GetStringFromJSON(sb, "result").equals("403")) {
						if (!KcUserConfig.getDataString(context, "sign_tk")
								.equals(KcJsonTool.GetStringFromJSON(sb, "tk"))
								|| KcUserConfig.getDataInt(context, "sign_an") != KcJsonTool
										.GetIntegerFromJSON(sb, "an")
								|| KcUserConfig.getDataInt(context, "sign_kn") != KcJsonTool
										.GetIntegerFromJSON(sb, "kn")) {

							KcUserConfig.setData(context, "sign_tk",
									KcJsonTool.GetStringFromJSON(sb, "tk"));
							KcUserConfig
									.setData(context, "sign_an",
											KcJsonTool.GetIntegerFromJSON(sb,
													"an"));
							KcUserConfig
									.setData(context, "sign_kn",
											KcJsonTool.GetIntegerFromJSON(sb,
													"kn"));
							// The flag defaults to true and is cleared after the first HTTPS
							// retry, so later 403 replies are passed on as they are.
							if (KcUserConfig.getDataBoolean(context,
									"is_need_validate_login", true)) {

								sb = GetLoginHttps(context, params);
								KcUserConfig.setData(context,
										"is_need_validate_login", false);
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {

					// Runs on every path, exceptions included, so the listener always gets a
					// message: the JSON text, or the defaultResult string when sb is null.
					CustomLog.i("GDK", "sb=" + sb);
					Intent intent = new Intent();
					intent.setAction("com.kc.logic.login");
					intent.putExtra("msg", sb != null ? sb.toString() : context.getResources().getString(R.string.defaultResult));
					context.sendBroadcast(intent);

				}
			}
		});

		thread.start();
	}

	public static JSONObject GetLoginHttps(Context context, Hashtable ht) {
		StringBuilder uriAPI = new StringBuilder();
		JSONObject jsonObject = null;
		uriAPI.append(
				"https://"
						+ KcHttpTools.getInstance(context).getUri_prefix())
				.append("/")
				.append(context.getResources()
						.getString(R.string.uri_verson)).append("/")
				.append(context.getResources().getString(R.string.brandid))
				.append("/account/nobind_login?")
				.append(KcCoreService.returnParamStr(context, ht, "key"));
		String mUrl = uriAPI.toString();

		CustomLog.i("GDK", "mUrl" + mUrl);

		String sb = context.getResources().getString(
				R.string.defaultResult);
		try {
			URL url = new URL(mUrl);

			HttpsURLConnection conn = (HttpsURLConnection) url
					.openConnection();

			conn.setDoOutput(true);
			conn.setDoInput(true);

			conn.connect();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream())); // 取返回的数据

			StringBuffer sbBuffer = new StringBuffer();

			String strRead = null;

			// Lines are joined with no separators. An empty body leaves sb as the defaultResult
			// string, which is then parsed in its place.
			while ((strRead = reader.readLine()) != null) {
				sbBuffer.append(strRead);
			}
			if (sbBuffer != null && sbBuffer.length() > 0)
				sb = sbBuffer.toString();

			CustomLog.i("GDK", "sb=" + sb);
			jsonObject = new JSONObject(sb);

			if (KcJsonTool.GetStringFromJSON(jsonObject, "result").equals("403")) {
				if (!KcUserConfig.getDataString(context, "sign_tk").equals(KcJsonTool.GetStringFromJSON(jsonObject, "tk"))
						|| KcUserConfig.getDataInt(context, "sign_an") != KcJsonTool
								.GetIntegerFromJSON(jsonObject, "an")
						|| KcUserConfig.getDataInt(context, "sign_kn") != KcJsonTool
								.GetIntegerFromJSON(jsonObject, "kn")) {

					KcUserConfig.setData(context, "sign_tk",
							KcJsonTool.GetStringFromJSON(jsonObject, "tk"));
					KcUserConfig.setData(context, "sign_an",
							KcJsonTool.GetIntegerFromJSON(jsonObject, "an"));
					KcUserConfig.setData(context, "sign_kn",
							KcJsonTool.GetIntegerFromJSON(jsonObject, "kn"));

					// The nested call runs before the flag is cleared, so it retries again only if
					// the server sends yet another set of sign values.
					if (KcUserConfig.getDataBoolean(context,
							"is_need_validate_login", true)) {
						jsonObject = GetLoginHttps(context, ht);
						KcUserConfig.setData(context,
								"is_need_validate_login", false);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// 其他错误不向外抛出，返回已得到的结果
		}
		// After any exception or error, whatever jsonObject held is returned, so a failure before
		// parsing gives null.
		return jsonObject;
	}
}
