/*
 * Turns clicks on the picker's on-screen dial pad into key presses. Each of the ten digit buttons
 * and the delete button becomes a pressKey call on the activity with the matching KeyEvent code.
 */
package com.gl.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.ytdh.R;

public class ContactsSelectDialpadClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;
	
	public ContactsSelectDialpadClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A view id without a case falls through the switch and does nothing, so a key added to
		// the pad layout needs its own case here. For example, DigitSevenButton sends KEYCODE_7.
		switch (v.getId()) {
		case R.id.DigitOneButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_1);
			break;
		case R.id.DigitTwoButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_2);
			break;
		case R.id.DigitThreeButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_3);
			break;
		case R.id.DigitFourButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_4);
			break;
		case R.id.DigitFiveButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_5);
			break;
		case R.id.DigitSixButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_6);
			break;
		case R.id.DigitSevenButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_7);
			break;
		case R.id.DigitEightButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_8);
			break;
		case R.id.DigitNineButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_9);
			break;
		case R.id.DigitZeroButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_0);
			break;
		case R.id.DigitDeleteButton:
			KcContactsSelectActivity.pressKey(activity,KeyEvent.KEYCODE_DEL);
			break;
		}
	}

}
