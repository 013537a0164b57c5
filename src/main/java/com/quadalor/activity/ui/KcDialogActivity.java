/*
 * Shows a dialog-style screen whose title, message, button texts and click handlers are all chosen
 * in onCreate from Intent extras. The flags are checked in a fixed order: call dialog, then
 * send-note dialog, then SMS share, and otherwise a general or push dialog that may show
 * network-error text. Each static getter or setter takes an instance and reads or writes one of
 * its private fields. Several listener objects are built with this activity as their argument. The
 * stored access-point state selects which row of errorMessages is shown.
 */
package com.quadalor.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gl.listeners.CallRecordClickListener;
import com.gl.listeners.DialState;
import com.gl.listeners.DialogActionListener;
import com.gl.listeners.DialogCloseListener;
import com.gl.listeners.SendNoteDialogDismissListener;
import com.gl.listeners.PushDialogClickListener;
import com.gl.listeners.SendSmsClickListener;
import com.gl.listeners.TypingHandler;
import com.gl.listeners.WebTelClickListener;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

public class KcDialogActivity extends Activity {

	public static int sharedCount = 0;
	public static String[] sharedMessages = new String[5];
	
	private Context context = this;
	/**
	 * Read from KcUserConfig in onCreate and compared with the DialState codes to choose the
	 * network-error text and button labels.
	 */
	private int accessPointState = 0;// 接入点检测状态
	
	/*** 如果添加了此参数,则自定义dialog只有一个按钮 */
	private boolean hideCancel = false;
	private boolean sendNoteDialog = false;
	private boolean callDialog = false;
	/*** 是否短信分享 */
	private boolean sendMsButton= false;
	
	private TextView messageView,titleView;
	private Button positiveButton,negativeButton;

	private String bodyText,titleText,linkUrl,linkType,buttonText;
	private String pushId;
	
	/**
	 * These are the default handlers. negativeListener is not final because the web-tel branch
	 * replaces it before it is attached to the button.
	 */
	private View.OnClickListener positiveListener = new PushDialogClickListener(this);
	private View.OnClickListener negativeListener = new DialogCloseListener(this);
	
	/**
	 * Stays 0 unless it is written through setPendingAction. This class only stores it and does
	 * not read it.
	 */
	private int pendingAction = 0;
	
	/***  网络检测提示信息 */
	private String[][] errorMessages={{//没有网络
		"网络无法连接，现在去设置网络吧！"},{//NETWORK_UNREACHABLE,
		"网络已开启，但无法正常连接网络，请检查网络。",
		"1.正在检测QQ(www.qq.com)，请稍后...",
		"2.正在检测百度(www.baidu.com)，请稍后...",
		"1.检测QQ:www.qq.com，连接失败！\n2.检测百度:www.baidu.com，连接失败！",
		"检测到您的手机无法正常连接网络(无法登录QQ)，请检查网络设置。"
	},{//SERVER_UNREACHABLE,
		"网络已开启，但无法连接到服务器，请您尝试转换网络接入点。",
		"1.正在测试接入点1，请稍后...",
		"2.正在测试接入点2，请稍后...",
		"3.正在测试接入点3，请稍后...",
		"4.正在测试接入点4，请稍后...",
		"5.正在测试接入点5，请稍后...",
		"1.转换接入点1，接入失败；\n2.转换接入点2，接入失败；\n3.转换接入点3，接入失败；\n4.转换接入点4，接入失败；\n5.转换接入点5，接入失败！",
		"转换完毕，没有接入点可连接服务器，请您联系客服。"
	},};
	
	/**
	 * The handler is created with this activity and is exposed through getMessageHandler.
	 */
	private Handler messageHandler = new TypingHandler(this);
	
	public static void setPendingAction(KcDialogActivity act, int pendingAction) {
		act.pendingAction = pendingAction;
	}

	public static void setCallDialog(KcDialogActivity act, boolean callDialog) {
		act.callDialog = callDialog;
	}
	
	public static boolean isCallDialog(KcDialogActivity act){
		return act.callDialog;
	}

