package com.quadalor.dynamictest.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

/**
 * 打开插件：extra pluginLocation 为插件安装包路径。插件已安装时直接启动，否则交给系统安装。
 */
public class PluginProxyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String location = getIntent().getStringExtra("pluginLocation");
		// Reads the package name from the archive without installing it. Null means the file is
		// missing or is not a readable package.
		PackageInfo plugin = getPackageManager().getPackageArchiveInfo(location, 0);
		if (plugin == null) {
			Toast.makeText(this, "插件无法打开，请重新下载", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = getPackageManager().getLaunchIntentForPackage(plugin.packageName);
			// No launch intent means the package is not installed or has no launcher entry, so the
			// archive goes to the installer.
			if (intent == null) {
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(location)), "application/vnd.android.package-archive");
			}
			startActivity(intent);
		}
		// The activity finishes in every case; it has no screen of its own.
		finish();
	}
}
