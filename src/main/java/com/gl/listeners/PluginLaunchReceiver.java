/*
 * When a broadcast carries a non-empty pluginLocation extra, starts PluginProxyActivity from the
 * more screen, forwarding that location with an IsPluginActivity flag of true. Broadcasts with no
 * extras, or with a null or empty location, are ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;

public class PluginLaunchReceiver extends BroadcastReceiver {
	final KcMoreActivity activity ;

	public PluginLaunchReceiver(KcMoreActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			String plugin_class_location = extras.getString("pluginLocation");
			if (plugin_class_location != null && plugin_class_location.length() > 0) {
				Intent intent2 = new Intent(KcMoreActivity.getContext(activity), PluginProxyActivity.class);
				intent2.putExtra("pluginLocation", plugin_class_location);
				intent2.putExtra("IsPluginActivity", true);
				activity.startActivity(intent2);
			}
			
		}
		
	}
}
