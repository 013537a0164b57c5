/*
 * Runs one payment call on a worker thread and reports its result through a Handler. It first
 * blocks on payer.lock until AlixServiceConnection has stored the bound service in payer.mAlixPay.
 * It then registers payer's callback, calls Pay with payData, unregisters, unbinds the service and
 * posts the returned string under resultWhat. On any exception it posts e.toString() under the
 * same resultWhat.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.activity.aplpay.BaseHelper;
import com.quadalor.activity.aplpay.MobileSecurePayer;

public class AlixPayRunnable implements Runnable{
    final MobileSecurePayer payer;
    private final String payData;
    private final int resultWhat;
    private final Handler resultHandler;

    public AlixPayRunnable(MobileSecurePayer payer, String payData, int resultWhat, Handler resultHandler) {
        this.payer = payer;
        this.payData = payData;
        this.resultWhat = resultWhat;
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        try {
            // Checking mAlixPay and waiting under the same lock means the notify from
            // onServiceConnected cannot fire between the check and the wait.
            synchronized (payer.lock) {
                if (payer.mAlixPay == null)
                    payer.lock.wait();
            }

            payer.mAlixPay.registerCallback(payer.mCallback);
            String strRet = payer.mAlixPay.Pay(payData);
            BaseHelper.log(MobileSecurePayer.TAG, "After Pay: " + strRet);

            // This flag is cleared only on the success path, after Pay has returned.
            payer.mbPaying = false;
            payer.mAlixPay.unregisterCallback(payer.mCallback);
            // Unbinding through the application context releases payer.mAlixPayConnection once the
            // single call has finished.
            payer.mActivity.getApplicationContext().unbindService(payer.mAlixPayConnection);

            Message msg = new Message();
            msg.what = resultWhat;
            msg.obj = strRet;
            resultHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure message uses the same what code as success, so the receiver sees the
            // exception text in obj where it would otherwise find the Pay result.
            Message msg = new Message();
            msg.what = resultWhat;
            msg.obj = e.toString();
            resultHandler.sendMessage(msg);
        }

    }
}
