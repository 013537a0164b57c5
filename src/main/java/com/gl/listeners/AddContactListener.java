package com.gl.listeners;

import android.view.View;

import com.quadalor.KC2011;
import com.quadalor.activity.ui.KcDialActivity;

/**
 * 主界面底部 "新建联系人"：以拨号盘输入的号码打开系统的新建联系人界面。
 */
public class AddContactListener implements View.OnClickListener {
	final KC2011 activity;

	public AddContactListener(KC2011 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The dial screen is looked up by its id "dial" in the local activity manager, so that id
		// must stay registered.
		KcDialActivity dial = (KcDialActivity) activity.getLocalActivityManager().getActivity("dial");
		NoticeUtil.insertContact(activity, KcDialActivity.getDialEditText(dial).getText().toString());
	}
}
