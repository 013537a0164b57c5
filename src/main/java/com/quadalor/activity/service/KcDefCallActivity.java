/*
 * Shows instructions for making this app the default dialler: three step texts get a coloured HTML
 * prefix, and the title and prompt lines are built by joining resource strings. The setting button
 * is handled by a DefCallClickListener given this activity. getBaseHandler exposes the inherited
 * handler to code outside the class. When that handler delivers message 10, handleBaseMessage
 * clears the preferred-activity defaults recorded for this app's package and shows a success
 * toast.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.DefCallClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.ytdh.R;

public class KcDefCallActivity extends KcBaseActivity {

	private Button settingButton;
	private TextView firstStepText;
	private TextView secondStepText;
	private TextView thirdStepText;
	private TextView promptInfoText;
	private TextView operatePromptText;
	/**
	 * Holds this activity itself; handleBaseMessage uses it to get the package manager and the
	 * package name.
	 */
	private Context context = this;

	private final char newlineChar = 0x0A;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or the lookups below find no views.
		setContentView(R.layout.kc_def_call);
		firstStepText = (TextView)findViewById(R.id.first_tep);
		secondStepText = (TextView)findViewById(R.id.second_tep);
		thirdStepText = (TextView)findViewById(R.id.third_tep);
		//分步提示文本
		firstStepText.setText(Html.fromHtml("<font color='#49997c'>第1步：</font>打开手机自带的拨号盘，输入手机号码并拨号，此时会弹出提示框"));
		secondStepText.setText(Html.fromHtml("<font color='#49997c'>第2步：</font>勾选提示框下方的“默认使用此方式打开”"));
		thirdStepText.setText(Html.fromHtml("<font color='#49997c'>第3步：</font> " + getResources().getString(R.string.def_call_info_third)));
		initTitleNavBar();
		// The three resource strings are joined with no separator, so any spacing must already be
		// inside the strings.
		mTitleTextView.setText(getResources().getString(R.string.cancel)+getResources().getString(R.string.product)+getResources().getString(R.string.def_call_small_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
	private void initViews(){
		promptInfoText = (TextView)findViewById(R.id.def_call_prompt_info);
		promptInfoText.setText(getResources().getString(R.string.def_call_prompt_info_head)+getResources().getString(R.string.product)+getResources().getString(R.string.def_call_prompt_info_tail));
		operatePromptText = (TextView)findViewById(R.id.def_call_operate_prompt);
		operatePromptText.setText(getResources().getString(R.string.cancel)+getResources().getString(R.string.product)+getResources().getString(R.string.def_call_operate_prompt));
		settingButton = (Button)findViewById(R.id.def_call_setting);
		settingButton.setOnClickListener(new DefCallClickListener(this));
	}
	
	/**
	 * Static accessor that returns the handler inherited from the base activity, so outside code
	 * can post messages to it.
	 */
	public static BaseActivityHandler getBaseHandler(KcDefCallActivity kcDefCallActivity){
		return kcDefCallActivity.mBaseHandler;
	}
	
   @Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Only message 10 is acted on here; every other code is left to the superclass call above.
		case 10:
			PackageManager pm = context.getPackageManager();
			// Removes any "always open with" default the user chose for this package, undoing what
			// step 2 of the instructions sets up.
			pm.clearPackagePreferredActivities(context.getPackageName());
			mToast.show(getString(R.string.def_call_clean_suc_str), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
   
    
}
