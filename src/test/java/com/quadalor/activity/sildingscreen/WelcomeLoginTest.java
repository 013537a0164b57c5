package com.quadalor.activity.sildingscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quadalor.AppServerRule;
import com.quadalor.KC2011;
import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the welcome screen, its wrong-password answer and its links. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {
    @Rule public AppServerRule app = new AppServerRule();

    private KcWelcomeNewLoginActivity login(String account, String pwd) {
        KcWelcomeNewMainActivity welcome = Robolectric.buildActivity(KcWelcomeNewMainActivity.class).setup().get();
        welcome.findViewById(R.id.welcome_main_login_btn).performClick();
        KcWelcomeNewLoginActivity a = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.welcome_logon)).setText(account);
        ((EditText) a.findViewById(R.id.welcome_logon_pwd)).setText(pwd);
        a.findViewById(R.id.welcome_manual_login_btn).performClick();
        return a;
    }

    private String next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginWithNumberAndPasswordSavesTheAccountAndOpensTheTabs() {
        String uid = app.server.addAccount("13800005555", "654321");
        KcWelcomeNewLoginActivity a = login("13800005555", "654321");
        AppServerRule.waitUntil(a::isFinishing);
        assertEquals(uid, KcUserConfig.getDataString(app.context, "PREFS_ID_OF_KC"));
        assertEquals("654321", KcUserConfig.getDataString(app.context, "PREFS_PASSWORD_OF_KC"));
        assertEquals(KC2011.class.getName(), next(a));
    }

    @Test
    public void wrongPasswordShowsTheServersReasonAndSavesNothing() {
        app.server.addAccount("13800005555", "654321");
        KcWelcomeNewLoginActivity a = login("13800005555", "111111");
        AppServerRule.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", KcUserConfig.getDataString(app.context, "PREFS_ID_OF_KC"));
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void emptyPasswordIsAskedForWithoutARequest() {
        KcWelcomeNewLoginActivity a = login("13800005555", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordLinkOpensRecoveryOrTheHelpPageForSmsAccounts() {
        KcWelcomeNewLoginActivity a = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class).setup().get();
        a.findViewById(R.id.goGetPwd).performClick();
        assertEquals(KcFindPwdActivity.class.getName(), next(a));
        KcUserConfig.setData(app.context, "reg_bind_type", "mo");
        a.findViewById(R.id.goGetPwd).performClick();
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(KcMtErrorActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("410", help.getStringExtra("link"));
    }

    @Test
    public void afterRegisteringTheSkipLinkOpensTheTabs() {
        Intent i = new Intent(app.context, KcWelcomeNewLoginActivity.class).putExtra("PhoneNumber", "13800005555");
        KcWelcomeNewLoginActivity a = Robolectric.buildActivity(KcWelcomeNewLoginActivity.class, i).setup().get();
        a.findViewById(R.id.goGetPwd).performClick();
        assertEquals(KC2011.class.getName(), next(a));
        assertEquals(true, a.isFinishing());
    }
}
