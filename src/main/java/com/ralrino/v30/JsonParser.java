package com.ralrino.v30;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 游戏商店服务器回复的解析，code为"100"时成功
 */
public class JsonParser {
	private JSONObject json = new JSONObject();

	public JsonParser() {
	}

	JsonParser(String text) throws JSONException {
		json = new JSONObject(text);
	}

	public String getCode() {
		return json.optString("code");
	}

	public String getCity() {
		return json.optString("city");
	}

	String getMsg() {
		return json.optString("msg");
	}

	/** 把回复中的应用列表加入list */
	void readAppList(List<GameInfoEntity> list) {
		JSONArray apps = json.optJSONArray("list");
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject o = apps.optJSONObject(i);
			GameInfoEntity e = new GameInfoEntity();
			e.id = o.optString("id");
			e.appId = o.optString("appid");
			e.packageName = o.optString("packagename");
			e.versionName = o.optString("versionname");
			e.versionCode = o.optLong("versioncode");
			e.fileSize = o.optString("filesize");
			e.score = o.optString("score");
			list.add(e);
		}
	}
}
