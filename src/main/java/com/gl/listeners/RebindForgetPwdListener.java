/*
 * Forgot-password handler on the rebind screen: after logging an analytics event it picks the
 * recovery screen from the stored registration bind type and starts it.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.service.KcRebindActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

public class RebindForgetPwdListener implements OnClickListener {
    final KcRebindActivity activity;

    public RebindForgetPwdListener(KcRebindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 重新绑定号码_忘记密码
        MobclickAgent.onEvent(KcRebindActivity.getActivityContext(activity), "hpsForgetPswClick");
        Intent it = new Intent();
        // The type defaults to auto when unset; mo and voice accounts go to the error screen with
        // link 410, and every other value, auto included, goes to the find-password screen.
        String regBindType = KcUserConfig.getDataString(KcRebindActivity.getActivityContext(activity), "reg_bind_type", "auto");
        if (regBindType.equals("mo") || regBindType.equals("voice")) {
            it.setClass(KcRebindActivity.getActivityContext(activity), KcMtErrorActivity.class);
            it.putExtra("link", "410");
        } else {
            it.setClass(KcRebindActivity.getActivityContext(activity), KcFindPwdActivity.class);
        }
        activity.startActivity(it);
    }
}
