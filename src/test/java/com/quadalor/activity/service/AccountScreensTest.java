package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadalor.AppServerRule;
import com.quadalor.SplashActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens: register, log in, find and change the password, bind a phone, personal data, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    @Rule public AppServerRule app = new AppServerRule();

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** builds the activity that a started */
    private static <T extends Activity> T follow(Activity a, Class<T> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private String pref(String key) {
        return KcUserConfig.getDataString(app.context, key);
    }

    private void toast(String text) {
        AppServerRule.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the message of the app's latest dialog (not a progress dialog) */
    private static String dialogText() {
        TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        return t == null ? null : t.getText().toString();
    }

    private KcLoginActivity loginFromPersonal(String account, String pwd) {
        KcLoginActivity a = follow(clickPersonal(R.id.personal_login_tv), KcLoginActivity.class);
        type(a, R.id.e_acount, account);
        type(a, R.id.e_pwd, pwd);
        a.findViewById(R.id.e_login).performClick();
        return a;
    }

    private KcPersonalActivity clickPersonal(int id) {
        KcPersonalActivity p = open(KcPersonalActivity.class, null);
        p.findViewById(id).performClick();
        return p;
    }

    @Test
    public void registerScreenSavesTheNewAccount() {
        KcRegisterActivity a = open(KcRegisterActivity.class, null);
        type(a, R.id.e_acount, "13800006666");
        a.findViewById(R.id.e_login).performClick();
        AppServerRule.waitUntil(() -> dialogText() != null);
        assertEquals(app.context.getString(R.string.register_successsumbitmsg), dialogText());
        assertEquals("13800006666", pref("PREFS_PHONE_NUMBER"));
        assertEquals(100, app.server.balance(pref("PREFS_ID_OF_KC")));
    }

    @Test
    public void personalScreenShowsTheAccountAndLogsInAnother() {
        app.login("13800001234", "123456");
        KcPersonalActivity p = open(KcPersonalActivity.class, null);
        assertEquals("绑定号码：13800001234", ((TextView) p.findViewById(R.id.personal_phone_tv)).getText().toString());
        String other = app.server.addAccount("13800005678", "888888");
        KcLoginActivity a = loginFromPersonal("13800005678", "888888");
        AppServerRule.waitUntil(a::isFinishing);
        assertEquals(other, pref("PREFS_ID_OF_KC"));
        assertEquals("888888", pref("PREFS_PASSWORD_OF_KC"));
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersReason() {
        app.server.addAccount("13800005678", "888888");
        KcLoginActivity a = loginFromPersonal("13800005678", "000000");
        toast("密码错误");
        assertEquals("", pref("PREFS_ID_OF_KC"));
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        app.login("13800001234", "abc123");
        KcUpdatePwdActivity a = follow(clickPersonal(R.id.personal_change_pwd_tv), KcUpdatePwdActivity.class);
        type(a, R.id.e_pwd, "ABC123");
        a.findViewById(R.id.e_login).performClick();
        assertEquals(app.context.getString(R.string.updatepwd_oldpwd_error), ShadowToast.getTextOfLatestToast());
        type(a, R.id.e_pwd, "abc123");
        type(a, R.id.new_pwd, "Xyz789");
        type(a, R.id.new_pwd2, "xyz789");
        a.findViewById(R.id.e_login).performClick();
        assertEquals(app.context.getString(R.string.updatepwd_pwd_notsame), ShadowToast.getTextOfLatestToast());
        type(a, R.id.new_pwd2, "Xyz789");
        a.findViewById(R.id.e_login).performClick();
        toast(app.context.getString(R.string.updatepwd_change_success));
        assertEquals("Xyz789", pref("PREFS_PASSWORD_OF_KC"));
        loginFromPersonal("13800001234", "abc123");
        toast("密码错误");
        AppServerRule.waitUntil(loginFromPersonal("13800001234", "Xyz789")::isFinishing);
    }

    @Test
    public void changePasswordAsksToLogInFirst() {
        clickPersonal(R.id.personal_change_pwd_tv);
        assertEquals(app.context.getString(R.string.login_changepwd_prompt), dialogText());
    }

    @Test
    public void findPasswordSendsItToTheBoundPhone() {
        app.server.addAccount("13800001234", "123456");
        KcFindPwdActivity a = open(KcFindPwdActivity.class, null);
        type(a, R.id.e_acount, "13800009999");
        a.findViewById(R.id.e_login).performClick();
        toast("账号不存在或未绑定手机");
        type(a, R.id.e_acount, "13800001234");
        a.findViewById(R.id.e_login).performClick();
        toast(app.context.getString(R.string.findpwd_request_success));
        assertEquals("sms 13800001234 123456", app.server.events.get(app.server.events.size() - 1));
    }

    @Test
    public void bindANewPhoneFromSettingsWithTheCodeSentToIt() {
        app.login("13800001234", "123456");
        KcSettingActivity s = open(KcSettingActivity.class, null);
        s.findViewById(R.id.set_bind_phone_id).performClick();
        KcRebindActivity a = follow(s, KcRebindActivity.class);
        type(a, R.id.rebind_phone_et, "13900007777");
        type(a, R.id.rebind_pwd_et, "123456");
        a.findViewById(R.id.rebind_get_code_btn).performClick();
        toast("验证码已发送，请注意查收");
        type(a, R.id.rebind_code_et, "000000".equals(app.server.codeFor("13900007777")) ? "111111" : "000000");
        a.findViewById(R.id.rebind_submit_btn).performClick();
        toast("验证码错误");
        type(a, R.id.rebind_code_et, app.server.codeFor("13900007777"));
        a.findViewById(R.id.rebind_submit_btn).performClick();
        AppServerRule.waitUntil(a::isFinishing);
        assertEquals("13900007777", pref("PREFS_PHONE_NUMBER"));
        assertNull(app.server.codeFor("13900007777"));
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartAsksToLogIn() {
        app.login("13800001234", "123456");
        KcSettingActivity s = open(KcSettingActivity.class, null);
        s.findViewById(R.id.setting_exit_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("", pref("PREFS_ID_OF_KC"));
        assertEquals("", pref("PREFS_PASSWORD_OF_KC"));
        follow(open(SplashActivity.class, null), KcWelcomeNewLoginActivity.class);
    }
}
