package com.quadalor;

import android.content.Context;


import com.example.operator.OperatorServer;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the operator's server stand-in on a free loopback port and points the app at it. */
public class AppServerRule extends ExternalResource {
    public OperatorServer server;
    public Context context;

    @Override
    protected void before() throws Throwable {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take a free port. It gets the key string the app has in its
        // resources.
        server = new OperatorServer(0, context.getString(R.string.passwad_key)).start();
        KcHttpTools.getInstance(context).setUrl_and_port(server.url());
        // KcCoreService fetches the number-location file when it starts: not from outside (none here)
        KcUserConfig.setData(context, "DfinePhoneNumberUrl", "file:///nonexistent/PhoneNumberQuery.dat");
        // Saved in the settings as well, so the server's address is still found there.
        KcUserConfig.setData(context, "jkey_url_port", server.url()); // the singleton may keep an earlier test's context
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** an account on the server, saved in the app as the logged-in one; returns its uid */
    public String login(String mobile, String password) {
        String uid = server.addAccount(mobile, password);
        // The account is only written to the settings; nothing is sent to the server.
        KcUserConfig.setData(context, "PREFS_ID_OF_KC", uid);
        KcUserConfig.setData(context, "PREFS_PHONE_NUMBER", mobile);
        KcUserConfig.setData(context, "PREFS_PASSWORD_OF_KC", password);
        return uid;
    }

    /** runs the main looper until the condition holds (background requests answer on other threads) */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 s, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in 10 s");
            // Runs callbacks posted to the main thread, where background answers are delivered.
            ShadowLooper.idleMainLooper();
            try {
                // Leaves the background threads 20 ms to move on between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
