package com.gl.listeners;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

public class ServiceCallTask implements Runnable
{
    final KcCoreService service;

    public ServiceCallTask(KcCoreService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        JSONObject response = NoticeUtil.requireRegister(this.service.mContext, KcCoreService.getStoredPhoneNumber(this.service));
        if (response != null)
        {
            CustomLog.i("KcCoreService", "in the SplashActivity.DoJobs(),callOK:" + KcJsonTool.GetIntegerFromJSON(response, "result"));
        }
    }
}
