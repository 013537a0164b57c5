/*
 * An Android screen that lists the ways to pay for one recharge package and drives the chosen
 * payment. onCreate reads the package and target account from the launching Intent, then loads the
 * pay-type rows from stored JSON or built-in defaults and shows at most six until the toggle is
 * used. Starting a recharge registers a receiver for the package action and sends an "order/pay"
 * request. handleKcBroadcast turns the server reply into a handler message, and handleBaseMessage
 * then launches the Alipay plugin, the UnionPay flow or a payment web page. Payment results arrive
 * as handler message 1 or through onActivityResult and set recharge flags in KcUserConfig.
 */
package com.quadalor.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.AppSwitches;
import com.gl.listeners.DialState;
import com.gl.listeners.DialUtil;
import com.gl.listeners.DownloadTask;
import com.gl.listeners.PayTypeToggleClickListener;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.PayConfig;
import com.gl.listeners.PayTypeAdapter;
import com.gl.listeners.PayXmlBuilder;
import com.gl.listeners.RechargeForOthersClickListener;
import com.gl.listeners.UnionPayLauncher;
import com.gl.listeners.UnionPayOrderBuilder;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.aplpay.BaseHelper;
import com.quadalor.activity.aplpay.MobileSecurePayHelper;
import com.quadalor.activity.aplpay.MobileSecurePayer;
import com.quadalor.activity.aplpay.ResultChecker;
import com.quadalor.activity.aplpay.Rsa;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.weibo.WeiboShareWebViewActivity;
import com.ytdh.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class KcRechargePayTypes extends KcBaseActivity {
	private static final Pattern KEY_VALUE_PATTERN = Pattern.compile("^(\\w+)=(\\w*)$");
	private Context context = this;
	private ListView packageListView = null;
	private PayTypeAdapter packageAdapter = null;
	/**
	 * Each row holds three strings, read by index: description, paytype and paykind.
	 */
	private String[][] packageArray = null;
	/**
	 * The rows shown while collapsed: at most the first six rows of packageArray, and the
	 * adapter's starting item list.
	 */
	private ArrayList packageList = null;
	/**
	 * Created only when there are more than six rows, and then it holds every row including the
	 * first six. It stays null otherwise.
	 */
	private ArrayList morePackageList = null;
	/**
	 * True means collapsed. setExpanded and isExpanded store and read the inverse of this flag.
	 */
	private boolean hasMore = true;
	private ImageButton upDownButton;
	private String account = "";
	private String goodsId = "";
	/**
	 * Package price string from the Intent. buildPayInfo divides it by 100, while the UnionPay
	 * branch passes it on unchanged as the order amount.
	 */
	private String price = "";
	private String packageDesc = "";
	private String promotion = "";
	/**
	 * True when recharging another account. The account then comes from the Intent and is sent
	 * with the order, requests use the "key" mode, and the recharge-for-others button is hidden.
	 */
	private boolean isDrCharge = false;

	/** 动态下载通知地址 */
	private String notifyUrl = "";
	/** 错误提示信息 */
	private String errorMessage = "";
	/** 订单id */
	private String orderId;
	private String onlineOrderId = "";
	/** 商品名称 */
	public String subject = "充值";
	/**
	 * The merchant fields are filled from the server reply in handleKcBroadcast and are filled
	 * again from the message bundle in the MSG_ONLINE branch.
	 */
	private String merchantId = "";
	private String merchantOrderId = "";
	private String merchantOrderTime = "";
	/**
	 * Codes for mBaseHandler messages. The literal 1 is also used, for the Alipay plugin result,
	 * because msp.pay is given that code.
	 */
	private final int MSG_NONE = 0;
	private final int MSG_ALERT = 2;
	private final int MSG_ALIPAY = 4;
	private final int MSG_ONLINE = 5;// 银联充值
	private final int MSG_WAP_ALIPAY = 8;
	private final int MSG_TOAST = 10;

	private TextView userIdView;
	private TextView chargeInfoView;
	private Button chargeButton;
	private TextView chargeInfoTitle;
	private TextView chargeInfoText;
	/** 银联商家私钥 */
	private String merchantKey;
	/**
	 * Set when an Alipay order request is sent; the reply handler reports the elapsed milliseconds
	 * since then.
	 */
	private Long alipayRequestTime;
	private Long unionRequestTime;

	private UnionPayLauncher unionPayer;

	/**
	 * 构建支付信息
	 * @param oid 订单号
	 * @param price 金额(未使用,取自当前套餐价格)
	 * @param body 商品详情
	 * @return
	 */
	private String buildPayInfo(String oid, String price, String body) {

		// The price argument is not read; the amount comes from the price field. For example, a
		// field value of "1000" gives 10.0f, which is concatenated as total_fee="10.0". Each value
		// is wrapped in double quotes and the pairs are joined with '&'.
		float fPrice = Float.parseFloat(this.price) / 100f;// 分转换为元

		String seller=getResources().getString(R.string.SELLER_begin);
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + getResources().getString(R.string.PARTNER) + "\"";
		// The seller value is built from two resource strings joined by '@'.
		orderInfo += "&" + "seller=\""+seller+"@"+getResources().getString(R.string.SELLER_end)+"\"";

		// 商户订单号
		orderInfo += "&" + "out_trade_no=" + "\"" + oid + "\"";

		// 商品名称
		orderInfo += "&" + "subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&" + "body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&" + "total_fee=" + "\"" + fPrice + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&" + "notify_url=" + "\"" + notifyUrl + "\"";

		// 完整的符合支付宝参数规范的订单信息
		return orderInfo;
	}

	/**
	 * 列表是否已展开(收起时hasMore为true:还有更多未显示)
	 */
	public static void setExpanded(KcRechargePayTypes payTypes, boolean flag) {
		// Passing true (expanded) stores false, and passing false stores true.
		payTypes.hasMore = !flag;
	}

	public static boolean isExpanded(KcRechargePayTypes payTypes) {
		return !payTypes.hasMore;
	}

	public static ImageButton getArrowImage(KcRechargePayTypes payTypes) {
		return payTypes.upDownButton;
	}

	/**
	 * Parses the JSON array stored under "RechargePayTypesInfo" and reads desc, paytype and
	 * paykind from each element object. A null element stops the loop and leaves the later rows
	 * null.
	 */
	private void initPayTypeArray() {
		String packageInfo = KcUserConfig.getDataString(context, "RechargePayTypesInfo");
		// The defaults are loaded on every call, even when the stored list parses, because the
		// finally block may need them.
		String[][] defaultRegType = NoticeUtil.loadDefaultPackages(context, R.array.defaultRegType, ",");
		try {
			JSONArray jsArray;
			jsArray = new JSONArray(packageInfo);
			int size = jsArray.length();
			packageArray = new String[size][3];
			for (int i = 0; i < size; i++) {
				Object obj = jsArray.get(i);
				if (obj == null) {
					break;
				}
				JSONObject jsObj = (JSONObject) obj;
				packageArray[i][0] = jsObj.getString("desc");
				packageArray[i][1] = jsObj.getString("paytype");
				packageArray[i][2] = jsObj.getString("paykind");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// The finally block runs both after a successful parse and after a JSONException. So a
			// stored list that is empty, or that failed before the array was allocated, falls back
			// to the built-in rows.
			if (packageArray == null || packageArray.length == 0) {
				packageArray = new String[defaultRegType.length][3];
				int lenOfDefaultPackge = defaultRegType.length;// 内置的默认套餐的个数
				for (int i = 0; i < lenOfDefaultPackge; i++) {
					packageArray[i][0] = defaultRegType[i][0];
					packageArray[i][1] = defaultRegType[i][1];
					packageArray[i][2] = defaultRegType[i][2];
				}
			}
		}
	}

	public static PayTypeAdapter getAdapter(KcRechargePayTypes payTypes) {
		return payTypes.packageAdapter;
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// Must run after initPayTypeArray, because it reads packageArray.length. It also expects
		// onCreate to have set account, packageDesc and promotion, which are shown here with the
		// grey value spans built by Html.fromHtml.
		userIdView = (TextView) findViewById(R.id.user_id);
		chargeInfoView = (TextView) findViewById(R.id.charge_info);
		chargeButton = (Button) findViewById(R.id.charge_btn);

		userIdView.setText(Html.fromHtml(getResources().getString(R.string.account) + "<font color='#868686'>" + account + "</font>"));
		chargeInfoView.setText(Html.fromHtml("<font color='#868686'>" + packageDesc + "</font>"));
		if (isDrCharge) {
			chargeButton.setVisibility(View.GONE);
		} else {
			chargeButton.setVisibility(View.VISIBLE);
			chargeButton.setOnClickListener(new RechargeForOthersClickListener(KcRechargePayTypes.this));
		}

		// 支持更多套餐
		upDownButton = (ImageButton) findViewById(R.id.up_down);
		int lenOfDefaultPackage = packageArray.length;

		packageList = new ArrayList();
		// Example with eight rows: packageList gets rows 0 to 5, morePackageList gets all eight,
		// and the toggle is set up for rows 6 and 7. With six or fewer rows the toggle is never
		// made visible here and morePackageList stays null.
		if (lenOfDefaultPackage > 6) {
			morePackageList = new ArrayList();
		}
		for (int i = 0; i < lenOfDefaultPackage; i++) {
			if (i < 6) {
				packageList.add(packageArray[i]);// 显示前6个套餐
			} else {
				// The toggle setup is repeated for each row past the sixth; each pass installs a
				// new listener on the same button.
				hasMore = true;// 超过6个,需要点更多按钮
				upDownButton.setImageDrawable(getResources().getDrawable(R.drawable.up_img));
				upDownButton.setVisibility(View.VISIBLE);
				upDownButton.setOnClickListener(new PayTypeToggleClickListener(KcRechargePayTypes.this));
			}

			if (morePackageList != null) {
				morePackageList.add(packageArray[i]);
			}

		}
		packageListView = (ListView) findViewById(R.id.charge_package_listview);
		packageAdapter = new PayTypeAdapter(KcRechargePayTypes.this, context);
		// The list starts collapsed, matching hasMore being true.
		packageAdapter.setItems(packageList);// 默认只显示前6个套餐
		packageListView.setAdapter(packageAdapter);
		packageListView.setDivider(null);
		DialUtil.setListViewHeightBasedOnChildren(packageListView);
		// 最新优惠区域
		chargeInfoTitle = (TextView) findViewById(R.id.chargeInformation);
		chargeInfoText = (TextView) findViewById(R.id.chargeInfoText);
		// A non-empty promotion from the Intent is shown under the first title. Otherwise the pay
		// info text from NoticeUtil fills the area under the second title.
		if (promotion != null && !"".equals(promotion)) {
			chargeInfoTitle.setText("温馨提示:");
			chargeInfoText.setText(promotion);
		} else {
			chargeInfoTitle.setText("最新优惠:");
			String promo = NoticeUtil.getPayInfo(context);
			DialUtil.setPromoText(chargeInfoTitle, chargeInfoText, promo, context);
		}
	}

	/**
	 * May return null when the package list has six or fewer rows.
	 */
	public static ArrayList getExpandedList(KcRechargePayTypes payTypes) {
		return payTypes.morePackageList;
	}

	public static ArrayList getCollapsedList(KcRechargePayTypes payTypes) {
		return payTypes.packageList;
	}

	public static ListView getPayTypeListView(KcRechargePayTypes payTypes) {
		return payTypes.packageListView;
	}

	public static Context getContext(KcRechargePayTypes payTypes) {
		return payTypes.context;
	}

	public static boolean isDrCz(KcRechargePayTypes payTypes) {
		return payTypes.isDrCharge;
	}

	public static String getAccount(KcRechargePayTypes payTypes) {
		return payTypes.account;
	}

	public static String getGoodsId(KcRechargePayTypes payTypes) {
		return payTypes.goodsId;
	}

	public static String getPakDesc(KcRechargePayTypes payTypes) {
		return payTypes.packageDesc;
	}

	public static String getPromotion(KcRechargePayTypes payTypes) {
		return payTypes.promotion;
	}

	public static String getPrice(KcRechargePayTypes payTypes) {
		return payTypes.price;
	}

	/**
	 * the RSA sign type. 只有1种。
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 提交支付宝订单
	 * @param paytypes 充值方式
	 */
	public void startAlipayRecharge(String paytypes, String pakId) {
		// Closes any earlier receiver and listens on the action named pakId, so the reply
		// broadcast reaches handleKcBroadcast. That method picks its branch by comparing the
		// action with fixed strings, so pakId decides which payment path follows.
		loadProgressDialog("正在提交请求,请稍候...");
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(pakId);
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);

		Hashtable parm = new Hashtable();
		parm.put("paytype", paytypes);
		parm.put("goodsid", goodsId);
		parm.put("src", "55");
		parm.put("wmlflag", "n");// 是否返回wml标识，y－返回手机页面
		parm.put("cardno", "12345678912345678");
		parm.put("cardpwd", "123456789123456789");
		// The order number is the current time in milliseconds followed by Math.round of a value
		// in [1000, 10000). That gives a number from 1000 to 10000, so four or, rarely, five
		// digits.
		parm.put("ordersn", System.currentTimeMillis() + "" + Math.round(Math.random() * 9000 + 1000));// 订单编号
		parm.put("subbank", "");
		parm.put("syncflag", "n");// 是否实时刷新
		// Recharging another account adds the target account and uses the "key" mode; otherwise
		// the request uses "uid" mode and sends no account.
		if (isDrCharge) {
			parm.put("account", account);// 充值号码
			KcCoreService.requstServiceMethod(context, "order/pay", parm, pakId, "key");
		} else {
			KcCoreService.requstServiceMethod(context, "order/pay", parm, pakId, "uid");
		}

		alipayRequestTime = System.currentTimeMillis();
	}

	/**
	 * 提交银联订单
	 * @param paytypes 充值方式
	 */
	public void startOnlineRecharge(String paytypes, String pakId) {
		// Follows the same request flow as startAlipayRecharge. The reply is routed to the
		// UnionPay branch of handleKcBroadcast when pakId is one of the online or credit-card
		// actions tested there.
		loadProgressDialog("正在提交请求,请稍候...");
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(pakId);
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);

		Hashtable parm = new Hashtable();
		parm.put("paytype", paytypes);
		parm.put("goodsid", goodsId);
		parm.put("ordersn", System.currentTimeMillis() + "" + Math.round(Math.random() * 9000 + 1000));// 订单编号
		parm.put("src", "55");
		parm.put("subbank", "");
		parm.put("cardno", "12345678912345678");
		parm.put("cardpwd", "123456789123456789");
		parm.put("wmlflag", "n");// 是否返回wml标识，y－返回手机页面
		parm.put("syncflag", "n");// 是否实时刷新
		if (isDrCharge) {
			parm.put("account", account);// 充值号码
			KcCoreService.requstServiceMethod(context, "order/pay", parm, pakId, "key");
		} else {
			KcCoreService.requstServiceMethod(context, "order/pay", parm, pakId, "uid");
		}

		unionRequestTime = System.currentTimeMillis();
	}

	/**
	 * 签名订单信息
	 * @param signType
	 * @param content
	 * @return
	 */
	String signOrder(String signType, String content) {

		// Signs the content with the RSA private key held in string resources. The caller
		// URL-encodes the result before appending it.
		String sign = Rsa.sign(content, getResources().getString(R.string.RSA_PRIVATE));

		return sign;
	}

	@Override
	public void handleBaseMessage(Message msg) {
		// The progress dialog is closed for every message. errorMessage is overwritten from the
		// message's "msgString", which is null for messages that carry none, such as the plugin
		// result.
		super.handleBaseMessage(msg);
		dismissProgressDialog();
		Message newMsg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		errorMessage = msg.getData().getString("msgString");
		switch (msg.what) {
			case MSG_NONE:
				dismissProgressDialog();
				break;
			// The status is the text between "resultStatus={" and "};memo=". For example,
			// "resultStatus={X};memo=..." yields X. If either marker is missing, substring throws
			// and the catch ignores the result. The first-recharge flag is set only when checkSign
			// does not return 1 and the status equals "9000".
			case 1:// 支付宝返回的支付结果
				try {
					String result = (String) msg.obj;
					int statusIndex = result.indexOf("resultStatus=");
					String resultStatus = result.substring("resultStatus={".length() + statusIndex, result.indexOf("};memo="));
					if (new ResultChecker(result).checkSign() != 1 && resultStatus.equals("9000")) {
						KcUserConfig.setData(context, "FirstRechargeState", true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_ALERT:
				dismissProgressDialog();
				showMessageDialog(R.string.lb_alter, errorMessage, MSG_NONE, null, context, "确定");
				break;
			case MSG_ALIPAY:
				dismissProgressDialog();
				try {
					File apkFile = new File(KcCoreService.mWldhFilePath + "alipay_plugin.apk");
					MobileSecurePayHelper mobile_sp = new MobileSecurePayHelper(context);
					// The plugin counts as available when it is installed or its APK is already on
					// disk. If detectMobile_sp returns false, the handler returns without sending
					// any follow-up message.
					if (mobile_sp.isMobile_spExist() || apkFile.exists()) {
						if (!mobile_sp.detectMobile_sp()) {
							return;
						}
						// 构造支付订单参数信息
						String strOrderInfo = buildPayInfo(orderId, price, "充值");
						// 对支付参数信息进行签名
						String strSign = signOrder(getSignType(), strOrderInfo);
						// 仅需对sign 做URL编码
						strSign = URLEncoder.encode(strSign);
						// 完整的符合支付宝参数规范的订单信息
						String strPayInfo = strOrderInfo + "&sign=" + "\"" + strSign + "\"" + "&" + getSignType();
						MobileSecurePayer msp = new MobileSecurePayer();
						// The result handler code 1 makes the plugin's answer come back through
						// case 1 above.
						boolean bRet = msp.pay(strPayInfo, mBaseHandler, 1, KcRechargePayTypes.this);

						if (bRet) {
							// 显示"正在支付"进度条
							newMsg.what = MSG_NONE;
							mProgressDialog = BaseHelper.showProgress(context, null, "正在支付", false, true);
						} else {
							newMsg.what = MSG_ALERT;
						}

						// The balance-change flags are set whether or not pay returned true.
						KcUserConfig.isChangeBalance = true;
						KcUserConfig.changeBalanceTime = System.currentTimeMillis();
					} else {
						// 下载支付宝安装包
						new DownloadTask(context).download(KcUserConfig.getDataString(context,"DfineAlipayDownUrl"),true);
						return;
					}
				} catch (Exception e) {
					errorMessage = getResources().getString(R.string.request_failinfo);
					newMsg.what = MSG_ALERT;
					bundle.putString("msgString", errorMessage);
				}
				newMsg.setData(bundle);
				if (newMsg.what != MSG_NONE) {// 支付已启动时不发：其处理会立即关掉"正在支付"进度条
					mBaseHandler.sendMessage(newMsg);
				}
				break;
			case MSG_ONLINE:// 银联充值
				try {
					dismissProgressDialog();
					Log.i("Sys", "payMoney" + price);
					// The merchant values from the bundle are published to the static PayConfig
					// fields before the order data is built and posted. The sign comes from the
					// server reply and is null if that reply had none.
					merchantId = msg.getData().getString("merchantId");
					merchantOrderId = msg.getData().getString("merchantOrderId");
					merchantOrderTime = msg.getData().getString("merchantOrderTime");

					PayConfig.merchantId = merchantId;// 交易的商户代码
					PayConfig.merchantOrderId = merchantOrderId;// 商户订单号
					PayConfig.merchantOrderTime = merchantOrderTime;// 商户订单时间
					PayConfig.orderAmount = price;// 上报交易总金额
					PayConfig.merchantKey = merchantKey;// 商家私钥

					PayConfig.orderData = UnionPayOrderBuilder.build(3);// 订单原串
					Log.d(PayConfig.systemName, "这是订单提交3位原串===\n" + PayConfig.orderData);

					PayConfig.orderSign = msg.getData().getString("sign");
					Log.d(PayConfig.systemName, "这是订单提交3位签名===\n" + PayConfig.orderSign);

					String postData = PayXmlBuilder.buildXml(PayConfig.orderSign, 3);
					Log.d(PayConfig.systemName, "这是订单提交报文===\n" + postData);

					unionPayer = new UnionPayLauncher();
					// The result of this flow is received later in onActivityResult as XML bytes.
					unionPayer.start(KcRechargePayTypes.this, postData);

					KcUserConfig.isChangeBalance = true;
					KcUserConfig.changeBalanceTime = System.currentTimeMillis();
				} catch (Exception e) {
					errorMessage = "请求失败，请稍后再试！！";
					newMsg.what = MSG_ALERT;
					bundle.putString("msgString", errorMessage);
					newMsg.setData(bundle);
					mBaseHandler.sendMessage(newMsg);
				}
				break;
			case MSG_WAP_ALIPAY:
				try {
					// Parses the raw reply kept in "kcStr" and reads epayresult.url and the tags
					// array. Each tag's name and value go into a TreeMap, so parameters are
					// ordered by name and a repeated name keeps its last value. A null element
					// stops the scan.
					String kcStr = msg.getData().getString("kcStr");
					JSONObject obj = new JSONObject(kcStr);
					JSONObject epayrs = obj.getJSONObject("epayresult");
					String url = epayrs.getString("url");
					JSONArray array = epayrs.getJSONArray("tags");
					TreeMap map = new TreeMap();
					if (array != null) {
						int j = array.length();
						for (int i = 0; i < j; i++) {
							Object entry = array.get(i);
							if (entry == null) {
								break;
							}
							JSONObject kvObj = (JSONObject) entry;
							if (kvObj != null) {
								Object key = kvObj.get("name");
								Object value = kvObj.get("value");
								if (key != null && value != null) {
									map.put(key.toString(), value.toString());
								}
							}
						}
					}
					// The encoded map is appended to the URL. The web screen receives it as the
					// third element of the "AboutBusiness" array.
					url += KcCoreService.enmurParse(map);
					CustomLog.i("GDK", "url=" + url);
					Intent intent = new Intent();
					intent.putExtra("AboutBusiness", new String[]{"", "aplpay", url});

					intent.setClass(context, WeiboShareWebViewActivity.class);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MSG_TOAST:
				mToast.show(errorMessage, Toast.LENGTH_SHORT);
				break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		// Normally posts exactly one message per broadcast. The exception is the "-99" result when
		// DialState.checkAccessPoint returns false; then nothing is sent.
		Message newMsg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		String recoderid = intent.getStringExtra("msg");

		try {
			// This action's result is read as an int and compared with 0. The other actions read
			// it as a string and compare it with "0".
			if (intent.getAction().equals("com.kc.logic.rechargewapalipay")) {
				JSONObject jsonObj = new JSONObject(recoderid);
				int ret = (jsonObj.getInt("result"));
				if (ret == 0) {
					bundle.putString("kcStr", recoderid);
					newMsg.what = MSG_WAP_ALIPAY;
				} else {
					errorMessage = jsonObj.getString("reason");
					newMsg.what = MSG_TOAST;
				}
			} else {
				JSONObject jsonObj = new JSONObject(recoderid);
				String ret = jsonObj.getString("result");

				if (ret.equals("0")) {
					if (intent.getAction().equals("com.kc.logic.rechargealipay")) {

						// Reports the elapsed milliseconds since startAlipayRecharge recorded
						// alipayRequestTime.
						AppSwitches.recordTime(2063, System.currentTimeMillis() - alipayRequestTime);

						orderId = jsonObj.getString("orderid");
						notifyUrl = jsonObj.getString("notify_url");

						// A successful reply without a notify_url is turned into an alert, because
						// buildPayInfo would place it in the order.
						if (notifyUrl == null || notifyUrl.length() == 0) {
							errorMessage = getResources().getString(R.string.request_failinfo);
							newMsg.what = MSG_ALERT;
						} else {
							newMsg.what = MSG_ALIPAY;
						}
					} else if (intent.getAction().equals("com.kc.logic.rechargeonline")
							|| intent.getAction().equals("com.kc.logic.recharge.creditcard")) {

						onlineOrderId = jsonObj.getString("orderid");
						merchantOrderTime = jsonObj.getString("merchantOrderTime");
						merchantOrderId = jsonObj.getString("merchantOrderId");
						merchantId = jsonObj.getString("merchantId");

						bundle.putString("orderid", onlineOrderId);
						bundle.putString("merchantOrderTime", merchantOrderTime);
						bundle.putString("merchantOrderId", merchantOrderId);
						bundle.putString("merchantId", merchantId);

						// The server's sign is copied only when present. The MSG_ONLINE branch
						// stores whatever it finds under "sign" as the order sign.
						Object unionSign = jsonObj.get("sign");// 服务端已签名时直接带上签名
						if (unionSign != null) {
							bundle.putString("sign", unionSign.toString());
						}

						// When the result is "0" but the action matches neither branch,
						// newMsg.what keeps its default 0. That is handled as MSG_NONE, which only
						// closes the progress dialog.
						newMsg.what = MSG_ONLINE;
					}
				} else {
					// For "-99" the progress dialog is closed first. If DialState.checkAccessPoint
					// returns false, no alert follows.
					if (ret.equals("-99")) {
						dismissProgressDialog();
						if (!DialState.checkAccessPoint(this.context)) {
							return;
						}
					}
					String reason = jsonObj.getString("reason");
					if (null != reason) {
						errorMessage = reason.toString();
					}

					newMsg.what = MSG_ALERT;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = getResources().getString(R.string.request_failinfo);
			newMsg.what = MSG_ALERT;
		}
		// Every path adds errorMessage. On success paths it still holds whatever value was last
		// stored.
		bundle.putString("msgString", errorMessage);
		newMsg.setData(bundle);
		mBaseHandler.sendMessage(newMsg);
	}

	/**
	 * 接收银联返回的结果并处理,充值成功时记录充值状态
	 * @param data 返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode and resultCode are not checked; any returned Intent with an "xml" byte array
		// is parsed. A missing array makes the String constructor throw, and the catch returns
		// silently.
		if (data == null) {
			return;
		}
		// 获取xml文本信息
		Bundle e = data.getExtras();
		byte[] xmlByte = e.getByteArray("xml");
		InputStream inputStream = null;
		String xmlStr = null;
		try {
			xmlStr = new String(xmlByte, "utf-8");

			if (xmlStr != null && !xmlStr.trim().equals("")) {
				// The text is decoded as UTF-8 and re-encoded with the platform default charset. A
				// blank body leaves inputStream null, and parse passes that null on.
				inputStream = new ByteArrayInputStream(xmlStr.getBytes());
			}
		} catch (Exception e1) {
			return;
		}
		// 解析
		parse(inputStream);

	}

	/**
	 * 解析返回的结果,根据respCode判断充值成功还是失败
	 * @param is
	 */
	private void parse(InputStream is) {

		// Walks every parser event to the end of the document, so each respCode element is
		// checked. Its text equal to "0000" sets both recharge flags.
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			try {
				pullParser.setInput(is, "UTF-8");
				int event = pullParser.getEventType(); // 激发初始事件
				while (event != XmlPullParser.END_DOCUMENT) {
					switch (event) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// 根据标识结点：respCode,判断充值成功还是失败
							if (pullParser.getName().equalsIgnoreCase("respCode")) {

								if (pullParser.nextText().equals("0000")) {
									KcUserConfig.setData(context, "FirstRechargeState", true);
									KcUserConfig.setData(context, "FirstUpompRechargeState", true);
								}
							}
							break;
						case XmlPullParser.END_TAG:
							break;

						case XmlPullParser.TEXT:
							break;
					}
					event = pullParser.next();
				}
				// The stream is closed only when parsing reaches the end. Every failure, including
				// a null stream, is caught and ignored, so the screen is not affected.
				is.close();

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_paytypes);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		mTitleTextView.setText("充值中心");

		Intent intent = getIntent();
		// The extras must be read before initPayTypeArray and initViews, because initViews
		// displays account, packageDesc and promotion.
		price = intent.getStringExtra("mPrice");
		goodsId = intent.getStringExtra("goodsid");
		packageDesc = intent.getStringExtra("mPakDesc");
		promotion = intent.getStringExtra("mPromotion");
		isDrCharge = intent.getBooleanExtra("isDrCz", false);// 是否是帮别人冲

		if (isDrCharge) {
			account = intent.getStringExtra("Accounts");// 冲值号码
		} else {
			// When recharging for yourself, the account is the user's own id from stored config.
			account = KcUserConfig.getDataString(context, "PREFS_ID_OF_KC");// 自己号码
		}

		initPayTypeArray();
		initViews();
		// Adds this screen to the application's activity list kept by KcApplication.
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
