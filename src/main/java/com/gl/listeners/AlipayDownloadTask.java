package com.gl.listeners;

import android.content.Context;

import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class AlipayDownloadTask implements Runnable
{
    final KcCoreService service;
    private final Context context;

    public AlipayDownloadTask(KcCoreService service, Context context)
    {
        this.service = service;
        this.context = context;
    }

    @Override
    public void run()
    {
        KcCoreService.getDownLoadFile(KcUserConfig.getDataString(this.context, "DfineAlipayDownUrl"), KcCoreService.isWifi(this.context), this.context);
    }
}
