/*
 * Starts the welcome guide screen from the dial screen with a showTitle extra of true. The dial
 * activity is not finished, so it stays underneath.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.activity.ui.KcDialActivity;

/**
 * 点击首次启动引导页Listener
 *
 */
public class DialWelcomeClickListener implements OnClickListener{
	final KcDialActivity activity ;

	public DialWelcomeClickListener(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i=new Intent(KcDialActivity.getContext(activity),KcWelcomeNewMainActivity.class);
		i.putExtra("showTitle", true);
		activity.startActivity(i);
	}

}
