package com.quadalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.gl.listeners.NoticeMessage;
import com.gl.listeners.CallBackListTask;
import com.gl.listeners.CallLogItem;
import com.gl.listeners.ItemSet;
import com.gl.listeners.NoticeUtil;
import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.db.provider.KcAction;
import com.quadalor.item.KcContactItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Call logs, contacts and user actions as KcCoreService keeps, loads and sends them. */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {
    @Rule public AppServerRule app = new AppServerRule();

    private static CallLogItem call(String number, long date) {
        CallLogItem item = new CallLogItem();
        item.callNumber = number;
        item.timestamp = date;
        item.location = "-";
        return item;
    }

    /** the saved call logs as a fresh start reads them: number and dates of each group, newest group first */
    private List<String> reload() {
        // Emptying the in-memory list first makes the groups come only from what addCallLog stored
        // in the provider, as after a restart.
        KcCoreService.callLogs.clear();
        KcCoreService.loadCallLogData(app.context, Uri.parse("content://com.ytdh.provider/phonecallhistory"));
        List<String> groups = new ArrayList<String>();
        for (ItemSet set : KcCoreService.callLogViewList) {
            // The group's first item gives the label; each call then adds its timestamp, e.g.
            // "13800000001 3000 1000".
            String s = set.getFirstItem().callNumber;
            for (Object item : set.getItems())
                s += " " + ((CallLogItem) item).timestamp;
            groups.add(s);
        }
        return groups;
    }

    @Test
    public void callLogsAreSavedLoadedAndDeleted() {
        // callLogs is static, so it is emptied before the calls are added.
        KcCoreService.callLogs.clear();
        KcCoreService.addCallLog(app.context, call("13800000001", 1000));
        KcCoreService.addCallLog(app.context, call("13800000002", 2000));
        // A second call from the same number joins its group, and that group now comes first
        // because it holds the newest call (3000).
        KcCoreService.addCallLog(app.context, call("13800000001", 3000));
        assertEquals("[13800000001 3000 1000, 13800000002 2000]", reload().toString());
        // Deleting by number drops the whole group, both of its calls.
        KcCoreService.delCallLog(app.context, "13800000001");
        assertEquals("[13800000002 2000]", reload().toString());
    }

    @Test
    public void deletingAllCallLogsKeepsTheNotices() {
        KcCoreService.addCallLog(app.context, call("13800000003", 1000));
        NoticeMessage notice = new NoticeMessage();
        notice.messageId = "n1";
        NoticeUtil.addNotice(app.context, notice);
        // The notice lives in the same provider, but only the call logs go.
        KcCoreService.delAllCallLog(app.context);
        assertEquals("[]", reload().toString());
        Cursor c = app.context.getContentResolver().query(Uri.parse("content://com.ytdh.provider/notice"), null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    /** the address book as the app reads it: each contact's name and numbers */
    private String contacts() {
        AddressBook.load(app.context);
        List<String> items = new ArrayList<String>();
        for (KcContactItem item : KcCoreService.CONTACTLIST)
            items.add(item.displayName + item.phoneNumbers);
        return items.toString();
    }

    @Test
    public void contactsLoadOneItemPerContact() {
        AddressBook book = AddressBook.install();
        // The "+86" prefix, spaces and dashes are dropped: "+86 138-0000-0001" is read back as
        // "13800000001".
        book.add("张三", "+86 138-0000-0001", "13900000002");
        book.add("李四", "02012345678");
        assertEquals("[李四[02012345678], 张三[13800000001, 13900000002]]", contacts());
    }

    @Test
    public void callbackNumbersKeepOnlyTheAppsOwnContact() {
        AddressBook book = AddressBook.install();
        book.add("示例回拨", "05550100001", "05550100002", "05550100003");
        book.add("张三", "05550100002");
        book.add("李四", "13900000002");
        // The list is comma separated. 张三, whose one number is on it, is gone afterwards, while
        // the contact that holds all three numbers stays.
        KcUserConfig.setData(app.context, "call_back_list", "05550100001,05550100002,05550100003");
        new CallBackListTask(app.context).run();
        assertEquals("[李四[13900000002], 示例回拨[05550100001, 05550100002, 05550100003]]", contacts());
    }

    /** an address book whose next number lookup fails (as a busy provider does), keeping the last cursor it gave */
    public static class FlakyAddressBook extends AddressBook {
        static boolean failNextLookup;
        static Cursor last;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only phone_lookup queries fail, and only once, so the contact listing still goes
            // through.
            if (failNextLookup && uri.getPath().startsWith("/phone_lookup/")) {
                failNextLookup = false;
                throw new IllegalStateException("busy");
            }
            // Keeping the cursor lets a caller check afterwards that it was closed.
            return last = super.query(uri, projection, selection, args, sortOrder);
        }
    }

    private static AddressBook flakyBook() {
        // Created under ContactsContract.AUTHORITY, this provider answers the app's contacts
        // queries.
        return Robolectric.buildContentProvider(FlakyAddressBook.class).create(ContactsContract.AUTHORITY).get();
    }

    @Test
    public void aFailedCallbackNumberLookupSkipsOnlyThatNumber() {
        AddressBook book = flakyBook();
        book.add("示例回拨", "05550100001", "05550100002", "05550100003");
        book.add("张三", "05550100002");
        KcUserConfig.setData(app.context, "call_back_list", "05550100001,05550100002,05550100003");
        // Only the next lookup fails. 张三 is still removed, so the task goes on with the other
        // numbers.
        FlakyAddressBook.failNextLookup = true;
        new CallBackListTask(app.context).run();
        assertEquals("[示例回拨[05550100001, 05550100002, 05550100003]]", contacts());
    }

    @Test
    public void findingContactNamesClosesTheCursor() {
        flakyBook().add("张三", "13800000001");
        assertEquals("[张三]", NoticeUtil.findContactNames(app.context, "13800000001").toString());
        assertTrue(FlakyAddressBook.last.isClosed());
    }

    @Test
    public void storedActionsAreUploadedOnce() {
        // The fields of each action are joined by "|" and the actions by ",", as in
        // "3000|005|100|0,3000|006|101|0".
        KcAction.insertAction(3000, "005", "100", "0", app.context);
        KcAction.insertAction(3000, "006", "101", "0", app.context);
        NoticeUtil.uploadActions(app.context);
        AppServerRule.waitUntil(() -> app.server.events.toString().contains("act=3000|005|100|0,3000|006|101|0"));
        // Null means no stored action is left, so a later upload sends none of them again.
        assertNull(KcAction.selectActionList(app.context));
    }
}
