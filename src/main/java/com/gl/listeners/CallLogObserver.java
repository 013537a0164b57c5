package com.gl.listeners;

import android.database.ContentObserver;
import android.os.Handler;

import com.quadalor.service.KcCoreService;

public class CallLogObserver extends ContentObserver
{
    final KcCoreService service;

    public CallLogObserver(KcCoreService service, Handler handler)
    {
        super(handler);
        this.service = service;
    }

    public void onChange(boolean selfChange)
    {
        KcCoreService.startCallLogSyncFor(this.service);
    }
}
