package com.quadalor.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.listeners.CardNumberWatcher;
import com.gl.listeners.CardPasswordWatcher;
import com.gl.listeners.DialState;
import com.gl.listeners.DialogDismissListener;
import com.gl.listeners.DialogFinishListener;
import com.gl.listeners.RechargeSubmitListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

/**
 * 充值卡充值:输入卡号和密码,通过order/pay提交
 */
public class KcRechargeAll extends KcBaseActivity {
	/** 输入长度到达这些位置时插入空格(每4位一组) */
	public int[] cardNumberSpacePositions = { 4, 9, 14, 19, 24 };
	/**
	 * Same layout as card numbers: each group of 4 characters plus one space moves the next space
	 * 5 further on.
	 */
	public int[] cardPasswordSpacePositions = { 4, 9, 14, 19, 24 };
	private EditText cardNumberField;
	private EditText cardPasswordField;
	private TextView cardNumberCountView;
	private TextView cardPasswordCountView;
	private String cardNumber = "";
	private String cardPassword = "";
	private String goodsId;
	private String payType;
	private String payKind;
	private String account;
	private boolean isDrCz;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_recharge_all);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsid");
		payType = intent.getStringExtra("mPayType");
		payKind = intent.getStringExtra("mPayKind");
		isDrCz = intent.getBooleanExtra("isDrCz", false);
		account = intent.getStringExtra("mAcount");
		mTitleTextView.setText(intent.getStringExtra("mPayTypeDesc"));
		String desc = intent.getStringExtra("mPakDesc");
		((TextView) findViewById(R.id.recharge_all_desc)).setText(desc == null ? "" : desc);

		cardNumberField = (EditText) findViewById(R.id.recharge_card_number);
		cardPasswordField = (EditText) findViewById(R.id.recharge_card_password);
		cardNumberCountView = (TextView) findViewById(R.id.recharge_card_number_count);
		cardPasswordCountView = (TextView) findViewById(R.id.recharge_card_password_count);
		if ("708".equals(payKind)) {// 本平台充值卡只需密码
			findViewById(R.id.recharge_card_number_layout).setVisibility(View.GONE);
		}
		cardNumberField.addTextChangedListener(new CardNumberWatcher(this));
		cardPasswordField.addTextChangedListener(new CardPasswordWatcher(this));
		findViewById(R.id.recharge_submit).setOnClickListener(new RechargeSubmitListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * 提交充值卡订单
	 */
	public static void startRecharge(KcRechargeAll recharge) {
		// Drops any earlier receiver first, so repeated submits never register twice.
		recharge.unregisterKcBroadcast();
		recharge.kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(recharge);
		recharge.registerReceiver(recharge.kcBroadcastReceiver, new IntentFilter("com.kc.logic.recharge"));
		Hashtable parm = new Hashtable();
		parm.put("paytype", recharge.payType);
		parm.put("goodsid", recharge.goodsId);
		parm.put("cardno", recharge.cardNumber);
		parm.put("cardpwd", recharge.cardPassword);
		// Millisecond time followed by round(random * 9000 + 1000), which lies between 1000 and
		// 10000. For example, a time of 1234 and a draw of 5678 give 12345678.
		parm.put("ordersn", System.currentTimeMillis() + "" + Math.round(Math.random() * 9000 + 1000));// 订单编号
		parm.put("src", "55");
		parm.put("subbank", "");
		parm.put("wmlflag", "n");
		parm.put("syncflag", "n");
		// Recharging another account sends that account and passes "key" in place of "uid" as the
		// last argument.
		if (recharge.isDrCz) {
			parm.put("account", recharge.account);// 充值号码
			KcCoreService.requstServiceMethod(recharge.mContext, "order/pay", parm, "com.kc.logic.recharge", "key");
		} else {
			KcCoreService.requstServiceMethod(recharge.mContext, "order/pay", parm, "com.kc.logic.recharge", "uid");
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The progress dialog closes for every reply, whether or not it succeeded.
		dismissProgressDialog();
		String message;
		try {
			JSONObject json = new JSONObject(intent.getStringExtra("msg"));
			String ret = json.getString("result");
			// Success returns early, so the generic message dialog below is not also shown.
			if (ret.equals("0")) {
				showMessageDialog(R.string.lb_alter, "充值成功,请查询余额", 0, new DialogFinishListener(this), mContext, "确定");
				return;
			}
			// For -99, when checkAccessPoint returns false, no dialog is shown at all.
			if (ret.equals("-99") && !DialState.checkAccessPoint(mContext)) {
				return;
			}
			message = json.getString("reason");
		} catch (Exception e) {
			// A missing msg, malformed JSON or a missing field all fall back to the generic
			// failure text.
			message = getResources().getString(R.string.request_failinfo);
		}
		showMessageDialog(R.string.lb_alter, message, 0, new DialogDismissListener(this), mContext, "确定");
	}

	/**
	 * Static accessors for the listener classes that handle input and submit.
	 */
	public static EditText getCardNumberField(KcRechargeAll recharge) {
		return recharge.cardNumberField;
	}

	public static EditText getCardPasswordField(KcRechargeAll recharge) {
		return recharge.cardPasswordField;
	}

	public static TextView getCardNumberCountView(KcRechargeAll recharge) {
		return recharge.cardNumberCountView;
	}

	public static TextView getCardPasswordCountView(KcRechargeAll recharge) {
		return recharge.cardPasswordCountView;
	}

	public static String getCardNumber(KcRechargeAll recharge) {
		return recharge.cardNumber;
	}

	public static void setCardNumber(KcRechargeAll recharge, String cardNumber) {
		recharge.cardNumber = cardNumber;
	}

	public static String getCardPassword(KcRechargeAll recharge) {
		return recharge.cardPassword;
	}

	public static void setCardPassword(KcRechargeAll recharge, String cardPassword) {
		recharge.cardPassword = cardPassword;
	}

	public static String getPayKind(KcRechargeAll recharge) {
		return recharge.payKind;
	}

	public static CustomToast getToast(KcRechargeAll recharge) {
		return recharge.mToast;
	}

	public static void showProgress(KcRechargeAll recharge, String message) {
		recharge.loadProgressDialog(message);
	}
}
