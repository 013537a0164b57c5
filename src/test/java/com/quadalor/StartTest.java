package com.quadalor;

import static com.quadalor.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: a number handed to the start screen is dialled; the tab screen, its system messages and upgrade prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.Tabs.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Manager.class})
public class StartTest {
    @Rule public AppServerRule app = new AppServerRule();

    private KC2011 start() {
        app.login("13800001234", "123456");
        return open(KC2011.class);
    }

    /** starts the screen and lets its system-message request answer (the answer saves a new flag) */
    private KC2011 startAndAnswer() {
        // Emptied so the wait below only passes on this start's own answer.
        KcUserConfig.setData(app.context, "appserver_sysmsg__flag", "");
        KC2011 a = start();
        AppServerRule.waitUntil(() -> KcUserConfig.getDataString(app.context, "appserver_sysmsg__flag").length() > 0);
        // One more second for the dialog the answer brings up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return a;
    }

    @Test
    public void telLinkAndShortcutNumberAreDialled() {
        app.login("13800001234", "123456");
        KcUserConfig.setData(app.context, "FirstCallState", false);
        // The tel: data decodes to "+86 138 0000 2222"; the +86 and the spaces are dropped.
        dials(new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:%2B86%20138%200000%202222")), "13800002222");
        // Dashes are dropped: "138-0000-3333" gives "13800003333".
        dials(new Intent().putExtra("SHORTCUTCALLNUMBER", "138-0000-3333"), "13800003333");
    }

    private void dials(Intent intent, String number) {
        SplashActivity a = open(SplashActivity.class, intent);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(number, call.getStringExtra("called_num"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsTheConfiguredTabsWithTheDialPadFirst() {
        KC2011 a = start();
        TabWidget tabs = a.getTabWidget();
        assertEquals(5, tabs.getTabCount());
        // "dial" is the tab id RealTabs.Manager built that activity under.
        KcDialActivity dial = (KcDialActivity) a.getLocalActivityManager().getActivity("dial");
        press(dial, R.id.dial_hide_pad); // 收起, then the dial tab again brings the pad back
        // An ACTION_UP on the dial tab while it is shown is what brings the pad back.
        KC2011.dialTabView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The digit keys are found by their tag.
        dial.getWindow().getDecorView().findViewWithTag("5").performClick();
        assertEquals(View.VISIBLE, dial.findViewById(R.id.dial_pad_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tab_call_layout).getVisibility()); // 拨打 over the tabs
        a.findViewById(R.id.tab_add_contact_laout).performClick(); // 新建联系人 with the typed number
        assertEquals("5", shadowOf((Activity) a).getNextStartedActivity().getStringExtra("phone"));
        // The fifth tab is built the first time it is clicked.
        tabs.getChildTabViewAt(4).performClick();
        assertTrue(a.getLocalActivityManager().getActivity("setting") instanceof KcSettingActivity);
    }

    @Test
    public void unreadSystemMessagesShowOnceAndTheirButtonRedirects() {
        // Two unread messages; only the second carries an outward redirect.
        app.server.setData("syslist", "[{\"id\":\"6\",\"content\":\"一\"},{\"id\":\"7\",\"content\":\"二\","
                + "\"redirect_type\":\"out\",\"redirect_target\":\"http://127.0.0.1/notice\"}]");
        KC2011 a = startAndAnswer();
        Dialog d = ShadowDialog.getLatestDialog();
        // Both messages are shown in one dialog, joined by a newline.
        assertEquals("一\n二", ((TextView) d.findViewById(R.id.system_notice_text_tv)).getText().toString());
        d.findViewById(R.id.system_notice_button).performClick();
        assertEquals("http://127.0.0.1/notice", shadowOf((Activity) a).getNextStartedActivity().getDataString());

        ShadowDialog.reset();
        // The server still sends the same messages, but they have been shown once already, so no
        // dialog opens.
        startAndAnswer();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradeIsOfferedAsOftenADayAsTheServerSays() {
        // Upgrade data saved as if an earlier answer had brought it.
        KcUserConfig.setData(app.context, "JKey_UpgradeUrl", "http://127.0.0.1/new.apk");
        KcUserConfig.setData(app.context, "JKey_UpgradeInfo", "修复了若干问题");
        KcUserConfig.setData(app.context, "JKey_UpgradeMandatory", "0");
        // One prompt a day: the first start shows it, the second start that day does not.
        KcUserConfig.setData(app.context, "jkey_upgradetipsnumber", "1");
        start();
        assertEquals("修复了若干问题", dialogText());
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
