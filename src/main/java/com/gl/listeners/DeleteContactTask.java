/*
 * Runs off the UI thread. It wraps the details activity's current contact in a one-element list
 * and passes that list to NoticeUtil.deleteContacts, together with the activity's context and
 * handler.
 */
package com.gl.listeners;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

import java.util.ArrayList;

 class DeleteContactTask implements Runnable {

	final DeleteContactConfirmListener owner;

	DeleteContactTask(DeleteContactConfirmListener owner) {
    this.owner = owner;
}

    public void run() {
        ArrayList list = new ArrayList();
        list.add(KcContactDetailsActivity.getContactItem(this.owner.activity));
        NoticeUtil.deleteContacts(KcContactDetailsActivity.getContext(this.owner.activity), KcContactDetailsActivity.getHandler(this.owner.activity), list);
    }
}
