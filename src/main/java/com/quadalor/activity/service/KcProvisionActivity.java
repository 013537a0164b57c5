package com.quadalor.activity.service;

import android.os.Bundle;
import android.webkit.WebView;

import com.gl.listeners.ProvisionClickListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 服务条款界面：显示条款，点“同意”后记下用户已同意。
 */
public class KcProvisionActivity extends KcBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_provision);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("服务条款");
		((WebView) findViewById(R.id.provision_webview)).loadUrl("file:///android_asset/service_terms.html");
		findViewById(R.id.provision_agree).setOnClickListener(new ProvisionClickListener(this));
	}

	/**
	 * The agreement is saved before finish(), so the screen that opened this one sees the flag
	 * already set.
	 */
	public void startProvision() {
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_AGREE_SERVISE, true);
		finish();
	}
}
