/*
 * Watches the contact search field. It sets the font size by whether the field is empty, and after
 * each edit it logs an analytics event and runs a contact search with the full current text.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 搜索框文本输入监听
 */
public class SearchTextWatcher implements TextWatcher {

    private final KcContactsSelectActivity activity;

    public SearchTextWatcher(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {



    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
		/* 根据是否有输入调整搜索框字号 */
        if (s.length() == 0) {
            // The size is 13 when the field is empty and 15 as soon as there is any text.
            KcContactsSelectActivity.getSearchEdit(activity).setTextSize(13.0f);
        } else {
            KcContactsSelectActivity.getSearchEdit(activity).setTextSize(15.0f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
		/* 搜索联系人 */
        MobclickAgent.onEvent(KcContactsSelectActivity.getContext(activity), "gnContactSearchInput");
        // Clearing the field also triggers a search, with an empty string.
        String searchCondition = s.toString();
        KcContactsSelectActivity.searchContacts(activity, searchCondition);
    }
}
