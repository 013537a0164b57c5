package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.gl.listeners.NoticeContentClickListener;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

/**
 * 通知详情：显示正文，按钮打开通知的链接（in 应用内、out 外部）后关闭。
 */
public class KcNoticeContentActivity extends KcBaseActivity {

	private String link;
	private String linkType;

	public static Context getContext(KcNoticeContentActivity act) {return act.mContext;}
	public static String getLink(KcNoticeContentActivity act) {return act.link;}
	public static String getLinkType(KcNoticeContentActivity act) {return act.linkType;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_notice_content);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("消息详情");

		Intent intent = getIntent();
		link = intent.getStringExtra("messagelink");
		linkType = intent.getStringExtra("messagelinktype");
		// An empty string stands in for a missing link type, so later comparisons do not need a
		// null check.
		if (linkType == null) {
			linkType = "";
		}
		((TextView) findViewById(R.id.notice_content)).setText(intent.getStringExtra("messagebody"));
		Button button = (Button) findViewById(R.id.notice_buttontext);
		String buttonText = intent.getStringExtra("messagebuttontext");
		// If the extra is missing or empty, the button keeps the text from the layout.
		if (buttonText != null && buttonText.length() > 0) {
			button.setText(buttonText);
		}
		button.setOnClickListener(new NoticeContentClickListener(this));
	}
}
