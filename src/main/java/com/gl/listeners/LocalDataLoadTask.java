package com.gl.listeners;

import android.content.Context;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import java.io.File;

public class LocalDataLoadTask implements Runnable
{
    private final Context context;

    public LocalDataLoadTask(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        long t = System.currentTimeMillis();
        if (KcHttpTools.isExistsSDcard())
        {
            KcCoreService.SavePath = KcCoreService.mWldhFilePath;
        }
        else
        {
            KcCoreService.SavePath = this.context.getFilesDir().getPath() + File.separator;
        }
        KcCoreService.getDownLoadFile(KcUserConfig.getDataString(this.context, "DfinePhoneNumberUrl", AppConstants.phoneNumberQueryUrl), KcCoreService.isWifi(this.context), this.context);
        KcCoreService.loadSysCallLogLocal(this.context);
        KcCoreService.loadPhoneLocal(this.context);
        CustomLog.i("KcCoreService", "--LoadLocalDate--" + (System.currentTimeMillis() - t));
    }
}
