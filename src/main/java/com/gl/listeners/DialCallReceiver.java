/*
 * Handles two broadcasts for the dial screen. For the dial-call action it checks the number typed
 * in the dial field and prefixes a stored code to short numbers. It then strips dashes and spaces
 * and dials through DialUtil, using the first contact-list row's name and location only when that
 * row's number matches exactly. Afterwards the field is cleared unless DialUtil.dial returned
 * false. The show-call-log action posts message 2 to the activity's handler.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcContactItem;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class DialCallReceiver extends BroadcastReceiver {
	final KcDialActivity activity;

	public DialCallReceiver(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action =  intent.getAction();
		if (action!=null&&action.equals(activity.getResources().getString(R.string.ACTION_DIAL_CALL))) {
			final String phone = KcDialActivity.getDialEditText(activity).getText().toString().trim();
			// A number is rejected if it has fewer than three characters or any * or #. An empty
			// field returns quietly, while a non-empty one, such as "12", gets the invalid-number
			// toast.
			if (phone.length() < 3 || phone.contains("*") || phone.contains("#")) {
				if(phone.length() > 0) {
					Toast.makeText(activity, activity.getResources().getString(R.string.invalide_phone),
								Toast.LENGTH_SHORT).show();
				}
				return;
			}
			// Only the first plus sign is checked, and it must be at index 0. So "+8612" passes
			// and "86+12" is rejected.
			if (phone.contains("+") && phone.indexOf("+") > 0) {
				Toast.makeText(activity, activity.getResources().getString(R.string.invalide_phone),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Starts true so the field is also cleared after checkPhone rejects the number; only a
			// dial result can make it false.
			boolean isDeleteAll = true;
			String callPhone = phone;
			// Numbers shorter than nine characters get the saved "codesetting" prefix, with "0755"
			// as the default. For example, "1234567" becomes "07551234567".
			if (phone.length() < 9) {
				String preString = KcUserConfig.getDataString(KcDialActivity.getContext(activity), "codesetting",
						"0755");
				callPhone = preString + phone;
			}
			MobclickAgent.onEvent(KcDialActivity.getContext(activity), "d3GallPhoneClick");
			// Dashes and spaces are removed only here, after the length checks, so "123-45" was
			// counted as six characters.
			callPhone = callPhone.trim().replaceAll("-", "").replaceAll(" ", "");
			if(KcCoreService.checkPhone(callPhone)){
				KcContactItem item = null;
				try {
					// The first row of the contact list is taken as the candidate match. Any
					// exception while fetching or casting it is swallowed and item stays null.
					item = (KcContactItem) KcDialActivity.getContactListView(activity).getAdapter().getItem(0);
				} catch (Exception e) {
					// 取不到联系人时按号码直接拨打
				}finally{
					// Rows with matchType -10 are never used as the contact for the call.
					if (item != null && item.matchType == -10){
						item = null;
					}
					// The contact's name and location are passed only when its number, longer than
					// three characters, equals the cleaned callPhone. Otherwise dial gets empty
					// strings for both.
					if (item != null && item.phoneNumber != null && item.phoneNumber.length() > 3
							&& item.phoneNumber.equals(callPhone)) {
						isDeleteAll = DialUtil.dial(item.displayName, item.phoneNumber, item.numberLocation,
								KcDialActivity.getContext(activity));
					} else {
						isDeleteAll = DialUtil.dial("", callPhone, "", KcDialActivity.getContext(activity));
					}
				}
			}else{
				KcDialActivity.getToastHelper(activity).show(activity.getResources()
						.getString(R.string.invalide_phone), Toast.LENGTH_SHORT);
				isDeleteAll = true;
			}
			// The text is cleared first, then a delete key event is dispatched through the
			// activity.
			if(isDeleteAll){
				KcDialActivity.getDialEditText(activity).getText().clear();
				KcDialActivity.dispatchKey(activity, KeyEvent.KEYCODE_DEL);
			}
		}else if(action.equals(activity.getResources().getString(R.string.ACTION_SHOW_CALLLOG))){
			KcDialActivity.getHandler(activity).sendEmptyMessage(2);
		}
	}
}
