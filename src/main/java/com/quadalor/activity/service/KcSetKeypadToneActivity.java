/*
 * Shows the keypad tone setting and keeps its on/off view in step with a flag. initViews loads the
 * flag from KcUserConfig under JKEY_SETTING_KEYPAD_TONE and posts message 0 to mBaseHandler.
 * handleBaseMessage paints the label and switch image from toneOn when that message arrives. A tap
 * on the row goes to a KeypadToneToggleListener built with this activity, and the static accessors
 * let code outside the class read and set toneOn and reach mContext and mBaseHandler.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.KeypadToneToggleListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class KcSetKeypadToneActivity extends KcBaseActivity{
	
	private LinearLayout toneLayout;		//按键音设置项
	private TextView stateView;				//按键音提示
	private ImageView switchImage;			//按键音开关
	/**
	 * Only an in-memory copy: initViews overwrites it from stored config, and setToneOn changes it
	 * without saving.
	 */
	private boolean toneOn = false;         //设置按键音开关默认为关闭

	/**
	 * 初始化
	 */
	private void initViews()
	{
		
		
		
		stateView = (TextView)findViewById(R.id.set_keypad_tone_state);
		switchImage = (ImageView)findViewById(R.id.keypad_tone_switch);
		
		//按键音
		toneLayout = (LinearLayout)findViewById(R.id.keypad_tone_layout);
		
		// Defaults to false when nothing is stored, the same default KcSettingActivity uses for
		// this key.
		toneOn = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		// Painting waits until the handler delivers what == 0, the one case handleBaseMessage acts
		// on.
		mBaseHandler.sendEmptyMessage(0);
		// The whole row is the tap target, not just the switch image.
		toneLayout.setOnClickListener(new KeypadToneToggleListener(this));
	}

	@Override
	public void handleBaseMessage(Message msg) {
   	 super.handleBaseMessage(msg);
        switch (msg.what) {
        // Redraws from toneOn; any other what value is ignored here.
        case 0:
        	if (toneOn) {
				stateView.setText(getResources().getString(R.string.display_haveopen));
				switchImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_yes));
			} else {
				stateView.setText(getResources().getString(R.string.display_haveclose));
				switchImage.setImageDrawable(getResources().getDrawable(R.drawable.choose_no));
			}
			break;
        default:
            break;
        }
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_set_keypad_tone);
		initTitleNavBar(); 
	    mTitleTextView.setText(getResources().getString(R.string.keypad_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		// Must run after setContentView, since findViewById looks up views in that layout.
		initViews();
		KcApplication.getInstance().addActivity(this); // 添加Activity到程序中
	}

	
	/**
	 * Sets the flag only, without saving or redrawing; sending message 0 through getBaseHandler
	 * refreshes the views.
	 */
	public static void setToneOn(KcSetKeypadToneActivity instance, boolean isOn) {
		instance.toneOn = isOn;
	}
	
	public static boolean isToneOn(KcSetKeypadToneActivity instance) {
		return instance.toneOn;
	}
	
	public static Context getHostContext(KcSetKeypadToneActivity instance) {
		return instance.mContext;
	}
	
	public static BaseActivityHandler getBaseHandler(KcSetKeypadToneActivity instance) {
		return instance.mBaseHandler;
	}
}
