package com.quadalor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.quadalor.service.KcCoreService;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.robolectric.Robolectric;

/**
 * The phone's address book: Robolectric has no contacts provider, so tests install this small one
 * (raw contacts and their data rows; a contact's id is its raw contact's id). Sort keys are made as a
 * phone set to Chinese makes them: each Chinese character led by its pinyin ("CHEN 陈 MING 明").
 */
public class AddressBook extends ContentProvider {
    private SQLiteDatabase db;

    public static AddressBook install() {
        return Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY).get();
    }

    /** the address book with three contacts, one of them Chinese, loaded into the app as at start-up */
    public static AddressBook three(Context context) {
        AddressBook book = install();
        book.add("David", "13800000003");
        book.add("陈明", "13900000002", "010-62345678");
        book.add("Alice", "137 0000 0001");
        KcCoreService.CONTACTLIST.clear();
        KcCoreService.loadContactsAndLocal(context);
        AppServerRule.waitUntil(() -> !KcCoreService.isloadContact);
        return book;
    }

    /** adds a contact as the phone's contacts app would; returns its id */
    public String add(String name, String... numbers) {
        ContentValues v = new ContentValues();
        long raw = ContentUris.parseId(insert(ContactsContract.RawContacts.CONTENT_URI, v));
        v.put("raw_contact_id", raw);
        v.put("mimetype", StructuredName.CONTENT_ITEM_TYPE);
        v.put("data1", name);
        insert(ContactsContract.Data.CONTENT_URI, v);
        for (String number : numbers) {
            v.put("mimetype", Phone.CONTENT_ITEM_TYPE);
            v.put("data1", number);
            insert(ContactsContract.Data.CONTENT_URI, v);
        }
        return String.valueOf(raw);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " sort_key TEXT COLLATE NOCASE, account_name TEXT, account_type TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
        db.execSQL("CREATE VIEW v AS SELECT data._id AS _id, raw_contact_id, contact_id, display_name, sort_key,"
                + " mimetype, data1, data2 FROM data JOIN raw ON raw._id = raw_contact_id");
        return true;
    }

    private static String table(Uri uri) {
        String path = uri.getPath();
        return path.startsWith("/data/phones") ? "(SELECT * FROM v WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "')"
                : path.startsWith("/data") ? "v" : "raw";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table(uri), projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!uri.getPath().startsWith("/data")) {
            long id = db.insert("raw", "contact_id", values);
            db.execSQL("UPDATE raw SET contact_id = _id WHERE _id = ?", new Object[] { id });
            return ContentUris.withAppendedId(uri, id);
        }
        if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype"))) {
            String name = values.getAsString("data1");
            db.execSQL("UPDATE raw SET display_name = ?, sort_key = ? WHERE _id = ?",
                    new Object[] { name, sortKey(name), values.getAsLong("raw_contact_id") });
        }
        return ContentUris.withAppendedId(uri, db.insert("data", null, values));
    }

    private static String sortKey(String name) {
        StringBuilder key = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null)
                key.append(' ').append(pinyin[0].replaceAll("\\d", "").toUpperCase()).append(' ');
            key.append(c);
        }
        return key.toString().trim();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = db.delete("raw", selection, args);
        db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw)");
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
