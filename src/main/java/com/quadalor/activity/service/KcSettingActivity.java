/*
 * Builds the settings menu and routes each item's tap. onCreate inflates the layout, and initViews
 * finds every row, registers this activity as its click listener and loads two stored switches.
 * applyConfigVisibility then hides rows according to config.properties in assets, and a one-time
 * dialog may prompt a password change. onClick dispatches on view id: most rows start another
 * activity, some only after a network check and isLogin. The two switch images flip a boolean and
 * persist it, and the exit button opens a confirm dialog. onResume shows the exit button only when
 * logged in, and the back key uploads actions and exits the whole application.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gl.listeners.ChangePwdDialogListener;
import com.gl.listeners.LogoutDialogListener;
import com.gl.listeners.StateListener;
import com.gl.listeners.NoticeUtil;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCodeAddActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * 设置项界面
 */
public class KcSettingActivity extends KcBaseActivity implements View.OnClickListener{

	/**
	 * Static and reassigned from KC2011.appContext in each onCreate, so every instance shares the
	 * last value set; the cast throws ClassCastException if that object is not a StateListener.
	 */
	public static StateListener sessionHolder;
	/**
	 * Cached copies of stored switches, loaded in initViews and flipped in onClick; each must
	 * match its image.
	 */
	private boolean keypadToneOn = false;		//按键音开关
	private boolean autoAnswerOn = false;		//自动接听开关

	private RelativeLayout personalUserItem;//个人资料
    private RelativeLayout balanceItem;     //查询余额
    private RelativeLayout backupItem;      //通讯录备份
    private RelativeLayout callDispItem;    //来电显示
    private RelativeLayout keypadToneItem;  //按键音
    private RelativeLayout dialSettingItem; //拨号设置
    private RelativeLayout defCallItem;     //默认拨打模式
    private RelativeLayout costInfoItem;    //资费说明
    private RelativeLayout rechargeInfoItem;//充值说明 
    private RelativeLayout helpItem;        //帮助中心
    private RelativeLayout aboutItem;       //关于
    private RelativeLayout feedbackItem;    //用户反馈
    private RelativeLayout bindPhoneItem;   //手机号绑定
    /**
     * Set up inside the call-display block, but it is its own row with its own onClick case.
     */
    private RelativeLayout codeItem;   //授权码增加
    private ImageView keypadToneImage;      //按键音开关
    private ImageView autoAnswerImage;      //自动接听开关
    private RelativeLayout autoAnswerItem;  //自动接听
    private Button exitButton;              //退出按钮
	/**
	 * 初始化
	 */
	private void initViews() {
		/* 个人资料 start */
		personalUserItem = (RelativeLayout) findViewById(R.id.set_personal_user);
		// All rows share this listener, so any new row also needs a matching case in onClick.
		personalUserItem.setOnClickListener(this);
		/* 个人资料 end */

		/* 查询余额功能 start */
		balanceItem = (RelativeLayout) findViewById(R.id.set_check_balance_id);
		balanceItem.setOnClickListener(this);
		/* 查询余额功能 end */

		/* 通讯录备份 start */
		backupItem = (RelativeLayout) findViewById(R.id.set_backup_id);
		backupItem.setOnClickListener(this);
		/* 通讯录备份 end */

		/* 来电显示功能 start */
		callDispItem = (RelativeLayout) findViewById(R.id.set_call_disp_id);
		callDispItem.setOnClickListener(this);
		
		codeItem = (RelativeLayout) findViewById(R.id.set_code_id);
		codeItem.setOnClickListener(this);		
		/* 来电显示功能 end */

		/* 自动接听功能 start */
		autoAnswerItem = (RelativeLayout) findViewById(R.id.set_auto_answer_id);
		autoAnswerImage = (ImageView)findViewById(R.id.set_auto_answer_img);
		// Auto answer defaults to true when nothing is stored, unlike keypad tone, which defaults
		// to false.
		autoAnswerOn = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true);
		autoAnswerImage.setImageResource(autoAnswerOn ? R.drawable.choose_yes : R.drawable.choose_no);
		// autoAnswerItem gets no listener, so only a tap on the image toggles the setting.
		autoAnswerImage.setOnClickListener(this);
		/* 自动接听功能 end */

