/*
 * Validates and submits a password change: outside update-tip mode it first checks the typed old
 * password against the stored one, then requires a non-empty new password that matches its
 * confirmation, and finally sends the old and new passwords, each encrypted with the key resource,
 * to the change endpoint, with the reply broadcast under the updatepwd action.
 */
package com.gl.listeners;

import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.quadalor.activity.service.KcUpdatePwdActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.util.Hashtable;

public class UpdatePwdSubmitListener implements OnClickListener{
	final KcUpdatePwdActivity activity;
	/**
	 * Both fields are overwritten on every click before use, so values from an earlier click do
	 * not affect the current one.
	 */
	String savedPassword="";
	String newPassword="";
	
	public UpdatePwdSubmitListener(KcUpdatePwdActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 修改密码提交事件
		MobclickAgent.onEvent(KcUpdatePwdActivity.getContext(activity), "hk3GhangePswClick");  
		Resources res=activity.getResources();			
		savedPassword = KcUserConfig.getDataString(KcUpdatePwdActivity.getContext(activity), "PREFS_PASSWORD_OF_KC");
		// In update-tip mode the old password is not asked for, yet the stored password is still
		// what is sent as old_passwd.
		if(!KcUpdatePwdActivity.isUpdateTip(activity)){
			//输入原密码
			String oldpwd = KcUpdatePwdActivity.getOldPwdEdit(activity).getText().toString();			
			if (oldpwd.length() ==0) {
				KcUpdatePwdActivity.getToast(activity).show(res.getString(R.string.updatepwd_oldpwd_notnull), Toast.LENGTH_SHORT);
				return;
			}
			if (!oldpwd.equals(savedPassword)) {
				KcUpdatePwdActivity.getToast(activity).show(res.getString(R.string.updatepwd_oldpwd_error), Toast.LENGTH_SHORT);
				return;
			}
		}
		
		// The new password is held on the activity as the pending password, which the checks and
		// the request below read back.
		KcUpdatePwdActivity.setPendingPassword(activity, KcUpdatePwdActivity.getNewPwdEdit(activity).getText().toString());
		newPassword = KcUpdatePwdActivity.getConfirmPwdEdit(activity).getText().toString();
		
		if (KcUpdatePwdActivity.getPendingPassword(activity).length() ==0) {
			KcUpdatePwdActivity.getToast(activity).show(res.getString(R.string.updatepwd_newpwd_notnull), Toast.LENGTH_SHORT);
		} else if (newPassword.length() ==0) {
			KcUpdatePwdActivity.getToast(activity).show(res.getString(R.string.login_hint_again_newpwd), Toast.LENGTH_SHORT);
		} else if (!KcUpdatePwdActivity.getPendingPassword(activity).equals(newPassword)) {
			KcUpdatePwdActivity.getToast(activity).show(res.getString(R.string.updatepwd_pwd_notsame), Toast.LENGTH_SHORT);
		} else {
			//提交服务器
			KcUpdatePwdActivity.showProgress(activity, res.getString(R.string.updatepwd_changing_pwd));
			// The receiver is registered before the request is sent so the reply broadcast can be
			// caught.
			KcUpdatePwdActivity.registerUpdateReceiver(activity);
			Hashtable rqstPm = new Hashtable();
			rqstPm.put("old_passwd", PasswordCipher.encrypt(savedPassword, activity.getResources().getString(R.string.passwad_key)));
			rqstPm.put("new_passwd", PasswordCipher.encrypt(KcUpdatePwdActivity.getPendingPassword(activity), activity.getResources().getString(R.string.passwad_key)));
			KcCoreService.requstServiceMethod(KcUpdatePwdActivity.getContext(activity), "user/change_pwd", rqstPm,
					"com.kc.logic.updatepwd", "uid");
		}
		
	}
	
}
