/*
 * Keeps the dial screen in step with the dial pad's text. Non-empty input enlarges the number
 * text, shows the delete button, hides the option drawer and filters the search adapter. Empty
 * input restores the call log, the drawer and, when allowed, the slid title, and clears the shared
 * search results. It also tells the activity's static input listener whether input is present, and
 * opens the service information screen when one fixed code is typed.
 */
package com.gl.listeners;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcServiceInfoActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 拨号输入控制
 *
 */
public class DialInputWatcher implements TextWatcher {
	KcDialActivity activity ;
	public DialInputWatcher(KcDialActivity activity ) {
		super();
		this.activity = activity ;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The static hasInput flag, the text size and the delete button's visibility all follow
		// only whether the field is empty.
		if (s.toString().length() > 0) {
			KcDialActivity.hasInput = true;
			KcDialActivity.mouldnumText(activity).setTextSize(28);
			KcDialActivity.getDeleteButton(activity).setVisibility(View.VISIBLE);
		} else {
			KcDialActivity.hasInput = false;
			KcDialActivity.mouldnumText(activity).setTextSize(16);
			KcDialActivity.getDeleteButton(activity).setVisibility(View.INVISIBLE);
		}

    	//输入暗码打开服务信息页面
    	CustomLog.i("KcDialActivity", "输入的内容:"+s.toString());
    	// The whole input must equal the code exactly, so typing further digits after it no longer
    	// opens the screen.
    	if(s.toString().equals("521125")){
    		Intent mIntent = new Intent();
			mIntent.setClass(KcDialActivity.getContext(activity), KcServiceInfoActivity.class);
			activity.startActivity(mIntent);
    	}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//查询表格内容
				String searchTerm = s.toString();
				if(searchTerm.length() > 0){
					KcDialActivity.getOptDrawer(activity).setVisibility(View.GONE);
					activity.findViewById(R.id.slid_title).setVisibility(View.GONE);
					KcDialActivity.getSearchAdapter(activity).getFilter().filter(searchTerm);
					// The award info and first layout are hidden only when the award switch is on,
					// the award is unavailable, or no phone number is stored. Otherwise they keep
					// their current visibility while the user searches.
					if(KcUserConfig.getDataBoolean(KcDialActivity.getContext(activity), "RegAwardSwitch", false) || !KcDialActivity.isRegAwardAvailable(activity) || 
							KcUserConfig.getDataString(KcDialActivity.getContext(activity), "PREFS_PHONE_NUMBER").length() == 0 ){
						KcDialActivity.getRegAwardInfoView(activity).setVisibility(View.GONE);
						KcDialActivity.getFirstLayout(activity).setVisibility(View.GONE);
					}

				}else{

					// When input is cleared, the first layout comes back under the same three
					// conditions, but the award info view is hidden in every case.
					if(KcUserConfig.getDataBoolean(KcDialActivity.getContext(activity), "RegAwardSwitch", false) || !KcDialActivity.isRegAwardAvailable(activity) 
							|| KcUserConfig.getDataString(KcDialActivity.getContext(activity), "PREFS_PHONE_NUMBER").length() == 0){
						KcDialActivity.getFirstLayout(activity).setVisibility(View.VISIBLE);
					}
					KcDialActivity.getRegAwardInfoView(activity).setVisibility(View.GONE);
					KcDialActivity.getOptDrawer(activity).setVisibility(View.VISIBLE);
					if(KcDialActivity.isSlidTitleVisible(activity)){
						activity.findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
					}
					// Clearing the shared result list before notifying the adapter means no stale
					// matches remain once the input is empty.
					AppSwitches.searchResults.clear();
			        KcDialActivity.getSearchAdapter(activity).notifyDataSetChanged();
					KcDialActivity.getCallLogView(activity).setVisibility(View.VISIBLE);
				}
				// The input listener is optional, and when it is null no toggle is reported.
				if(searchTerm.length() > 0&& KcDialActivity.inputListener!=null){
					KcDialActivity.inputListener.onToggled(true);
				}else if(KcDialActivity.inputListener!=null){
					KcDialActivity.inputListener.onToggled(false);
				}
	}

}
