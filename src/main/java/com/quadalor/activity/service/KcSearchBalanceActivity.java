/*
 * Balance screen for the logged-in account. onCreate reads the "mvalidity" and "vipshow" flags
 * from the config.properties asset and builds the views. It shows the slide strip only when the
 * stored "JKEY_AD_CONFIG_301601" value is non-empty, then listens for
 * "com.kc.logic.search_balance" and asks KcCoreService for "user/wallet". handleKcBroadcast
 * flattens the JSON reply into a Bundle of balance fields plus indexed package keys with a
 * "packageNumber" count, and posts it to mBaseHandler. handleBaseMessage fills the views for what
 * 0, or clears them and shows a toast for what 1. For what 0 it also builds the parallel lists
 * that RechargeMealOpenListener receives when the package row is clicked.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.DialState;
import com.gl.listeners.EmptyClickListener;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.RechargeMealOpenListener;
import com.gl.listeners.RechargeNowListener;
import com.gl.listeners.SearchBalanceDetailListener;
import com.gl.listeners.SearchBalanceDialListener;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.SlideImageLayout;
import com.ytdh.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 
 *      描        述：查询余额页面
 */
public class KcSearchBalanceActivity extends SlideImageLayout {

	/**显示余额**/
	private TextView balanceText;
	/**余额信息**/
	private TextView balanceInfoText;
	/**显示话费有效期**/
	private TextView validityText;
	/**账号名称**/
	private TextView accountText;
	
