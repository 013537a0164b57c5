package com.quadalor.activity.contacts;

import static com.quadalor.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.listeners.CallLogItem;
import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcContactDetailsActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    /**
     * The call log is cleared first, so it holds only this call.
     */
    private static void called(String number) {
        KcCoreService.callLogs.clear();
        CallLogItem call = new CallLogItem();
        call.callNumber = number;
        call.callType = "2";
        KcCoreService.addCallLog(RuntimeEnvironment.getApplication(), call);
    }

    @Test
    public void detailsShowNumbersAndCallHistoryAndSetTheCommonContact() {
        AddressBook.three(app.context);
        called("13900000002");
        ActivityController<KcContactsListActivity> screen = Robolectric.buildActivity(KcContactsListActivity.class).setup();
        KcContactsListActivity list = screen.get();
        ListView rows = list.findViewById(R.id.contacts_listview);
        // Row 0 is the head row, then Alice, so row 2 is 陈明.
        rows.getAdapter().getView(2, null, rows).performClick(); // 陈明
        KcContactDetailsActivity a = open(KcContactDetailsActivity.class, shadowOf(list).getNextStartedActivity());

        assertEquals("陈明", text(a, R.id.contact_details_name));
        ListView numbers = a.findViewById(R.id.contact_details_numbers);
        assertEquals(2, numbers.getAdapter().getCount());
        assertEquals("13900000002", text(numbers, 0, R.id.contact_number));
        // The dash of "010-62345678" is dropped.
        assertEquals("01062345678", text(numbers, 1, R.id.contact_number));
        a.findViewById(R.id.contact_details_tab_calllog).performClick();
        ListView calls = a.findViewById(R.id.contact_details_calllog);
        assertEquals(View.VISIBLE, calls.getVisibility());
        // Only the one call to 13900000002 belongs to this contact.
        assertEquals(1, calls.getAdapter().getCount());
        assertEquals("13900000002", text(calls, 0, R.id.call_number_tv));

        a.findViewById(R.id.contact_details_edit).performClick();
        // Edit opens the contact by its id; in AddressBook that is the raw contact's id.
        assertEquals("content://com.android.contacts/contacts/" + KcCoreService.CONTACTLIST.get(1).contactId,
                shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.contact_details_favorite).performClick();
        // The toast is posted to the main thread.
        ShadowLooper.idleMainLooper();
        assertEquals("已加入常用联系人", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.contact_details_unfavorite).getVisibility());
        a.findViewById(R.id.contact_details_unfavorite).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已移出常用联系人", ShadowToast.getTextOfLatestToast());
        // Made a favourite again, so the list shows it as one when it comes back.
        a.findViewById(R.id.contact_details_favorite).performClick();
        a.finish();
        // The list screen comes back to the front and reloads.
        screen.pause().stop().restart().start().resume();
        AppServerRule.waitUntil(() -> rows.getAdapter().getCount() == 4
                && "陈明".equals(((KcContactItem) rows.getAdapter().getItem(0)).displayName)); // 收藏的在前
    }

    @Test
    public void aStrangersCallLogOffersToSaveTheNumberAsAContact() {
        called("13500000009");
        // Opened from a call log entry, not from a contact.
        Intent intent = new Intent().putExtra("CONTACTDETAILS", false)
                .putExtra("CALLLOGDETAILSDATA", KcCoreService.callLogs.get(0));
        KcContactDetailsActivity a = open(KcContactDetailsActivity.class, intent);
        assertEquals(View.VISIBLE, a.findViewById(R.id.contact_details_calllog).getVisibility());
        a.findViewById(R.id.contact_details_add).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("13500000009", ((TextView) menu.findViewById(R.id.alert_dialog_title)).getText().toString());
        menu.findViewById(R.id.alert_dialog_btn_1).performClick(); // 新建联系人
        Intent insert = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("13500000009", insert.getStringExtra("phone"));
        // The menu closes once an item is chosen.
        assertFalse(menu.isShowing());
    }
}
