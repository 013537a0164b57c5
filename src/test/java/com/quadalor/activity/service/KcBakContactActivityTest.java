package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.RawContacts;

import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Backup and restore through the server, checked against KcCoreService.CONTACTLIST.
 */
@RunWith(RobolectricTestRunner.class)
public class KcBakContactActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    /** presses the button, says yes to the question and waits for the toast */
    static void press(Activity a, int button, String toast) {
        a.findViewById(button).performClick();
        // Let the question dialog show before confirm() answers it.
        ShadowLooper.idleMainLooper();
        confirm();
        toast(toast);
    }

    /**
     * Joins each contact's name and numbers in list order, e.g. "Alice[13700000001]". The expected
     * strings therefore depend on that order.
     */
    private static String names() {
        StringBuilder s = new StringBuilder();
        for (KcContactItem item : KcCoreService.CONTACTLIST)
            s.append(item.displayName).append(item.phoneNumbers);
        return s.toString();
    }

    @Test
    public void backupThenDeleteThenRestoreBringsTheContactBack() {
        app.login("13800000001", "123456");
        AddressBook.three(app.context);
        KcBakContactActivity bak = open(KcBakContactActivity.class);
        press(bak, R.id.bak_contact_backup, "通讯录备份成功");
        Intent details = new Intent().putExtra("CONTACTDETAILSDATA", KcCoreService.CONTACTLIST.get(1)); // 陈明
        press(open(KcContactDetailsActivity.class, details), R.id.contact_details_delete, "已删除联系人");
        // A deletion reaches the contact list asynchronously.
        AppServerRule.waitUntil(() -> names().equals("Alice[13700000001]David[13800000003]"));
        press(bak, R.id.bak_contact_recovery, "恢复完成，加回1个联系人");
        // The restored contact comes back in its old place with both of its numbers.
        AppServerRule.waitUntil(() -> names().equals("Alice[13700000001]陈明[13900000002, 01062345678]David[13800000003]"));
    }

    @Test
    public void backupAsksToLogInAndRefusesAnEmptyAddressBookAndRestoreNeedsABackup() {
        // The address book is empty and no one is logged in.
        AddressBook.install();
        KcBakContactActivity bak = open(KcBakContactActivity.class);
        bak.findViewById(R.id.bak_contact_backup).performClick();
        ShadowLooper.idleMainLooper();
        // Backing up while logged out asks for a login instead of doing anything.
        assertEquals(bak.getString(R.string.bakup_login_prompt), dialogText());
        app.login("13800000001", "123456");
        press(bak, R.id.bak_contact_backup, bak.getString(R.string.bak_contact_null_ornot));
        press(bak, R.id.bak_contact_recovery, "恢复失败：您还没有备份过联系人");
        assertNull(KcBakContactActivity.getLoadingDialog(bak));
    }

    @Test
    public void restoreAddsOnlyMissingContactsWithTheirNamesAsTheyWere() {
        app.login("13800000001", "123456");
        AddressBook book = AddressBook.three(app.context);
        // A name with a comma, a semicolon and a backslash must come back from the backup
        // unchanged.
        String name = "Smith, John; \\Jr";
        book.add(name, "13600000000");
        KcBakContactActivity bak = open(KcBakContactActivity.class);
        press(bak, R.id.bak_contact_backup, "通讯录备份成功");
        // A restore with nothing missing adds 0, so a restore never duplicates a contact.
        press(bak, R.id.bak_contact_recovery, "恢复完成，加回0个联系人");
        book.delete(RawContacts.CONTENT_URI, "display_name=?", new String[] { name });
        press(bak, R.id.bak_contact_recovery, "恢复完成，加回1个联系人");
        AppServerRule.waitUntil(() -> names().contains(name + "[13600000000]"));
    }
}
