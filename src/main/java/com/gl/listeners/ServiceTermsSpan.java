/*
 * Clickable text span on the registration screen that opens the bundled service terms page in
 * KcHtmlActivity. It passes the asset URL, a title, and the "flag" extra as the string "true"
 * rather than a boolean.
 */
package com.gl.listeners;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;

public class ServiceTermsSpan extends ClickableSpan {

	final KcWelcomeNewRegisterActivity activity;
	
	public ServiceTermsSpan(KcWelcomeNewRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent();
		intent.setClass(KcWelcomeNewRegisterActivity.getContext(activity), KcHtmlActivity.class);
		intent.putExtra("flag", "true");
		intent.putExtra("url", "file:///android_asset/service_terms.html");
		intent.putExtra("title", "服务条款");
		KcWelcomeNewRegisterActivity.getContext(activity).startActivity(intent);
	}

}
