/*
 * Opens the account detail page in the in-app web view when a network is available, taking the URL
 * from the stored account_details setting and using the product name plus a fixed suffix as the
 * title; without a network it shows a toast.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class SearchBalanceDetailListener implements OnClickListener{
	final KcSearchBalanceActivity activity;
	
	public SearchBalanceDetailListener(KcSearchBalanceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 账户明细click事件
		if(KcNetWorkTools.isNetworkAvailable(KcSearchBalanceActivity.getActivityContext(activity))) {
		    Intent intent;
		    intent = new Intent();
		    String urlTo = KcUserConfig.getDataString(KcSearchBalanceActivity.getActivityContext(activity), "account_details");
		    CustomLog.i("KcSearchBalanceActivity", "urlTo="+urlTo);
				// The flag is stored as the string false rather than as a boolean extra.
				intent.putExtra("flag", "false");
		    intent.putExtra("url",urlTo);
		    intent.putExtra("title", activity.getResources().getString(R.string.product)+" 收支明细");
		    intent.setClass(KcSearchBalanceActivity.getActivityContext(activity), KcHtmlActivity.class);
		    activity.startActivity(intent);				
		} else {
			KcSearchBalanceActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}	
	}
	
}
