/*
 * Dial action for one search-result row. It logs an analytics event, then classifies the number
 * with NoticeUtil. A result of "invalid_phone_number" only shows a short toast through the
 * adapter's shared CustomToast. Any other result dials through DialUtil with the contact's name,
 * number and number location.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.quadalor.item.KcContactItem;
import com.umeng.analytics.MobclickAgent;

class ContactDialClickListener implements View.OnClickListener {
	final ContactSearchAdapter adapter;
	private final KcContactItem item;

	ContactDialClickListener(ContactSearchAdapter adapter, KcContactItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(adapter.context, "dlRearchClick");
		String num_status=NoticeUtil.classifyPhoneNumber(item.phoneNumber);
		if (num_status.equals("invalid_phone_number")) {
			adapter.toast.show("固话前加拨区号", Toast.LENGTH_SHORT);
		} else {
			DialUtil.dial(item.displayName, item.phoneNumber, item.numberLocation, adapter.context);
		}
	}

}
