package com.quadalor.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KcContactsSelectActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void searchAndPickTwoContactsReturnsThem() {
        // AddressBook.three puts three contacts in the address book.
        AddressBook.three(app.context);
        KcContactsSelectActivity a = Robolectric.buildActivity(KcContactsSelectActivity.class).setup().get();
        ListView list = a.findViewById(R.id.select_listview);
        ((EditText) a.findViewById(R.id.select_search_et)).setText("cm");
        AppServerRule.waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick(); // 陈明
        a.findViewById(R.id.select_search_clear).performClick();
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, and clicking it toggles that
        // contact.
        list.getAdapter().getView(0, null, list).performClick(); // Alice
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.select_confirm).performClick();

        assertTrue(a.isFinishing());
        ArrayList<KcContactItem> chosen = shadowOf(a).getResultIntent().getParcelableArrayListExtra("SELECTCONTACTLIST");
        // Both picks come back, with the one picked first, 陈明, at index 0.
        assertEquals(2, chosen.size());
        assertEquals("陈明", chosen.get(0).displayName);
        assertEquals("13700000001", chosen.get(1).phoneNumber);
    }

    @Test
    public void theListsAddFavouriteRowChoosesAllAndMakesThemCommonContacts() {
        AddressBook.three(app.context);
        KcContactsListActivity list = Robolectric.buildActivity(KcContactsListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.contacts_listview);
        // Row 0 of the contacts list is the add-favourite row, and it opens the select screen.
        rows.getAdapter().getView(0, null, rows).performClick(); // “添加收藏”
        KcContactsSelectActivity a = Robolectric.buildActivity(KcContactsSelectActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Button all = a.findViewById(R.id.select_choose_all);
        // Choose-all toggles. After two presses the label is back to choose-all, and the third
        // press selects all three.
        all.performClick();
        all.performClick();
        assertEquals(a.getString(R.string.contact_choose_all), all.getText().toString());
        all.performClick();
        Button favourite = a.findViewById(R.id.select_confirm);
        assertEquals("收藏", favourite.getText().toString());
        favourite.performClick();
        AppServerRule.waitUntil(a::isFinishing);
        // Confirming saves all three as common contacts.
        assertEquals(3, KcCommonContactHistory.selectContactIds(app.context).size());
    }
}
