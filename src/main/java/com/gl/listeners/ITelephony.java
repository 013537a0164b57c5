/*
 * Declares a binder-style remote interface. Because it extends IInterface, an implementation must
 * also provide asBinder. Every method declares RemoteException, so each caller must handle a
 * failed cross-process call. Some methods return void, and the rest return boolean, int, String,
 * List or Bundle results.
 */
package com.gl.listeners;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ITelephony extends IInterface {
    public void load() throws RemoteException;

    public void refresh() throws RemoteException;

    public void save() throws RemoteException;

    public void start() throws RemoteException;

    public void stop() throws RemoteException;

    public void answerRingingCall() throws RemoteException;

    public void reset() throws RemoteException;

    public boolean containsKey(String key) throws RemoteException;

    public int getCountFor(String key) throws RemoteException;

    public boolean hasUpdate() throws RemoteException;

    public int indexOf(String key) throws RemoteException;

    public boolean isReady() throws RemoteException;

    public boolean isSupported() throws RemoteException;

    public boolean isLocked() throws RemoteException;

    public boolean isDirty() throws RemoteException;

    public boolean isOnline() throws RemoteException;

    public boolean isEnabled() throws RemoteException;

    /**
     * This setter returns a boolean result instead of void, as do removeItem and enableFeature.
     */
    public boolean setNotificationsEnabled(boolean enabled) throws RemoteException;

    public boolean removeItem(String item) throws RemoteException;

    public boolean enableFeature(boolean enable) throws RemoteException;

    public void setAccount(String account) throws RemoteException;

    public void setToken(String token) throws RemoteException;

    public boolean isRunning() throws RemoteException;

    public boolean isPaused() throws RemoteException;

    public boolean isFinished() throws RemoteException;

    public boolean isConnected() throws RemoteException;

    public int getVersionCode() throws RemoteException;

    public String getMessage() throws RemoteException;

    public int getStatusCode() throws RemoteException;

    public int getOffset() throws RemoteException;

    public int getLimit() throws RemoteException;

    public int getPageIndex() throws RemoteException;

    public int getPageSize() throws RemoteException;

    public int getCount() throws RemoteException;

    public int getTotal() throws RemoteException;

    /**
     * The return type is a raw List, so the element type is not checked and callers must cast each
     * element.
     */
    public List getNeighboringCellInfo() throws RemoteException;

    /**
     * The result is a Bundle, so values are read by key, with the types the implementation
     * chooses.
     */
    public Bundle getExtras() throws RemoteException;

    public boolean isServiceBound() throws RemoteException;
}
