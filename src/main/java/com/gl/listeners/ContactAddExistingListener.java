package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

/**
 * "添加到已有联系人" 按钮：打开系统的插入或编辑联系人界面，号码已填好。
 */
class ContactAddExistingListener implements OnClickListener {
	final ContactAddClickListener parent;
	private final PanelAlertDialog dialog;

	ContactAddExistingListener(ContactAddClickListener parent, PanelAlertDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// The number is read from the details screen's contact at click time, not when the
		// listener was created.
		NoticeUtil.insertOrEditContact(KcContactDetailsActivity.getContext(parent.activity),
				KcContactDetailsActivity.getContactItem(parent.activity).phoneNumber);
		dialog.dismiss();
	}
}
