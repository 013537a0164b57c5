package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.gl.listeners.PersonalChangePwdListener;
import com.gl.listeners.PersonalFindPwdListener;
import com.gl.listeners.PersonalLoginListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 个人资料：显示账号和绑定号码，可登录其他账号、修改或找回密码
 */
public class KcPersonalActivity extends KcBaseActivity {
	/** 注册绑定方式，mo/voice 方式的账号改密、找密走说明页 */
	public String bindType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_personal);
		initTitleNavBar();
		mTitleTextView.setText("个人资料");
		showLeftNavaBtn(R.drawable.title_back_jt);
		findViewById(R.id.personal_login_tv).setOnClickListener(new PersonalLoginListener(this));
		findViewById(R.id.personal_change_pwd_tv).setOnClickListener(new PersonalChangePwdListener(this));
		findViewById(R.id.personal_find_pwd_tv).setOnClickListener(new PersonalFindPwdListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录其他账号后返回时刷新
		bindType = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
		((TextView) findViewById(R.id.personal_account_tv)).setText("账号："
				+ KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC"));
		((TextView) findViewById(R.id.personal_phone_tv)).setText("绑定号码："
				+ KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER"));
	}

	public static Context getContext(KcPersonalActivity activity) {
		return activity.mContext;
	}

	public static CustomToast getToast(KcPersonalActivity activity) {
		return activity.mToast;
	}

	/** 已登录返回true，未登录时弹出登录提示 */
	public static boolean confirmAction(KcPersonalActivity activity, int messageId) {
		// The listeners reach this activity's protected state only through these static accessors.
		return activity.isLogin(messageId);
	}
}
