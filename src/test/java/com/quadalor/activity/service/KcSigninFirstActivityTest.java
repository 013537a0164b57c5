package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.quadalor.AppServerRule;
import com.quadalor.activity.ui.KcDrainageDialog;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Daily sign-in: the reward, the refusal of a second sign-in, a bad password and the reminder
 * time.
 */
@RunWith(RobolectricTestRunner.class)
public class KcSigninFirstActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    /** opens the screen, presses 立即签到 and waits for the answer shown */
    private KcSigninFirstActivity signIn() {
        KcSigninFirstActivity screen = open(KcSigninFirstActivity.class);
        String before = text(screen, R.id.SigninNoticeViewFirst);
        screen.signInButton.performClick();
        // Any change in the notice text counts as the answer, so no fixed delay is needed.
        AppServerRule.waitUntil(() -> !text(screen, R.id.SigninNoticeViewFirst).equals(before));
        return screen;
    }

    @Test
    public void signInOnceADayAndTheSecondIsRefused() {
        String uid = app.login("13800000041", "123456");
        // The balance is read first so the reward shows as a difference.
        int balance = app.server.balance(uid);
        KcSigninFirstActivity first = signIn();
        assertTrue(text(first, R.id.SigninNoticeViewFirst), text(first, R.id.SigninNoticeViewFirst).startsWith("签到成功"));
        assertEquals("已累计签到1天", text(first, R.id.TotalGive_First));
        assertEquals(KcDrainageDialog.class.getName(), started(first));
        // One sign-in adds 10.
        assertEquals(balance + 10, app.server.balance(uid));
        KcSigninFirstActivity second = signIn();
        assertTrue(text(second, R.id.SigninNoticeViewFirst).startsWith("今天已经签到过了"));
        // The second sign-in the same day adds nothing.
        assertEquals(balance + 10, app.server.balance(uid));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        String uid = app.login("13800000042", "123456");
        // The stored password no longer matches the server's, so the sign-in is refused.
        KcUserConfig.setData(app.context, "PREFS_PASSWORD_OF_KC", "654321");
        KcSigninFirstActivity screen = signIn();
        assertEquals("账号或密码错误,请重新登录", text(screen, R.id.SigninNoticeViewFirst));
        // A refused sign-in leaves the starting balance of 100.
        assertEquals(app.server.balance(uid), 100);
    }

    @Test
    public void reminderTimeIsKept() {
        app.login("13800000043", "123456");
        KcSigninFirstActivity screen = open(KcSigninFirstActivity.class);
        screen.findViewById(R.id.clock_switch).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String kept = KcUserConfig.getDataString(app.context, KcUserConfig.JKEY_SETTING_CLOCK_TIME);
        // 20:05 is kept as text that starts with "每天" and contains "8:05".
        assertTrue(kept, kept.startsWith("每天") && kept.contains("8:05"));
        assertEquals(kept, text(screen, R.id.clock_time));
        // Confirming a time also turns the reminder switch on.
        assertTrue(KcUserConfig.getDataBoolean(app.context, KcUserConfig.JKEY_SETTING_CLOCK_SWITCH, false));
    }
}
