package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The main tab screen: its tabs, the system messages it asks for and the upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Tabs.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Manager.class})
public class KC2011Test {
    @Rule public AppServerRule app = new AppServerRule();

    private KC2011 start() {
        return Robolectric.buildActivity(KC2011.class).setup().get();
    }

    /** starts the screen and lets its system-message request answer */
    private KC2011 startAndAnswer() {
        final int[] answers = new int[1];
        app.context.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { answers[0]++; }
        }, new IntentFilter("com.kc.logic.sysmsg"));
        KC2011 a = start();
        AppServerRule.waitUntil(() -> answers[0] > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void showsTheConfiguredTabsWithTheDialPadFirst() {
        app.login("13800001234", "123456");
        KC2011 a = start();
        TabWidget tabs = a.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        assertTrue(a.getLocalActivityManager().getActivity("dial") instanceof KcDialActivity);
        tabs.getChildTabViewAt(4).performClick();
        assertEquals("setting", a.getTabHost().getCurrentTabTag());
        assertTrue(a.getLocalActivityManager().getActivity("setting") instanceof KcSettingActivity);
    }

    @Test
    public void unreadSystemMessagesShowOnceAndTheirButtonRedirects() {
        app.login("13800001234", "123456");
        app.server.setData("syslist", "[{\"id\":\"6\",\"content\":\"一\"},{\"id\":\"7\",\"content\":\"二\","
                + "\"redirect_type\":\"out\",\"redirect_target\":\"http://127.0.0.1/notice\"}]");
        KC2011 a = startAndAnswer();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("一\n二", ((TextView) d.findViewById(R.id.system_notice_text_tv)).getText().toString());
        d.findViewById(R.id.system_notice_button).performClick();
        Intent view = shadowOf((android.app.Activity) a).getNextStartedActivity();
        assertEquals("http://127.0.0.1/notice", view.getDataString());

        ShadowDialog.reset();
        startAndAnswer();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeIsOfferedAsOftenADayAsTheServerSays() {
        app.login("13800001234", "123456");
        KcUserConfig.setData(app.context, "JKey_UpgradeUrl", "http://127.0.0.1/new.apk");
        KcUserConfig.setData(app.context, "JKey_UpgradeInfo", "修复了若干问题");
        KcUserConfig.setData(app.context, "JKey_UpgradeMandatory", "0");
        KcUserConfig.setData(app.context, "jkey_upgradetipsnumber", "1");
        start();
        assertEquals("修复了若干问题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.reset();
        start();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
