package com.ralrino.v30;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住退出对话框中“退出后继续下载”的勾选
 */
public class ExitDialogPrefs {
	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("ux_game_exit", Context.MODE_PRIVATE);
	}

	/** 上次退出时取消了勾选 */
	public static boolean shouldUncheck(Context ctx) {
		return prefs(ctx).getBoolean("unchecked", false);
	}

	static void save(Context ctx, boolean checked) {
		// The value is stored inverted, so the default false means checked. commit writes before
		// the activity finishes.
		prefs(ctx).edit().putBoolean("unchecked", !checked).commit();
	}
}
