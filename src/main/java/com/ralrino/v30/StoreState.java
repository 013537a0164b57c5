package com.ralrino.v30;

import android.content.Context;

import java.util.List;

/**
 * 游戏商店界面间共享的状态
 */
public class StoreState {
	private static StoreState instance;
	/** 应用的Context，HttpServiceFactory.getInstance时记下 */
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
