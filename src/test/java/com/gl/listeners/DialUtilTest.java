package com.gl.listeners;

import static com.quadalor.Screens.*;
import static com.quadalor.activity.ui.KcDialActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.gl.softphone.IncallActivity;
import com.quadalor.AppServerRule;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The call button of the dial tab: the number's checks, the prompts of DialUtil.dial and the dial mode. */
@RunWith(RobolectricTestRunner.class)
public class DialUtilTest {
    @Rule public AppServerRule app = new AppServerRule();

    /**
     * Only the start of the dialog text is checked before the newest dialog is returned.
     */
    static Dialog prompt(String start) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(dialogText().startsWith(start));
        return d;
    }

    @Test
    public void wrongNumbersAreRefused() {
        app.login("13800000001", "123456");
        KcDialActivity a = dialPad("139*");
        call(a);
        // The refused number stays in the input after the toast.
        assertEquals(a.getString(R.string.invalide_phone), ShadowToast.getTextOfLatestToast());
        assertEquals("139*", text(a, R.id.dial_input));
        // A long press on delete empties the input before the next number is typed.
        a.findViewById(R.id.DigitDeleteButton).performLongClick();
        press(a, "12345678901"); // no such mobile number
        call(a);
        // Unlike "139*", this number is taken off the input once the call is tried.
        assertEquals("", text(a, R.id.dial_input));
    }

    @Test
    public void noNetworkPromptKeepsTheNumberAndOpensWirelessSettings() {
        app.login("13800000001", "123456");
        KcDialActivity a = dialPad("13912345678");
        // With no active network, the call shows the network prompt instead of dialling.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        call(a);
        Dialog d = prompt("当前网络不支持");
        assertEquals("13912345678", text(a, R.id.dial_input));
        d.findViewById(R.id.positiveButton).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void noAccountAsksToLogIn() {
        // No login here, so there is no account.
        KcDialActivity a = dialPad("13912345678");
        call(a);
        prompt(a.getString(R.string.dial_layout_login_prompt)).findViewById(R.id.positiveButton).performClick();
        assertEquals(KcWelcomeNewLoginActivity.class.getName(), started(a));
    }

    @Test
    public void firstCallIsPromptedOnlyOnce() {
        app.login("13800000001", "123456");
        KcDialActivity a = dialPad("13912345678");
        call(a);
        // Dismissing the first-call prompt starts nothing. The second call goes straight to the
        // call screen, so the prompt shows only once.
        prompt("话费从").findViewById(R.id.negativeButton).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        call(a);
        assertEquals(KcCallScreenActivity.class.getName(), started(a));
        callReported();
    }

    @Test
    public void manualModeOffersCallbackOrDirect() {
        app.login("13800000001", "123456");
        KcDialActivity a = dialPad("");
        // This turns off the first-call prompt, so the first dial shows the mode choice at once.
        KcUserConfig.setData(a, "FirstCallState", false);
        KcUserConfig.setData(a, "userDialValue", "3"); // manual: 回拨 or 直拨 each time
        DialUtil.dial("", "13912345678", "", a);
        // Button 1 leads to KcCallScreenActivity and button 2 to IncallActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_1).performClick();
        assertEquals(KcCallScreenActivity.class.getName(), started(a));
        callReported();
        DialUtil.dial("", "13912345678", "", a);
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_btn_2).performClick();
        assertEquals(IncallActivity.class.getName(), started(a));
    }
}
