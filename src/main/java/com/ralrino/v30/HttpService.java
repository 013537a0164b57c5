package com.ralrino.v30;

import android.content.Context;
import android.net.Uri;

import com.quadalor.base.KcHttpTools;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 游戏商店的网络请求，发往应用设置的服务器地址
 */
public class HttpService {

	/** 按经纬度查询所在城市 */
	public JsonParser requestCity(Context ctx, double longitude, double latitude) throws Exception {
		return new JsonParser(get(ctx, "ug/city?lng=" + longitude + "&lat=" + latitude));
	}

	/** 请求应用列表，加入list，并缓存回复 */
	public JsonParser requestAppList(Context ctx, List<GameInfoEntity> list) throws Exception {
		String text = get(ctx, "ug/applist");
		JsonParser parser = new JsonParser(text);
		GlobalCache.dataCache.put("applist", text);
		parser.readAppList(list);
		return parser;
	}

	/** 取缓存的应用列表加入list，没有缓存时返回null */
	public JsonParser requestCachedAppList(Context ctx, List<GameInfoEntity> list) throws Exception {
		String text = GlobalCache.dataCache.get("applist");
		if (text == null) {
			return null;
		}
		JsonParser parser = new JsonParser(text);
		parser.readAppList(list);
		return parser;
	}

	/** 查询个人消息 */
	JsonParser requestPersonalMsg(Context ctx, String appKey) throws Exception {
		return new JsonParser(get(ctx, "ug/personalmsg?appkey=" + Uri.encode(appKey)));
	}

	private String get(Context ctx, String path) throws Exception {
		InputStream in = new URL(KcHttpTools.getInstance(ctx).getUrl_and_port() + "/" + path).openStream();
		try {
			return KcHttpTools.convertStreamToString(in);
		} finally {
			in.close();
		}
	}
}
