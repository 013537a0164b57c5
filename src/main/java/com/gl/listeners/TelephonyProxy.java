package com.gl.listeners;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.telephony.NeighboringCellInfo;

import java.util.List;

/**
 * Client side of TelephonyStub: each call is written into a parcel with the interface token and
 * its arguments, sent to the remote binder under the stub's transaction code, and the reply read
 * back.
 */
public class TelephonyProxy implements ITelephony {
	/**
	 * Written as the interface token at the head of every request, before any argument, so it has
	 * to be the name the receiving side checks.
	 */
	private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
	private final IBinder remote;

	/**
	 * Package-private, so instances are created only inside this package around a binder obtained
	 * elsewhere.
	 */
	TelephonyProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/** 发送一次调用，返回已读过异常头的应答（调用方负责回收） */
	private Parcel send(int code, Object arg) throws RemoteException {
		// Only a String or a Boolean argument is written; null, or any other type, sends the token
		// alone. The data parcel is recycled on every path, but the reply is recycled here only on
		// RemoteException and otherwise passes to the caller.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (arg instanceof String) {
				data.writeString((String) arg);
			} else if (arg instanceof Boolean) {
				// A Boolean goes over the wire as an int, 1 for true and 0 for false.
				data.writeInt((Boolean) arg ? 1 : 0);
			}
			// Flags 0 make this a two-way call that blocks until the reply has been filled.
			remote.transact(code, data, reply, 0);
			// Rethrows any exception the remote side wrote into the reply, so results are read
			// only after a normal return.
			reply.readException();
			return reply;
		} catch (RemoteException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	private void call(int code, Object arg) throws RemoteException {
		send(code, arg).recycle();
	}

	/**
	 * Reads one int as the whole result and recycles the reply whether or not that read succeeds.
	 */
	private int callInt(int code, Object arg) throws RemoteException {
		Parcel reply = send(code, arg);
		try {
			return reply.readInt();
		} finally {
			reply.recycle();
		}
	}

	private boolean callBool(int code, Object arg) throws RemoteException {
		// Any nonzero int counts as true, not only 1.
		return callInt(code, arg) != 0;
	}

	public void setAccount(String account) throws RemoteException { call(TelephonyStub.TRANSACTION_setAccount, account); }
	public void setToken(String token) throws RemoteException { call(TelephonyStub.TRANSACTION_setToken, token); }
	public boolean isReady() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isReady, null); }
	public boolean enableFeature(boolean enable) throws RemoteException { return callBool(TelephonyStub.TRANSACTION_enableFeature, enable); }
	public boolean isConnected() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isConnected, null); }
	public void answerRingingCall() throws RemoteException { call(TelephonyStub.TRANSACTION_answerRingingCall, null); }
	public void reset() throws RemoteException { call(TelephonyStub.TRANSACTION_reset, null); }
	public boolean hasUpdate() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_hasUpdate, null); }
	public boolean isSupported() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isSupported, null); }
	public boolean isLocked() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isLocked, null); }
	public boolean isDirty() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isDirty, null); }
	public boolean isOnline() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isOnline, null); }
	public void refresh() throws RemoteException { call(TelephonyStub.TRANSACTION_refresh, null); }
	public boolean removeItem(String item) throws RemoteException { return callBool(TelephonyStub.TRANSACTION_removeItem, item); }
	public boolean containsKey(String key) throws RemoteException { return callBool(TelephonyStub.TRANSACTION_containsKey, key); }
	public void save() throws RemoteException { call(TelephonyStub.TRANSACTION_save, null); }
	public boolean setNotificationsEnabled(boolean enabled) throws RemoteException { return callBool(TelephonyStub.TRANSACTION_setNotificationsEnabled, enabled); }
	public void load() throws RemoteException { call(TelephonyStub.TRANSACTION_load, null); }
	public void start() throws RemoteException { call(TelephonyStub.TRANSACTION_start, null); }
	public void stop() throws RemoteException { call(TelephonyStub.TRANSACTION_stop, null); }
	public int getCountFor(String key) throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getCountFor, key); }
	public int indexOf(String key) throws RemoteException { return callInt(TelephonyStub.TRANSACTION_indexOf, key); }
	public boolean isRunning() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isRunning, null); }
	public boolean isPaused() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isPaused, null); }
	public boolean isFinished() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isFinished, null); }
	public int getCount() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getCount, null); }
	public int getPageIndex() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getPageIndex, null); }
	public int getPageSize() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getPageSize, null); }
	public int getTotal() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getTotal, null); }
	public int getOffset() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getOffset, null); }
	public int getLimit() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getLimit, null); }
	public boolean isServiceBound() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isServiceBound, null); }
	public int getStatusCode() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getStatusCode, null); }
	public int getVersionCode() throws RemoteException { return callInt(TelephonyStub.TRANSACTION_getVersionCode, null); }
	public boolean isEnabled() throws RemoteException { return callBool(TelephonyStub.TRANSACTION_isEnabled, null); }

	/**
	 * The string read back is null if the remote side wrote null.
	 */
	public String getMessage() throws RemoteException {
		Parcel reply = send(TelephonyStub.TRANSACTION_getMessage, null);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	public Bundle getExtras() throws RemoteException {
		Parcel reply = send(TelephonyStub.TRANSACTION_getExtras, null);
		try {
			// 先读是否为 null 的标记
			return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
		}
	}

	/**
	 * Returns a raw List of NeighboringCellInfo, or null when the remote side wrote a null list.
	 */
	public List getNeighboringCellInfo() throws RemoteException {
		Parcel reply = send(TelephonyStub.TRANSACTION_getNeighboringCellInfo, null);
		try {
			// 对端以 writeTypedList 写回相邻小区信息
			return reply.createTypedArrayList(NeighboringCellInfo.CREATOR);
		} finally {
			reply.recycle();
		}
	}
}
