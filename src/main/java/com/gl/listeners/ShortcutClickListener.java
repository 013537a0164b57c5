package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.quadalor.SplashActivity;
import com.ytdh.R;

/**
 * 确认后在桌面创建联系人快捷方式：点击由启动页拨打该号码，图标用联系人头像，没有头像时用应用图标。
 */
public class ShortcutClickListener implements DialogInterface.OnClickListener {
	private final String name;
	private final Context context;
	private final String imgUrl;
	private final String url;

	public ShortcutClickListener(String name, Context context, String imgUrl, String url) {
		this.name = name;
		this.context = context;
		this.imgUrl = imgUrl;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		// false asks the launcher not to add a second shortcut with the same name.
		shortcut.putExtra("duplicate", false);
		Intent call = new Intent(context, SplashActivity.class);
		call.setAction(Intent.ACTION_MAIN);
		// These extra keys must match what SplashActivity reads when the shortcut is tapped.
		call.putExtra("SHORTCUTCALLNUMBER", url);
		call.putExtra("SHORTCUTCALLNAME", name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, call);
		Bitmap photo = null;
		try {
			// Any failure, such as a null or bad imgUrl, a missing file or an undecodable image,
			// leaves photo null, and the app icon is used instead.
			photo = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(Uri.parse(imgUrl)));
		} catch (Exception e) {
		}
		if (photo != null) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, photo);
		} else {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
		}
		context.sendBroadcast(shortcut);
	}
}
