package com.quadalor.activity.aplpay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.gl.listeners.ApkInstallClickListener;
import com.gl.listeners.ApkUpdateRunnable;
import com.gl.listeners.CancelDialogListener;
import com.gl.listeners.DialogBuilder;
import com.gl.listeners.PaymentResultHandler;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

/**
 * 检测支付宝安全支付服务是否安装,未安装时安装已下载的安装包
 */
public class MobileSecurePayHelper {
	public Context mContext;
	public Handler mHandler = new PaymentResultHandler(this);
	private ProgressDialog mProgress;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	/**
	 * @return 已安装返回true;否则开始安装并返回false
	 */
	public boolean detectMobile_sp() {
		boolean exist = isMobile_spExist();
		if (!exist) {
			// The progress dialog is cancelable. closeProgress dismisses it and clears the field.
			mProgress = BaseHelper.showProgress(mContext, null, "正在检测安全支付服务版本", false, true);
			// The check and any install run on a new thread, so this returns false at once, before
			// the install has finished.
			new Thread(new ApkUpdateRunnable(this, KcCoreService.mWldhFilePath + "alipay_plugin.apk")).start();
		}
		return exist;
	}

	public boolean isMobile_spExist() {
		try {
			// A missing package throws. Any exception counts as not installed.
			mContext.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static PackageInfo getApkInfo(Context context, String archiveFilePath) {
		// Returns null when the file is missing or cannot be parsed as a package.
		return context.getPackageManager().getPackageArchiveInfo(archiveFilePath, 0);
	}

	/**
	 * @return 安装包不可用时返回下载地址,否则null
	 */
	public String checkNewUpdate(PackageInfo packageInfo) {
		// Only a null package, meaning the archive is missing or unreadable, gives the configured
		// download URL. Any parsed archive gives null, whatever its version.
		return packageInfo == null ? KcUserConfig.getDataString(mContext, "DfineAlipayDownUrl") : null;
	}

	public void retrieveApkFromNet(Context context, String url, String path) {
		new NetworkManager().urlDownloadToFile(url, path);
	}

	public void showInstallConfirmDialog(Context context, String apkPath) {
		new DialogBuilder(context).setTitle("安装提示")
				.setMessage("为保证交易安全,需要先安装支付宝安全支付服务,是否现在安装?")
				.setPositiveButton("确定", new ApkInstallClickListener(this, apkPath, context))
				.setNegativeButton("取消", new CancelDialogListener(this)).create().show();
	}

	public void closeProgress() {
		// Clearing the field makes repeated calls do nothing.
		if (mProgress != null) {
			mProgress.dismiss();
			mProgress = null;
		}
	}
}
