package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.quadalor.AppServerRule;
import com.quadalor.SplashActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcHttpsClient;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

/** The account screens: register, log in, find and change the password, bind a phone, personal data, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule public AppServerRule app = new AppServerRule();

    private String pref(String key) {
        return KcUserConfig.getDataString(app.context, key);
    }

    private String string(int id) {
        return app.context.getString(id);
    }

    /**
     * This opens the login screen from the personal screen, fills in the account and password, and
     * presses login.
     */
    private KcLoginActivity loginFromPersonal(String account, String pwd) {
        KcLoginActivity a = follow(press(open(KcPersonalActivity.class), R.id.personal_login_tv), KcLoginActivity.class);
        return press(a, R.id.e_acount, account, R.id.e_pwd, pwd, R.id.e_login);
    }

    @Test
    public void registerScreenSavesTheNewAccount() {
        press(open(KcRegisterActivity.class), R.id.e_acount, "13800006666", R.id.e_login);
        AppServerRule.waitUntil(() -> dialogText() != null);
        assertEquals(string(R.string.register_successsumbitmsg), dialogText());
        assertEquals("13800006666", pref("PREFS_PHONE_NUMBER"));
        // A newly registered account starts with a balance of 100.
        assertEquals(100, app.server.balance(pref("PREFS_ID_OF_KC")));
    }

    @Test
    public void personalScreenShowsTheAccountAndLogsInAnother() {
        app.login("13800001234", "123456");
        TextView phone = open(KcPersonalActivity.class).findViewById(R.id.personal_phone_tv);
        assertEquals("绑定号码：13800001234", phone.getText().toString());
        String other = app.server.addAccount("13800005678", "888888");
        // Once the login screen finishes, the stored id and password belong to the other account.
        AppServerRule.waitUntil(loginFromPersonal("13800005678", "888888")::isFinishing);
        assertEquals(other, pref("PREFS_ID_OF_KC"));
        assertEquals("888888", pref("PREFS_PASSWORD_OF_KC"));
        loginFromPersonal("13800005678", "000000");
        toast("密码错误");
    }

    @Test
    public void aLoginThatGetsNoAnswerIsReportedAsFailed() {
        // Even with no server answering, a login broadcast is sent, with result -99 in its
        // message.
        app.server.stop();
        KcHttpsClient.GetHttps(app.context, new Hashtable<String, String>());
        AppServerRule.waitUntil(() -> shadowOf((Application) app.context).getBroadcastIntents().stream()
                .anyMatch(i -> "com.kc.logic.login".equals(i.getAction())));
        Intent answer = shadowOf((Application) app.context).getBroadcastIntents().stream()
                .filter(i -> "com.kc.logic.login".equals(i.getAction())).findFirst().get();
        assertTrue(answer.getStringExtra("msg").contains("\"result\":\"-99\""));
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        app.login("13800001234", "abc123");
        KcUpdatePwdActivity a = follow(press(open(KcPersonalActivity.class), R.id.personal_change_pwd_tv),
                KcUpdatePwdActivity.class);
        // The old password check is case-sensitive: "ABC123" is refused for "abc123".
        press(a, R.id.e_pwd, "ABC123", R.id.e_login);
        assertEquals(string(R.string.updatepwd_oldpwd_error), ShadowToast.getTextOfLatestToast());
        // New passwords that differ only in case are refused as not matching.
        press(a, R.id.e_pwd, "abc123", R.id.new_pwd, "Xyz789", R.id.new_pwd2, "xyz789", R.id.e_login);
        assertEquals(string(R.string.updatepwd_pwd_notsame), ShadowToast.getTextOfLatestToast());
        press(a, R.id.new_pwd2, "Xyz789", R.id.e_login);
        toast(string(R.string.updatepwd_change_success));
        assertEquals("Xyz789", pref("PREFS_PASSWORD_OF_KC"));
        // After the change, the old password no longer logs in.
        loginFromPersonal("13800001234", "abc123");
        toast("密码错误");
        AppServerRule.waitUntil(loginFromPersonal("13800001234", "Xyz789")::isFinishing);
    }

    @Test
    public void findPasswordSendsItToTheBoundPhone() {
        app.server.addAccount("13800001234", "123456");
        press(open(KcFindPwdActivity.class), R.id.e_acount, "13800001234", R.id.e_login);
        toast(string(R.string.findpwd_request_success));
        assertTrue(app.server.events.contains("sms 13800001234 123456"));
    }

    @Test
    public void bindANewPhoneFromSettingsWithTheCodeSentToIt() {
        app.login("13800001234", "123456");
        KcRebindActivity a = follow(press(open(KcSettingActivity.class), R.id.set_bind_phone_id), KcRebindActivity.class);
        press(a, R.id.rebind_phone_et, "13900007777", R.id.rebind_pwd_et, "123456", R.id.rebind_get_code_btn);
        toast("验证码已发送，请注意查收");
        String code = app.server.codeFor("13900007777");
        // A code different from the one the server sent must be refused.
        press(a, R.id.rebind_code_et, code.equals("100000") ? "100001" : "100000", R.id.rebind_submit_btn);
        toast("验证码错误");
        press(a, R.id.rebind_code_et, code, R.id.rebind_submit_btn);
        AppServerRule.waitUntil(a::isFinishing);
        assertEquals("13900007777", pref("PREFS_PHONE_NUMBER"));
        // The server drops the code once the phone is bound.
        assertNull(app.server.codeFor("13900007777"));
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartAsksToLogIn() {
        app.login("13800001234", "123456");
        press(open(KcSettingActivity.class), R.id.setting_exit_btn);
        confirm();
        // Logging out empties the stored id and password, so the splash screen goes to the welcome
        // login.
        assertEquals("", pref("PREFS_ID_OF_KC"));
        assertEquals("", pref("PREFS_PASSWORD_OF_KC"));
        follow(open(SplashActivity.class), KcWelcomeNewLoginActivity.class);
    }
}
