/*
 * Handles the new-contact button of the dialog built by ContactAddClickListener. It opens the
 * system insert-contact screen with the contact's phone number filled in, then closes the dialog.
 */
package com.gl.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

class ContactAddIntentListener implements OnClickListener{
	final ContactAddClickListener parent;

    private final PanelAlertDialog dialog;

    ContactAddIntentListener(ContactAddClickListener parent, final PanelAlertDialog panelAlertDialog) {
        this.parent = parent;
        this.dialog = panelAlertDialog;
}

    public void onClick(View v) {
        // The phone extra pre-fills the number in the insert form.
        Intent intent = new Intent("android.intent.action.INSERT");
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra("phone", KcContactDetailsActivity.getContactItem(this.parent.activity).phoneNumber);
        try {
            KcContactDetailsActivity.getContext(this.parent.activity).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        this.dialog.dismiss();
    }
}
