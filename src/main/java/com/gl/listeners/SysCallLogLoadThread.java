package com.gl.listeners;

import android.content.Context;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class SysCallLogLoadThread extends Thread
{
    private final Context context;

    public SysCallLogLoadThread(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        KcCoreService.loadSysCallLogData(this.context);
        if ((KcCoreService.mobilPhone.startsWith("meizu")) || (KcCoreService.mobilPhone.startsWith("M9")) || (KcCoreService.mobilPhone.startsWith("MX")) || (KcCoreService.mobilPhone.startsWith("M356")))
        {
            if (KcCoreService.callLogs.size() > 0)
            {
                KcUserConfig.setData(this.context, "LoadedSysCallLog", true);
            }
        }
        else
        {
            KcUserConfig.setData(this.context, "LoadedSysCallLog", true);
        }
        KcCoreService.loadContactsAndLocal(this.context);
    }
}
