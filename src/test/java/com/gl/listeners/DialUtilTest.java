package com.gl.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.gl.softphone.IncallActivity;
import com.quadalor.AppServerRule;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** What DialUtil.dial does before a call is placed: prompts, and the dial mode chosen in the settings. */
@RunWith(RobolectricTestRunner.class)
public class DialUtilTest {
    @Rule public AppServerRule app = new AppServerRule();
    KcDialActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(KcDialActivity.class).setup().get();
    }

    boolean dial() {
        return DialUtil.dial("", "13912345678", "", a);
    }

    String started() {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static Dialog prompt(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(R.id.message)).getText().toString());
        return d;
    }

    @Test
    public void noNetworkAsksToOpenWirelessSettings() {
        app.login("13800000001", "123456");
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(dial());
        prompt("当前网络不支持省心拨打，马上检查网络设置吧！").findViewById(R.id.positiveButton).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void noAccountAsksToLogIn() {
        assertFalse(dial());
        prompt(a.getString(R.string.dial_layout_login_prompt)).findViewById(R.id.positiveButton).performClick();
        assertEquals(KcWelcomeNewLoginActivity.class.getName(), started());
    }

    @Test
    public void firstCallIsPromptedOnlyOnce() {
        app.login("13800000001", "123456");
        assertFalse(dial());
        prompt("话费从省心账户中扣取，不会从您的手机中扣取任何话费，请放心拨打！").findViewById(R.id.negativeButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(dial());
        assertEquals(KcCallScreenActivity.class.getName(), started());
    }

    @Test
    public void manualModeOffersCallbackOrDirect() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(a, "FirstCallState", false);
        KcUserConfig.setData(a, "userDialValue", "3");
        dial();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_1).performClick(); // 回拨
        assertEquals(KcCallScreenActivity.class.getName(), started());
        dial();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_2).performClick(); // 直拨
        assertEquals(IncallActivity.class.getName(), started());
    }

    @Test
    public void smartModeCallsDirectOnlyOnWifi() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(a, "FirstCallState", false);
        KcUserConfig.setData(a, "userDialValue", "2");
        dial();
        assertEquals(KcCallScreenActivity.class.getName(), started());
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        dial();
        assertEquals(IncallActivity.class.getName(), started());
    }
}
