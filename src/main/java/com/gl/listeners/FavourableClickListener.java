/*
 * Handles a click that records a "hllCostInfoClick" analytics event, closes the current HTML
 * screen and opens KcFavourableActivity.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.umeng.analytics.MobclickAgent;

public class FavourableClickListener implements View.OnClickListener {

    final KcHtmlActivity activity;

    public FavourableClickListener(KcHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.mContext, "hllCostInfoClick");
        // finish only schedules the close, so the activity can still start the next intent on the
        // following lines.
        this.activity.finish();
        Intent intent = new Intent();
        intent.setClass(this.activity.mContext, KcFavourableActivity.class);
        this.activity.startActivity(intent);
    }
}
