package com.quadalor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.quadalor.service.KcCoreService;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.robolectric.Robolectric;

/**
 * The phone's address book (Robolectric has no contacts provider): raw contacts and their data rows,
 * a contact's id being its raw contact's. Sort keys are made as a phone set to Chinese makes them,
 * each Chinese character led by its pinyin ("CHEN 陈 MING 明").
 */
public class AddressBook extends ContentProvider {
    /**
     * The mimetype values the contacts provider uses for a structured-name row and a phone-number
     * row.
     */
    private static final String NAME = "vnd.android.cursor.item/name", PHONE = "vnd.android.cursor.item/phone_v2";
    private SQLiteDatabase db;

    public static AddressBook install() {
        return Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY).get();
    }

    /** three contacts, one with a Chinese name, loaded into the app as at start-up */
    public static AddressBook three(Context context) {
        AddressBook book = install();
        book.add("David", "13800000003");
        book.add("陈明", "13900000002", "010-62345678");
        book.add("Alice", "137 0000 0001");
        load(context);
        return book;
    }

    /** the app reads the address book, as at start-up */
    public static void load(Context context) {
        // Emptied first so the reload does not add the contacts to those of an earlier load.
        KcCoreService.CONTACTLIST.clear();
        KcCoreService.loadContactsAndLocal(context);
        // Loading runs in the background and clears isloadContact when done.
        AppServerRule.waitUntil(() -> !KcCoreService.isloadContact);
    }

    /** a contact saved by the phone's contacts app */
    public void add(String name, String... numbers) {
        ContentValues v = new ContentValues();
        // The raw contact comes first: its id ties every data row to it.
        v.put("raw_contact_id", ContentUris.parseId(insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues())));
        v.put("mimetype", NAME);
        v.put("data1", name);
        insert(ContactsContract.Data.CONTENT_URI, v);
        // The same values are reused, so each number row keeps the raw_contact_id and only
        // mimetype and data1 change.
        v.put("mimetype", PHONE);
        for (String number : numbers) {
            // Numbers are stored as given, spaces and dashes included.
            v.put("data1", number);
            insert(ContactsContract.Data.CONTENT_URI, v);
        }
    }

    @Override
    public boolean onCreate() {
        // A new in-memory database per provider, so every test starts with an empty address book.
        db = SQLiteDatabase.create(null);
        // NOCASE makes "CHEN 陈 MING 明" sort between "Alice" and "David".
        db.execSQL("CREATE TABLE raw (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name, sort_key COLLATE NOCASE,"
                + " account_name, account_type)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype, data1, data2)");
        // Data rows joined to their raw contact, so a data query also sees contact_id,
        // display_name and sort_key; _id stays the data row's.
        db.execSQL("CREATE VIEW v AS SELECT data._id AS _id, raw_contact_id, contact_id, display_name, sort_key,"
                + " mimetype, data1, data2 FROM data JOIN raw ON raw._id = raw_contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath(), phones = "(SELECT *, data1 AS number FROM v WHERE mimetype = '" + PHONE + "')";
        if (path.startsWith("/phone_lookup/")) // the contacts that have this number
            return db.query(phones, projection, "number = ?", new String[] { uri.getLastPathSegment() }, null, null, null);
        // "/data/phones" is tested before "/data", which it also starts with; any other path, such
        // as contacts, reads the raw table.
        String table = path.startsWith("/data/phones") ? phones : path.startsWith("/data") ? "v" : "raw";
        return db.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!uri.getPath().startsWith("/data")) {
            // contact_id as the null-column hack lets an empty ContentValues still insert a row.
            long id = db.insert("raw", "contact_id", values);
            // A contact's id is its raw contact's id.
            db.execSQL("UPDATE raw SET contact_id = _id WHERE _id = ?", new Object[] { id });
            return ContentUris.withAppendedId(uri, id);
        }
        if (NAME.equals(values.getAsString("mimetype"))) {
            String name = values.getAsString("data1");
            StringBuilder key = new StringBuilder();
            for (char c : name.toCharArray()) {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
                // Tone digits are dropped and the first reading taken: 陈 gives "CHEN 陈". A
                // character with no pinyin is added alone, so "Alice" stays "Alice".
                key.append(pinyin == null ? "" : " " + pinyin[0].replaceAll("\\d", "").toUpperCase() + " ").append(c);
            }
            // The key for 陈明 is " CHEN 陈 MING 明" before the trim.
            db.execSQL("UPDATE raw SET display_name = ?, sort_key = ? WHERE _id = ?",
                    new Object[] { name, key.toString().trim(), values.getAsLong("raw_contact_id") });
        }
        // The name row is also kept in data, next to the phone rows.
        return ContentUris.withAppendedId(uri, db.insert("data", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The uri is not looked at. n counts only raw rows; their data rows go with them.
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
