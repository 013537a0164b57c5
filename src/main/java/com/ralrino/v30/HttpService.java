package com.ralrino.v30;

import android.content.Context;
import android.net.Uri;

import com.quadalor.base.KcHttpClient;
import com.quadalor.base.KcHttpTools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * 游戏商店向它的服务器发的请求：POST到应用设置的服务器地址(R.string.uri_and_port，启动时存入KcHttpTools)下的ug/v3/
 */
public class HttpService {

	/** 按经纬度查询所在城市 */
	public JsonParser requestCity(Context ctx, double longitude, double latitude) throws IOException {
		// Doubles go through Double.toString without encoding, so longitude 116.4 is sent as
		// "lng=116.4".
		return new JsonParser(post(ctx, "city", "lng=" + longitude + "&lat=" + latitude));
	}

	/** 发送list中的应用，按回复补全它们，并缓存回复 */
	public JsonParser requestAppList(Context ctx, List<GameInfoEntity> list) throws Exception {
		JSONArray sent = new JSONArray();
		for (GameInfoEntity e : list) {
			sent.put(new JSONObject().put("id", e.id).put("appid", e.appId).put("packagename", e.packageName)
					.put("versionname", e.versionName).put("versioncode", e.versionCode).put("filesize", e.fileSize));
		}
		// The whole list travels as one form field holding JSON. It is URL-encoded so that any '&'
		// or '=' inside a name cannot split the body.
		String text = post(ctx, "applist", "list=" + Uri.encode(sent.toString()));
		// The raw reply is cached before it is parsed, under the same key requestCachedAppList
		// reads.
		GlobalCache.dataCache.put("applist", text);
		return new JsonParser(text).readAppList(list);
	}

	/** 按缓存的应用列表回复补全list，不联网；没有缓存时返回null */
	public JsonParser requestCachedAppList(Context ctx, List<GameInfoEntity> list) {
		String text = GlobalCache.dataCache.get("applist");
		return text == null ? null : new JsonParser(text).readAppList(list);
	}

	/** 查询appKey的个人消息 */
	JsonParser requestPersonalMsg(Context ctx, String appKey) throws IOException {
		return new JsonParser(post(ctx, "personalmsg", "appkey=" + Uri.encode(appKey)));
	}

	private String post(Context ctx, String name, String params) throws IOException {
		String text = new KcHttpClient(KcHttpTools.getInstance(ctx).getUrl_and_port() + "/ug/v3/" + name)
				.excutePost(params.getBytes("UTF-8"));
		// A missing reply becomes an IOException, so callers have one failure path and JsonParser
		// is never built from null.
		if (text == null) {
			throw new IOException("no answer from the game store's server");
		}
		return text;
	}
}
