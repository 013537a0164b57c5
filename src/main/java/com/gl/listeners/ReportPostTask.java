package com.gl.listeners;

import android.content.Context;
import android.net.Proxy;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpClient;
import com.quadalor.service.KcCoreService;

public class ReportPostTask implements Runnable
{
    private final String content;
    private final Context context;

    public ReportPostTask(String content, Context context)
    {
        this.content = content;
        this.context = context;
    }

    @Override
    public void run()
    {
        try
        {
            CustomLog.i("DGK", "ServiceConfigUrl=http://stats.example/reportlist.action?" + this.content);
            byte[] data = this.content.getBytes("utf-8");
            String host = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            KcHttpClient httpClient = new KcHttpClient("http://stats.example/reportlist.action");
            httpClient.setProxyHost(host);
            httpClient.setProxyPort(port);
            if (KcCoreService.isWifi(this.context))
            {
                httpClient.setProxyHost(null);
                httpClient.setProxyPort(-1);
            }
            CustomLog.i("DGK", "ServiceConfigReturn=" + httpClient.excutePost(data));
        }
        catch (Exception e)
        {

        }
    }
}
