package com.quadalor.dynamictest.plugin;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gl.listeners.NoticeUtil;
import com.quadalor.AppServerRule;
import com.quadalor.activity.ui.KcDownloadActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PluginProxyActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    private KcMoreActivity more;

    /** the More tab's one app of this type, downloaded from the server's path: its download screen once done */
    private KcDownloadActivity downloadFromMoreTab(String type, String target, String path, byte[] file) {
        app.login("13800000001", "123456");
        app.server.setFile(path, file);
        app.server.setData("more", "[{\"id\":1,\"img\":\"\",\"name\":\"推荐\",\"app_list\":[{\"name\":\"应用\",\"icon\":\"\","
                + "\"type\":\"" + type + "\",\"target\":\"" + target + "\",\"down_url\":\"" + app.server.url() + path + "\","
                + "\"pkg_version\":\"1.0\",\"des\":\"一个应用\",\"tips\":\"\",\"tips_image\":\"n\",\"tipsImageType\":\"\"}]}]");
        NoticeUtil.requestConfigs(app.context);
        // The config is saved off the main thread. The test waits until the saved list names this
        // target.
        AppServerRule.waitUntil(() -> KcUserConfig.getDataString(app.context, "JKey_MoreDataList").contains(target));
        more = open(KcMoreActivity.class);
        ListView list = more.findViewById(R.id.more_listview);
        AppServerRule.waitUntil(() -> list.getAdapter() != null);

        row(list, 0).findViewById(R.id.more_layout_01).performClick();
        // The download has to be confirmed before its screen starts.
        confirm();
        ShadowLooper.idleMainLooper();
        KcDownloadActivity download = open(KcDownloadActivity.class, shadowOf(more).getNextStartedActivity());
        // The download screen finishes itself once the file is in place, so this is polled.
        AppServerRule.waitUntil(download::isFinishing);
        return download;
    }

    @Test
    public void aPluginFromTheMoreTabDownloadsAndOpens() throws Exception {
        // The packaged resources from the build make a real package file, so the proxy can read
        // it.
        downloadFromMoreTab("plugin", "com.ytdh", "/app/plug.apk", Files.readAllBytes(Paths.get("target/resources.ap_")));
        Intent plugin = shadowOf(more).getNextStartedActivity();
        assertTrue(plugin.getStringExtra("pluginLocation").endsWith("plug.apk"));
        PluginProxyActivity proxy = open(PluginProxyActivity.class, plugin);
        assertEquals("com.ytdh", shadowOf(proxy).getNextStartedActivity().getPackage());
    }

    @Test
    public void anAppFromTheMoreTabDownloadsAndIsOfferedReadableButNotWritableToOthers() throws Exception {
        // The bytes start with "PK" but are not a package. The install offer still follows the
        // download.
        KcDownloadActivity download = downloadFromMoreTab("in_apk", "com.example.other", "/app/other.apk", "PK other package".getBytes("UTF-8"));
        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The rights are read from the very file the install intent points to.
        Set<PosixFilePermission> rights = Files.getPosixFilePermissions(Paths.get(install.getData().getPath()));
        assertTrue(rights.toString(), rights.contains(PosixFilePermission.OTHERS_READ)); // the installer reads it
        assertFalse(rights.toString(), rights.contains(PosixFilePermission.OTHERS_WRITE));
        assertFalse(rights.toString(), rights.contains(PosixFilePermission.GROUP_WRITE));

        // The same intent again finds the file in place and offers it without downloading it
        // again.
        KcDownloadActivity again = open(KcDownloadActivity.class, download.getIntent()); // already downloaded
        AppServerRule.waitUntil(again::isFinishing);
        assertEquals(install.getData(), shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void aBrokenPluginFileIsRefused() throws Exception {
        java.io.File broken = new java.io.File(app.context.getFilesDir(), "broken.apk");
        // The proxy is given a file that is not a package.
        Files.write(broken.toPath(), "not a package".getBytes());
        PluginProxyActivity proxy = open(PluginProxyActivity.class, new Intent().putExtra("pluginLocation", broken.getPath()));
        assertNull(shadowOf(proxy).getNextStartedActivity());
        assertEquals("插件无法打开，请重新下载", ShadowToast.getTextOfLatestToast());
        assertTrue(proxy.isFinishing());
    }
}
