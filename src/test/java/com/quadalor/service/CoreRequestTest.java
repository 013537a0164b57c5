package com.quadalor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.gl.listeners.CryptUtil;
import com.quadalor.AppServerRule;
import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Hashtable;

/** Requests made through KcCoreService reach the server stand-in and come back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {
    @Rule public AppServerRule app = new AppServerRule();

    private String login(String account, String pwd) {
        ShadowToast.reset();
        KcLoginActivity a = Robolectric.buildActivity(KcLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.e_acount)).setText(account);
        ((EditText) a.findViewById(R.id.e_pwd)).setText(pwd);
        a.findViewById(R.id.e_login).performClick();
        AppServerRule.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginAnswerReachesTheScreen() {
        String uid = app.server.addAccount("13800000001", "123456");
        assertEquals("登录成功！", login("13800000001", "123456"));
        assertEquals(uid, KcUserConfig.getDataString(app.context, "PREFS_ID_OF_KC"));
    }

    @Test
    public void refusalAndServerDownComeBackAsTheirReasons() {
        app.server.addAccount("13800000002", "123456");
        assertEquals("密码错误", login("13800000002", "654321"));
        app.server.stop();
        assertEquals(app.context.getString(R.string.request_failinfo), login("13800000002", "123456"));
        assertEquals("", KcUserConfig.getDataString(app.context, "PREFS_ID_OF_KC"));
    }

    @Test
    public void authTypesAddWhatTheyShould() {
        String uid = app.login("13800000003", "pw3");
        Hashtable<String, String> p = new Hashtable<String, String>();
        p.put("a", "1 2");
        assertEquals("a=1+2&pwd=" + CryptUtil.encrypt("pw3") + "&uid=" + uid, KcCoreService.returnParamStr(app.context, p, "uid"));
        assertEquals("a=1+2&key=k", KcCoreService.returnParamStr(app.context, p, "key"));
        assertEquals(KcCoreService.returnParamStr(app.context, p, "uid"), KcCoreService.returnParamStr(app.context, p, "auto"));
        KcUserConfig.setData(app.context, "PREFS_PASSWORD_OF_KC", "");
        assertEquals("a=1+2", KcCoreService.returnParamStr(app.context, p, "auto"));
    }

    @Test
    public void staleSavedPasswordIsRefusedAsAccountError() throws Exception {
        app.login("13800000004", "old");
        assertEquals("0", KcCoreService.returnJson(app.context, "user/wallet", null, "uid").getString("result"));
        KcUserConfig.setData(app.context, "PREFS_PASSWORD_OF_KC", "other");
        assertEquals("-99", KcCoreService.returnJson(app.context, "user/wallet", null, "uid").getString("result"));
        assertEquals("-99", KcCoreService.returnJson(app.context, "user/wallet", null, "auto").getString("result"));
    }

    @Test
    public void appConfigIsApplied() {
        KcCoreService.requstConfigAppMethod(app.context, "config/app", new Hashtable<String, String>(), "auto");
        assertEquals("05550100001", KcUserConfig.getDataString(app.context, "call_back_list"));
        String payTypes = KcUserConfig.getDataString(app.context, "RechargePayTypesInfo");
        assertTrue(payTypes, payTypes.contains("\"paykind\":\"708\""));
    }
}
