/*
 * Shows a sign-in result text, its target text and one action button, all read once from stored
 * KcUserConfig strings. Clicks go to DrainageDialogClickListener, which is built with this
 * activity. The static getters expose the button target and mContext.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gl.listeners.DrainageDialogClickListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class KcDrainageDialog extends KcBaseActivity {

	private TextView signinInfoView;
	private TextView signinTargetView;
	private Button actionButton;
	
	private String buttonText = "";
	private String buttonTarget = "";
	private String resultText = "";
	private String resultTarget = "";
	
	/**
	 * The listener is built during field initialisation, before onCreate runs, so buttonTarget
	 * reads as "" until onCreate loads it.
	 */
	private View.OnClickListener clickListener = new DrainageDialogClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_drainage_dialog);
		
		signinInfoView = (TextView) findViewById(R.id.signin_info);
		signinTargetView = (TextView) findViewById(R.id.signin_info_target);
		actionButton = (Button) findViewById(R.id.btn_text);
		actionButton.setOnClickListener(clickListener);
		
		// The values are read only here; later changes to the stored config show up only when the
		// screen is recreated.
		buttonText = KcUserConfig.getDataString(mContext, "sign_btntext");
		buttonTarget = KcUserConfig.getDataString(mContext, "sign_btntarget");
		resultText = KcUserConfig.getDataString(mContext, "sign_btnresult");
		resultTarget = KcUserConfig.getDataString(mContext, "sign_btnresult_target");
		
		signinInfoView.setText(resultText);
		signinTargetView.setText(resultTarget);
		actionButton.setText(buttonText);
	}

	public static String getButtonTarget(KcDrainageDialog act) {
		return act.buttonTarget;
	}

	public static Context getHostContext(KcDrainageDialog act) {
		return act.mContext;
	}
	
}
