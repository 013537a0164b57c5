/*
 * Reports tab switches to Umeng analytics. Each of the four known tab ids, dial, contact, recharge
 * and more, sends its own event name through MobclickAgent on the application context, and any
 * other id sends nothing.
 */
package com.gl.listeners;

import android.widget.TabHost;

import com.quadalor.KC2011;
import com.umeng.analytics.MobclickAgent;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    final KC2011 activity;

    public TabChangeListener(KC2011 activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Calling equals on the literal means a null tabId simply matches nothing.
        if ("dial".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.appContext, "ddDialTabClick");
        } else if ("contact".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.appContext, "eeContactTabClick");

        } else if ("recharge".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.appContext, "ffRechargeTabClick");

        } else if ("more".equals(tabId)) {
            MobclickAgent.onEvent(KC2011.appContext, "ggMoreTabClick");
        }
    }
}
