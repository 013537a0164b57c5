package com.quadalor.activity.sildingscreen;

import static com.quadalor.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quadalor.AppServerRule;
import com.quadalor.KC2011;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** From the welcome screen: register with a phone number (and a voice code) or a card; log in, and its links. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeScreensTest {
    @Rule public AppServerRule app = new AppServerRule();

    /**
     * This is empty when no account id is saved, which is what the failure tests check for.
     */
    private String uid() {
        return KcUserConfig.getDataString(app.context, "PREFS_ID_OF_KC");
    }

    /** lets the register screen's one-second countdown see the server's answer (a refusal stops it) */
    private void registered(Activity a, boolean ok) {
        // On success, wait until the account is saved. A refusal has nothing to wait for.
        AppServerRule.waitUntil(() -> !ok || KcUserConfig.checkHasAccount(app.context));
        // A success needs one tick to move on. After a refusal, 31 seconds of ticks pass and no
        // screen may follow.
        ShadowLooper.idleMainLooper(ok ? 1 : 31, TimeUnit.SECONDS);
        if (ok)
            follow(a, KC2011.class);
    }

    /**
     * Goes from the welcome screen to the register screen, types the number and presses register.
     * The spaces in "138 0000 1111" must be gone when the number is saved.
     */
    private KcWelcomeNewRegisterActivity register(String phone) {
        KcWelcomeNewMainActivity welcome = press(open(KcWelcomeNewMainActivity.class), R.id.welcome_main_register_btn);
        return press(follow(welcome, KcWelcomeNewRegisterActivity.class), R.id.welcome_manual_number_etv, phone,
                R.id.welcome_manual_register_btn);
    }

    private KcCardRegisterActivity registerByCard(String phone, String card) {
        KcWelcomeNewMainActivity welcome = press(open(KcWelcomeNewMainActivity.class), R.id.welcome_main_card_btn);
        return press(follow(welcome, KcCardRegisterActivity.class), R.id.card_register_phone, phone, R.id.card_pwd,
                card, R.id.card_register_btn);
    }

    private KcWelcomeNewLoginActivity login(String account, String pwd) {
        KcWelcomeNewMainActivity welcome = press(open(KcWelcomeNewMainActivity.class), R.id.welcome_main_login_btn);
        return press(follow(welcome, KcWelcomeNewLoginActivity.class), R.id.welcome_logon, account,
                R.id.welcome_logon_pwd, pwd, R.id.welcome_manual_login_btn);
    }

    @Test
    public void phoneNumberRegistersOnTheServerAndOpensTheTabs() {
        registered(register("138 0000 1111"), true);
        assertEquals("13800001111", KcUserConfig.getDataString(app.context, "PREFS_PHONE_NUMBER"));
        assertEquals(100, app.server.balance(uid())); // the registration gift
    }

    @Test
    public void numberAlreadyRegisteredShowsTheServersReason() {
        // The number is taken before registering, so the server refuses with its own reason.
        app.server.addAccount("13800001111", "123456");
        KcWelcomeNewRegisterActivity a = register("13800001111");
        toast("该号码已注册，请直接登录");
        registered(a, false);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", uid());
    }

    @Test
    public void voiceCodeIsCalledToTheNumberAfterConfirming() {
        // With "voice" the code button asks the server to call the number.
        KcUserConfig.setData(app.context, "reg_bind_type", "voice");
        press(open(KcWelcomeNewRegisterActivity.class), R.id.welcome_manual_number_etv, "13800002222",
                R.id.reg_get_verification_code_btn);
        confirm();
        AppServerRule.waitUntil(() -> app.server.codeFor("13800002222") != null);
        // The server records the call together with the code it issued for that number.
        assertTrue(app.server.events.contains("call 13800002222 " + app.server.codeFor("13800002222")));
    }

    @Test
    public void cardRegistrationCreditsTheCardOnceOnly() {
        app.server.addCard("88886666", 10);
        registered(registerByCard("13800003333", "88886666"), true);
        // 1100 is the registration's 100 plus 1000 for the card that was added with 10.
        assertEquals(1100, app.server.balance(uid()));
        // The saved id is cleared so the second registration's outcome shows in uid().
        KcUserConfig.setData(app.context, "PREFS_ID_OF_KC", "");
        // The same card on another number is refused.
        registerByCard("13800004444", "88886666");
        toast("该卡已使用");
        assertEquals("", uid());
    }

    @Test
    public void numberAndPasswordLogInAndOpenTheTabs() {
        String uid = app.server.addAccount("13800005555", "654321");
        KcWelcomeNewLoginActivity a = login("13800005555", "654321");
        // A successful login finishes the screen.
        AppServerRule.waitUntil(a::isFinishing);
        follow(a, KC2011.class);
        assertEquals(uid, uid());
        assertEquals("654321", KcUserConfig.getDataString(app.context, "PREFS_PASSWORD_OF_KC"));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndSavesNothing() {
        app.server.addAccount("13800005555", "654321");
        KcWelcomeNewLoginActivity a = login("13800005555", "111111");
        toast("密码错误");
        assertEquals("", uid());
        // After a refusal the login screen stays open for another try.
        assertFalse(a.isFinishing());
    }

    @Test
    public void linksOpenRecoveryTheHelpPageForSmsAccountsOrAfterRegisteringTheTabs() {
        KcWelcomeNewLoginActivity a = press(open(KcWelcomeNewLoginActivity.class), R.id.goGetPwd);
        follow(a, KcFindPwdActivity.class);
        // With "mo" the recovery link opens the help page with link "410" instead of the recovery
        // screen.
        KcUserConfig.setData(app.context, "reg_bind_type", "mo");
        a.findViewById(R.id.goGetPwd).performClick();
        assertEquals("410", shadowOf(a).getNextStartedActivity().getStringExtra("link")); // KcMtErrorActivity

        // With a "PhoneNumber" extra the same link leads to the tabs instead.
        Intent i = new Intent(app.context, KcWelcomeNewLoginActivity.class).putExtra("PhoneNumber", "13800005555");
        a = press(open(KcWelcomeNewLoginActivity.class, i), R.id.goGetPwd); // now "开始体验"
        follow(a, KC2011.class);
        assertTrue(a.isFinishing());
    }
}
