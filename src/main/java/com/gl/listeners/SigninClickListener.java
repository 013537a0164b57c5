/*
 * Sign-in button handler: while the button shows the sign-in label it shows progress, registers a
 * fresh broadcast receiver for the sign_in action and sends the check_in request; with any other
 * label it routes to the stored sign_btntarget link.
 */
package com.gl.listeners;

import android.content.IntentFilter;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.service.KcSigninFirstActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class SigninClickListener implements OnClickListener{
	final KcSigninFirstActivity activity;
	
	public SigninClickListener(KcSigninFirstActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		
		// 签到功能
		if ("立即签到".equals(activity.signInButton.getText())) {
			KcSigninFirstActivity.showProgress(activity, "正在签到,请稍候...");

			// Detaching the old receiver first keeps repeated taps from stacking receivers for the
			// same action.
			KcSigninFirstActivity.detachBroadcast(activity);
			IntentFilter logicFilter = new IntentFilter();
		    logicFilter.addAction("com.kc.logic.sign_in");
		    KcSigninFirstActivity.setBroadcastReceiver(activity, new KcBaseLibActivity.KcBroadcastReceiver(activity));
		    activity.registerReceiver(KcSigninFirstActivity.getBroadcastReceiver(activity), logicFilter);
		    KcCoreService.requstServiceMethod(KcSigninFirstActivity.getContext(activity), "check_in", null, "com.kc.logic.sign_in", "uid");
		} else {
			try {
				String connectStr = KcUserConfig.getDataString(KcSigninFirstActivity.getContext(activity), "sign_btntarget");			
				// Target 3035 is routed with the third argument true and every other target with
				// false; a missing setting or a routing error is caught and only logged.
				if(connectStr.equals("3035")){
					NoticeUtil.routeLink(connectStr, true, true, KcSigninFirstActivity.getContext(activity), null);
				} else {
					NoticeUtil.routeLink(connectStr, true, false, KcSigninFirstActivity.getContext(activity), null);
				}
				
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

}
