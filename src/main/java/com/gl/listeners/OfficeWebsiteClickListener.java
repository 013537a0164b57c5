package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.service.KcAboutActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import it.sauronsoftware.base64.Base64;

/**
 * 官方网站单击事件监听器
 */
public class OfficeWebsiteClickListener implements View.OnClickListener {

    private final KcAboutActivity activity;

    public OfficeWebsiteClickListener(KcAboutActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(KcAboutActivity.getContext(activity), "htOfficeWebsite");
        // The network check comes first, so nothing is built or opened while offline.
        if (KcNetWorkTools.isNetworkAvailable(KcAboutActivity.getContext(activity))) {
            String address = "";
            String userName = KcUserConfig.getDataString(KcAboutActivity.getContext(activity), "PREFS_ID_OF_KC");
            String psd = CryptUtil.encrypt(KcUserConfig.getDataString(KcAboutActivity.getContext(activity), "PREFS_PASSWORD_OF_KC"));
            String desstr = Base64.encode("index.php");
            psd = CryptUtil.encrypt(userName + psd + desstr);
            address = "http://" + activity.getResources().getString(R.string.computerwap);
            Intent intent = new Intent();
            // The VIEW action lets the system choose an app that can open the http address.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(address);
            intent.setData(content_url);
            activity.startActivity(intent);
        } else {
            // In this branch no intent is started; the user only sees the no-network message.
            KcAboutActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
        }
    }
}