	//套餐余额
	private LinearLayout bytcLayout;
	//VIP余额所在的布局
	private LinearLayout balanceVipLayout;
	//有套餐时显示的分割线
	private LinearLayout vipVirtualLayout;
	//bytcLayout的分割线
	private LinearLayout bytcLineLayout;
	//查看清单的按钮
	private Button checkListButton;
	//充值话费的按钮
	private Button rechargeButton;
	//查看账单的按钮
	private Button accountDetailsButton;
	//VIP布局的分割线
	private LinearLayout validityLineLayout;
	/**优惠券界面**/
	private LinearLayout couponLayout;
	/**是否显示有效期**/
	private String validityEnabled="";
	/**是否显示VIP**/
	private String vipShowEnabled = "";
	/**套餐信息提示的控件**/
	private TextView bytcInfoText;
	/** VIP的有效时间的控件**/
	private TextView vipValidityText;
	/** 优惠券余额的控件**/
	private TextView couponInfoText;
	//有效期的布局
	private LinearLayout validityLayout;
	/**充值常用信息**/
	private TextView favouriteInfoText;
	/**
	 * Row holding favouriteInfoText; it is hidden when NoticeUtil.getPayInfo returns an empty
	 * string.
	 */
	private LinearLayout favouriteInfoLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_check_money);
		// Both flags default to "yes" when a key is absent. If the asset cannot be opened or read,
		// both stay empty strings, so initViews hides the VIP and validity rows.
		try {
			InputStream in = null;
			in = getAssets().open("config.properties");
			Properties prop = new Properties();	
			prop.load(in);
			in.close();
			validityEnabled = prop.getProperty("mvalidity", "yes").trim();
			// 对是否需要显示vip
			vipShowEnabled = prop.getProperty("vipshow", "yes").trim();
			prop.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.seachbalance_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		// An empty stored value hides the slide area. Otherwise initSlides gets the raw value with
		// the key "301601".
		String value = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_301601");
		if ("".equals(value)) {
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		} else {
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
			initSlides(value,"301601",false);
		}
		// Runs after initViews, because the reply handled later writes into those views.
		registerBalanceReceiver();
		KcApplication.getInstance().addActivity(KcSearchBalanceActivity.this);
	}
	
	/**
	 * 
	 * 描         述：显示控件
	 */
	private void initViews(){
		balanceText = (TextView)findViewById(R.id.balance);
		balanceInfoText = (TextView)findViewById(R.id.balanceinfo);
		validityText = (TextView)findViewById(R.id.validity);
		accountText = (TextView)findViewById(R.id.account);
		
		balanceVipLayout = (LinearLayout)findViewById(R.id.balance_vip);
		validityLineLayout = (LinearLayout) findViewById(R.id.validity_line);
		// Any value other than exactly "yes" after trimming hides the VIP row and its divider.
		if (vipShowEnabled.equals("yes")) {
			balanceVipLayout.setVisibility(View.VISIBLE);
			validityLineLayout.setVisibility(View.VISIBLE);
		} else {
			balanceVipLayout.setVisibility(View.GONE);
			validityLineLayout.setVisibility(View.GONE);
		}
		balanceVipLayout.setOnClickListener(balanceVipClickListener);
		vipValidityText = (TextView) findViewById(R.id.vip_validity);
		vipVirtualLayout = (LinearLayout) findViewById(R.id.vip_virtual_line);
		bytcLayout = (LinearLayout) findViewById(R.id.bytc);
		bytcInfoText = (TextView) findViewById(R.id.bytc_info);
		bytcLineLayout = (LinearLayout) findViewById(R.id.bytc_line);
		//查看余额的优惠券界面的控件
		couponLayout = (LinearLayout) findViewById(R.id.coupon_ll);
		couponInfoText = (TextView) findViewById(R.id.coupon_info);
		
		validityLayout = (LinearLayout) findViewById(R.id.validity_Layout);
		// Same rule as the VIP flag: only "yes" shows the validity row.
		if (validityEnabled.equals("yes")) {{
			validityLayout.setVisibility(View.VISIBLE);
		}
		} else {
			validityLayout.setVisibility(View.GONE);
		}
		
		//充值的控件
		rechargeButton = (Button)findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(rechargeClickListener);
		//查看清单的控件
		checkListButton = (Button)findViewById(R.id.check_list);
		checkListButton.setOnClickListener(checkListClickListener);
		accountDetailsButton = (Button) findViewById(R.id.account_details_id);
		accountDetailsButton.setOnClickListener(accountDetailsClickListener);
		//充值常用联系控件
		favouriteInfoText =(TextView)findViewById(R.id.favourate_info);
		favouriteInfoLayout =(LinearLayout)findViewById(R.id.favourate_info_layout);
		// An empty pay-info string hides the whole favourite row, not just its text.
		String rname = NoticeUtil.getPayInfo(mContext);
		if ("".equals(rname)) {
			favouriteInfoText.setText("");
			favouriteInfoLayout.setVisibility(View.GONE);
		} else {
			favouriteInfoText.setText(rname);
			favouriteInfoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**VIP余额布局监听事件**/
	private View.OnClickListener balanceVipClickListener = new EmptyClickListener(this);
	/**账单查看监听事件**/
	private View.OnClickListener accountDetailsClickListener = new SearchBalanceDetailListener(this);
	/**查看清单监听事件**/
	private View.OnClickListener checkListClickListener = new SearchBalanceDialListener(this);
	/**充值按钮监听事件**/
	private View.OnClickListener rechargeClickListener = new RechargeNowListener(this);
	
	/**
	 * 
	 * 描         述：订阅广播并请求余额
	 */
	private void registerBalanceReceiver(){
		// This progress dialog stays up until handleBaseMessage dismisses it for what 0 or 1, or
		// until the "-99" branch of handleKcBroadcast closes it.
		loadProgressDialog(getResources().getString(R.string.seachbalance_loading));
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.search_balance");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		// The action string passed here matches the filter above, which is how the reply reaches
		// handleKcBroadcast. The null argument is passed as-is.
		KcCoreService
				.requstServiceMethod(mContext,
						"user/wallet", 
						null, 
						"com.kc.logic.search_balance",
						"uid");
	}
	
	/**
	 * 
	 * 描         述：清空余额信息
	 */
	private void clearBalanceInfo(){
		// Only these five texts are cleared; balanceInfoText and couponInfoText keep what they
		// showed before.
		balanceText.setText("");
		validityText.setText("");
		accountText.setText("");
		vipValidityText.setText("");
		bytcInfoText.setText("");
	}
	
	/**
	 * 
	 * 描         述：UI显示
	 */
	@Override
	public void handleBaseMessage(Message msg) {
		
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:  //查询成功
			dismissProgressDialog();
			// The account name comes from the stored "PREFS_ID_OF_KC" value, not from the reply.
			String name = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
			accountText.setText(name);
			Bundle bundle = msg.getData();
			// A missing "balance" key makes Bundle.getString return null, which StringBuilder
			// appends as "null", giving "null元".
			balanceText.setText(new StringBuilder()
					.append(bundle.getString("balance")).append("元")
					.toString());
			balanceInfoText.setText(bundle.getString("balance_info"));
			String destroyTime = bundle.getString("valid_date");
			validityText.setText(destroyTime);
			String vipValid = KcUserConfig.getDataString(mContext, "VipValidtime");
			// 如果等于空的话，设置为关闭
			if (vipValid.length() == 0) {
				vipValidityText.setText(getResources().getString(R.string.seachbalance_close));
			} else {
				vipValidityText.setText(vipValid);
			}
			int i = 0;
			// This is the count handleKcBroadcast stored. getInt returns 0 when the key is absent,
			// so the loop adds no packages.
			int j = bundle.getInt("packageNumber");
			ArrayList<String> mNameData = new ArrayList<String>();
			ArrayList<String> mInfoData = new ArrayList<String>();
			String strCallBack = "";
			for (i = 0; i < j; i++) {
				// Only on the first package do the package row and VIP divider become visible.
				// With zero packages they keep their layout visibility.
				if (i==0) {
					bytcLayout.setVisibility(View.VISIBLE);
					vipVirtualLayout.setVisibility(View.VISIBLE);
					bytcInfoText.setText("点击查看套餐详情>>");
				}
				// A call_time of 0 or less leaves out the remaining-time line. For example,
				// call_time 30 appends "\n剩余时长:30分钟" after the start and end dates.
				int nCallTime = bundle.getInt("call_time" + i);
				strCallBack = "";
				if (nCallTime <= 0) {
					mNameData.add(bundle.getString("packagename" + i));
					mInfoData.add("开始时间:" + bundle.getString("eff_time" + i)
							+ "\n到期时间:" + bundle.getString("exp_time" + i));
				} else {
					strCallBack = "\n剩余时长:" + nCallTime + "分钟";
					mNameData.add(bundle.getString("packagename" + i));
					mInfoData.add("开始时间:" + bundle.getString("eff_time" + i)
							+ "\n到期时间:" + bundle.getString("exp_time" + i)
							+ strCallBack);
				}
			}
			// After the loop i equals j, so the click listener is attached only when at least one
			// package was listed.
			if (i > 0) {
				View.OnClickListener rechargeMealListener = new RechargeMealOpenListener(this, "套餐信息", mNameData, mInfoData);
				bytcLayout.setOnClickListener(rechargeMealListener);
			}
			break;
		case 1:  //查询失败 
			dismissProgressDialog();
			clearBalanceInfo();
			// The toast text is the server "reason" or the servicer_busying fallback, set in
			// handleKcBroadcast.
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		}
		
	}

	/**
	 * 
	 * 描         述：余额查询结果回调
	 */
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String objValue=intent.getStringExtra("msg");
		CustomLog.i("KcSearchBalanceActivity", objValue);
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(objValue);
			String result = jsonObject.getString("result");
			CustomLog.i("KcSearchBalanceActivity", result);
			// Each field read here is required. If any key is missing, getString throws and the
			// catch turns the whole reply into a what 1 failure.
			if (result.equals("0")) {
				String basicbalance =jsonObject.getString("basicbalance");
				bundle.putString("basicbalance", basicbalance);
				String balance= jsonObject.getString("balance");
				bundle.putString("balance", balance);
				String validdate=jsonObject.getString("valid_date");
				bundle.putString("valid_date", validdate);
				String giftbalance = jsonObject.getString("giftbalance");
				bundle.putString("giftbalance", giftbalance);
				String calltime = jsonObject.getString("calltime");
				bundle.putString("callTime", calltime);
				bundle.putString("balance_info", jsonObject.getString("balance_info"));
				//save balance
				KcUserConfig.setData(mContext, "total_balance" , balance);
				//savebasic balance
				KcUserConfig.setData(mContext, "BASICBALANCE" , basicbalance);
				//savegift balance
				KcUserConfig.setData(mContext, "GIFTBALANCE" , giftbalance);
				// Each package becomes a group of indexed Bundle keys; for example, the third
				// package is stored as packagename2, call_time2, eff_time2 and exp_time2.
				JSONArray jsonArray = jsonObject.getJSONArray("packagelist");
				int i=0;
				int j = jsonArray.length();
				while( i<j ){
					JSONObject packageObj = (JSONObject)jsonArray.get(i);
					// A null element ends the loop early. packageNumber then counts only the
					// entries before it.
					if( packageObj == null ){
						break;
					}
					String strPackage =packageObj.getString("packagename");
					// Removes every occurrence of the call_back resource text from a non-empty
					// package name.
					if (!strPackage.equals("")) {
						strPackage=strPackage.replace(getResources().getString(R.string.call_back), "");
					}
					bundle.putString("packagename"+i, strPackage);
					bundle.putInt("call_time"+i, packageObj.getInt("call_time"));
					bundle.putString("eff_time"+i, packageObj.getString("eff_time"));
					bundle.putString("exp_time"+i, packageObj.getString("exp_time"));
					i = i + 1;
				}
				bundle.putInt("packageNumber", i);
				msg.what=0;
			}else if(result.equals("-99")){
				// As in registration, the dialog is closed here. If DialState.checkAccessPoint
				// returns false, nothing is posted and the views keep their current values.
				dismissProgressDialog();
				if(!DialState.checkAccessPoint(mContext)){
					return;
				}
				bundle.putString("msg", jsonObject.getString("reason"));
				msg.what=1;
			}else {
				bundle.putString("msg", jsonObject.getString("reason"));
				msg.what=1;
			}

		}catch (Exception e) {
				e.printStackTrace();
				// Any parse or key error shows the servicer_busying text.
				bundle.putString("msg", getResources().getString(R.string.servicer_busying));
				msg.what = 1;
		}
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	


	public static CustomToast getToast(KcSearchBalanceActivity kcSearchBalanceActivity) {
		return kcSearchBalanceActivity.mToast;
	}

	/**
	 * Passes type straight to isLogin and returns its result.
	 */
	public static boolean checkLogin(KcSearchBalanceActivity kcSearchBalanceActivity,
			int type) {
		return kcSearchBalanceActivity.isLogin(type);
	}


	public static Context getActivityContext(KcSearchBalanceActivity kcSearchBalanceActivity) {
		return kcSearchBalanceActivity.mContext;
	}

	

}
