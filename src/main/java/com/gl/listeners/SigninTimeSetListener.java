/*
 * Receives the time chosen in a time picker, passes it to the activity's updateClockTime, then
 * stores the hour through setSignState and the minute through setSignCode.
 */
package com.gl.listeners;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quadalor.activity.service.KcSigninFirstActivity;

public class SigninTimeSetListener implements TimePickerDialog.OnTimeSetListener{
	final KcSigninFirstActivity activity;

	public SigninTimeSetListener(KcSigninFirstActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.updateClockTime(hourOfDay, minute);
		KcSigninFirstActivity.setSignState(activity, hourOfDay);
		KcSigninFirstActivity.setSignCode(activity, minute);	
	}	
}
