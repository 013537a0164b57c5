/*
 * Runs one registration attempt for KcCoreService in the given mode ("reg" or "bind" from
 * ServiceHandler). It always sends the registration note first. If a note is already pending it
 * only lengthens the service's timeout; otherwise it marks sending, waits, then broadcasts success
 * or a request for the phone number and clears the sending flag.
 */
package com.gl.listeners;

import android.content.Intent;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class RegisterTask extends Thread
{
    final KcCoreService service;
    private String mode;

    public RegisterTask(KcCoreService kcCoreService, String mode)
    {
        service = kcCoreService;
        this.mode = mode;
    }

    public void run()
    {
        KcCoreService.sendMsSucc = true;
        KcCoreService.sendRegisterNoteFor(service, mode);
        if (KcCoreService.isSendingNote(service))
        {
            // Adds 120000 only while the timeout is at most 240000: starting from 120000 it goes
            // to 240000 and then 360000, and grows no further.
            if (KcCoreService.getRegisterTimeout(service) <= 240000)
            {
                KcCoreService.setRegisterTimeout(service, KcCoreService
                        .getRegisterTimeout(service)
                        + 120000);
            }
        } else
        {
            KcCoreService.setSendingNote(service, true);
            try
            {
                // Fixed 3 s pause before waiting for the registration; an interruption is printed
                // and the task goes on.
                sleep(3000L);
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
            CustomLog.i("KcCoreService", "进入MAINTASKTWO");
            KcCoreService.waitForRegisterFor(service, mode);
            // The outcome is judged by whether an account is now saved.
            if (KcUserConfig.checkHasAccount(service.mContext))
            {
                Intent intent = new Intent("com.kc.succeed_register");
                intent.putExtra("packname", service.mContext.getPackageName());
                service.sendBroadcast(intent);
                service.isRunState = false;
            } else
            {
                Intent intent = new Intent(
                        "com.kc_sangcall_phone_number_register");
                intent.putExtra("packname", service.mContext.getPackageName());
                service.sendBroadcast(intent);
            }
            KcCoreService.setSendingNote(service, false);
        }
    }
}
