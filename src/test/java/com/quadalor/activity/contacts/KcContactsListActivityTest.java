package com.quadalor.activity.contacts;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.item.KcContactItem;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KcContactsListActivityTest {
    @Rule public AppServerRule app = new AppServerRule();
    private AddressBook book;
    private ActivityController<KcContactsListActivity> screen;
    private ListView list;

    private KcContactsListActivity open() {
        // The book is kept so a test can add a contact later.
        book = AddressBook.three(app.context);
        screen = Robolectric.buildActivity(KcContactsListActivity.class).setup();
        list = screen.get().findViewById(R.id.contacts_listview);
        // The list fills in the background.
        AppServerRule.waitUntil(() -> names().contains("David"));
        return screen.get();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((KcContactItem) list.getAdapter().getItem(i)).displayName);
        return names;
    }

    private void search(KcContactsListActivity a, String text, String expected) {
        ((EditText) a.findViewById(R.id.contacts_search_et)).setText(text);
        AppServerRule.waitUntil(() -> names().toString().equals(expected));
    }

    @Test
    public void listIsInPinyinOrderWithLetterIndexAndSearchFindsTheChineseName() {
        KcContactsListActivity a = open();
        assertEquals("[null, Alice, 陈明, David]", names().toString()); // 第一行是“添加收藏”
        assertEquals("C", text(list, 2, R.id.sort_key)); // 陈明 heads the letter C
        LinearLayout letters = a.findViewById(R.id.contacts_letter_layout);
        // The touch lands 2 px inside the fourth letter, which must be C.
        View c = letters.getChildAt(3);
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                c.getLeft() + 2, c.getTop() + 2, 0));
        assertEquals("C", text(a, R.id.contacts_overlay_tv));
        // The list jumps to row 2, the first contact under C.
        assertEquals(2, list.getSelectedItemPosition());

        EditText box = a.findViewById(R.id.contacts_search_et);
        // Touching the search box shows the app's keypad instead of the system one.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        View keypad = a.findViewById(R.id.contact_keypad);
        assertEquals(View.VISIBLE, keypad.getVisibility());
        a.findViewById(R.id.DigitTwoButton).performClick();
        // On a phone keypad, 2 holds c and 6 holds m: the initials of CHEN and MING.
        a.findViewById(R.id.DigitSixButton).performClick(); // c m
        AppServerRule.waitUntil(() -> names().toString().equals("[陈明]"));
        a.findViewById(R.id.contact_keypad_hide).performClick();
        assertEquals(View.GONE, keypad.getVisibility());
        search(a, "陈明", "[陈明]");
        // "01062" matches the start of 陈明's second number with its dash dropped.
        search(a, "01062", "[陈明]");
        // "1370000" matches Alice's "137 0000 0001", spaces left out.
        search(a, "1370000", "[Alice]");
        // Clearing the search brings back the full list with its head row.
        search(a, "", "[null, Alice, 陈明, David]");
    }

    @Test
    public void contactAddedFromTheAppAppearsInTheList() {
        KcContactsListActivity a = open();
        // A number nobody has: the rows become the two actions instead of contacts.
        search(a, "13500000009", "[新建联系人, 添加到已有联系人]");
        list.getAdapter().getView(0, null, list).performClick();
        Intent insert = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("13500000009", insert.getStringExtra("phone"));
        book.add("王五", "13500000009"); // 系统通讯录里保存
        // The restart reloads the address book. 王五 sorts as WANG, after David.
        screen.pause().stop().restart().start().resume();
        search(a, "", "[null, Alice, 陈明, David, 王五]");
    }
}
