package com.jalmetix.v30;

/**
 * SDK设置
 */
public class SdkSettings {
	private static SdkSettings instance;
	/** 评论等文本的URL编码 */
	public String encoding = "UTF-8";

	/**
	 * Created on first call and shared afterwards, so every caller reads and changes the same
	 * encoding value.
	 */
	public static SdkSettings getInstance() {
		if (instance == null) {
			instance = new SdkSettings();
		}
		return instance;
	}
}