	public  static String getPushId(KcDialogActivity act) {
		return act.pushId;
	}

	public static Context getContext(KcDialogActivity act) {
		return act.context;
	}

	public static String getLinkType(KcDialogActivity act) {
		return act.linkType;
	}

	public static String getLinkUrl(KcDialogActivity act) {
		return act.linkUrl;
	}

	public static int getAccessPointState(KcDialogActivity act) {
		return act.accessPointState;
	}

	public static TextView getMessageView(KcDialogActivity act) {
		return act.messageView;
	}

	public static String[][] getErrorMessages(KcDialogActivity act) {
		return act.errorMessages;
	}

	public static int getPendingAction(KcDialogActivity act) {
		return act.pendingAction;
	}

	public static Handler getMessageHandler(KcDialogActivity act) {
		return act.messageHandler;
	}

	public static TextView getTitleView(KcDialogActivity act) {
		return act.titleView;
	}

	public static Button getPositiveButton(KcDialogActivity act) {
		return act.positiveButton;
	}

	public static Button getNegativeButton(KcDialogActivity act) {
		return act.negativeButton;
	}
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_myself_dialog);
		
		//提取传递数据
		Intent intent = this.getIntent();
		
		// The extra keys are case-sensitive. A missing boolean reads as false, so an Intent with
		// none of these flags goes to the general branch.
		sendNoteDialog = intent.getBooleanExtra("SendNoteDIALOG", false);
		callDialog = intent.getBooleanExtra("CALLDIALOG", false);
		boolean isCallRecord = intent.getBooleanExtra("isfirstcall", false);
		boolean isNetworkError = intent.getBooleanExtra("NetworkError", false);
		hideCancel = intent.getBooleanExtra("cancelButton", false);
		sendMsButton = intent.getBooleanExtra("sendmsbutton", false);
		boolean isWebTel = intent.getBooleanExtra("webtel", false);
		
		
		// This must be loaded before the branches below, because the network-error case compares
		// against it.
		this.accessPointState = KcUserConfig.getDataInt(context, "jkey_testaccesspointstate");
		
		this.messageView = (TextView) findViewById(R.id.message);
		this.positiveButton  = (Button) findViewById(R.id.positiveButton);
		this.negativeButton  = (Button) findViewById(R.id.negativeButton);
		this.titleView = (TextView) findViewById(R.id.dialog_title);
		positiveButton  = (Button) findViewById(R.id.positiveButton);
		
		//提取相应的参数
		bodyText = KcCoreService.rtNoNullString(intent.getStringExtra("messagebody"));
		titleText = KcCoreService.rtNoNullString(intent.getStringExtra("messagetitle"));
		linkUrl = KcCoreService.rtNoNullString(intent.getStringExtra("messagelink"));
		buttonText = KcCoreService.rtNoNullString(intent.getStringExtra("messagebuttontext"));
		linkType = KcCoreService.rtNoNullString(intent.getStringExtra("messagelinktype"));
		String telPhone = KcCoreService.rtNoNullString(intent.getStringExtra("telphone"));
		String negativeText = KcCoreService.rtNoNullString(intent.getStringExtra("negativeButtontext"));
		
		// Only the first true flag takes effect. For example, if both CALLDIALOG and
		// SendNoteDIALOG are set, the send-note content is ignored. hideCancel is honoured only in
		// the final else branch.
		if(callDialog){
			positiveButton.setOnClickListener(positiveListener);
			negativeButton.setOnClickListener(negativeListener);
			
			// The negative button still gets a listener and text here, but it is hidden, so only
			// the positive button can be pressed.
			negativeButton.setVisibility(View.GONE);
			titleView.setText(getResources().getString(R.string.prompt));
			messageView.setText(getResources().getString(R.string.dial_back_intercept));
			positiveButton.setText(getResources().getString(R.string.ok));
			negativeButton.setText(getResources().getString(R.string.cancel));
			
		}else if(sendNoteDialog){
			String sendNoteContent = intent.getStringExtra("sendNoteContent");
			
			negativeButton.setVisibility(View.GONE);
			// In this branch only the positive button gets a listener; the hidden negative button
			// keeps none.
			positiveButton.setOnClickListener(new SendNoteDialogDismissListener(this));

			titleView.setText(getResources().getString(R.string.warm_point));
			messageView.setText(sendNoteContent);
			positiveButton.setText(getResources().getString(R.string.ok));
			
		}else if(sendMsButton){
			titleView.setText(titleText);
			messageView.setText(bodyText);
			// The SMS body is taken as-is from the extra, without rtNoNullString, and handed to
			// the listener.
			String smsBody = intent.getStringExtra("sendmsContext");
			positiveButton.setOnClickListener(new SendSmsClickListener(this,smsBody));
			
			positiveButton.setText(getResources().getString(R.string.ok));
			negativeButton.setVisibility(View.GONE);
			
		}  else {
			if(hideCancel){
				//如果添加了此参数,则自定义dialog只有一个按钮
				negativeButton.setVisibility(View.GONE);
			}
			// pushId is set only in this branch; in the other three getPushId returns null.
			pushId = KcCoreService.rtNoNullString(intent.getStringExtra("push_id"));
			
			titleView.setText(titleText);
			messageView.setText(bodyText);
			
			// Custom button text wins over the network-error texts. With isNetworkError true and
			// buttonText non-empty, the title and message stay as passed in, but the click handler
			// below is still DialogActionListener.
			if(null!=buttonText && buttonText.length()>0){
				//此处以自定义的优先
				positiveButton.setText(buttonText);
				negativeButton.setText(getResources().getString(R.string.cancel));
			}else if(isNetworkError){//网络故障
				titleView.setText(context.getResources().getString(R.string.warm_point));
				
				// Only the first entry of the selected row is shown here. If the state matches
				// none of the three codes, the message stays bodyText and both buttons keep their
				// layout text.
				if (accessPointState == DialState.errorStateCode) {// 无网络
					messageView.setText(errorMessages[0][0]);	
					positiveButton.setText(getResources().getString(R.string.ok));	
					negativeButton.setVisibility(View.GONE);//去掉取消按钮	 
				}else if (accessPointState == DialState.networkUnreachableStateCode) {
					messageView.setText(errorMessages[1][0]);
					positiveButton.setText(getResources().getString(R.string.dial_now_check));	
					negativeButton.setText(getResources().getString(R.string.cancel));
				} else if (accessPointState == DialState.serverUnreachableStateCode) {
					messageView.setText(errorMessages[2][0]);	
					positiveButton.setText(getResources().getString(R.string.dial_now_change));	
					negativeButton.setText(getResources().getString(R.string.cancel));	
				}
				
			}else{
				positiveButton.setText(getResources().getString(R.string.ok));	
				negativeButton.setText(getResources().getString(R.string.cancel));			
			}
			
			// The handler choice is independent of the text choice above. The order is call
			// record, then network error, then web-tel, then the push listener.
			if(isCallRecord){
				Bundle callinfo = intent.getBundleExtra("callinfo");
				positiveButton.setOnClickListener(new CallRecordClickListener(this,callinfo));
			}else if(isNetworkError){
				positiveButton.setOnClickListener(new DialogActionListener(this));
			}else if(isWebTel){//网页里的电话链接：本应用拨打或手机拨打
				positiveButton.setOnClickListener(new WebTelClickListener(this, telPhone));
				// Both buttons get their own WebTelClickListener for the same number. The negative
				// button's label comes from the negativeButtontext extra.
				negativeListener = new WebTelClickListener(this, telPhone);
				negativeButton.setText(negativeText);
			}
			else{
				positiveButton.setOnClickListener(positiveListener);
			}
			// This attaches either the default DialogCloseListener or the web-tel replacement
			// assigned above.
			negativeButton.setOnClickListener(negativeListener);
			
			CustomLog.i("ConnectionService", "content="+bodyText+"\nlink="+linkUrl+"\ntype="+linkType);
		}
	}
}
