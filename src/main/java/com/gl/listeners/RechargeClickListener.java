/*
 * Click listener that records a "hmmRechargeClick" analytics event, closes the HTML screen and
 * passes the string "200" to NoticeUtil.openLink with the activity's context.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.umeng.analytics.MobclickAgent;

public class RechargeClickListener implements View.OnClickListener {

    final KcHtmlActivity activity;

    public RechargeClickListener(KcHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.mContext, "hmmRechargeClick");
        this.activity.finish();
        NoticeUtil.openLink("200", this.activity.mContext);
    }
}
