/*
 * Opens the call record list from the balance screen after logging an analytics event; it needs a
 * network and a logged-in user, shows a toast when offline and leaves the login prompt to
 * checkLogin.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.base.KcNetWorkTools;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class SearchBalanceDialListener implements OnClickListener{
	final KcSearchBalanceActivity activity;
	
	public SearchBalanceDialListener(KcSearchBalanceActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 拨打详单
		MobclickAgent.onEvent(KcSearchBalanceActivity.getActivityContext(activity), "hhiCheckDialListClick");
		if(KcNetWorkTools.isNetworkAvailable(KcSearchBalanceActivity.getActivityContext(activity))){
		    // checkLogin is given the bill-search prompt string; when it returns false the handler
		    // stops without showing bills.
		    if (! KcSearchBalanceActivity.checkLogin(activity, R.string.seach_bill_login_prompt))
		    {
		        return;
		    }
				DialUtil.showBills(KcSearchBalanceActivity.getActivityContext(activity));
		} else {
			KcSearchBalanceActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}		
	}
	
}
