package com.quadalor.service;

import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quadalor.AppServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class CoreRequestSmokeTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void walletAnswerComesBackAsBroadcast() {
        app.login("13800000001", "123456");
        final String[] msg = new String[1];
        app.context.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { msg[0] = i.getStringExtra("msg"); }
        }, new IntentFilter("test.wallet"));
        KcCoreService.requstServiceMethod(app.context, "user/wallet", new Hashtable<String, String>(), "test.wallet", "uid");
        AppServerRule.waitUntil(() -> msg[0] != null);
        assertTrue(msg[0], msg[0].contains("\"result\":\"0\""));
    }
}
