/*
 * Click handler bound to the balance-query activity whose onClick has an empty body, so clicks on
 * its view cause no action.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcSearchBalanceActivity;

public class EmptyClickListener implements OnClickListener{
	final KcSearchBalanceActivity activity;
	
	public EmptyClickListener(KcSearchBalanceActivity activity){
		this.activity=activity;
	}
	public void onClick(View v) { }
}
