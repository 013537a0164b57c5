package com.ralrino.v30;

import com.quadalor.base.KcJsonTool;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏商店服务器回复的解析，code为"100"时成功；没有回复时code为""
 */
public class JsonParser {
	private JSONObject json;

	public JsonParser() {
	}

	JsonParser(String text) {
		json = new JSONObject(text);
	}

	public String getCode() {
		return KcJsonTool.GetStringFromJSON(json, "code");
	}

	public String getCity() {
		return KcJsonTool.GetStringFromJSON(json, "city");
	}

	/** 用回复中appid相同的应用补全list中各项 */
	JsonParser readAppList(List<GameInfoEntity> list) {
		JSONArray apps = json.getJSONArray("list");
		// A null array counts as empty, so every entry in list keeps its values.
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject o = apps.getJSONObject(i);
			// Every entry with a matching appid is overwritten, so duplicates in list all get the
			// same values. An entry whose appid is not in the reply is left unchanged.
			for (GameInfoEntity e : list) {
				if (KcJsonTool.GetStringFromJSON(o, "appid").equals(e.appId)) {
					e.id = KcJsonTool.GetStringFromJSON(o, "id");
					e.packageName = KcJsonTool.GetStringFromJSON(o, "packagename");
					e.versionName = KcJsonTool.GetStringFromJSON(o, "versionname");
					e.versionCode = KcJsonTool.GetIntegerFromJSON(o, "versioncode");
					e.fileSize = KcJsonTool.GetStringFromJSON(o, "filesize");
					e.score = KcJsonTool.GetStringFromJSON(o, "score");
				}
			}
		}
		return this;
	}

	/** 回复中的个人消息 */
	List<String> getMsgs() {
		List<String> msgs = new ArrayList<String>();
		JSONArray a = json.getJSONArray("msgs");
		for (int i = 0; a != null && i < a.length(); i++) {
			// String.valueOf also turns non-string elements into text, so a number 5 becomes "5".
			msgs.add(String.valueOf(a.get(i)));
		}
		return msgs;
	}
}
