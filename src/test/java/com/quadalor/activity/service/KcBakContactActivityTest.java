package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract.RawContacts;
import android.widget.TextView;

import com.quadalor.AddressBook;
import com.quadalor.AppServerRule;
import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcBakContactActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    static void confirm() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positiveButton).performClick();
    }

    static void waitForToast(String text) {
        AppServerRule.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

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
        KcBakContactActivity bak = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
        bak.findViewById(R.id.bak_contact_backup).performClick();
        confirm();
        waitForToast("通讯录备份成功");

        Intent details = new Intent().putExtra("CONTACTDETAILSDATA", KcCoreService.CONTACTLIST.get(1)); // 陈明
        KcContactDetailsActivity a = Robolectric.buildActivity(KcContactDetailsActivity.class, details).setup().get();
        a.findViewById(R.id.contact_details_delete).performClick();
        confirm();
        waitForToast("已删除联系人");
        AppServerRule.waitUntil(() -> names().equals("Alice[13700000001]David[13800000003]"));

        bak.findViewById(R.id.bak_contact_recovery).performClick();
        confirm();
        waitForToast("恢复完成，加回1个联系人");
        AppServerRule.waitUntil(() -> names().equals("Alice[13700000001]陈明[13900000002, 01062345678]David[13800000003]"));
    }

    @Test
    public void backupAsksToLogInAndRefusesAnEmptyAddressBookAndRestoreNeedsABackup() {
        AddressBook.install();
        KcBakContactActivity bak = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
        bak.findViewById(R.id.bak_contact_backup).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(bak.getString(R.string.bakup_login_prompt),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        app.login("13800000001", "123456");
        bak.findViewById(R.id.bak_contact_backup).performClick();
        confirm();
        assertEquals(bak.getString(R.string.bak_contact_null_ornot), ShadowToast.getTextOfLatestToast());
        bak.findViewById(R.id.bak_contact_recovery).performClick();
        confirm();
        waitForToast("恢复失败：您还没有备份过联系人");
        assertNull(KcBakContactActivity.getLoadingDialog(bak));
    }

    @Test
    public void restoreAddsOnlyMissingContactsWithTheirNamesAsTheyWere() {
        app.login("13800000001", "123456");
        AddressBook book = AddressBook.three(app.context);
        String name = "Smith, John; \\Jr";
        book.add(name, "13600000000");
        KcBakContactActivity bak = Robolectric.buildActivity(KcBakContactActivity.class).setup().get();
        bak.findViewById(R.id.bak_contact_backup).performClick();
        confirm();
        waitForToast("通讯录备份成功");
        bak.findViewById(R.id.bak_contact_recovery).performClick();
        confirm();
        waitForToast("恢复完成，加回0个联系人");
        book.delete(RawContacts.CONTENT_URI, "display_name=?", new String[] { name });
        bak.findViewById(R.id.bak_contact_recovery).performClick();
        confirm();
        waitForToast("恢复完成，加回1个联系人");
        AppServerRule.waitUntil(() -> names().contains(name + "[13600000000]"));
    }
}
