/*
 * Handles the recharge button by logging an analytics event, closing the current screen and
 * opening the page that NoticeUtil links to the code "200".
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcFavourableActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 马上充值按钮单击事件
 */
public class FavourableRechargeClickListener implements View.OnClickListener {

    private final KcFavourableActivity activity;

    public FavourableRechargeClickListener(KcFavourableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(KcFavourableActivity.getContext(activity), "giRechargeClick");
        // finish() only schedules the close, so the activity's context can still be used for the
        // openUrl call that follows.
        activity.finish();
        NoticeUtil.openUrl("200", KcFavourableActivity.getContext(activity), 0, null);
    }
}
