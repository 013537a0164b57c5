/*
 * Shows the About screen: the client version, customer service time, hotline and QQ contact, an
 * upgrade check entry and an underlined website link. onCreate inflates the layout and sets the
 * title, then initViews fills each field from stored user config, falling back to string
 * resources, and attaches click listeners. handleBaseMessage reacts to message 0 by closing the
 * progress dialog and either offering an upgrade or reporting that the client is current. Static
 * accessors hand base-class members such as the handler, context, toast and dialogs to code
 * outside the class.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.CheckUpgradeClickListener;
import com.gl.listeners.DismissDialogListener;
import com.gl.listeners.HotlineClickListener;
import com.gl.listeners.OfficeWebsiteClickListener;
import com.gl.listeners.UpgradeConfirmListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * 关于界面
 */
public class KcAboutActivity extends KcBaseActivity {
    private final String tag = "KcAboutActivity";
	private TextView versionInfo; //版本号
	private TextView checkUpgrade; //版本升级
	private TextView serviceTime; //客户服务时间
	private TextView serviceMobile; //客户服务电话
	private LinearLayout serviceMobileLayout;
	private TextView mobileGateway;
	private TextView serviceQq; //QQ客服	
    /**
     * Both listeners are built with the activity during field initialization, before onCreate
     * runs, and are attached to views only in initViews.
     */
    private View.OnClickListener checkUpgradeListener = new CheckUpgradeClickListener(KcAboutActivity.this);
    private View.OnClickListener mobileGatewayListener = new OfficeWebsiteClickListener(KcAboutActivity.this);

    /**
     * These static accessors expose an instance's protected base-class state and dialog helpers to
     * callers outside this class, and each one simply forwards to that instance.
     */
    public static BaseActivityHandler getBaseHandler(KcAboutActivity activity) {
        return activity.mBaseHandler;
    }

    public static void showProgressDialog(KcAboutActivity activity, String message) {
        activity.loadProgressDialog(message);
    }

    public static void showYesNo(KcAboutActivity activity, String title, String message, String positiveText,
            String negativeText, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        activity.showYesNoDialog(title, message, positiveText, negativeText, positiveListener, negativeListener);
    }

    public static Context getContext(KcAboutActivity activity) {
        return activity.mContext;
    }

    public static CustomToast getToast(KcAboutActivity activity) {
        return activity.mToast;
    }

    public static boolean isUserLogin(KcAboutActivity activity) {
        return activity.isLogin();
    }
	
	@Override
	public void handleBaseMessage(Message msg) {
		// The base class handles the message first. Only what 0 is acted on here, and other values
		// fall through to the empty default.
		super.handleBaseMessage(msg);
		switch (msg.what) {
			case 0:
				dismissProgressDialog();
	  			// A stored upgrade URL longer than five characters counts as an available upgrade,
	  			// and the confirm dialog then shows the stored upgrade info. An empty value
	  			// (length 0) leads to the already-latest toast instead.
	  			if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5) {
	  				showYesNoDialog(R.string.upgrade_check_title, KcUserConfig.getDataString(mContext, "JKey_UpgradeInfo"), new UpgradeConfirmListener(KcAboutActivity.this), new DismissDialogListener(KcAboutActivity.this));
	  			} else {
	  			    mToast.show("您的" + getResources().getString(R.string.product) + "版本已是最新版本，无需升级！", Toast.LENGTH_SHORT);
	  			}
				break;
			default:
				break;
		}
	}
  
	private void initViews() {
	    // This stays empty if the asset can't be opened or parsed, so the check below treats that
	    // case like a non-test build.
	    String testVersion = "";
	    try {
	        Properties appProperties = new Properties();
	        InputStream in = getAssets().open("config.properties");
	        appProperties.load(in);
	        in.close();
	        // A missing key yields "no". Only the exact value "yes" switches the version label to
	        // the fixed about_version string.
	        testVersion = appProperties.getProperty("istestv", "no");
	        appProperties.clear();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
        versionInfo = (TextView) findViewById(R.id.version_info_textview);
        // With no stored version, the label keeps whatever text the layout defines.
        if (KcUserConfig.getDataString(mContext, "DfineV").length() > 0) {
            if (testVersion.equals("yes")) {
                versionInfo.setText(getResources().getString(R.string.about_version)); 
            }else{
                versionInfo.setText(KcUserConfig.getDataString(mContext, "DfineV")); //显示客户端版本号
            }
        }
   		checkUpgrade = (TextView) findViewById(R.id.check_upgrade);
   		checkUpgrade.setOnClickListener(checkUpgradeListener);
   		
   		serviceTime = (TextView) findViewById(R.id.kf_time);
   		serviceMobile = (TextView) findViewById(R.id.kf_mobile);   		
   		serviceMobileLayout = (LinearLayout) findViewById(R.id.kf_mobile_layout);
        // Dashes are stripped and surrounding whitespace trimmed, so "12-34 " becomes "1234".
        String servicePhone = KcUserConfig.getDataString(mContext, "service_phone").replace("-", "").trim();
        String serviceT = KcUserConfig.getDataString(mContext, "service_time");
        if (serviceT.length() > 0) {
            serviceTime.setText(serviceT);
        }else{
            serviceTime.setText(R.string.ke_time); 
        }
        if (servicePhone.length() > 0) {
            serviceMobile.setText(servicePhone);
        }else{
            serviceMobile.setText(R.string.ap_kf_mobile); 
        }
        serviceQq = (TextView) findViewById(R.id.kf_qq);
        String serviceQ = KcUserConfig.getDataString(mContext, "service_qq");
        if (serviceQ.length() > 0) {
            serviceQq.setText(serviceQ);
        }else{
            serviceQq.setText(R.string.QqAppId); 
        }
        // The hotline listener gets the stored, stripped number even when it is empty and the
        // label is showing the ap_kf_mobile fallback instead.
        serviceMobileLayout.setOnClickListener(new HotlineClickListener(KcAboutActivity.this, servicePhone));
   		
        mobileGateway = (TextView) findViewById(R.id.mobile_gw);
        // Html.fromHtml wraps the website text in u tags so it renders underlined.
        mobileGateway.setText(Html.fromHtml("<u>" + getResources().getString(R.string.computerwap) + "</u>"));
   		mobileGateway.setOnClickListener(mobileGatewayListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleNavBar and initViews, because both look up views
		// in it.
		setContentView(R.layout.kc_about);
		// 初始化Title栏
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.about_top_title) + getResources().getString(R.string.product));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		// Registers this activity with the application-wide instance.
		KcApplication.getInstance().addActivity(this);
	}

}
