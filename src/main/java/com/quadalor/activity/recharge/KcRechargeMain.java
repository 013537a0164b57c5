package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.listeners.ChargePackageAdapter;
import com.gl.listeners.ChargePackageComparator;
import com.gl.listeners.DeclineServiceAgreementListener;
import com.gl.listeners.DialUtil;
import com.gl.listeners.RechargeFavourableClickListener;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.RechargeAllClickListener;
import com.gl.listeners.RechargeStateReceiver;
import com.gl.listeners.TipDismissListener;
import com.gl.listeners.TipToggleListener;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * 充值中心(主界面充值标签页):套餐列表、充值卡充值、优惠
 */
public class KcRechargeMain extends KcBaseActivity {
	/**
	 * The tip is shown unless "recharge_tip" was stored as true. A fresh install has no value
	 * stored, so it shows the tip.
	 */
	private static final String GOODS_ACTION = "com.eliao.action.term_conf_goods_cfg";
	private View tipView;
	private TextView userInfoView;
	private ListView packageListView;
	private ChargePackageAdapter packageAdapter;
	/** 登录成功后刷新账号和套餐 */
	private BroadcastReceiver stateReceiver = new RechargeStateReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_recharge_main);
		initTitleNavBar();
		mTitleTextView.setText("充值中心");
		userInfoView = (TextView) findViewById(R.id.recharge_user_info);
		tipView = findViewById(R.id.recharge_tip_layout);
		if (KcUserConfig.getDataBoolean(mContext, "recharge_tip", false)) {
			tipView.setVisibility(View.GONE);
		}
		findViewById(R.id.recharge_tip_btn).setOnClickListener(new TipToggleListener(this));
		findViewById(R.id.recharge_tip_close).setOnClickListener(new TipDismissListener(this));
		findViewById(R.id.recharge_card_btn).setOnClickListener(new RechargeAllClickListener(this));
		findViewById(R.id.recharge_favourable_btn).setOnClickListener(new RechargeFavourableClickListener(this));
		packageListView = (ListView) findViewById(R.id.charge_package_listview);
		packageAdapter = new ChargePackageAdapter(false, mContext);
		packageListView.setAdapter(packageAdapter);
		packageListView.setDivider(null);
		// This is paired with the unregister in onDestroy. Registering here without that
		// unregister would leak the receiver.
		registerReceiver(stateReceiver, new IntentFilter("com.kc.succeed_register"));
		// The stored default is true, so the agreement dialog appears only after the flag has been
		// saved as false.
		if (!KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_AGREE_SERVISE, true)) {
			KcUserConfig.setData(mContext, KcUserConfig.JKEY_AGREE_SERVISE, true);// 不同意时置回false并退出
			showYesNoDialog("服务协议", "使用充值服务须同意本软件的服务协议,是否同意?", "同意", "不同意", null,
					new DeclineServiceAgreementListener(this));
		}
		refreshUserInfo(this);
		refreshPackageList(this);
		requestGoods();
	}

	/**
	 * 向服务器请求套餐配置
	 */
	private void requestGoods() {
		// Any earlier receiver is dropped first, so exactly one listens for GOODS_ACTION even when
		// requestGoods runs again.
		unregisterKcBroadcast();
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, new IntentFilter(GOODS_ACTION));
		Hashtable params = new Hashtable();
		params.put("flag", KcUserConfig.getDataString(mContext, "APPSERVER_GOODS_CONFIG_FLAG"));
		KcCoreService.requstServiceMethod(mContext, "config/goods", params, GOODS_ACTION, "uid");
	}

	/**
	 * 套餐配置已由KcCoreService保存(RechargeGoodsInfo);接收器保持注册,登录后请求的结果也刷新列表
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		refreshPackageList(this);
	}

	public static void refreshUserInfo(KcRechargeMain main) {
		if (KcUserConfig.checkHasAccount(main.mContext)) {
			String balance = KcUserConfig.getDataString(main.mContext, "total_balance");
			// The balance part is added only when a balance is stored, e.g. "账号:1234  余额:5元" or
			// just "账号:1234".
			main.userInfoView.setText("账号:" + KcUserConfig.getDataString(main.mContext, "PREFS_ID_OF_KC")
					+ (balance.length() > 0 ? "  余额:" + balance + "元" : ""));
		} else {
			main.userInfoView.setText("未登录");
		}
	}

	/**
	 * 按sort_id排序显示已保存的套餐;没有时显示内置套餐
	 */
	public static void refreshPackageList(KcRechargeMain main) {
		ArrayList items = new ArrayList();
		// One bad entry or missing field discards every parsed item. The list is therefore either
		// all server packages or all built-in ones, never a mix.
		try {
			JSONArray array = new JSONArray(KcUserConfig.getDataString(main.mContext, "RechargeGoodsInfo"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = (JSONObject) array.get(i);
				items.add(new ChargePackageItem(o.getInt("sort_id"), o.getString("bid"), o.getString("goods_id"),
						o.getString("recommend_flag"), o.getString("name"), o.getString("des"), o.getString("price"),
						o.getString("buy_limit"), o.getString("goods_type"), o.getString("total_flag")));
			}
		} catch (Exception e) {
			items.clear();
		}
		if (items.size() == 0) {
			String[][] defaults = NoticeUtil.loadDefaultPackages(main.mContext, R.array.defaultPackage, ",");
			for (int i = 0; i < defaults.length; i++) {
				String[] d = defaults[i];
				// Each built-in row must split into at least nine fields. These rows all get
				// sort_id 0 and keep their resource order, unsorted.
				items.add(new ChargePackageItem(0, d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8]));
			}
		} else {
			Collections.sort(items, new ChargePackageComparator(main));
		}
		main.packageAdapter.setPackages(items);
		main.packageAdapter.notifyDataSetChanged();
		// The height is measured from the adapter's rows, so this must run after setPackages and
		// notifyDataSetChanged.
		DialUtil.setListViewHeightBasedOnChildren(main.packageListView);
	}

	/**
	 * These static helpers let listeners in another package reach the private state of this
	 * screen.
	 */
	public static boolean checkLogin(KcRechargeMain main, int messageId) {
		return main.isLogin(messageId);
	}

	public static Context getContext(KcRechargeMain main) {
		return main.mContext;
	}

	public static View getTipView(KcRechargeMain main) {
		return main.tipView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
	}
}
