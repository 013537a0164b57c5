/*
 * Shows the current version and install time read from KcUserConfig, and starts an upgrade check
 * through a click listener that reaches this activity through the static helpers, including its
 * handler. When message 0 arrives, handleBaseMessage checks the stored upgrade URL. A URL longer
 * than five characters opens a yes/no dialog with the stored upgrade notes; otherwise a toast says
 * the version is already current.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.UpgradeDismissDialogListener;
import com.gl.listeners.UpgradeCheckListener;
import com.gl.listeners.UpgradeClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class KcUpgradeActivity extends KcBaseActivity {
	private TextView versionView;
	private TextView installDateView;
	private View checkUpgradeView;
	private View.OnClickListener checkClickListener = new UpgradeCheckListener(
			this);

	private void initViews() {
		versionView = (TextView) findViewById(R.id.version_textview);
		// Each label is a resource prefix followed by the stored value, for example the version
		// prefix plus whatever is saved under DfineV.
		String versionCode = getResources().getString(
				R.string.upgrade_version)
				+ KcUserConfig.getDataString(mContext, "DfineV");
		versionView.setText(versionCode);
		String installTimeString = KcUserConfig.getDataString(mContext, "InstallTime");
		installDateView = (TextView) findViewById(R.id.install_date_textview);
		String installInfoString = getResources().getString(R.string.upgrade_install_time)+installTimeString;
		installDateView.setText(installInfoString);
		checkUpgradeView = findViewById(R.id.check_upgrade);
		checkUpgradeView.setOnClickListener(checkClickListener);
	}

	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case 0:
			dismissProgressDialog();
			String url = KcUserConfig.getDataString(mContext,
					"JKey_UpgradeUrl");
			// A URL of five characters or fewer, including an empty one, is treated as meaning no
			// upgrade is available.
			if (url.length() > 5) {
				showYesNoDialog(
						R.string.upgrade_check_title,
						KcUserConfig.getDataString(
								mContext, "JKey_UpgradeInfo"),
								new UpgradeClickListener(this),
								new UpgradeDismissDialogListener(this));
			} else {
				mToast.show(("您的" + getResources().getString(
						R.string.product))
						+ "版本已是最新版本，无需升级！", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_upgrade);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(
				R.string.upgrade_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	public static void showProgress(KcUpgradeActivity activity, String string) {
		activity.loadProgressDialog(string);
	}

	public static Context getContext(KcUpgradeActivity activity) {
		return activity.mContext;
	}

	public static BaseActivityHandler getBaseHandler(KcUpgradeActivity activity) {
		return activity.mBaseHandler;
	}
}
