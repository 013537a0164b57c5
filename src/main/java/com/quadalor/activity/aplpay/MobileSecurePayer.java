package com.quadalor.activity.aplpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.gl.listeners.AlixPayRunnable;
import com.gl.listeners.AlixServiceConnection;

/**
 * 绑定支付宝安全支付服务并提交订单,结果以消息发回
 */
public class MobileSecurePayer {
	public static final String TAG = "MobileSecurePayer";
	public final Object lock = new Object();
	public IAlixPay mAlixPay = null;
	public boolean mbPaying = false;
	public Activity mActivity = null;
	public ServiceConnection mAlixPayConnection = new AlixServiceConnection(this);

	/** 安全支付服务要求打开它的界面时回调 */
	public IRemoteServiceCallback mCallback = new IRemoteServiceCallback() {
		public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName(packageName, className);
			intent.putExtras(bundle);
			// Started from the activity passed to the current pay call.
			mActivity.startActivity(intent);
		}
	};

	/**
	 * @param strOrderInfo 已签名的订单信息
	 * @param callback 接收结果的Handler,结果在msg.obj中
	 * @param myWhat 结果消息的what
	 * @return 已有支付在进行时返回false
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		// Rejects overlapping payments. This method only sets mbPaying; it never clears it.
		if (mbPaying) {
			return false;
		}
		mbPaying = true;
		mActivity = activity;
		// Binds only while no service interface is held. Binding completes asynchronously, so the
		// thread started below can run before mAlixPay is set.
		if (mAlixPay == null) {
			// Uses the application context, so the binding is not tied to the activity. setPackage
			// limits the intent to that one package.
			mActivity.getApplicationContext().bindService(new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"),
					mAlixPayConnection, Context.BIND_AUTO_CREATE);
		}
		new Thread(new AlixPayRunnable(this, strOrderInfo, myWhat, callback)).start();
		return true;
	}
}
