package com.gl.listeners;

import com.quadalor.service.KcCoreService;

public class AlarmSetupTask implements Runnable
{
    final KcCoreService service;

    public AlarmSetupTask(KcCoreService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        this.service.setAlarmForWorkUp(this.service.mContext);
        this.service.setAlarm(this.service.mContext);
    }
}
