/*
 * Lets the user set the area code used for landline dialing. It shows the stored "codesetting"
 * value, defaulting to "0755", and wires the confirm button to CodeAddConfirmListener. That
 * listener reaches the input field, context and area code through the static accessors.
 */
package com.quadalor.activity.phone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.listeners.CodeAddConfirmListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class KcCodeAddActivity extends KcBaseActivity {
	private EditText Inputcode;
	private Button DocodeButton;
	private TextView codeinfo;
	private String areaCode;
	
	/**
	 * Holds the activity itself, returned by getContext for the confirm listener.
	 */
	private Context context = this;
	private View.OnClickListener DocodeListener = new CodeAddConfirmListener(KcCodeAddActivity.this);
	public static Context getContext(KcCodeAddActivity instance) {
		return instance.context;
	}
	

	public static String getAreaCode(KcCodeAddActivity instance) {
		return instance.areaCode;
	}
	
	/**
	 * Only stores the value on the instance; saving it to user config happens outside this class.
	 */
	public static void setAreaCode(KcCodeAddActivity instance,String AreaCode){
		instance.areaCode=AreaCode;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_code_setting);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("区号设置"); 
		initViews();
	}

	private void initViews() {
		Inputcode = (EditText) findViewById(R.id.Inputcode);
		codeinfo = (TextView) findViewById(R.id.addcode_info);
		// The current code is read once here, so the text does not refresh after a change unless
		// it is set again.
		codeinfo.setText("设置区号后拨打固话可不用加拨该区号，您当前设置区号为："+KcUserConfig.getDataString(context, "codesetting", "0755"));
		DocodeButton = (Button) findViewById(R.id.DocodeButton);
		DocodeButton.setOnClickListener(DocodeListener);
	}
	public static EditText getInputCodeField (KcCodeAddActivity instance){
		return instance.Inputcode;
	}
}
