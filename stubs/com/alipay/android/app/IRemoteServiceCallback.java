package com.alipay.android.app;

import android.os.Bundle;

/**
 * Stand-in for the Alipay secure-payment service's callback interface, which can't be had here:
 * through it the service asks the app to open one of the service's screens.
 */
public interface IRemoteServiceCallback {
	void startActivity(String packageName, String className, int callingPid, Bundle bundle);
}
