/*
 * Lets the user pick one of four dial modes, stored as the string "0" to "3" under the key
 * userDialValue in KcUserConfig. initViews wires each row and its icon to onClick, then reads the
 * stored value and marks the matching icon. If nothing is stored, the default_dial_type string
 * resource is used. onClick may log an analytics event, then saves the new value and redraws the
 * check marks through updateSelection, so the screen always shows what was just stored.
 */
package com.quadalor.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class KcDialSettingActivity extends KcBaseActivity implements
		View.OnClickListener {
	private ImageButton manualIcon;
	private ImageButton directIcon;
	private ImageButton defaultIcon;
	private ImageButton intelligenceIcon;
	private LinearLayout manualTypeLayout;
	private LinearLayout defaultTypeLayout;
	private LinearLayout directTypeLayout;
	private LinearLayout intelligenceTypeLayout;

	/**
	 * Must run after setContentView in onCreate, since every view here is looked up in that
	 * layout.
	 */
	private void initViews() {
		manualTypeLayout = (LinearLayout)findViewById(R.id.dial_manual_type);
		defaultTypeLayout = (LinearLayout)findViewById(R.id.dial_def_type);
		directTypeLayout = (LinearLayout)findViewById(R.id.dial_direct_type);
		intelligenceTypeLayout = (LinearLayout)findViewById(R.id.dial_intelligence_type);
		manualIcon = (ImageButton) findViewById(R.id.select_diasetting_manual_icon);
		defaultIcon = (ImageButton) findViewById(R.id.select_diasetting_defalut_icon);
		directIcon = (ImageButton) findViewById(R.id.select_diasetting_direct_icon);
		intelligenceIcon = (ImageButton) findViewById(R.id.select_diasetting_intelligence_icon);
		
		manualIcon.setOnClickListener(this);
		defaultIcon.setOnClickListener(this);
		directIcon.setOnClickListener(this);
		intelligenceIcon.setOnClickListener(this);

		manualTypeLayout.setOnClickListener(this);
		defaultTypeLayout.setOnClickListener(this);
		directTypeLayout.setOnClickListener(this);
		intelligenceTypeLayout.setOnClickListener(this);
		
		String defaultDialType = getResources().getString(R.string.default_dial_type);
		// Falls back to the default_dial_type resource when the user has never chosen a mode.
		String userDialValue = KcUserConfig.getDataString(mContext, "userDialValue", defaultDialType);
		updateSelection(userDialValue);
	}

	
	/**
	 * Gives the check image to exactly one icon for "0" default, "1" direct, "2" intelligence or
	 * "3" manual, and a transparent image to the rest. Any other value, such as a default resource
	 * outside that range, leaves all four unchecked. The index must be non-null because equals is
	 * called on it.
	 */
	private void updateSelection(String index) {
		defaultIcon.setImageResource(index.equals("0") ? R.drawable.sel_yes_img  : R.drawable.transparent);
		directIcon.setImageResource(index.equals("1") ? R.drawable.sel_yes_img : R.drawable.transparent);
		intelligenceIcon.setImageResource(index.equals("2") ? R.drawable.sel_yes_img : R.drawable.transparent);
		manualIcon.setImageResource(index.equals("3") ? R.drawable.sel_yes_img : R.drawable.transparent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_dial_setting);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("拨打设置");
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A row and its icon share one branch, so tapping either selects the same mode.
		case R.id.select_diasetting_defalut_icon:
		case R.id.dial_def_type:
			MobclickAgent.onEvent(mContext, "hrtUndirectCallStyleClick");//间接拨打方式统计
			// Saved before redrawing, so the stored value and the check mark always agree.
			KcUserConfig.setData(mContext, "userDialValue", "0");
			updateSelection("0");
			break;
		case R.id.select_diasetting_direct_icon:
		case R.id.dial_direct_type:
			MobclickAgent.onEvent(mContext, "hrsDirectDialStyleClick");//直接拨打方式统计
			KcUserConfig.setData(mContext, "userDialValue", "1");
			updateSelection("1");
			break;
		case R.id.select_diasetting_intelligence_icon:
		// The intelligence mode sends no analytics event, unlike the other three.
		case R.id.dial_intelligence_type:
			KcUserConfig.setData(mContext, "userDialValue", "2");
 			updateSelection("2");
			break;
		case R.id.select_diasetting_manual_icon:
		case R.id.dial_manual_type:
			// Logs the same event name as mode "0", so analytics counts manual and default
			// selections together.
			MobclickAgent.onEvent(mContext, "hrtUndirectCallStyleClick");//间接拨打方式统计
			KcUserConfig.setData(mContext, "userDialValue", "3");
			updateSelection("3");
			break;
		// Clicks from any other view are ignored.
		default:
		    break;
		}

	}

}
