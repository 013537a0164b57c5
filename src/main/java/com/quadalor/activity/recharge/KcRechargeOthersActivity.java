package com.quadalor.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.listeners.OthersRechargeConfirmClickListener;
import com.gl.listeners.SwitchPackageClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomToast;
import com.ytdh.R;

/**
 * 代人充值:输入两次对方账号,确认后选择充值方式
 */
public class KcRechargeOthersActivity extends KcBaseActivity {
	private EditText accountInput;
	private EditText confirmAccountInput;
	private String price;
	private String goodsId;
	private String pakDesc;
	private String promotion;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_recharge_others);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("代人充值");
		// Any extra the caller omits stays null here and is handed on as null by the getters
		// below.
		Intent intent = getIntent();
		price = intent.getStringExtra("mPrice");
		goodsId = intent.getStringExtra("goodsid");
		pakDesc = intent.getStringExtra("mPakDesc");
		promotion = intent.getStringExtra("mPromotion");
		((TextView) findViewById(R.id.others_package_desc)).setText(pakDesc);
		accountInput = (EditText) findViewById(R.id.others_account);
		confirmAccountInput = (EditText) findViewById(R.id.others_account_confirm);
		// Both account inputs are kept so the confirm listener can compare the two entries.
		findViewById(R.id.others_switch_package).setOnClickListener(new SwitchPackageClickListener(this));
		findViewById(R.id.others_confirm).setOnClickListener(new OthersRechargeConfirmClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * Static accessors give listeners outside this class read access to the inputs and the chosen
	 * package.
	 */
	public static EditText getAccountInput(KcRechargeOthersActivity activity) {
		return activity.accountInput;
	}

	public static EditText getConfirmAccountInput(KcRechargeOthersActivity activity) {
		return activity.confirmAccountInput;
	}

	public static Context getContext(KcRechargeOthersActivity activity) {
		return activity.mContext;
	}

	public static CustomToast getToast(KcRechargeOthersActivity activity) {
		return activity.mToast;
	}

	public static String getPrice(KcRechargeOthersActivity activity) {
		return activity.price;
	}

	public static String getGoodsId(KcRechargeOthersActivity activity) {
		return activity.goodsId;
	}

	public static String getPakDesc(KcRechargeOthersActivity activity) {
		return activity.pakDesc;
	}

	public static String getPromotion(KcRechargeOthersActivity activity) {
		return activity.promotion;
	}
}
