package com.quadalor.activity.ui;

import static com.quadalor.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gl.listeners.CallLogItem;
import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KcDialActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    /**
     * Keys are found by their tag on the pad, one click each. The main looper is idled once after
     * the last key, so posted work runs before the caller reads the screen.
     */
    public static void press(KcDialActivity a, String keys) {
        for (char k : keys.toCharArray())
            a.findViewById(R.id.dial_pad).findViewWithTag(String.valueOf(k)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** the dial tab with keys typed on its pad */
    public static KcDialActivity dialPad(String keys) {
        KcDialActivity a = open(KcDialActivity.class);
        press(a, keys);
        return a;
    }

    /** the tab bar's call button */
    public static void call(KcDialActivity a) {
        // This is the same broadcast the tab bar's call button sends.
        a.sendBroadcast(new Intent(a.getString(R.string.ACTION_DIAL_CALL)));
        ShadowLooper.idleMainLooper();
    }

    /** waits for DialUtil's word to the call screen, a second after a callback call starts */
    public static void callReported() {
        String action = RuntimeEnvironment.getApplication().getString(R.string.ACTION_DIAL_BroadcastReceiver);
        // The broadcast is polled rather than idled for, because it is sent only after a delay.
        AppServerRule.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> action.equals(i.getAction())));
    }

    @Test
    public void typeDeleteAndFindContacts() {
        app.login("13800000001", "123456");
        AddressBook book = AddressBook.install();
        book.add("张三", "13912345678");
        book.add("李四", "13700001111");
        AddressBook.load(app.context);
        KcDialActivity a = dialPad("1395");
        ListView found = a.findViewById(R.id.dial_search_list);
        a.findViewById(R.id.DigitDeleteButton).performClick();
        assertEquals("139", text(a, R.id.dial_input));
        // The result list fills in later, so it is polled. "139" still matches only 张三's number.
        AppServerRule.waitUntil(() -> found.getAdapter().getCount() == 1 && text(found, 0, R.id.search_name_textview).equals("张三"));

        // Pressing "57" alone then finds 李四, which shows that a long press empties the input.
        a.findViewById(R.id.DigitDeleteButton).performLongClick();
        press(a, "57"); // l-s: 李四 by T9 letters
        AppServerRule.waitUntil(() -> found.getAdapter().getCount() == 1 && text(found, 0, R.id.search_name_textview).equals("李四"));

        a.findViewById(R.id.dial_hide_pad).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.dial_pad_layout).getVisibility());
        a.onTabReselect(null); // the dial tab pressed again
        assertEquals(View.VISIBLE, a.findViewById(R.id.dial_pad_layout).getVisibility());
    }

    static CallLogItem logged(String number, long time) {
        CallLogItem item = new CallLogItem();
        item.callNumber = number;
        item.timestamp = time;
        item.callType = "2";
        return item;
    }

    @Test
    public void callLogCallBackDetailsDeleteOneAndAll() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(app.context, "FirstCallState", false);
        // The log is emptied first so only the three entries below are counted.
        KcCoreService.delAllCallLog(app.context);
        KcCoreService.addCallLog(app.context, logged("13912345678", 1000));
        KcCoreService.addCallLog(app.context, logged("13700001111", 2000));
        KcCoreService.addCallLog(app.context, logged("13912345678", 3000));
        KcDialActivity a = open(KcDialActivity.class);
        ListView log = a.findViewById(R.id.dial_calllog_list);
        // The list carries a header view, so rows are counted on the wrapped adapter.
        ListAdapter rows = ((HeaderViewListAdapter) log.getAdapter()).getWrappedAdapter();
        // Three entries become two rows because the two calls to 13912345678 (at 1000 and 3000)
        // merge into one row titled "(2)". That row comes first because 3000 is later than 2000.
        assertEquals(2, rows.getCount());
        View first = rows.getView(0, null, log);
        assertEquals("13912345678 (2)", text(first, R.id.prog_list_title));

        first.findViewById(R.id.prog_more_info).performClick(); // call back
        assertEquals(KcCallScreenActivity.class.getName(), started(a));
        // The report is awaited so the call screen's broadcast is out before the next click.
        callReported();
        first.findViewById(R.id.prog_list_text).performClick(); // details
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("13912345678", text(open(KcContactDetailsActivity.class, details), R.id.contact_details_name));

        first.findViewById(R.id.prog_list_text).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.alert_dialog_btn_3).getVisibility()); // no empty button
        menu.findViewById(R.id.alert_dialog_btn_4).performClick(); // 取消
        assertFalse(menu.isShowing());
        first.findViewById(R.id.prog_list_text).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_2).performClick(); // 删除该通话记录
        ShadowLooper.idleMainLooper();
        // Deleting the merged row removes both of its entries, so only 13700001111 is left.
        assertEquals(1, rows.getCount());
        assertEquals("13700001111", text(rows.getView(0, null, log), R.id.prog_list_title));

        a.findViewById(R.id.dial_delete_all).performClick();
        confirm();
        ShadowLooper.idleMainLooper();
        assertEquals(0, rows.getCount());
    }
}
