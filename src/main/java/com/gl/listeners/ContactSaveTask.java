package com.gl.listeners;

import android.content.Context;

import com.quadalor.base.KcUserConfig;

/**
 * 把回拨来电号码存成一个联系人（已存过则跳过），来电时显示名字。
 */
public class ContactSaveTask implements Runnable {
	private final Context context;

	public ContactSaveTask(Context context) {
		this.context = context;
	}

	public void run() {
		String numbers = KcUserConfig.getDataString(context, "call_back_list").trim();
		ConfigSyncer syncer = new ConfigSyncer(null, context);
		try {
			// Fewer than three characters counts as an empty list; entries are separated by
			// commas.
			if (numbers.length() > 2 && !syncer.hasSyncedContact(context)) {
				syncer.insertContacts(context, numbers.split(","));
			}
		} catch (Exception e) {
			// Failures are only printed; nothing retries.
			e.printStackTrace();
		}
	}
}
