/*
 * Runs as the launch screen and decides where the app goes next. onCreate first sets up the push
 * client, fills in a default server address if none is stored, and starts DialState. It then
 * routes the user. With no account and the logout button flag set, it opens the login screen. If
 * the launch intent carries a shortcut call number or a dialable data URI, it dials and finishes.
 * Otherwise checkSplashConfig may show ad slides, then posts message 1 through mBaseHandler after
 * a delay, and handleBaseMessage opens KC2011, passing along any message link.
 */
package com.quadalor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import com.gl.listeners.DialUtil;
import com.gl.listeners.DialState;
import com.gl.listeners.StartupConfigLoader;
import com.jalmetix.common.bean.JZADBase;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SlideImageLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * 启动页：有广告配置时显示广告轮播，否则显示默认图片。
 */
public class SplashActivity extends SlideImageLayout {

	/**
	 * Taken from the launch intent's "messagelink" extra. A non-empty value sends users without an
	 * account through the splash path, and handleBaseMessage forwards it to KC2011.
	 */
	private String messageLink;
	private final int state = 1;
	/**
	 * Returns the activity's mContext, which KcBaseLibActivity's instance initializer sets to the
	 * activity itself.
	 */
	public static Context getContextOf(SplashActivity activity) {
		return activity.mContext;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The superclass creates mBaseHandler here, and sendStartDelayed needs it later in this
		// method.
		super.onCreate(savedInstanceState);
		//启动JZAD
		JZADBase client = new JZADBase();
		client.setUsername(KcUserConfig.getDataString(mContext,
				"PREFS_ID_OF_KC"));// 设置用户名
		client.setM("2");
		client.setAppid(this.getResources().getString(R.string.jzad_appid).trim());
		client.initPush(mContext);
		// 异常捕获
		MobclickAgent.onError(this);
		// Must come before any setContentView call; the only one here is in checkSplashConfig,
		// which runs later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		KcApplication.getInstance().addActivity(this);
		// The bundled default address is used when the stored value is null or empty.
		if (KcUserConfig.getDataString(mContext, "jkey_url_port")== null ||
				"".equals(KcUserConfig.getDataString(mContext, "jkey_url_port"))) {
			// 地址为空则给其赋予初始值
			KcHttpTools.getInstance(mContext).setUrl_and_port(KcApplication.getContext().getResources().getString(R.string.uri_and_port));
		}
		DialState ds = new DialState(mContext);
		ds.start();
		// 在软件启动时设置默认的已经同意过服务协议
		KcUserConfig.setData(mContext, KcUserConfig.JKEY_AGREE_SERVISE, true);
		// 显示注销按钮且没有账号时 跳转登录界面
		if (KcUserConfig.getDataBoolean(mContext,KcUserConfig.JKEY_ISLOGOUTBUTTON, false) && !KcUserConfig.checkHasAccount(mContext)) {
			// Leaves at once; none of the dial or splash routing below runs on this path.
			Intent intent = new Intent(mContext,KcWelcomeNewLoginActivity.class);
			startActivity(intent);
			finish();
		}else {
			Intent intent = getIntent();
			if (intent != null) {
				String number = intent.getStringExtra("SHORTCUTCALLNUMBER");
				// A home-screen call shortcut dials directly and skips the splash entirely.
				if(number != null && !"".equals(number)){
					String callname = intent.getStringExtra("SHORTCUTCALLNAME");
					String location = intent.getStringExtra("SHORTCUTCALLLOCAL");
					DialUtil.dial(callname, number, location, mContext);
					finish();
					return;
				}else{
					Uri uri = intent.getData();
					if(uri != null){
						String url = uri.toString();
						// The order of removals matters. For "tel:%2B86138%20001", dropping "%20"
						// gives "tel:%2B86138001" and dropping "%2B86" gives "tel:138001".
						// Removing "%2B" first would leave "86" stuck to the number.
						url = url.replaceAll("%20", "");
						url = url.replaceAll("%2B86", "");
						url = url.replaceAll("%2B", "");
						// Drops a four-character scheme prefix such as "tel:", so "tel:138001"
						// becomes "138001".
						String phoneNumber = url.substring(4);
						int indexw = phoneNumber.indexOf("%");
						// Any "%" left means an escape sequence was not handled, so normal startup
						// continues instead of dialing.
						if(indexw == -1){ 
							DialUtil.dial("", phoneNumber, "", mContext);
							finish();
							return;
						}
					}
				}
			}
			messageLink = intent.getStringExtra("messagelink");

			// Without an account, only a message link leads to the splash or ad path, and the user
			// otherwise goes to the welcome screen. With an account, the splash config is always
			// checked.
			if (!KcUserConfig.checkHasAccount(mContext)) {
				if (messageLink != null && messageLink.length() > 0) {
					checkSplashConfig();
				} else {
					openMainActivity();
				}
			} else {
				checkSplashConfig();
			}
			KcApplication.getInstance().addActivity(this);
			// Startup configuration loads on a separate thread so it does not hold up this screen.
			new Thread(new StartupConfigLoader(this)).start();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
    }
	
	/**
	 * Asks the launcher, by broadcast, to add a home-screen icon whose launch intent is a
	 * MAIN/LAUNCHER intent for this activity. The "duplicate" extra set to false asks for no
	 * second copy.
	 */
	public void createShortcut() {
		// 创建快捷方式
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式名称
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		shortcut.putExtra("duplicate", false); // 不允许重复创建
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.icon); 
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);// 设置程序快捷图标
		// 快捷方式的动作
		Intent launchIntent = new Intent(this.getApplicationContext(),
				SplashActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		sendBroadcast(shortcut);
	}

	public void checkSplashConfig() {
		try {
			Properties props = new Properties();
			// Reads assets/config.properties. If "displaysplash" is missing it is treated as "no".
			// A value of "yes" shows the ad layout and waits 1000 ms; any other value waits 100
			// ms.
			InputStream in = getAssets().open("config.properties");
			props.load(in);
			in.close();
			String displaySplash = props.getProperty("displaysplash", "no");
			if ("yes".equals(displaySplash)) {
				setContentView(R.layout.splashregister);
				showAdSplash();
				sendStartDelayed(1000);
			} else {
				sendStartDelayed(100);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendStartDelayed(100);
		}
	}

	public void sendStartDelayed(int time) {
		// Message 1 is handled in handleBaseMessage, which starts KC2011 and finishes this screen.
		mBaseHandler.sendEmptyMessageDelayed(1, time);
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);

		switch (msg.what) {
		case 1:
			Intent intent = new Intent();
			intent.setClass(mContext,KC2011.class);
			if (messageLink != null && messageLink.length() > 0) {
				intent.putExtra("messagelink", messageLink);
			}
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * The route taken by users without an account and without a message link.
	 */
	public void openMainActivity() {
		Intent intent = new Intent();
		intent.setClass(this, KcWelcomeNewMainActivity.class);
		startActivity(intent);
		finish();
	}

	private void showAdSplash() {
		// An empty ad config hides the slide title and leaves the default splash images showing.
		// Any other value hides those images and builds the slides for ad slot "303801".
		String jsonData = KcUserConfig.getDataString(mContext,"JKEY_AD_CONFIG_303801");
		View titleTxt = findViewById(R.id.slid_title);
		if("".equals(jsonData)){
			titleTxt.setVisibility(View.GONE);
		}else{
			findViewById(R.id.logo_iv).setVisibility(View.GONE);
			findViewById(R.id.splash_screen_iv).setVisibility(View.GONE);
			titleTxt.setVisibility(View.VISIBLE);
			initSlides(jsonData, "303801", false);
		}
	}
}
