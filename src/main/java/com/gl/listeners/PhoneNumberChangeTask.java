package com.gl.listeners;

import com.quadalor.service.KcCoreService;

public class PhoneNumberChangeTask implements Runnable
{
    final KcCoreService service;

    public PhoneNumberChangeTask(KcCoreService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        KcCoreService.changePhoneNumber(this.service.mContext);
    }
}
