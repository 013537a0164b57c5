package com.ralrino.v30;

/**
 * 游戏商店服务器的回复，code为"100"时成功；没有服务器，只有空回复
 */
public class JsonParser {
	public String getCode() {
		return "";
	}

	public String getCity() {
		return null;
	}
}
