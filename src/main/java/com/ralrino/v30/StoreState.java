package com.ralrino.v30;

import android.content.Context;

import java.util.List;

/**
 * 游戏商店界面间共享的状态
 */
public class StoreState {
	private static StoreState instance;
	/** 宿主应用的Context，由使用SDK的一方设置 */
	public static Context appContext;
	public List detailImageList;
	public int imageIndex;
	public String appState;
	public String bigImageSource;

	public static StoreState getInstance() {
		if (instance == null) {
			instance = new StoreState();
		}
		return instance;
	}
}
