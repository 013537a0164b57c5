/*
 * Turns service bind callbacks into the shared state that AlixPayRunnable waits on. On connect it
 * wraps the binder as IAlixPay and notifies payer.lock so the waiting worker can continue. On
 * disconnect it clears the reference.
 */
package com.gl.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.quadalor.activity.aplpay.MobileSecurePayer;

public class AlixServiceConnection implements ServiceConnection{

    final MobileSecurePayer payer;

    public AlixServiceConnection(MobileSecurePayer payer) {
        this.payer = payer;
    }

    public void onServiceConnected(ComponentName className, IBinder service) {
        synchronized (payer.lock) {
            // The assignment and notify happen under the lock, so a waiter that wakes up always
            // sees the new interface.
            payer.mAlixPay = IAlixPay.Stub.asInterface(service);
            payer.lock.notify();
        }
    }

    public void onServiceDisconnected(ComponentName className) {
        payer.mAlixPay = null;
    }
}
