package com.quadalor.base.bakcontact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 通讯录备份与恢复：把手机通讯录写成 vCard 3.0 文本（名字 FN、号码 TEL）上传，
 * 恢复时把下载的 vCard 中手机里还没有的联系人加回通讯录。
 */
public class ContactSync {
	private static ContactSync instance;

	/**
	 * Created on first use. The method is synchronized so that concurrent callers share one
	 * instance.
	 */
	public static synchronized ContactSync getInstance() {
		if (instance == null) {
			instance = new ContactSync();
		}
		return instance;
	}

	/**
	 * One vCard per contact ID, in contact ID order. Rows whose DATA1 is null are skipped, and a
	 * null cursor gives "".
	 */
	public String getBakContactData(Context context) {
		LinkedHashMap<String, StringBuilder> cards = new LinkedHashMap<String, StringBuilder>();
		Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI,
				new String[] { Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1 }, Data.MIMETYPE + "=? OR " + Data.MIMETYPE + "=?",
				new String[] { StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE }, Data.CONTACT_ID);
		while (cursor != null && cursor.moveToNext()) {
			String value = cursor.getString(2);
			if (value == null) {
				continue;
			}
			StringBuilder card = cards.get(cursor.getString(0));
			if (card == null) {
				card = new StringBuilder();
				cards.put(cursor.getString(0), card);
			}
			if (StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
				// The name is inserted at the front so FN comes before the TEL lines even if a
				// phone row was read first. The backslash is escaped first so the later escapes
				// are not doubled. For example, Li, Ming becomes FN:Li\, Ming.
				card.insert(0, "FN:" + value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace("\n", "\\n") + "\r\n");
			} else {
				// Numbers are written as read, without escaping.
				card.append("TEL:").append(value).append("\r\n");
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		StringBuilder vcards = new StringBuilder();
		for (StringBuilder card : cards.values()) {
			vcards.append("BEGIN:VCARD\r\nVERSION:3.0\r\n").append(card).append("END:VCARD\r\n");
		}
		return vcards.toString();
	}

	/** 恢复备份，返回加回的联系人数；同名联系人已在手机里的跳过 */
	public int restoreContacts(Context context, String vcards) throws Exception {
		int count = 0;
		String name = null;
		ArrayList<String> numbers = new ArrayList<String>();
		// Only FN, TEL and END:VCARD lines are used; all other lines are ignored. A card with no
		// FN line is skipped even if it has numbers.
		for (String line : vcards.split("\r?\n")) {
			if (line.startsWith("FN:")) {
				StringBuilder sb = new StringBuilder();
				for (int i = 3; i < line.length(); i++) {
					char c = line.charAt(i);
					// A backslash followed by n becomes a newline, and any other escaped character
					// is kept, so \, gives a comma. A lone backslash at the end of the line is
					// kept.
					if (c == '\\' && i + 1 < line.length()) {
						c = line.charAt(++i);
						sb.append(c == 'n' ? '\n' : c);
					} else {
						sb.append(c);
					}
				}
				name = sb.toString();
			} else if (line.startsWith("TEL")) {
				// Everything after the first colon is taken, so TEL;TYPE=CELL:123 gives 123.
				numbers.add(line.substring(line.indexOf(':') + 1));
			} else if (line.equals("END:VCARD")) {
				// Contacts are matched only by exact display name; numbers are not compared.
				if (name != null && !exists(context, name)) {
					insert(context, name, numbers);
					count++;
				}
				name = null;
				numbers = new ArrayList<String>();
			}
		}
		return count;
	}

	private boolean exists(Context context, String name) {
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID }, ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[] { name }, null);
		boolean found = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return found;
	}

	private void insert(Context context, String name, ArrayList<String> numbers) throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// A null account name and type make a device-local raw contact. This operation must stay
		// at index 0 because the rows below refer back to it.
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_NAME, null)
				.withValue(RawContacts.ACCOUNT_TYPE, null).build());
		ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
		for (String number : numbers) {
			ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		}
		// All rows go in one batch. An exception here leaves restoreContacts with the earlier
		// cards already inserted and the later ones not.
		context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
	}
}
