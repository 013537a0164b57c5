package com.gl.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;

/**
 * 未登录提示框的确定按钮：打开登录界面
 */
public class LoginPromptListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog's own context starts the login screen, so no activity reference is held.
		Context context = ((Dialog) dialog).getContext();
		context.startActivity(new Intent(context, KcWelcomeNewLoginActivity.class));
	}
}
