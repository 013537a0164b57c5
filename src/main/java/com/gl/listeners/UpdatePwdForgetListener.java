/*
 * Forgot-password handler on the password update screen: it logs an analytics event and, based on
 * the stored registration bind type, opens either the error screen with link 410 or the
 * find-password screen.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.service.KcUpdatePwdActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

public class UpdatePwdForgetListener implements OnClickListener{
	final KcUpdatePwdActivity activity;
	
	public UpdatePwdForgetListener(KcUpdatePwdActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 忘记密码事件
		MobclickAgent.onEvent(KcUpdatePwdActivity.getContext(activity), "hklForgetPswClick");  
		Intent it = new Intent();
		// With no stored type the default auto applies, which takes the find-password path; only
		// mo and voice go to the error screen.
		String regBindType = KcUserConfig.getDataString(KcUpdatePwdActivity.getContext(activity), "reg_bind_type", "auto");
		if(regBindType.equals("mo") || regBindType.equals("voice")){
			it.setClass(KcUpdatePwdActivity.getContext(activity), KcMtErrorActivity.class);		
			it.putExtra("link", "410");
		} else {
			it.setClass(KcUpdatePwdActivity.getContext(activity), KcFindPwdActivity.class);
		}
		activity.startActivity(it);
	}
}
