/*
 * Handles messages for KcCoreService on this Handler's thread: 2 and 3 start a RegisterTask in
 * "reg" or "bind" mode, 1 marks registration in progress, 0 removes the SMS observer added by
 * SmsObserverRegisterTask, and any other value does nothing.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.service.KcCoreService;

// 背景线程Handler
public class ServiceHandler extends Handler
{
    final KcCoreService service;

    public ServiceHandler(KcCoreService kcCoreService)
    {
        service = kcCoreService;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            if (!service.isRegistering)
            {
                service.isRegistering = true;
            }
            break;
        case 2:
            service.isRunState = true;
            // backgroundThread is replaced each time, and isRunState is set before the task starts
            // so it reads true from the first step.
            service.backgroundThread = new RegisterTask(service, "reg");
            service.backgroundThread.start();
            break;
        case 3:
            service.isRunState = true;
            service.backgroundThread = new RegisterTask(service, "bind");
            service.backgroundThread.start();
            break;
        case 0:
            // Uses the resolver that SmsObserverRegisterTask stored, so this undoes that
            // registration.
            KcCoreService.getContactResolver(service).unregisterContentObserver(
                    service.msendNoteObserver);
            break;
        }
    }
}
