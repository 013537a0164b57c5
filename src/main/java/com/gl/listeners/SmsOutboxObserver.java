/*
 * A content observer that, on each change notification, queries the newest row of the SMS outbox
 * and sets the static smsOutboxChanged flag if any row exists.
 */
package com.gl.listeners;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

public class SmsOutboxObserver extends ContentObserver {
	public static int smsSentCount=0;
	public static boolean smsOutboxChanged = false;
	private Context context=null;


	public SmsOutboxObserver(Handler handler,Context context) {
		super(handler);
		this.context=context;
	}

	@Override
	public void onChange(boolean selfChange) {

		Uri uriSMS = Uri.parse("content://sms/outbox");
		// "date"和"address"
		// 是内容提供者中的列名。"DESC"是按照递减排顺序来排序的。

		Cursor c = context.getContentResolver().query(uriSMS,
				new String[] { "date", "address", "body" }, null, null,
				"_id desc limit 1");
		// The flag is only set here, never cleared, so an empty outbox leaves its previous value
		// in place.
		if (c.moveToNext()) {
			smsOutboxChanged = true;
		}
		c.close();
	}
}
