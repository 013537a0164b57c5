/*
 * Lets the user view and change their number display service, with the server's reply deciding the
 * shown state. Opening the screen shows a progress dialog and sends a search request. Each request
 * records its action in operation, re-registers a broadcast receiver and calls the core service,
 * whose reply arrives as a com.kc.logic.openservice broadcast. handleKcBroadcast reads the reply's
 * status and, depending on operation, updates displayOn, the stored CallDispState flag, the state
 * label and the switch image. Static accessors let outside code read displayOn, show the dialog
 * and send further requests.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.ShowNumberClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

/**
 * 来电显示
 */
public class KcCallDisplayActivity extends KcBaseActivity {
    private final String tag = "KcCallDisplayActivity";
	private Long lastActionTime;
	private TextView stateText; //开启状态
	private ImageView switchView;
	private Long requestTime;
	/**
	 * Holds the action of the most recent request, and each reply is interpreted against it.
	 */
	private String operation = null;
	private boolean displayOn = true;
	
	private void initViews() {
	    stateText = (TextView) findViewById(R.id.call_display_state);
   		switchView = (ImageView) findViewById(R.id.call_display_switch);
   		// The dialog stays up until handleKcBroadcast dismisses it.
   		loadProgressDialog("正在查询显号设置状态，请稍等...");
   		requestDisplayState("search");
	    // This is seeded from the cached flag after the search is sent, so displayOn holds the
	    // last known state until the reply overwrites it.
	    displayOn = KcUserConfig.getDataBoolean(mContext, "CallDispState", true);
	    switchView.setOnClickListener(new ShowNumberClickListener(KcCallDisplayActivity.this));
	}

	public static void setLastActionTime(KcCallDisplayActivity activity, Long time) {
	    activity.lastActionTime = time;
	}

	public static void showProgressDialog(KcCallDisplayActivity activity, String message) {
	    activity.loadProgressDialog(message);
	}

	public static boolean isDisplayOn(KcCallDisplayActivity activity) {
	    return activity.displayOn;
	}

	public static Context getContext(KcCallDisplayActivity activity) {
	    return activity.mContext;
	}

	public static void sendDisplayRequest(KcCallDisplayActivity activity, String operate) {
	    activity.requestDisplayState(operate);
	}
	
	/** 请求开启/关闭/查询当前显号状态
	 * @param operate 动作，查询：search；开启：open；关闭：stop
	 */
	private void requestDisplayState(String operate) {
	    operation = operate;
	    // Dropping the previous receiver first means a repeated request doesn't leave an extra
	    // receiver registered.
	    unregisterKcBroadcast();    //关闭之前的广播
   		// 注册用户操作广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.openservice");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		// 发起用户扩展业务请求
		Hashtable table = new Hashtable();
		table.put("operate", operation);
		// The reply action passed here matches the filter registered above, which is how the
		// result reaches handleKcBroadcast.
		KcCoreService.requstServiceMethod(mContext, "user/show_num", table, "com.kc.logic.openservice", "uid");
		requestTime = System.currentTimeMillis();
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");
		// Dismissed before parsing, so malformed JSON still clears the dialog; the exception is
		// printed and the operation's failure shown.
		dismissProgressDialog();
		try {
			JSONObject rootObj = new JSONObject(msg);
			// The status arrives as a string and must parse as an int. On failure nothing below
			// runs and the UI keeps its prior state; the catch shows the failure.
			int status = Integer.parseInt(rootObj.getString("status"));
			String reason = rootObj.getString("reason").toString(); 
			CustomLog.i(tag, "进入时，获得当前来电业务返回码：" + status);
			// Each operation has its own success codes: search treats 1 as on and 0 or 2 as off,
			// open succeeds only on 1, and stop succeeds only on 0 or 2.
			if (operation.equals("search")) {
			    switch (status) {
    				case 1:
    			    	displayOn = true;
    			    	KcUserConfig.setData(mContext, "CallDispState", true);
    			    	stateText.setText("(已开启)");
    			    	switchView.setImageDrawable(getResources().getDrawable(R.drawable.choose_yes));
    			    	break;
	    			case 0:
	    			case 2: 
    			    	displayOn = false;
    			    	KcUserConfig.setData(mContext, "CallDispState", false);
    			    	stateText.setText("(已关闭)");
    			    	switchView.setImageDrawable(getResources().getDrawable(R.drawable.choose_no));
    			        break;
    				// Any other search status leaves the UI and the stored flag unchanged.
    				default:
			            mToast.show("查询失败！", Toast.LENGTH_SHORT);
    			        break;
			    } 
			} else if (operation.equals("open")) {
			    switch (status) {
	    			case 1:
    			    	displayOn = true;
    			    	KcUserConfig.setData(mContext, "CallDispState", true);
    			    	stateText.setText("(已开启)");
    			    	switchView.setImageDrawable(getResources().getDrawable(R.drawable.choose_yes));
    			        mToast.show(reason, Toast.LENGTH_SHORT);
    			        break;
    				// A failed open resets the label and image to off, but leaves displayOn and
    				// the stored flag as they were.
    				default:
	    			    mToast.show("开启失败", Toast.LENGTH_SHORT);
	    			    stateText.setText("(已关闭)");
    					switchView.setImageDrawable(getResources().getDrawable(R.drawable.choose_no));
    			        break;
			    } 
			}else if (operation.equals("stop")) {
			    switch (status) {
	    			case 0:
	    			case 2: 
    			    	displayOn = false;
    			    	KcUserConfig.setData(mContext, "CallDispState", false);
    			    	stateText.setText("(已关闭)");
    					switchView.setImageDrawable(getResources().getDrawable(R.drawable.choose_no));
    			        mToast.show(reason, Toast.LENGTH_SHORT);
    			        break;
    				// For example, a stop reply with status 1 shows 关闭失败 and puts the label back
    				// to on, again without touching displayOn or the stored flag.
    				default:
	    			    stateText.setText("(已开启)");
    					switchView.setImageDrawable(getResources().getDrawable(R.drawable.choose_yes));
			            mToast.show("关闭失败", Toast.LENGTH_SHORT);
    			        break;
			    } 
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The failure text follows the pending operation, and search or any other value falls
			// back to 查询失败！.
			mToast.show(operation.equals("open") ? "开启失败" : operation.equals("stop") ? "关闭失败" : "查询失败！", Toast.LENGTH_SHORT);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_call_display);
		// 初始化Title栏
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.call_display_open_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
}
