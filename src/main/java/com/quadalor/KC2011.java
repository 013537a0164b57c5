/*
 * Main tab screen. onCreate reads tab switches from config.properties, builds the dial and
 * contacts tabs plus optional recharge, more and settings tabs, and asks the server for system
 * messages. The reply reaches handleKcBroadcast, which stores promotion and payment info, saves
 * unseen messages as notices and posts a delayed handler message. handleBaseMessage then marks the
 * ids read and shows the notice dialog, or shows the upgrade prompt that onCreate queues when
 * shouldShowUpgradeTip allows. onToggled swaps the tab bar for the call and add-contact layout.
 */
package com.quadalor;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.gl.listeners.AddContactListener;
import com.gl.listeners.NoticeMessage;
import com.gl.listeners.AppSwitches;
import com.gl.listeners.DialClickListener;
import com.gl.listeners.DialTabTouchListener;
import com.gl.listeners.NoticeUtil;
import com.gl.listeners.RedirectClickListener;
import com.gl.listeners.StateListener;
import com.gl.listeners.SystemNoticeDialog;
import com.gl.listeners.TabChangeListener;
import com.gl.listeners.UpgradeCancelListener;
import com.gl.listeners.MainUpgradeConfirmListener;
import com.gl.listeners.UpgradeLaterListener;
import com.quadalor.activity.KcBaseLibTabActivity;
import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

/**
 * KC2011主Activity
 * */
public class KC2011 extends KcBaseLibTabActivity implements StateListener {
	
	

	/**
	 * Set to this activity at the very start of onCreate, before super.onCreate, so it is
	 * available to anything that runs during creation.
	 */
	public static Context appContext;
	/**
	 * Static so selectTab can switch tabs without an instance; stays null until onCreate assigns
	 * it.
	 */
	private static TabHost tabHost = null;
	private TabWidget tabWidget;
	public static View dialTabView = null;
	public static View contactTabView = null;
	/**
	 * Indexed by a fixed slot per tab kind, not by tab position, so buildTabs uses slot 4 for
	 * settings even when recharge or more is absent.
	 */
	public static String[] tabTitles = { "拨号", "联系人", "充值", "发现", "设置" };
	public static boolean tabsShown = false;
	ContentResolver contentResolver;
	private LayoutInflater inflater = null;
	/**
	 * Tab positions; onToggled reaches the optional tabs as offsets from contactTabIndex.
	 */
	private final int dialTabIndex = 0;
	private final int contactTabIndex = 1;
	private LinearLayout tabCallLayout;
	private ImageButton tabCallButton;
	private LinearLayout addContactLayout;
	private ImageView tabDialIcon;
	private String messageLink;
	
	/**
	 * Becomes invalid in onDestroy; handleBaseMessage shows system-message dialogs only while it
	 * is valid.
	 */
	String activityState = "valid";
	/**
	 * Tab switches read from config.properties in onCreate; a tab is enabled only by the value
	 * yes, and these fields stay empty if the file cannot be read.
	 */
	String chargeTabEnabled = "";
	public  String msgTabEnabled = "";
	public  String settingTabEnabled = "";
	

	/**
	 * Static accessor so listener classes can reach the context held by the base class.
	 */
	public static Context getContextOf(KC2011 activity) {
		return activity.mContext;
	}

	/**
	 * 选择指定的Tab
	 * @param selectIndex
	 */
	public final static void selectTab(int selectIndex) {
		// Does nothing before onCreate has assigned the tab host.
		if (tabHost != null) {
			tabHost.setCurrentTab(selectIndex);
		}
	}

	/**
	 * Tab设置显示的图片
	 * @param iconTab	对应的View
	 * @param iconDraw	普通的图片
	 * @param iconDrawSelect	选中的图片
	 * @param text	文本
	 */
	private void setTabIcon(View iconTab, int iconDraw, int iconDrawSelect,
			CharSequence text) {
		ImageView iconImageView = (ImageView) iconTab.findViewById(R.id.icon);
		StateListDrawable drawable = new StateListDrawable();
		// The selected state must be added before the empty state set, because the first matching
		// entry wins and the empty set matches every state; in the other order the pressed icon
		// would never show.
		drawable.addState(new int[] { android.R.attr.state_selected },
				getResources().getDrawable(iconDrawSelect));
		drawable.addState(new int[] {}, getResources().getDrawable(iconDraw));

		iconImageView.setBackgroundDrawable(drawable);

	}


