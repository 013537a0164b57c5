package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.base.KcUserConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A number handed to the start screen (a tel: link or a home-screen shortcut) is dialled at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    private void dials(Intent intent, String number) {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(KcCallScreenActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(number, call.getStringExtra("called_num"));
        assertEquals(true, a.isFinishing());
    }

    @Test
    public void telLinkAndShortcutNumberAreDialled() {
        app.login("13800001234", "123456");
        KcUserConfig.setData(app.context, "FirstCallState", false);
        dials(new Intent("android.intent.action.CALL_PRIVILEGED", Uri.parse("tel:%2B86%20138%200000%202222")), "13800002222");
        dials(new Intent().putExtra("SHORTCUTCALLNUMBER", "138-0000-3333"), "13800003333");
    }
}
