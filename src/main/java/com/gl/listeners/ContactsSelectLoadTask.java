/*
 * AsyncTask for the contact picker that hands its background step to runInBackground and, when it
 * completes, posts a ContactsRefreshRunnable to the activity's handler.
 */
package com.gl.listeners;

import android.os.AsyncTask;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

/**
 * 通讯录加载线程
 */
public class ContactsSelectLoadTask extends AsyncTask<Void, Void, Void> {

    private final KcContactsSelectActivity activity;

    public ContactsSelectLoadTask(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runInBackground(params);
    }

    /**
     * This base version does no work and returns null, so onPostExecute follows at once;
     * overriding this method is the hook for background loading.
     */
    protected Void runInBackground(Void... paramses) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        afterWork(result);
    }

    /**
     * 通讯录加载完毕
     *
     * @param result
     */
    protected void afterWork(Void result) {
        // Posting to the handler runs the refresh on that handler's thread after the task
        // finishes.
        KcContactsSelectActivity.getHandler(activity).post(new ContactsRefreshRunnable(activity));
    }
}
