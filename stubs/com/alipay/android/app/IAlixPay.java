package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Alipay secure-payment service's AIDL interface, which can't be had here: a
 * billing service. Stub is the stand-in service's binder: it takes no payment and answers every
 * order "not paid" (resultStatus 4000).
 */
public interface IAlixPay extends IInterface {
	String Pay(String info) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	class Stub extends Binder implements IAlixPay {
		public Stub() {
			attachInterface(this, IAlixPay.class.getName());
		}

		public static IAlixPay asInterface(IBinder binder) {
			return binder == null ? null : (IAlixPay) binder.queryLocalInterface(IAlixPay.class.getName());
		}

		public IBinder asBinder() {
			return this;
		}

		public String Pay(String info) {
			return "resultStatus={4000};memo={未支付};result={}";
		}

		/**
		 * Empty here, so startActivity is never called back, unlike the real service, which opens
		 * its screens through it.
		 */
		public void registerCallback(IRemoteServiceCallback callback) {
		}

		public void unregisterCallback(IRemoteServiceCallback callback) {
		}
	}
}
