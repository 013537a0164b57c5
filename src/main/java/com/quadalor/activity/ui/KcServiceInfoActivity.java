package com.quadalor.activity.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gl.listeners.NoticeUtil;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 服务信息界面（拨号盘输入暗码打开）：版本、账号、服务器地址和网络。
 */
public class KcServiceInfoActivity extends KcBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_service_info);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("服务信息");
		((TextView) findViewById(R.id.service_info_text)).setText("版本：" + NoticeUtil.getVersionName(mContext)
				+ "\n账号：" + KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")
				+ "\n服务器：" + KcHttpTools.getInstance(mContext).getUrl_and_port()
				+ "\n网络：" + KcNetWorkTools.getNetMode(mContext));
	}
}
