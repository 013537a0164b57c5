/*
 * Long-pressing the clear control empties the contact search field.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

/**
 * 搜索框长按清空事件
 */
public class SearchClearLongClickListener implements View.OnLongClickListener {

    private final KcContactsSelectActivity activity;

    public SearchClearLongClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;

        if (KcContactsSelectActivity.getSearchEdit(activity).getText().length() > 0) {
            KcContactsSelectActivity.getSearchEdit(activity).setText("");
            // The cursor is placed at position 0, the end of the now empty text.
            KcContactsSelectActivity.getSearchEdit(activity).setSelection(KcContactsSelectActivity.getSearchEdit(activity).getText().length());
            // True is returned only when text was removed; on an empty field the long press is not
            // consumed, so other long-press handling can still run.
            result = true;
        }

        return result;
    }
}
