/*
 * Shows the invite-friends earning page with a headline, a detail text and a share button. The
 * headline and detail come from the "friend_headline" and "friend_detail" config strings, and the
 * resource texts are used when those are null or empty. The button's listener is built with this
 * activity, and the static getContext lets such outside helpers reach its mContext.
 */
package com.quadalor.activity.recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gl.listeners.AppSwitches;
import com.gl.listeners.InviteSmsClickListener;
import com.quadalor.KcApplication;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SlideImageLayout;
import com.ytdh.R;

/**
 * 赚钱页面
 */
public class KcMakeMoneyActivity extends SlideImageLayout {

	// 标题栏
	private TextView headlineView;
	private TextView detailView;
	private Button signInButton; //分享给好友btn
	
	/**
	 * Created at field initialisation, before onCreate runs, with a reference to this activity.
	 */
	private View.OnClickListener clickListener = new InviteSmsClickListener(this);

	public static Context getContext(KcMakeMoneyActivity activity) {
		return activity.mContext;
	}

	private void initViews() {
		headlineView = (TextView) findViewById(R.id.SigninNoticeView);
		String headline = KcUserConfig.getDataString(mContext, "friend_headline");
		if(null!=headline && headline.length() > 0) {
			// The stored headline is already HTML, so it is parsed as is.
			headlineView.setText(Html.fromHtml(headline)); //传过来的已经是html字符串
		} else {
			String minfo = getResources().getString(R.string.make_info);
			// The fallback resource string also goes through Html.fromHtml, so any markup it
			// contains is rendered.
			headlineView.setText(Html.fromHtml(minfo)); //文字的话再转为html标识
		}
		//详细说明
		String detail = KcUserConfig.getDataString(mContext, "friend_detail");
		detailView = (TextView) findViewById(R.id.FirstSignContentView);
		if(null != detail && detail.length() > 0) {
			// Unlike the headline, the detail text is set as plain text without HTML parsing.
			detailView.setText(detail);
		} else {
			detailView.setText(getResources().getString(R.string.makemoney_point_first));
		}
		//分享给好友按钮
		signInButton = (Button) findViewById(R.id.SignInButton);
		signInButton.setText(getResources().getString(R.string.makemoney_message_recommend));
		signInButton.setOnClickListener(clickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		//报告赚钱打开事件
		AppSwitches.reportEvent(1121, System.currentTimeMillis()/1000);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_makemoney);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText(getResources().getString(R.string.makemoney_top_title));
		initViews();
		// 添加到Activity容器中
		KcApplication.getInstance().addActivity(this);
	}
}
