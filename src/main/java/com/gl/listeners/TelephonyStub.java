/*
 * Server side of a Binder interface registered under the ITelephony descriptor. Each incoming
 * transaction is decoded from a Parcel, dispatched to the abstract ITelephony method that a
 * subclass supplies, and its result is written back. asInterface is the client entry point: it
 * returns the local object when the binder is in the same process, and otherwise wraps it in
 * TelephonyProxy. Every call checks the interface token first and writes the no-exception marker
 * before any return value, which is the order a Binder caller reads them in.
 */
package com.gl.listeners;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public abstract class TelephonyStub extends Binder implements ITelephony {

	/**
	 * Interface token. The caller writes it into each request and enforceInterface checks it;
	 * queryLocalInterface also looks up the local object by it.
	 */
	private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

	/**
	 * One transaction code per method, numbered upward from 1, the value of Binder's
	 * FIRST_CALL_TRANSACTION. A caller must send these same numbers, so renumbering or reordering
	 * them breaks any caller built against the old values.
	 */
	static final int TRANSACTION_setAccount = 1;
	static final int TRANSACTION_setToken = 2;
	static final int TRANSACTION_isReady = 3;
	static final int TRANSACTION_enableFeature = 4;
	static final int TRANSACTION_isConnected = 5;
	static final int TRANSACTION_answerRingingCall = 6;
	static final int TRANSACTION_reset = 7;
	static final int TRANSACTION_hasUpdate = 8;
	static final int TRANSACTION_isSupported = 9;
	static final int TRANSACTION_isLocked = 10;
	static final int TRANSACTION_isDirty = 11;
	static final int TRANSACTION_isOnline = 12;
	static final int TRANSACTION_refresh = 13;
	static final int TRANSACTION_removeItem = 14;
	static final int TRANSACTION_containsKey = 15;
	static final int TRANSACTION_save = 16;
	static final int TRANSACTION_setNotificationsEnabled = 17;
	static final int TRANSACTION_load = 18;
	static final int TRANSACTION_start = 19;
	static final int TRANSACTION_stop = 20;
	static final int TRANSACTION_getCountFor = 21;
	static final int TRANSACTION_indexOf = 22;
	static final int TRANSACTION_isRunning = 23;
	static final int TRANSACTION_isPaused = 24;
	static final int TRANSACTION_isFinished = 25;
	static final int TRANSACTION_getExtras = 26;
	static final int TRANSACTION_getNeighboringCellInfo = 27;
	static final int TRANSACTION_getCount = 28;
	static final int TRANSACTION_getPageIndex = 29;
	static final int TRANSACTION_getPageSize = 30;
	static final int TRANSACTION_getTotal = 31;
	static final int TRANSACTION_getOffset = 32;
	static final int TRANSACTION_getLimit = 33;
	static final int TRANSACTION_getMessage = 34;
	static final int TRANSACTION_isServiceBound = 35;
	static final int TRANSACTION_getStatusCode = 36;
	static final int TRANSACTION_getVersionCode = 37;
	static final int TRANSACTION_isEnabled = 38;

	/**
	 * Cast an IBinder object into an com.android.internal.telephony.ITelephony
	 * interface, generating a proxy if needed.
	 */
	public static ITelephony asInterface(android.os.IBinder obj) {
		// A null binder yields null rather than a proxy.
		if (obj == null)
			return null;
		// This is non-null only when the binder is a local object that attached this descriptor.
		// Calls then go straight to it, without being copied through a Parcel.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof ITelephony)
			return ((ITelephony) iin);
		// For a remote binder, every call is marshalled through the proxy instead.
		return new TelephonyProxy(obj);
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// result holds a method's boolean return value until it is written to reply. It is then
		// set to true as the "handled" flag returned to Binder.
		boolean result = false;
		// Holds int return values, which are written to reply unchanged.
		int _result;
		switch (code) {
		// A descriptor query from the system is answered without checking the token.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			result = true;
			break;
		case TRANSACTION_setAccount:
			// enforceInterface throws SecurityException when the caller's token differs, and it
			// does so before any argument is read.
			data.enforceInterface(DESCRIPTOR);
			// Arguments are read in the order the caller wrote them; a String argument may arrive
			// as null.
			setAccount(data.readString());
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_setToken:
			data.enforceInterface(DESCRIPTOR);
			setToken(data.readString());
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_isReady:
			data.enforceInterface(DESCRIPTOR);
			// Booleans go over the wire as an int: 1 for true and 0 for false.
			result = isReady();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_enableFeature:
			data.enforceInterface(DESCRIPTOR);
			// A boolean argument arrives as an int, and any nonzero value counts as true.
			result = enableFeature(data.readInt() != 0);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isConnected:
			data.enforceInterface(DESCRIPTOR);
			result = isConnected();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_answerRingingCall:
			data.enforceInterface(DESCRIPTOR);
			answerRingingCall();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_reset:
			data.enforceInterface(DESCRIPTOR);
			reset();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_hasUpdate:
			data.enforceInterface(DESCRIPTOR);
			result = hasUpdate();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isSupported:
			data.enforceInterface(DESCRIPTOR);
			result = isSupported();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isLocked:
			data.enforceInterface(DESCRIPTOR);
			result = isLocked();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isDirty:
			data.enforceInterface(DESCRIPTOR);
			result = isDirty();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isOnline:
			data.enforceInterface(DESCRIPTOR);
			result = isOnline();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_refresh:
			data.enforceInterface(DESCRIPTOR);
			refresh();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_removeItem:
			data.enforceInterface(DESCRIPTOR);
			result = removeItem(data.readString());
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_containsKey:
			data.enforceInterface(DESCRIPTOR);
			result = containsKey(data.readString());
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_save:
			data.enforceInterface(DESCRIPTOR);
			save();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_setNotificationsEnabled:
			data.enforceInterface(DESCRIPTOR);
			result = setNotificationsEnabled(data.readInt() != 0);
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_load:
			data.enforceInterface(DESCRIPTOR);
			load();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_start:
			data.enforceInterface(DESCRIPTOR);
			start();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_stop:
			data.enforceInterface(DESCRIPTOR);
			stop();
			reply.writeNoException();
			result = true;
			break;
		case TRANSACTION_getCountFor:
			data.enforceInterface(DESCRIPTOR);
			_result = getCountFor(data.readString());
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_indexOf:
			data.enforceInterface(DESCRIPTOR);
			_result = indexOf(data.readString());
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_isRunning:
			data.enforceInterface(DESCRIPTOR);
			result = isRunning();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isPaused:
			data.enforceInterface(DESCRIPTOR);
			result = isPaused();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_isFinished:
			data.enforceInterface(DESCRIPTOR);
			result = isFinished();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_getExtras:
			data.enforceInterface(DESCRIPTOR);
			// A method returning an object needs its own local, because result and _result only
			// hold booleans and ints.
			Bundle _bundle = getExtras();
			reply.writeNoException();
			// A leading int flags whether a Bundle follows: 1 is followed by the bundle, and 0
			// alone stands for null.
			if ((_bundle != null)) {
				reply.writeInt(1);
				// PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value rather than an
				// argument.
				_bundle.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
			} else {
				reply.writeInt(0);
			}
			result = true;
			break;
		case TRANSACTION_getNeighboringCellInfo:
			data.enforceInterface(DESCRIPTOR);
			List _list = getNeighboringCellInfo();
			reply.writeNoException();
			// writeTypedList writes the size and then each element; a null list is written as size
			// -1.
			reply.writeTypedList(_list);
			result = true;
			break;
		case TRANSACTION_getCount:
			data.enforceInterface(DESCRIPTOR);
			_result = getCount();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getPageIndex:
			data.enforceInterface(DESCRIPTOR);
			_result = getPageIndex();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getPageSize:
			data.enforceInterface(DESCRIPTOR);
			_result = getPageSize();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getTotal:
			data.enforceInterface(DESCRIPTOR);
			_result = getTotal();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getOffset:
			data.enforceInterface(DESCRIPTOR);
			_result = getOffset();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getLimit:
			data.enforceInterface(DESCRIPTOR);
			_result = getLimit();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getMessage:
			data.enforceInterface(DESCRIPTOR);
			String _string = getMessage();
			reply.writeNoException();
			// writeString accepts null, so a null message reaches the caller as null.
			reply.writeString(_string);
			result = true;
			break;
		case TRANSACTION_isServiceBound:
			data.enforceInterface(DESCRIPTOR);
			result = isServiceBound();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;
		case TRANSACTION_getStatusCode:
			data.enforceInterface(DESCRIPTOR);
			_result = getStatusCode();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_getVersionCode:
			data.enforceInterface(DESCRIPTOR);
			_result = getVersionCode();
			reply.writeNoException();
			reply.writeInt(_result);
			result = true;
			break;
		case TRANSACTION_isEnabled:
			data.enforceInterface(DESCRIPTOR);
			result = isEnabled();
			reply.writeNoException();
			reply.writeInt(result ? 1 : 0);
			result = true;
			break;

		default:
			// Unknown codes fall through to Binder's own handling, which answers the system codes
			// and returns false for all others.
			result = super.onTransact(code, data, reply, flags);
		}
		return result;
	}

}
