/*
 * Shows the list of recharge packages for topping up another user's account. onCreate builds the
 * title bar, then loadPackages fills packageItems from the stored "RechargeGoodsInfo" JSON,
 * falling back to a resource array of defaults when nothing parses, and initListView hands that
 * list to the adapter. A receiver registered for closeAction in onCreate and unregistered in
 * onDestroy ties the page to that broadcast. The back button reopens KcRechargeOthersActivity with
 * the incoming intent.
 */
package com.quadalor.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.gl.listeners.ChargePackageAdapter;
import com.gl.listeners.DialUtil;
import com.gl.listeners.SelectPackageFinishReceiver;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.SortIdComparator;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.ytdh.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 代人充值套餐列表
 */
public class KcRechargeSelectPackageActivity extends KcBaseActivity {

	// 关闭当前页面的广播Action
	public static String closeAction = "close.KcRechargeSelectPackageActivity";
	/**
	 * Raw list of ChargePackageItem, rebuilt on each loadPackages call and shared with the
	 * adapter.
	 */
	private ArrayList packageItems = null;
	// 关闭当前Activity广播监听
	private BroadcastReceiver closeReceiver = new SelectPackageFinishReceiver(this);

	private ChargePackageAdapter packageAdapter = null;
	private ListView packageListView = null;
	
	/**
	 * 加载套餐列表
	 */
	private void loadPackages() {
		// A fresh list is made before parsing, so packageItems is never null after this method,
		// even if parsing throws.
		packageItems = new ArrayList();
		String pkgInfo = KcUserConfig.getDataString(mContext,
				"RechargeGoodsInfo");
		// Items parsed before a failure are kept: if the third JSON object lacks a key, the first
		// two stay in the list and get sorted, and the defaults are not used.
		try {
			JSONArray array = new JSONArray(pkgInfo);
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject object = (JSONObject) array.get(i);
				String flag = object.getString("recommend_flag");
				if (null != object) {
					ChargePackageItem item = new ChargePackageItem(
							object.getInt("sort_id"), object
									.getString("bid"), object
									.getString("goods_id"), flag, object
									.getString("name"), object
									.getString("des"), object
									.getString("price"), object
									.getString("buy_limit"), object
									.getString("goods_type"), object
									.getString("total_flag"));
					packageItems.add(item);
				}
			}
		} catch (JSONException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each default row is indexed from 0 to 8, so every comma-separated entry in the array
		// must have at least nine fields.
		String[][] defaultPkgInfos = NoticeUtil.loadDefaultPackages(mContext, R.array.defaultPackage, ",");
		if (null == packageItems || packageItems.size() == 0) {
			int size = defaultPkgInfos.length;
			for (int i = 0; i < size; i++) {
				// Default packages all get sort id 0 and are kept in resource order, with no
				// sorting.
				packageItems.add(new ChargePackageItem(0, defaultPkgInfos[i][0], defaultPkgInfos[i][1],
						defaultPkgInfos[i][2], defaultPkgInfos[i][3], defaultPkgInfos[i][4],
						defaultPkgInfos[i][5], defaultPkgInfos[i][6],
						defaultPkgInfos[i][7], defaultPkgInfos[i][8]));
			}
		} else { // 按Sort ID排序
			Collections.sort(packageItems, new SortIdComparator(this));
		}
	}

	/**
	 * 初始化资费列表界面
	 */
	private void initListView() {
		packageListView = (ListView) findViewById(R.id.charge_package_listview);
		packageAdapter = new ChargePackageAdapter(true, mContext);
		packageAdapter.setPackages(packageItems);
		packageListView.setAdapter(packageAdapter);
		packageListView.setDivider(null);
		DialUtil.setListViewHeightBasedOnChildren(packageListView);
	}

	/**
	 * 处理返回按钮点击事件
	 */
	@Override
	public void HandleLeftNavBtn() {
		// Reusing the incoming intent carries its extras over to KcRechargeOthersActivity.
		Intent intent = getIntent();
		intent.setClass(KcRechargeSelectPackageActivity.this,
				KcRechargeOthersActivity.class);
		startActivity(intent);
		super.HandleLeftNavBtn();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_package_list);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("代人充值");
		// Must run before initListView, which passes packageItems to the adapter.
		loadPackages();
		initListView();
		// 注册关闭当前页面广播接收者
		registerReceiver(closeReceiver, new IntentFilter(closeAction));
		// 添加到Activity容器中
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		super.onDestroy();
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
		}
	}

}
