/*
 * Shows and wires the auto-answer on/off switch. initViews reads the stored call_answer_switch
 * flag (true when unset), picks the yes or no image to match it, and attaches the toggle listener.
 * The answerOn field holds the current state. Static accessors let outside code read or change
 * that state and reach the switch view and context.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gl.listeners.AutoAnswerToggleListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 自动接听
 */
public class KcAutoAnswerActivity extends KcBaseActivity {
    private final String tag = "KcCallDisplayActivity";
	private ImageView switchView;
	private boolean answerOn = true;
	private View.OnClickListener switchListener = new AutoAnswerToggleListener(KcAutoAnswerActivity.this);
	
	private void initViews() {
	    switchView = (ImageView) findViewById(R.id.auto_answer_switch);
	    // An unset preference counts as on, matching the field's initial value.
	    answerOn = KcUserConfig.getDataBoolean(mContext, "call_answer_switch" , true);
	    if (answerOn) {
	        switchView.setImageResource(R.drawable.choose_yes);
	    } else {
	        switchView.setImageResource(R.drawable.choose_no);
	    }
	    switchView.setOnClickListener(switchListener);
	}

	/**
	 * Changes only the field; the switch image and the stored preference are left as they are.
	 */
	public static void setAnswerOn(KcAutoAnswerActivity activity, boolean answerOn) {
	    activity.answerOn = answerOn;
	}

	public static boolean isAnswerOn(KcAutoAnswerActivity activity) {
	    return activity.answerOn;
	}

	public static Context getContext(KcAutoAnswerActivity activity) {
	    return activity.mContext;
	}

	public static ImageView getSwitchView(KcAutoAnswerActivity activity) {
	    return activity.switchView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_auto_answer);
		// 初始化Title栏
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.call_answer_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

}
