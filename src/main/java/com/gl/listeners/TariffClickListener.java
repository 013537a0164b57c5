/*
 * Opens the tariff page in KcHtmlActivity, using the tariff URL saved in user config or the
 * bundled page when none is saved.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.base.KcUserConfig;

/**
 * 点击进入网页显示资费
 */
public class TariffClickListener implements View.OnClickListener {

    private final KcFavourableActivity activity;

    public TariffClickListener(KcFavourableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is read under KcUserConfig.JKEY_URL_TARIFF each time the button is tapped, so a
        // newly saved value takes effect at once.
        String url = KcUserConfig.getDataString(KcFavourableActivity.getContext(activity), KcUserConfig.JKEY_URL_TARIFF);
        // No stored URL falls back to the bundled price page.
        if (null == url || url.length() == 0)
            url = "file:///android_asset/price.html";
        // The chosen URL, the title and a "flag" extra set to the string "true" are passed to
        // KcHtmlActivity as extras.
        Intent intent = new Intent(KcFavourableActivity.getContext(activity), KcHtmlActivity.class);
        intent.putExtra("flag", "true");
        intent.putExtra("url", url);
        intent.putExtra("title", "资费说明");
        activity.startActivity(intent);
    }
}
