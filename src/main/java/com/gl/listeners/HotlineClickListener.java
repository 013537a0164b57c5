/*
 * Handles a tap on the support hotline. A logged-in user whose stored basic balance is at least
 * 0.15 chooses between calling through the app and calling from the phone. Everyone else goes
 * straight to the system dialer.
 */
package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.activity.service.KcAboutActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

/**
 * 客服热线单击事件监听器
 */
public class HotlineClickListener implements View.OnClickListener {

    private final KcAboutActivity activity;
    private String phoneNumber = "";

    public HotlineClickListener(KcAboutActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(KcAboutActivity.getContext(activity), "hwHotLineDialClick");
        // The balance is stored as a string, and a null or empty value counts as 0.
        String Basicmoney = KcUserConfig.getDataString(KcAboutActivity.getContext(activity), "BASICBALANCE");
        float accountMoney = 0;
        if (null != Basicmoney && !Basicmoney.equals("")) {
            accountMoney = Float.parseFloat(Basicmoney);
        }
        // For example, a balance of "0.20" while logged in shows the choice dialog, while "0.10",
        // or any balance when logged out, opens the dialer directly.
        if (KcAboutActivity.isUserLogin(activity) && !(accountMoney < 0.15f)) {
            // The app-call button uses HotlineConfirmListener and the phone-call button uses
            // DialPhoneDialogListener, and both get the same number.
            KcAboutActivity.showYesNo(activity, activity.getResources().getString(R.string.prompt), "您可以选择" + activity.getResources().getString(R.string.product) + "网络电话或本地手机拨打客服热线",
                    activity.getResources().getString(R.string.product) + "拨打", activity.getResources().getString(R.string.phone_call), new HotlineConfirmListener(activity, phoneNumber),
                    new DialPhoneDialogListener(activity, phoneNumber));
        } else {
            Intent thxl = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(thxl);
        }
    }
}
