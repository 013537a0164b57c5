package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.gl.listeners.DialState;
import com.gl.listeners.NoticeUtil;
import com.quadalor.AppServerRule;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Drives the about and upgrade screens against the rule's local server: upgrade offers, the
 * package download, the install intent, the hotline and the website link.
 */
@RunWith(RobolectricTestRunner.class)
public class KcAboutActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Before
    public void startedApp() {
        KcUserConfig.setData(app.context, "DfineV", NoticeUtil.getVersionName(app.context));
    }

    /**
     * Publishes an offer whose package sits on the same server as ytdh_<version>.apk, then runs
     * the check before any screen opens. offer("2.0") serves <server>/apk/ytdh_2.0.apk, the file
     * name the install test expects.
     */
    private void offer(String version) {
        app.server.setUpgrade(version, app.server.url() + "/apk/ytdh_" + version + ".apk", "新版本" + version, "0");
        new DialState(app.context).run(); // the startup check
    }

    /**
     * The about screen must still show 1.0 whatever is offered. One second of main-looper time
     * lets the check's answer, a dialog or a toast, appear.
     */
    private KcAboutActivity checkUpgrade(String offered) {
        offer(offered);
        KcAboutActivity about = open(KcAboutActivity.class);
        assertEquals("1.0", text(about, R.id.version_info_textview));
        about.findViewById(R.id.check_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return about;
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedToInstall() throws Exception {
        // The bytes need not form a real package, because only the saved copy is compared with
        // what was served.
        byte[] apk = "PK newer package".getBytes("UTF-8");
        app.server.setUpgradeApk(apk);
        KcAboutActivity about = checkUpgrade("2.0");
        assertEquals("新版本2.0", dialogText());
        confirm();
        // The download ends off the main thread, so wait for the install intent rather than assert
        // at once.
        AppServerRule.waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File file = new File(install.getData().getPath());
        assertEquals("ytdh_2.0.apk", file.getName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aPackageSentWithoutItsLengthIsDownloadedToo() throws Exception {
        byte[] apk = "PK newer package in chunks".getBytes("UTF-8");
        // The package is sent chunked, with no length header, so the download has to read to the
        // end of the stream.
        app.server.setUpgradeApkChunked(apk);
        KcAboutActivity about = checkUpgrade("2.1");
        confirm();
        AppServerRule.waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        File file = new File(shadowOf(about).getNextStartedActivity().getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sameVersionAfterANewerOneSaysNothingNew() {
        offer("2.0");
        // A later offer of 1.0 replaces the earlier 2.0, and it must give the up-to-date toast
        // rather than the old offer.
        checkUpgrade("1.0");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("已是最新版本"));
    }

    @Test
    public void upgradeScreenOffersTheNewerVersionAndCancelLeavesIt() {
        // A fixed install date lets the screen text be matched by its ending.
        KcUserConfig.setData(app.context, "InstallTime", "2024-01-02");
        offer("2.0");
        KcUpgradeActivity screen = open(KcUpgradeActivity.class);
        assertTrue(text(screen, R.id.version_textview).endsWith("1.0"));
        assertTrue(text(screen, R.id.install_date_textview).endsWith("2024-01-02"));
        screen.findViewById(R.id.check_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新版本2.0", dialogText());
        offer.findViewById(R.id.negativeButton).performClick();
        assertFalse(offer.isShowing());
        // Cancelling only closes the offer. Nothing is downloaded or started.
        assertNull(shadowOf(screen).getNextStartedActivity());

        app.server.setUpgrade("2.0", "http://127.0.0.1:1/ytdh_2.0.apk", "新版本2.0", "0"); // a package out of reach
        new DialState(app.context).run();
        screen.findViewById(R.id.check_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        confirm();
        // Take the progress dialog right after confirming, before the failed download closes it.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppServerRule.waitUntil(() -> !progress.isShowing()); // the download failed: its progress dialog closes
    }

    @Test
    public void hotlineDialsThroughTheAppAndWebsiteOpens() {
        app.login("13800000021", "123456");
        // The dialled number must arrive with its dashes removed: "400-800-1234" becomes
        // "4008001234".
        KcUserConfig.setData(app.context, "service_phone", "400-800-1234");
        KcUserConfig.setData(app.context, "BASICBALANCE", "1.00");
        KcAboutActivity about = open(KcAboutActivity.class);
        about.findViewById(R.id.mobile_gw).performClick();
        assertEquals("http://" + about.getString(R.string.computerwap),
                shadowOf(about).getNextStartedActivity().getDataString());
        // Confirming the hotline finishes the screen. The call goes out as broadcasts, not as a
        // started activity.
        about.findViewById(R.id.kf_mobile_layout).performClick();
        confirm();
        assertTrue(about.isFinishing());
        ShadowApplication sent = shadowOf((Application) app.context);
        AppServerRule.waitUntil(() -> sent.getBroadcastIntents().stream()
                .anyMatch(i -> about.getString(R.string.ACTION_DIAL_CALL).equals(i.getAction())));
        Intent number = sent.getBroadcastIntents().stream()
                .filter(i -> "com.kc.callnumber".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(number);
        assertEquals("4008001234", number.getStringExtra("callNumber"));
    }
}
