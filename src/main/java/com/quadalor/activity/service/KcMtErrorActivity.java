package com.quadalor.activity.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.gl.listeners.DialogBuilder;
import com.gl.listeners.MtErrorClickableSpan;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

/**
 * 短信或语音注册的用户不能在线找回("410")或修改("411")密码：提示拨打客服热线，热线号码可点击拨打
 */
public class KcMtErrorActivity extends KcBaseActivity {
	/** 客服热线 */
	public String phoneNumber;

	public static Context getContext(KcMtErrorActivity activity) {
		return activity.mContext;
	}

	/** 已登录时可选用本软件拨打，否则只能用手机拨打 */
	public static boolean isDialChoiceAvailable(KcMtErrorActivity activity) {
		return KcUserConfig.checkHasAccount(activity.mContext);
	}

	public static void showDialog(KcMtErrorActivity activity, String title, String message, String negativeText,
			String positiveText, DialogInterface.OnClickListener negativeListener,
			DialogInterface.OnClickListener positiveListener) {
		new DialogBuilder(activity).setTitle(title).setMessage(message)
				.setNegativeButton(negativeText, negativeListener)
				.setPositiveButton(positiveText, positiveListener).create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_mt_error);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		// Only "411" means changing the password. Any other value, including a missing extra,
		// means recovering it.
		String action = "411".equals(getIntent().getStringExtra("link")) ? "修改" : "找回";
		mTitleTextView.setText(action + "密码");
		phoneNumber = KcUserConfig.getDataString(mContext, "service_phone");
		// The hotline stored under "service_phone" is used unless it is shorter than 3 characters.
		// Otherwise the built-in number is used, with spaces and dashes removed so it can be
		// dialled; for example "400-000 0000" becomes "4000000000".
		if (phoneNumber.length() < 3) {
			phoneNumber = getResources().getString(R.string.mobile).replace(" ", "").replace("-", "");
		}
		String text = "您是通过短信或语音注册的用户，暂不能在线" + action + "密码，请拨打客服热线：";
		SpannableString span = new SpannableString(text + phoneNumber);
		// The span runs from the end of the prompt text to the end of the string, so only the
		// phone number is clickable.
		span.setSpan(new MtErrorClickableSpan(this), text.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView infoView = (TextView) findViewById(R.id.mt_error_info);
		infoView.setText(span);
		// Without LinkMovementMethod the TextView does not pass taps to the clickable span.
		infoView.setMovementMethod(LinkMovementMethod.getInstance());
		KcApplication.getInstance().addActivity(this);
	}
}
