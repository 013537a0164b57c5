package com.ralrino.v30;

import android.content.Context;

import java.io.IOException;
import java.util.List;

/**
 * 游戏商店向它自己的服务器发的请求。那个服务器属于游戏商店SDK，本应用里没有：
 * 请求都得不到回复，也就没有缓存下来的回复。
 */
public class HttpService {

	public JsonParser requestCity(Context ctx, double longitude, double latitude) throws IOException {
		throw new IOException("no game store server");
	}

	public JsonParser requestAppList(Context ctx, List<GameInfoEntity> list) throws IOException {
		throw new IOException("no game store server");
	}

	/** 缓存的应用列表回复，没有时返回null */
	public JsonParser requestCachedAppList(Context ctx, List<GameInfoEntity> list) {
		return null;
	}
}
