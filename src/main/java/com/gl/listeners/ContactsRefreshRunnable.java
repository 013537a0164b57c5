/*
 * Rebuilds the contact list data and then refreshes its display in the contact picker; the
 * constructor is package-private, so instances come from this package, for example from
 * ContactsSelectLoadTask.
 */
package com.gl.listeners;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

/**
 * 刷新通讯录
 */
public class ContactsRefreshRunnable implements Runnable {

    private final KcContactsSelectActivity activity;

    ContactsRefreshRunnable(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The data is rebuilt before the refresh so the view shows the new list.
        activity.initContactList();
        KcContactsSelectActivity.refreshContactList(activity);
    }
}
