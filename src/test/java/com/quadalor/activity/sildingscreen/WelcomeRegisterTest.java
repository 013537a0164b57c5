package com.quadalor.activity.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quadalor.AppServerRule;
import com.quadalor.KC2011;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Registering from the welcome screen: with a phone number (and a voice code), and with a recharge card. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRegisterTest {
    @Rule public AppServerRule app = new AppServerRule();

    private <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent(app.context, c).putExtra("mtRegister", true)).setup().get();
    }

    private String uid() {
        return KcUserConfig.getDataString(app.context, "PREFS_ID_OF_KC");
    }

    /** waits for the server's answer, then lets the screen's one-second countdown look again */
    private void answered(java.util.function.BooleanSupplier done) {
        AppServerRule.waitUntil(done);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void welcomeRegisterButtonRegistersThePhoneAndOpensTheTabs() {
        KcWelcomeNewMainActivity welcome = Robolectric.buildActivity(KcWelcomeNewMainActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_main_register_btn).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        KcWelcomeNewRegisterActivity a = Robolectric.buildActivity(KcWelcomeNewRegisterActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.welcome_manual_number_etv)).setText("138 0000 1111");
        a.findViewById(R.id.welcome_manual_register_btn).performClick();
        answered(() -> uid().length() > 0);
        assertEquals(KC2011.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800001111", KcUserConfig.getDataString(app.context, "PREFS_PHONE_NUMBER"));
        assertEquals(100, app.server.balance(uid())); // the account and its registration gift are on the server
    }

    @Test
    public void numberAlreadyRegisteredShowsTheServersReason() {
        app.server.addAccount("13800001111", "123456");
        KcWelcomeNewRegisterActivity a = open(KcWelcomeNewRegisterActivity.class);
        ((EditText) a.findViewById(R.id.welcome_manual_number_etv)).setText("13800001111");
        a.findViewById(R.id.welcome_manual_register_btn).performClick();
        answered(() -> "该号码已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", uid());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void voiceCodeIsCalledToTheNumberAfterConfirming() {
        KcUserConfig.setData(app.context, "reg_bind_type", "voice");
        KcWelcomeNewRegisterActivity a = Robolectric.buildActivity(KcWelcomeNewRegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.welcome_manual_number_etv)).setText("13800002222");
        a.findViewById(R.id.reg_get_verification_code_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        AppServerRule.waitUntil(() -> app.server.codeFor("13800002222") != null);
        assertEquals("call 13800002222 " + app.server.codeFor("13800002222"), app.server.events.get(app.server.events.size() - 1));
    }

    @Test
    public void cardRegistrationCreditsTheCardOnceOnly() {
        app.server.addCard("88886666", 10);
        KcCardRegisterActivity a = open(KcCardRegisterActivity.class);
        ((EditText) a.findViewById(R.id.card_register_phone)).setText("13800003333");
        ((EditText) a.findViewById(R.id.card_pwd)).setText("88886666");
        a.findViewById(R.id.card_register_btn).performClick();
        answered(() -> uid().length() > 0);
        assertEquals(1100, app.server.balance(uid()));
        assertEquals(KC2011.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        KcUserConfig.setData(app.context, "PREFS_ID_OF_KC", "");
        KcCardRegisterActivity b = open(KcCardRegisterActivity.class);
        ((EditText) b.findViewById(R.id.card_register_phone)).setText("13800004444");
        ((EditText) b.findViewById(R.id.card_pwd)).setText("88886666");
        b.findViewById(R.id.card_register_btn).performClick();
        answered(() -> "该卡已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", uid());
    }
}
