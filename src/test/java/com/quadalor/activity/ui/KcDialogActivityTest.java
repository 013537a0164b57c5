package com.quadalor.activity.ui;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.gl.listeners.DialState;
import com.quadalor.AppServerRule;
import com.quadalor.SplashActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class KcDialogActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void aPushDialogOpensItsLinkAndReportsTheClick() {
        app.login("13800000001", "123456");
        // A screen is left alive so the link opens directly. Compare the next test, where every
        // screen is gone.
        Robolectric.buildActivity(KcMoreActivity.class).setup();
        KcDialogActivity push = open(KcDialogActivity.class, new Intent().putExtra("messagebody", "充值有礼")
                .putExtra("messagelink", "3008").putExtra("messagelinktype", "in").putExtra("messagebuttontext", "去看看")
                .putExtra("push_id", "77"));
        assertEquals("充值有礼", text(push, R.id.message));
        assertEquals("去看看", text(push, R.id.positiveButton));
        push.findViewById(R.id.positiveButton).performClick();
        assertTrue(push.isFinishing());
        // The in-app link 3008 leads to this activity.
        assertEquals("com.quadalor.activity.service.KcBakContactActivity", started(push));
        // The click report reaches the server off the main thread, so it is polled.
        AppServerRule.waitUntil(() -> app.server.events.toString().contains("push_id=77"));
    }

    @Test
    public void aPushDialogWithNoScreenLeftOpensTheMainScreenWithItsLink() {
        app.login("13800000001", "123456");
        Robolectric.buildActivity(KcMoreActivity.class).setup().destroy();
        Robolectric.buildActivity(SplashActivity.class).setup().destroy(); // it adds itself twice
        KcDialogActivity push = open(KcDialogActivity.class, new Intent().putExtra("messagebody", "充值有礼")
                .putExtra("messagelink", "3008").putExtra("messagelinktype", "in"));
        push.findViewById(R.id.positiveButton).performClick();
        Intent main = shadowOf(push).getNextStartedActivity();
        // With no screen left, the link travels as an extra on the main screen's action.
        assertEquals(app.context.getString(R.string.goMainAction), main.getAction());
        assertEquals("3008", main.getStringExtra("messagelink"));
    }

    /** the network-error dialog for a line check result, after its button was pressed and the checks ran */
    KcDialogActivity networkError(int state) {
        // The stored state decides which message the dialog shows once its check has run.
        KcUserConfig.setData(app.context, "jkey_testaccesspointstate", state);
        KcDialogActivity d = open(KcDialogActivity.class, new Intent().putExtra("NetworkError", true));
        d.findViewById(R.id.positiveButton).performClick();
        // Twenty seconds of looper time let the delayed check steps finish.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        return d;
    }

    @Test
    public void networkErrorDialogsCheckAndOfferTheirWayOut() {
        // For this state the first press already leads to the wireless settings.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(networkError(DialState.errorStateCode)));

        KcDialogActivity unreachable = networkError(DialState.networkUnreachableStateCode);
        assertTrue(text(unreachable, R.id.message).startsWith("检测到您的手机无法正常连接网络"));
        unreachable.findViewById(R.id.positiveButton).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(unreachable));

        KcDialogActivity server = networkError(DialState.serverUnreachableStateCode);
        assertTrue(text(server, R.id.message).startsWith("转换完毕，没有接入点"));
        server.findViewById(R.id.positiveButton).performClick();
        assertEquals(Intent.ACTION_DIAL, started(server));
    }

    @Test
    public void theSigninDrainageDialogGoesToItsTarget() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(app.context, "sign_btntarget", "3001");
        KcUserConfig.setData(app.context, "sign_btnresult", "签到成功");
        KcDrainageDialog d = open(KcDrainageDialog.class);
        assertEquals("签到成功", text(d, R.id.signin_info));
        d.findViewById(R.id.btn_text).performClick();
        assertTrue(d.isFinishing());
        // Target 3001 opens this activity.
        assertEquals("com.quadalor.activity.service.KcFavourableActivity", started(d));
    }
}