	/**
	 * 处理页面导航
	 * */
	public static void dispatchActionOn(KC2011 tab, String dispatchTo,
			String action) {
		// Static entry point that forwards to the private dispatchAction of the given activity.
		tab.dispatchAction(dispatchTo, action);
	}

	/**
	 * 处理页面导航
	 * @param dispatchTo		跳转方向
	 * @param action			跳转的链接
	 */
	private void dispatchAction(String dispatchTo, String action) {
		//跳转到app内部
		if (dispatchTo.equals("in")) {
			// in opens the link inside the app and out hands it to the system viewer; any other
			// value does nothing.
			NoticeUtil
					.openUrl(action, this.mContext, 0, null);

		} else if (dispatchTo.equals("out")) {
			//跳转至浏览器
			Uri uri = Uri.parse(action);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// With no app able to view the URI the exception is only printed, so navigation fails
			// quietly.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * android.widget.TabWidget
	 * <p>Description: TAB显示按钮 拨号/联系人/更多</p>
	 * */
	public static TabWidget getTabWidgetOf(KC2011 activity) {
		return activity.tabWidget;
	}
	/**
	 * android.widget.LinearLayout
	 * <p>Description: TAB布局 在Tab页面显示的拨打电话/添加联系人布局</p>
	 * */
	public static LinearLayout getTabCallLayoutOf(KC2011 activity) {
		return activity.tabCallLayout;
	}

	@Override
	public void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The server reply arrives as a JSON string in the msg extra; anything that fails to parse
		// lands in the catch at the end.
		String result = intent.getStringExtra("msg");
		try {
			JSONObject jresult = new JSONObject(result);
			// Only result 0 is handled; a non-numeric result throws and is caught below.
			switch (Integer.valueOf(jresult.getString("result"))) {
			case 0:
				// 解析活动栏显示信息，并保存
				Object jfavinfo = jresult.get("favourable_info");
				if (jfavinfo != null) {
					NoticeUtil.clearFavourableInfo(this.mContext);
					NoticeUtil.saveFavourableInfo(this.mContext, jfavinfo.toString());
				}
				Object jpayInfo = jresult.get("pay_info");
				if (jpayInfo != null) {
					NoticeUtil.clearPayInfo(this.mContext);
					NoticeUtil.savePayInfo(this.mContext, jpayInfo.toString());
				}
				Object jmsgFlag = jresult.get("flag");
				if (jmsgFlag != null) {
					// The stored flag is sent back by initSysMsgReceiver on the next request.
					KcUserConfig.setData(this.mContext, "appserver_sysmsg__flag", jmsgFlag.toString());
				}
				JSONArray jsyslist = jresult.getJSONArray("syslist");
				if (jsyslist != null) {
					// Unread messages accumulate here so several arrive as one dialog, with
					// contents joined by newlines and ids by commas.
					String allContent = "";
					String allIds = "";
					int len = jsyslist.length();
					JSONObject tempJSONObject = null;
					String msgContent = null;
					String msgId = null;
					String title = null;
					String tar = null;
					String type = null;
					String redirectButtonText = null;
					String url = null;
					// i is advanced at the top of the body, so afterwards it counts the items
					// taken so far: i below len means more follow, and i equal to len means this
					// is the last.
					for (int i = 0; i < len;) {
						Object tempObj = jsyslist.get(i);
						// A null item stops the scan early, leaving any items after it
						// unprocessed.
						if (tempObj == null) {
							break;
						}
						i++;
						tempJSONObject = (JSONObject) tempObj;
						if (tempJSONObject != null) {
							Object jContent = tempJSONObject.get("content");
							if (jContent != null) {
								msgContent = jContent.toString();
							}
							Object jtitle = tempJSONObject.get("title");
							if (jtitle != null) {
								title = jtitle.toString();
							}
							Object jtar = tempJSONObject.get("redirect_target");
							if (null!=jtar) {
								tar = jtar.toString();
							}
							Object jType = tempJSONObject.get("redirect_type");
							if (null!=jType) {
								type = jType.toString();
							}
							Object jUrl = tempJSONObject.get("url");
							if (jUrl!=null) {
								// The url field is URL-decoded before it is stored or passed on.
								url = URLDecoder.decode(jUrl.toString());
							}
							Object jRedirectButtonText = tempJSONObject.get("redirect_btn_text");
							if (null!=jRedirectButtonText) {
								redirectButtonText = jRedirectButtonText.toString();
							}

							if (tempJSONObject != null) {
								Object jMsgId = tempJSONObject.get("id");
								if (jMsgId != null) {
									msgId = jMsgId.toString();
								}
							}
						}

						if (msgContent != null && msgId != null) {
							// Compares against the single id kept under ReadSysMsgID.
							if (!isSysMsgRead(msgId)) {// 查询消息是否已读
								NoticeMessage notice = new NoticeMessage();// 新消息存入通知列表
								notice.messageId = msgId;
								notice.messageTitle = title;
								notice.messageBody = msgContent;
								notice.messageType = "0";
								notice.messageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
								// A non-empty decoded url takes priority over redirect_target as
								// the notice link.
								notice.messageLink = url != null && url.length() > 0 ? url : tar;
								notice.messageLinkType = type;
								notice.messageButtonText = redirectButtonText;
								if (!NoticeUtil.hasNotice(mContext, msgId))// 每条消息只存一次
									NoticeUtil.addNotice(mContext, notice);
								Properties conff = new Properties();
								InputStream fin = this.getAssets().open(
										"config.properties");
								conff.load(fin);
								fin.close();
								// Defaults to yes; with no, notices are still saved but no dialog
								// is posted.
								AppSwitches.needShowNotice = conff.getProperty("needshownotice",
										"yes");
								if (!"no".equals(AppSwitches.needShowNotice)) {
									// Example with three unread items of ids 7, 8 and 9: at i 1
									// and 2 the content is appended and the loop continues; at i 3
									// it is appended again, giving ids 7,8,9 and the three
									// contents on separate lines.
									if (i < len) {
										//系统消息没显示完全时 将消息汇合
										if (allContent.length() > 0) {
											allContent += "\n"+ msgContent;
										} else {
											allContent = msgContent;
										}

										if (allIds.length() > 1) {
											allIds += ","+ msgId;
										} else {
											allIds = msgId;
										}
										// Defers the dialog until the last item, so one message
										// covers the whole batch.
										continue;
									} else if (i == len) {
										if (allContent.length() > 0) {
											allContent += "\n"+ msgContent;
										} else {
											allContent = msgContent;
										}

										if (allIds.length() > 1) {
											allIds += ","+ msgId;
										} else {
											allIds = msgId;
										}
									}
									//后台发送消息到UI
									Message dialogMsg = new Message();
									Bundle bundle = new Bundle();
									bundle.putString("id", allIds);
									bundle.putString("context", allContent);
									bundle.putString("title", title);
									bundle.putString("url", url);
									bundle.putString("redirect_target", tar);
									bundle.putString("redirect_type", type);
									bundle.putString("redirect_btn_text", redirectButtonText);
									dialogMsg.setData(bundle);
									dialogMsg.what = 1;
									mHandler.sendMessageDelayed(dialogMsg, 500);

								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0: {
			// Queued by onCreate when shouldShowUpgradeTip allows; the body text is the stored
			// upgrade info, with confirm, cancel and later listeners.
			showYesNoDialog(
					getResources().getString(R.string.product) + getResources().getString(R.string.upgrade_check_title),// Title
					KcUserConfig.getDataString(this.mContext, "JKey_UpgradeInfo"), 								// Upgrade Info
					new MainUpgradeConfirmListener(this),// Upgrade Button
					new UpgradeCancelListener(this),	//Cancel Button
					new UpgradeLaterListener(this));	//Later Button
			
			break;
		}
		case 1: {//系统消息
			// Skips messages that arrive after onDestroy, since the post is delayed.
			if ("valid".equals(activityState)) {
				String msgContent = (String) msg.getData().get("context");
				String msgId = (String) msg.getData().get("id");
				if (msgContent != null&& this != null) {
					//sms逗号分割 表示多条系统消息未读
					//进行更新id
					if (msgId.indexOf(",") != -1) {
						// Each id is stored in turn, so after a batch only the last one remains as
						// the read id.
						String[] ids = msgId.split(",");
						for (int i = 0; i < ids.length; i++) {
							//更新id
							setReadSysMsgId(ids[i]);
						}
					} else {
						setReadSysMsgId(msgId);
					}

					//显示系统消息并跳转
					SystemNoticeDialog dialog = new SystemNoticeDialog(this.mContext);
					dialog.setMessage(msgContent);
					dialog.setButtonText(msg.getData().getString(
							"redirect_btn_text"));
					String type = msg.getData()
							.getString("redirect_type");
					String url = msg.getData().getString(
							"redirect_target");
					// The url value overrides redirect_target, the same priority used for the
					// saved notice link.
					String targrt = msg.getData().getString("url");
					if(null!=targrt&&targrt.length()>0){
						url = targrt;
					}
					CustomLog.i("KcActivityMain", "redirect_type = "+type+", redirect_target = "+url);
					dialog.setButtonListener(new RedirectClickListener(KC2011.this, type, url, dialog));
					dialog.show();
				}
			}
			break;
		}
		}
	}
	/**
	 * Overwrites the single stored id rather than adding to a list.
	 */
	public void setReadSysMsgId(String msgId){
		KcUserConfig.setData(this.mContext, "ReadSysMsgID", msgId);
	}

	@Override
	public void onToggled(boolean isCallManagerOpend) {

		try {
			// True hides the tabs after dial that the conditions reach and shows the call layout;
			// false reverses it. With all three switches on, tabs 0 to 4 exist and positions 1 to
			// 4 are hidden. With recharge off and the other two on, tabs 0 to 3 exist and
			// positions 1 to 3 are hidden.
			if (isCallManagerOpend) {
				if (tabWidget != null && tabCallLayout != null) {
					tabWidget.getChildTabViewAt(contactTabIndex).setVisibility(
							View.INVISIBLE);
					tabWidget.getChildTabViewAt(contactTabIndex + 1)
							.setVisibility(View.INVISIBLE);
					if (settingTabEnabled.equals("yes")
							|| msgTabEnabled.equals("yes")) {
						tabWidget.getChildTabViewAt(contactTabIndex + 2)
						.setVisibility(View.INVISIBLE);
					}
					if (chargeTabEnabled.equals("yes") && settingTabEnabled.equals("yes")
							&& msgTabEnabled.equals("yes")) {//三者都有的话
						tabWidget.getChildTabViewAt(contactTabIndex + 3)
						.setVisibility(View.INVISIBLE);
					}
					tabCallLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (tabWidget != null && tabCallLayout != null) {
					tabWidget.getChildTabViewAt(contactTabIndex).setVisibility(
							View.VISIBLE);
					tabWidget.getChildTabViewAt(contactTabIndex + 1)
					.setVisibility(View.VISIBLE);
					if (settingTabEnabled.equals("yes")
							|| msgTabEnabled.equals("yes")) {
						tabWidget.getChildTabViewAt(contactTabIndex + 2)
						.setVisibility(View.VISIBLE);
					}
					if (chargeTabEnabled.equals("yes") && settingTabEnabled.equals("yes")
							&& msgTabEnabled.equals("yes")) {//三者都有的话
						tabWidget.getChildTabViewAt(contactTabIndex + 3)
						.setVisibility(View.VISIBLE);
					}
					tabCallLayout.setVisibility(View.GONE);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//判断是否显示升级提示，每天最多提示配置的次数
	public boolean shouldShowUpgradeTip() {
		//升级提示次数 可配置
		int maximumTips = Integer.parseInt(KcUserConfig.getDataString(mContext, "jkey_upgradetipsnumber"));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String currentDay = df.format(new Date());
		String storedDay = KcUserConfig.getDataString(mContext, "jkey_upgrade_day");
		// First run: stores today so the same-day branch below reads the saved count.
		if (storedDay.length() == 0) {
			storedDay = df.format(new Date());
			KcUserConfig.setData(mContext, "jkey_upgrade_day", storedDay);
		}

		int currentTips = 0;
		if (!currentDay.equals(storedDay)) {
			storedDay = df.format(new Date());
			KcUserConfig.setData(mContext, "jkey_upgrade_day", storedDay);
			KcUserConfig.setData(mContext, "jkey_upgradecurrenttipsnumber",currentTips);
		} else {
			currentTips = KcUserConfig.getDataInt(mContext, "jkey_upgradecurrenttipsnumber");
		}
		if (currentTips < maximumTips) {
			currentTips++;
			KcUserConfig.setData(mContext, "jkey_upgradecurrenttipsnumber",currentTips);
			return true;
		}
		return false;
	}

	public void initSysMsgReceiver() {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.sysmsg");
		mKcBroadcastReceiver = new KcBaseLibTabActivity.KcBroadcastReceiver(this);
		registerReceiver(mKcBroadcastReceiver, filter);
		Hashtable<String, String> ht = new Hashtable<String, String>();
		String sysMsgFlag = KcUserConfig.getDataString(this.mContext,
				"appserver_sysmsg__flag");
		ht.put("flag", sysMsgFlag);
		// The reply action is the same string as the filter registered above, and the flag sent is
		// the one handleKcBroadcast saved from the previous reply.
		KcCoreService.requstServiceMethod(this.mContext, "config/sysmsg", ht,
				"com.kc.logic.sysmsg", "auto");
	}
	//构建TAB 事件发生在onCreate()中
	public void buildTabs(int layout) {
		// Needs tabHost and tabDialIcon already assigned, which onCreate does before calling this.
		inflater = LayoutInflater.from(this.mContext);
		// Starts pressed because onCreate opens on tab 0, the dial tab.
		tabDialIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_tab_visibility_pressed));
		//Tab1 拨号
		dialTabView = inflater.inflate(layout, null);
		setTabIcon(dialTabView, R.drawable.ic_tab_visibility_normal,
				R.drawable.ic_tab_visibility_pressed, tabTitles[dialTabIndex]);
		TabHost.TabSpec dialSpec = tabHost.newTabSpec("dial");
		// Tab按钮添加文字【选项】
		dialSpec.setIndicator(dialTabView);
		// Tab内容
		dialSpec.setContent(new Intent(this, KcDialActivity.class));
		dialTabView.setOnTouchListener(new DialTabTouchListener(this));
		
		//Tab2 联系人
		contactTabView = inflater.inflate(layout, null);
		setTabIcon(contactTabView, R.drawable.ic_tab_contacts_normal,
				R.drawable.ic_tab_contacts_pressed, tabTitles[contactTabIndex]);
		TabHost.TabSpec contactSpec = tabHost.newTabSpec("contact");
		contactSpec.setIndicator(contactTabView);
		contactSpec.setContent(new Intent(this, KcContactsListActivity.class));
		//TAB中 把Tab按钮加入到tabhost中
		tabHost.addTab(dialSpec);
		tabHost.addTab(contactSpec);
		// trim lets a value with surrounding spaces still count as yes.
		if (chargeTabEnabled.trim().equals("yes")) { // 充值
			View itemView = inflater.inflate(layout, null);
			setTabIcon(itemView, R.drawable.ic_tab_money_normal,
					R.drawable.ic_tab_money_pressed, tabTitles[2]);
			TabHost.TabSpec rechargeSpec = tabHost.newTabSpec("recharge");
			rechargeSpec.setIndicator(itemView);
			rechargeSpec.setContent(new Intent(this, KcRechargeMain.class));
			tabHost.addTab(rechargeSpec);
		}
		if (msgTabEnabled.trim().equals("yes")) { // 消息
			View itemView = inflater.inflate(layout, null);
			setTabIcon(itemView, R.drawable.ic_tab_more_normal,
					R.drawable.ic_tab_more_pressed, tabTitles[3]);
			TabHost.TabSpec moreSpec = tabHost.newTabSpec("more");
			moreSpec.setIndicator(itemView);
			moreSpec.setContent(new Intent(this, KcMoreActivity.class));
			tabHost.addTab(moreSpec);
		}

		if (settingTabEnabled.trim().equals("yes")) { // 设置
			View itemView = inflater.inflate(layout, null);
			setTabIcon(itemView, R.drawable.ic_tab_setting_normal,
					R.drawable.ic_tab_setting_pressed, tabTitles[4]);
			TabHost.TabSpec settingSpec = tabHost.newTabSpec("setting");
			settingSpec.setIndicator(itemView);
			settingSpec.setContent(new Intent(this, KcSettingActivity.class));
			tabHost.addTab(settingSpec);
		}
	}

	/**
	 * True only when msgId equals the one id last stored by setReadSysMsgId.
	 */
	public boolean isSysMsgRead(String msgId) {
		String readSysMsgId = KcUserConfig.getDataString(mContext,"ReadSysMsgID");
		if (readSysMsgId.equals(msgId)) {
			return true;
		}
		return false;
	}
	/**
	 * 构造函数
	 */
	public KC2011() {
	}

	@Override
	public void onCreate(Bundle bundle) {
		//全局变量赋值
		appContext = KC2011.this;
		super.onCreate(bundle);
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.kc_tab_main);
		//读取配置参数
		try {
			Properties conff = new Properties();
			InputStream fin = this.getAssets().open("config.properties");
			conff.load(fin);
			fin.close();
			// Missing keys default to yes; if the asset cannot be read the switches stay empty and
			// only the dial and contact tabs are built.
			chargeTabEnabled = conff.getProperty("tab_charge", "yes");
			msgTabEnabled = conff.getProperty("tab_msg", "yes");
			settingTabEnabled = conff.getProperty("tab_setting", "yes");
			conff.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = this.getIntent();//获取已有的intent对象
		//查找控件
		tabCallLayout = (LinearLayout) findViewById(R.id.tab_call_layout);
		tabDialIcon = (ImageView) findViewById(R.id.tab_dia_icon);
		tabCallButton = (ImageButton) findViewById(R.id.tab_call_image_button);
		addContactLayout = (LinearLayout) findViewById(R.id.tab_add_contact_laout);
		tabCallButton.setOnClickListener(new DialClickListener(this));
		addContactLayout.setOnClickListener(new AddContactListener(this));
		// tabHost must be assigned before buildTabs, which adds tabs to it.
		tabHost = getTabHost();//获取TabHost对象
		tabWidget = getTabWidget();//获取TabWidget对象
		buildTabs(R.layout.tab_indicator);//构建tab内容
		//改变TAB颜色
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		// Runs after buildTabs so every added tab indicator gets the background.
		for (int i = 0; i < tabWidget.getTabCount(); i++)  
		{  
			View localView = tabWidget.getChildAt(i);  
			localView.setBackgroundResource( R.drawable.kc_tab_bg);  
		}  
		tabHost.setCurrentTab(0);
		
		contentResolver = getContentResolver();
		initSysMsgReceiver();

		// A link passed in the starting intent is opened straight away.
		messageLink = intent.getStringExtra("messagelink");
		if (messageLink != null && messageLink.length() > 0) {
			NoticeUtil.openUrl(messageLink, this.mContext, 0, null);
		}
		// Registered so KcApplication.exit can finish it.
		KcApplication.getInstance().addActivity(KC2011.this);
		
		// 有非强制升级时按次数弹出升级提示
		if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5
				&& !KcUserConfig.getDataString(mContext, "JKey_UpgradeMandatory").equals("manual")) {
			if (shouldShowUpgradeTip()) {
				// Message 0 shows the upgrade dialog in handleBaseMessage.
				mHandler.sendEmptyMessage(0);
			}
		}
		
		NoticeUtil.startContactSaveTask(KC2011.this.mContext);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending system-message posts from opening a dialog on a destroyed activity.
		activityState = "invalid";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
