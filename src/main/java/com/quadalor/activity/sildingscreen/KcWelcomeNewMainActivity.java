package com.quadalor.activity.sildingscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gl.listeners.MainLoginClickListener;
import com.gl.listeners.MainRegisterClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

/**
 * 首次启动欢迎页：登录、注册或充值卡注册
 */
public class KcWelcomeNewMainActivity extends KcBaseActivity {

	public static Context getContext(KcWelcomeNewMainActivity activity) {
		return activity.mContext;
	}

	public static boolean isRegistered(KcWelcomeNewMainActivity activity) {
		// "Registered" here means the same as isLogin().
		return activity.isLogin();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_main);
		initTitleNavBar();
		// 从拨号页打开时显示带返回键的标题栏
		if (getIntent().getBooleanExtra("showTitle", false)) {
			mTitleTextView.setText(R.string.app_name);
			showLeftNavaBtn(R.drawable.title_back_jt);
		} else {
			setTitleGone();
		}
		findViewById(R.id.welcome_main_login_btn).setOnClickListener(new MainLoginClickListener(this));
		findViewById(R.id.welcome_main_register_btn).setOnClickListener(new MainRegisterClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	/** 充值卡注册（布局中 android:onClick） */
	public void onCardRegister(View v) {
		// The card registration screen opens on top; this welcome page stays in the back stack.
		startActivity(new Intent(mContext, KcCardRegisterActivity.class));
	}
}