		/* 按键音功能 start */
		keypadToneItem = (RelativeLayout) findViewById(R.id.set_keypad_tone_id);
		keypadToneImage = (ImageView) findViewById(R.id.set_keypad_tone_img);
		// The same key and default as KcSetKeypadToneActivity, so both screens start from the same
		// stored value.
		keypadToneOn = KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, false);
		keypadToneImage.setImageResource(keypadToneOn ? R.drawable.choose_yes : R.drawable.choose_no);
		keypadToneImage.setOnClickListener(this);				
		/* 按键音功能 end */

		/* 拨号设置 功能start */
		dialSettingItem = (RelativeLayout) findViewById(R.id.set_dial_setting);
		dialSettingItem.setOnClickListener(this);
		/* 拨号设置 功能 end */

		/* 默认拨打模式 start */
		defCallItem = (RelativeLayout) findViewById(R.id.set_def_call_id);
		defCallItem.setOnClickListener(this);
		/* 默认拨打模式 end */

		/* 资费说明设置 start */
		costInfoItem = (RelativeLayout) findViewById(R.id.set_cost_info_id);
		costInfoItem.setOnClickListener(this);
		/* 资费说明 end */

		/* 充值说明 start */
		rechargeInfoItem = (RelativeLayout) findViewById(R.id.set_recharge_info_id);
		rechargeInfoItem.setOnClickListener(this);
		/* 充值说明 end */

		/* 帮助中心 start */
		helpItem = (RelativeLayout) findViewById(R.id.set_help_id);
		helpItem.setOnClickListener(this);
		/* 帮助说明 end */

		/* 关于 start */
		aboutItem = (RelativeLayout) findViewById(R.id.set_about_id);
		aboutItem.setOnClickListener(this);
		/* 关于 end */

		/* 退出 start */
		exitButton = (Button) findViewById(R.id.setting_exit_btn);
		exitButton.setOnClickListener(this);
		/* 退出 end */

		/* 绑定手机号 start */
		bindPhoneItem = (RelativeLayout) findViewById(R.id.set_bind_phone_id); 
		bindPhoneItem.setOnClickListener(this);
		/* 绑定手机号 end */

		/* 用户反馈 start */
		feedbackItem = (RelativeLayout) findViewById(R.id.set_feedback_id);
		feedbackItem.setOnClickListener(this);
		/* 用户反馈 end */
	}
	
	/**
	 * 设置按钮的可见性
	 */
	private void applyConfigVisibility() {
		// If opening or loading the asset throws, the catch only prints the trace, and the checks
		// below run with these initial values.
		String personUser = "";
		String check_balance = "";
		String backup = "";
		String call_disp = "";
		String key_pad = "";
		String dial = "";
		String def_call = "";
		String cost_info = "";
		String recharge_info = "";
		String help = "";
		String about = "";
		String bindPhone = "";
		String feedback = "";
		String setCode = "";
		try {
			Properties props = new Properties();
			// Each missing key falls back to "yes", so a row is hidden only when its key is
			// present with some other value.
			InputStream in = getAssets().open("config.properties");
			props.load(in);
			in.close();
			personUser = props.getProperty("personal_user", "yes");
			check_balance = props.getProperty("check_balance", "yes");
			backup = props.getProperty("backup", "yes");
			call_disp = props.getProperty("call_disp", "yes");
			key_pad = props.getProperty("keypad_tone", "yes");
			dial = props.getProperty("dial", "yes");
			def_call = props.getProperty("def_call", "yes");
			cost_info = props.getProperty("cost_info", "yes");
			recharge_info = props.getProperty("recharge_info", "yes");
			bindPhone = props.getProperty("bind_phone", "yes");
			help = props.getProperty("help", "yes");
			about = props.getProperty("about", "yes");
			bindPhone = props.getProperty("bind_phone", "yes");
			feedback = props.getProperty("feedback", "yes");
			setCode = props.getProperty("setCode", "yes");
			props.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each value maps to one row: VISIBLE only when the trimmed value equals exactly "yes",
		// otherwise GONE, which also frees its space. For example, "help=no" or "help=YES" hides
		// helpItem, while "help=yes " keeps it.
		if (personUser.trim().equals("yes")) {
			personalUserItem.setVisibility(View.VISIBLE);
		} else {
			personalUserItem.setVisibility(View.GONE);
		}
		if (check_balance.trim().equals("yes")) {
			balanceItem.setVisibility(View.VISIBLE);
		} else {
			balanceItem.setVisibility(View.GONE);
		}
		if (backup.trim().equals("yes")) {
			backupItem.setVisibility(View.VISIBLE);
		} else {
			backupItem.setVisibility(View.GONE);
		}
		if (call_disp.trim().equals("yes")) {
			callDispItem.setVisibility(View.VISIBLE);
		} else {
			callDispItem.setVisibility(View.GONE);
		}
		if (key_pad.trim().equals("yes")) {
			keypadToneItem.setVisibility(View.VISIBLE);
		} else {
			keypadToneItem.setVisibility(View.GONE);
		}
		if (dial.trim().equals("yes")) {
			dialSettingItem.setVisibility(View.VISIBLE);
		} else {
			dialSettingItem.setVisibility(View.GONE);
		}
		if (def_call.trim().equals("yes")) {
			defCallItem.setVisibility(View.VISIBLE);
		} else {
			defCallItem.setVisibility(View.GONE);
		}
		if (cost_info.trim().equals("yes")) {
			costInfoItem.setVisibility(View.VISIBLE);
		} else {
			costInfoItem.setVisibility(View.GONE);
		}
		if (recharge_info.trim().equals("yes")) {
			rechargeInfoItem.setVisibility(View.VISIBLE);
		} else {
			rechargeInfoItem.setVisibility(View.GONE);
		}
		if (help.trim().equals("yes")) {
			helpItem.setVisibility(View.VISIBLE);
		} else {
			helpItem.setVisibility(View.GONE);
		}
		if (about.trim().equals("yes")) {
			aboutItem.setVisibility(View.VISIBLE);
		} else {
			aboutItem.setVisibility(View.GONE);
		}
		if (feedback.trim().equals("yes")) {
			feedbackItem.setVisibility(View.VISIBLE);
		} else {
			feedbackItem.setVisibility(View.GONE);
		}
		if (bindPhone.trim().equals("yes")) {
			bindPhoneItem.setVisibility(View.VISIBLE);
		} else {
			bindPhoneItem.setVisibility(View.GONE);
		}
		// This row's key is setCode, in camel case unlike the other keys.
		if (setCode.trim().equals("yes")) {
			codeItem.setVisibility(View.VISIBLE);
		} else {
			codeItem.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Ids with no case, such as the auto-answer row container, fall through and do nothing.
		switch (v.getId()) {
		/* 个人资料 start */
		case R.id.set_personal_user:
			Intent personalIntent = new Intent(mContext, KcPersonalActivity.class);
			startActivity(personalIntent);			
			break;		
		/* 个人资料 end */

		/* 查询余额功能 start */
		case R.id.set_check_balance_id :
		     // The network check comes first and shows a toast when there is no network. Only then
		     // does isLogin get the prompt string, and the screen starts only when it returns
		     // true.
		     if(KcNetWorkTools.isNetworkAvailable(mContext)){
			if (isLogin(R.string.seach_balance_login_prompt)) {
				// 跳转到查询余额界面
				Intent intent = new Intent(mContext, KcSearchBalanceActivity.class);
				startActivity(intent);
			}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
			break;
		/* 查询余额功能 end */

		/* 通讯录备份 start */
		case R.id.set_backup_id:
		      if(KcNetWorkTools.isNetworkAvailable(mContext)){
			if (isLogin(R.string.seach_balance_login_prompt)) {
				// 通讯录备份
				Intent intent = new Intent(mContext, KcBakContactActivity.class);
				mContext.startActivity(intent);
			}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
			break;
        /*绑定手机号 start*/
		case R.id.set_bind_phone_id:
			// The analytics event is recorded before the network and login checks, so it counts
			// taps that open nothing.
			MobclickAgent.onEvent(mContext, "hpBindPhone");
			if(KcNetWorkTools.isNetworkAvailable(mContext)){
				if (isLogin(R.string.login_bind_prompt)) {
					Intent intent = new Intent();
					intent.setClass(mContext, KcRebindActivity.class);
					startActivity(intent);
				}
				}else{
					mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
				}
			break;
		/*绑定手机号 end*/
			 /*授权码增加 start*/
		case R.id.set_code_id:

					// Opens with no network or login check, unlike the neighbouring rows.
					Intent codeIntent = new Intent(mContext, KcCodeAddActivity.class);
					startActivity(codeIntent);

			break;
		/*授权码增加 end*/
			/* 来电显示功能 start */
		case R.id.set_call_disp_id:
			if(KcNetWorkTools.isNetworkAvailable(mContext)){
			if (isLogin(R.string.call_display_login_prompt)) {
				Intent callDispIntent = new Intent(mContext, KcCallDisplayActivity.class);
				startActivity(callDispIntent);
			}
			}else{
				mToast.show(getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
			}
			break;
		/* 来电显示功能 end */

        /* 拨号设置 start */
		case R.id.set_dial_setting:
			startActivity(new Intent(mContext, KcDialSettingActivity.class));
			break;
        /* 拨号设置 end */

		/* 自动接听功能 start */
		case R.id.set_auto_answer_img:
			// Flip, persist at once, then update the image, so the stored value and the image
			// change together.
			autoAnswerOn = !autoAnswerOn;
			KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, autoAnswerOn);
			autoAnswerImage.setImageResource(autoAnswerOn ? R.drawable.choose_yes : R.drawable.choose_no);
			break;
		/* 自动接听功能 end*/

		/* 按键音功能 start */
		case R.id.set_keypad_tone_img:
			// Writes the same key KcSetKeypadToneActivity reads, so a change here shows there the
			// next time it loads.
			keypadToneOn = !keypadToneOn;
			KcUserConfig.setData(mContext, KcUserConfig.JKEY_SETTING_KEYPAD_TONE, keypadToneOn);
			keypadToneImage.setImageResource(keypadToneOn ? R.drawable.choose_yes : R.drawable.choose_no);
			break;			
		/* 按键音功能 end */

		/* 默认拨打模式 start */
		case R.id.set_def_call_id:
			Intent defCast = new Intent(mContext, KcDefCallActivity.class);
			startActivity(defCast);			
			break;		
		/* 默认拨打模式 end */

		/* 资费说明 start */
		case R.id.set_cost_info_id:
		{
			// A server-provided URL wins; when it is null or empty, the bundled asset page is
			// used. An empty stored value therefore opens price.html.
			String url = KcUserConfig.getDataString(mContext,
					KcUserConfig.JKEY_URL_TARIFF);
			if (url == null || url.length() == 0) {
				url = "file:///android_asset/price.html";
			}
			Intent intent = new Intent(mContext, KcHtmlActivity.class);
			// Cost and recharge pages pass "true" as a string here, while help passes "false";
			// KcHtmlActivity interprets it.
			intent.putExtra("flag", "true");
			intent.putExtra("url", url);
			intent.putExtra("title", "资费说明");
			startActivity(intent);
		}
			break;
		/* 资费说明 end */

        /* 充值说明 start */
		case R.id.set_recharge_info_id:
		{
			String url = KcUserConfig.getDataString(mContext,
					KcUserConfig.JKEY_URL_CHARGE);
			if (url == null || url.length() == 0) {
				url = "file:///android_asset/recharge.html";
			}
			Intent intent = new Intent(mContext, KcHtmlActivity.class);
			intent.putExtra("flag", "true");
			intent.putExtra("url", url);
			intent.putExtra("title", "充值说明");
			startActivity(intent);
		}
			break;
        /* 充值说明  end */

        /* 帮助中心start */
		case R.id.set_help_id:
		{
			String url = KcUserConfig.getDataString(mContext,
					KcUserConfig.JKEY_URL_HELP);
			if (url == null || url.length() == 0) {
				url = "file:///android_asset/help.html";
			}
			Intent intent = new Intent(mContext, KcHtmlActivity.class);
			intent.putExtra("flag", "false");
			intent.putExtra("url", url);
			intent.putExtra("title", "帮助中心");
			startActivity(intent);
		}
			break;
        /* 帮助中心  end */

        /*关于 start */
		case  R.id.set_about_id:
			startActivity(new Intent(mContext, KcAboutActivity.class));
			break;
        /*关于 end */
			
		/* 退出 start */
		case R.id.setting_exit_btn:
			// The positive button is bound to a LogoutDialogListener holding this activity, and
			// the negative button gets null.
			showYesNoDialog(getResources().getString(R.string.lb_alter), 
					getResources().getString(R.string.setting_logoutsoft), 
					getResources().getString(R.string.ok), 
					getResources().getString(R.string.cancel), 
					new LogoutDialogListener(this), null);
			break;
		/* 退出  end */

        /* 反馈 start*/
		case R.id.set_feedback_id:
			startActivity(new Intent(mContext, KcFeedBackActivity.class));
			break;
        /* 反馈 end*/
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_layout_setting);
		initTitleNavBar(); 
	    mTitleTextView.setText(getResources().getString(R.string.setting_top_title));
		initViews(); 	
		applyConfigVisibility();
		/*提示用户修改密码*/
		if(KcUserConfig.getDataBoolean(mContext, "UpdatePwdTip", true)){
		    if(KcUserConfig.checkHasAccount(mContext)){
		    	Resources res = getResources();
		    	String message ="\n"+ res.getString(R.string.app_name_uid)+KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC")+"\n"
				 +res.getString(R.string.app_name_pwd)+ KcUserConfig.getDataString(mContext, "PREFS_PASSWORD_OF_KC")+"\n"
				 +res.getString(R.string.app_update_pwd_hint)+"\n";
		    	showYesNoDialog(res.getString(R.string.setting_changepwd), message, "立即修改",res.getString(R.string.cancel), 
						new ChangePwdDialogListener(this), null);
		    	// Cleared right after the dialog is shown, whatever button is pressed, so later
		    	// creations skip the tip.
		    	KcUserConfig.setData(mContext, "UpdatePwdTip", false);
		     } 
		}
		sessionHolder = (StateListener) KC2011.appContext;
		KcApplication.getInstance().addActivity(this); // 添加Activity到程序中
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Tests the event's own key code rather than the keyCode parameter. Returning true skips
		// the default back handling that would only finish this screen.
		if(event.getKeyCode()==(KeyEvent.KEYCODE_BACK)){
			NoticeUtil.uploadActions(mContext);
			KcApplication.getInstance().exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();		
		// Re-checked on every resume, so coming back after a login or logout updates the exit
		// button.
		if(isLogin()){
			exitButton.setVisibility(View.VISIBLE);
		}else{
			exitButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Every saved state carries HomeExit = true, on top of what the superclass saves.
		outState.putBoolean("HomeExit", true);
	}
	public static Context getHostContext(KcSettingActivity instance) {
		return instance.mContext;
	}
}
