package com.quadalor.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quadalor.AppServerRule;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KcMakeMoneyActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void inviteOpensTheSmsWithTheUsersLink() {
        String uid = app.login("13800000051", "123456");
        KcMakeMoneyActivity screen = Robolectric.buildActivity(KcMakeMoneyActivity.class).setup().get();
        screen.findViewById(R.id.SignInButton).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS has no recipient.
        assertEquals("sms:", sms.getDataString());
        // The body is the invite text followed by a link that carries the user's uid.
        assertEquals(screen.getString(R.string.InviteFriendInfo) + "/wap/lx.c?a=%" + uid + "&s=txl",
                sms.getStringExtra("sms_body"));
    }
}
