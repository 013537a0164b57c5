/*
 * Opens the recharge plan list from the balance screen, passing the title and the name and info
 * lists given at construction as extras, but only while a network is available; otherwise a
 * no-network toast is shown.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quadalor.activity.service.KcRechargeMealActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.base.KcNetWorkTools;
import com.ytdh.R;

import java.util.ArrayList;

public class RechargeMealOpenListener implements OnClickListener{
	final KcSearchBalanceActivity activity;
	private String title=null;
    /**
     * Held as two lists and passed unchanged as the mNameData and mInfoData extras; ArrayList is
     * Serializable, so putExtra stores them as serializable extras.
     */
    private ArrayList names = null; // 名称集合
    private ArrayList infos = null; // 数量集合
	
	public RechargeMealOpenListener(KcSearchBalanceActivity activity,
			String mTitle, ArrayList mNameData, ArrayList mInfoData) {
		this.activity=activity;
		this.title = mTitle;
	    this.names = mNameData;
	    this.infos = mInfoData;
	}

	@Override
	public void onClick(View v) {
		if(KcNetWorkTools.isNetworkAvailable(KcSearchBalanceActivity.getActivityContext(activity))) {
		    Intent it = new Intent(KcSearchBalanceActivity.getActivityContext(activity), KcRechargeMealActivity.class);
		    it.putExtra("title", this.title);
		    it.putExtra("mNameData", this.names);
		    it.putExtra("mInfoData", this.infos);
		    activity.startActivity(it);		
		} else {
			KcSearchBalanceActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
		}		
	}
}
