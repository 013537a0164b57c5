package com.gl.listeners;

import android.net.Uri;

import com.quadalor.service.KcCoreService;

class SmsObserverRegisterTask implements Runnable
{
    final AutoRegisterThread task;

    SmsObserverRegisterTask(AutoRegisterThread thread)
    {
        task = thread;
    }

    public void run()
    {
        KcCoreService.setContactResolver(task.service, task.service
                .getContentResolver());

        KcCoreService.getContactResolver(task.service)
                .registerContentObserver(Uri.parse("content://sms"), true,
                        task.service.msendNoteObserver);
    }
}
