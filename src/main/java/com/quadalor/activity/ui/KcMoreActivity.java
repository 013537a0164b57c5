/*
 * Shows the "more" app list screen. The list is loaded on a background MoreAppLoader thread that
 * receives this activity; message 5 builds the list from items and closes the loading dialog. Two
 * stored JSON ad configs decide whether the slide banner and a text ad are shown. Two broadcast
 * receivers are registered in onCreate and unregistered in onDestroy. Pressing Back uploads
 * actions and exits the whole application.
 */
package com.quadalor.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.MoreAppAdapter;
import com.gl.listeners.MoreAppLoader;
import com.gl.listeners.MoreRefreshReceiver;
import com.gl.listeners.NewBadgeView;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.PluginLaunchReceiver;
import com.gl.listeners.StateListener;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.util.SlideImageLayout;
import com.ytdh.R;

import java.util.ArrayList;

public class KcMoreActivity extends SlideImageLayout {
	
	/**
	 * Message codes 1 and 2 both show the msgString toast; 3 starts a download screen; 5 is
	 * handled as a literal below.
	 */
	private final int msgToast = 1;
	private final int msgError = 2;
	private final int msgDownload = 3;
	
	private MoreAppAdapter listAdapter = null;
	private ListView listView = null;
	
	/**
	 * The list is supplied through setItems and read by setupList, so it must be set before
	 * message 5 arrives.
	 */
	private ArrayList items = null;
	private NewBadgeView itemSource = null;
	private TextView adText;

	private BroadcastReceiver installReceiver = new PluginLaunchReceiver(this);
	private BroadcastReceiver pluginReceiver = new MoreRefreshReceiver(this);
	
	/**
	 * Because this field is static, it is shared by every instance. It is assigned in onCreate and
	 * used in onResume.
	 */
	public static StateListener appConfig;

	public static Context getContext		(KcMoreActivity act) {return act.mContext;}
	
	/**
	 * Each call starts a new thread; reloadAppList uses this same path.
	 */
	private void loadAppList(){
		Thread appLoader = new Thread(new MoreAppLoader(this));
		appLoader.start();
	}

	public static void setItemSource		(KcMoreActivity act, NewBadgeView itemSource) {act.itemSource = itemSource;}
	public static void showConfirmDialog		(KcMoreActivity act, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener) { act.showYesNoDialog(title, message, okListener, noListener); }
	public static void showConfirmDialogWithCancel	(KcMoreActivity act, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener noListener, DialogInterface.OnCancelListener canListener) 
	{ act.showYesNoDialog(title, message, okListener, noListener, canListener); }
	
	public static void setItems				(KcMoreActivity act, ArrayList items) {act.items = items;}
	
	private void setupList() {
		listView = (ListView)findViewById(R.id.more_listview);
		listAdapter = new MoreAppAdapter(this);
		listAdapter.setItems(items);
		listView.setAdapter(listAdapter);
		// Item clicks are not handled at the ListView level.
		listView.setOnItemClickListener(null);
	}
	
	public static void reloadAppList		(KcMoreActivity act) {act.loadAppList();}
	public static ListView getListView		(KcMoreActivity act) {return act.listView;}
	public static NewBadgeView getItemSource	(KcMoreActivity act) {return act.itemSource;}
	public static CustomToast getToast		(KcMoreActivity act) {return act.mToast;}
	public static BaseActivityHandler getBaseHandler(KcMoreActivity act) {return act.mBaseHandler;}
	public static ArrayList getItems			(KcMoreActivity act) {return act.items;}
	
	@Override
	public void handleBaseMessage(Message msg){
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case msgToast:
		case msgError:
			mToast.show( msg.getData().getString("msgString"), Toast.LENGTH_SHORT);
			break;
		case msgDownload:
			// The same three keys are the ones KcDownloadActivity reads from its Intent.
			Intent intent = new Intent(mContext,KcDownloadActivity.class);
			intent.putExtra("des", msg.getData().getString("des"));
			intent.putExtra("apkUrl", msg.getData().getString("apkUrl"));
			intent.putExtra("needStart", msg.getData().getBoolean("needStart"));
			startActivity(intent);
			break;
		case 5:
			setupList();
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}

	/*** 功能应用列表界面 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_more);
		initTitleNavBar();
		mTitleTextView.setText(this.getResources().getString(R.string.more_top_title));
		
		// The dialog opened here stays up until message 5 calls dismissProgressDialog.
		loadProgressDialog("加载中...");
		loadAppList();
		
		//广告图、文显示
		String adjson = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_300001");
		// A non-empty config swaps the plain title for the slide title and builds the slides for
		// position 300001.
		if(!"".equals(adjson)) {
			View slidTitle = findViewById(R.id.title);
			slidTitle.setVisibility(View.GONE);
			slidTitle = findViewById(R.id.slid_title);
			slidTitle.setVisibility(View.VISIBLE);

			boolean adSwitch = 
				"yes".equals(KcUserConfig.getDataString(mContext, KcUserConfig.JKEY_AD_SWITCH, "no"));
			initSlides(adjson, "300001", adSwitch);
		} else {
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		}
		
		adText = (TextView) findViewById(R.id.more_ad_text);
		adjson = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_300002");
		if("".equals(adjson)) {
			adText.setVisibility(View.GONE);
		} else {
			try {
				// Only the first element's des field is shown. If parsing fails, the visibility
				// the layout gave the text view is left as it was.
				JSONArray adArr = new JSONArray(adjson);
				JSONObject ad = (JSONObject) adArr.get(0);
				adText.setVisibility(View.VISIBLE);
				adText.setText(ad.getString("des"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		KcApplication.getInstance().addActivity(KcMoreActivity.this);
		// KcDownloadActivity sends this action when a download finishes without needStart.
		registerReceiver(installReceiver, new IntentFilter("com.kc_startplugin"));//安装插件广播监听
		registerReceiver(pluginReceiver, new IntentFilter("com.eliao.action.moreappinfo"));
		
		// KC2011.appContext must implement StateListener, or this cast throws ClassCastException.
		appConfig = (StateListener) KC2011.appContext;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(appConfig != null){
			// Every time the screen returns to the foreground it reports false to the shared
			// listener.
			appConfig.onToggled(false);
		}
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if(installReceiver != null){
			unregisterReceiver(installReceiver);
		}
		if(pluginReceiver != null){
			unregisterReceiver(pluginReceiver);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default Back handling, so exit() rather than finish() ends the
		// screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 退出
			NoticeUtil.uploadActions(mContext);
			KcApplication.getInstance().exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
