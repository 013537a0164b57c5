/*
 * Click handler on the sign-in screen that opens the activity's managed dialog with id 2 through
 * showDialog.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcSigninFirstActivity;

public class SigninDialogListener implements OnClickListener{
	final KcSigninFirstActivity activity;
	
	public SigninDialogListener(KcSigninFirstActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(2);
	}
	
}
