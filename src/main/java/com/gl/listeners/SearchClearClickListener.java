/*
 * Clears the contact search field when the clear button is tapped and the field has text.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

/**
 * 搜索界面的清除按钮单击事件，会清空搜索框的内容
 */
public class SearchClearClickListener implements View.OnClickListener {

    private final KcContactsSelectActivity activity;

    public SearchClearClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty field is left untouched, so no text change is triggered.
        if (KcContactsSelectActivity.getSearchEdit(activity).getText().length() > 0) {
            KcContactsSelectActivity.getSearchEdit(activity).setText("");
            // After clearing, the cursor goes to position 0, which is the end of the empty text.
            KcContactsSelectActivity.getSearchEdit(activity).setSelection(KcContactsSelectActivity.getSearchEdit(activity).getText().length());
        }
    }
}
