/*
 * Turns clicks on the contacts list dial pad into KeyEvent key codes and passes them to
 * KcContactsListActivity.pressKey. One listener instance can serve every pad button because it
 * switches on the clicked view's id. The activity receives the same codes a hardware keypad would
 * produce.
 */
package com.gl.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.ytdh.R;

public class ContactsListDialPadClickListener implements OnClickListener {

	final KcContactsListActivity activity;

	public ContactsListDialPadClickListener(KcContactsListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// map each dial pad button to its KeyEvent key code
		int keyCode;
		switch (v.getId()) {
		case R.id.DigitOneButton:
			keyCode = KeyEvent.KEYCODE_1;
			break;
		case R.id.DigitTwoButton:
			keyCode = KeyEvent.KEYCODE_2;
			break;
		case R.id.DigitThreeButton:
			keyCode = KeyEvent.KEYCODE_3;
			break;
		case R.id.DigitFourButton:
			keyCode = KeyEvent.KEYCODE_4;
			break;
		case R.id.DigitFiveButton:
			keyCode = KeyEvent.KEYCODE_5;
			break;
		case R.id.DigitSixButton:
			keyCode = KeyEvent.KEYCODE_6;
			break;
		case R.id.DigitSevenButton:
			keyCode = KeyEvent.KEYCODE_7;
			break;
		case R.id.DigitEightButton:
			keyCode = KeyEvent.KEYCODE_8;
			break;
		case R.id.DigitNineButton:
			keyCode = KeyEvent.KEYCODE_9;
			break;
		case R.id.DigitZeroButton:
			keyCode = KeyEvent.KEYCODE_0;
			break;
		case R.id.DigitDeleteButton:
			// The delete button sends the backspace key code rather than a digit.
			keyCode = KeyEvent.KEYCODE_DEL;
			break;
		// Any other view id returns early, so pressKey runs only for the ten digits and delete.
		default:
			return;
		}
		KcContactsListActivity.pressKey(activity, keyCode);
	}

}
