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

    @Test
    public void aPluginFromTheMoreTabDownloadsAndOpens() throws Exception {
        app.login("13800000001", "123456");
        app.server.setFile("/app/plug.apk", Files.readAllBytes(Paths.get("target/resources.ap_")));
        app.server.setData("more", "[{\"id\":1,\"img\":\"\",\"name\":\"推荐\",\"app_list\":[{\"name\":\"插件\",\"icon\":\"\","
                + "\"type\":\"plugin\",\"target\":\"com.ytdh\",\"down_url\":\"" + app.server.url() + "/app/plug.apk\","
                + "\"pkg_version\":\"1.0\",\"des\":\"一个插件\",\"tips\":\"\",\"tips_image\":\"n\",\"tipsImageType\":\"\"}]}]");
        NoticeUtil.requestConfigs(app.context);
        AppServerRule.waitUntil(() -> KcUserConfig.getDataString(app.context, "JKey_MoreDataList").contains("plug"));
        KcMoreActivity more = open(KcMoreActivity.class);
        ListView list = more.findViewById(R.id.more_listview);
        AppServerRule.waitUntil(() -> list.getAdapter() != null);

        row(list, 0).findViewById(R.id.more_layout_01).performClick();
        confirm();
        ShadowLooper.idleMainLooper();
        KcDownloadActivity download = open(KcDownloadActivity.class, shadowOf(more).getNextStartedActivity());
        AppServerRule.waitUntil(download::isFinishing);

        Intent plugin = shadowOf(more).getNextStartedActivity();
        assertTrue(plugin.getStringExtra("pluginLocation").endsWith("plug.apk"));
        PluginProxyActivity proxy = open(PluginProxyActivity.class, plugin);
        assertEquals("com.ytdh", shadowOf(proxy).getNextStartedActivity().getPackage());
    }

    @Test
    public void anAppFromTheMoreTabDownloadsAndIsOfferedReadableButNotWritableToOthers() throws Exception {
        app.login("13800000002", "123456");
        app.server.setFile("/app/other.apk", "PK other package".getBytes("UTF-8"));
        app.server.setData("more", "[{\"id\":1,\"img\":\"\",\"name\":\"推荐\",\"app_list\":[{\"name\":\"应用\",\"icon\":\"\","
                + "\"type\":\"in_apk\",\"target\":\"com.example.other\",\"down_url\":\"" + app.server.url() + "/app/other.apk\","
                + "\"pkg_version\":\"1.0\",\"des\":\"一个应用\",\"tips\":\"\",\"tips_image\":\"n\",\"tipsImageType\":\"\"}]}]");
        NoticeUtil.requestConfigs(app.context);
        AppServerRule.waitUntil(() -> KcUserConfig.getDataString(app.context, "JKey_MoreDataList").contains("other"));
        KcMoreActivity more = open(KcMoreActivity.class);
        ListView list = more.findViewById(R.id.more_listview);
        AppServerRule.waitUntil(() -> list.getAdapter() != null);

        row(list, 0).findViewById(R.id.more_layout_01).performClick();
        confirm();
        ShadowLooper.idleMainLooper();
        KcDownloadActivity download = open(KcDownloadActivity.class, shadowOf(more).getNextStartedActivity());
        AppServerRule.waitUntil(download::isFinishing);

        Intent install = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        Set<PosixFilePermission> rights = Files.getPosixFilePermissions(Paths.get(install.getData().getPath()));
        assertTrue(rights.toString(), rights.contains(PosixFilePermission.OTHERS_READ)); // the installer reads it
        assertFalse(rights.toString(), rights.contains(PosixFilePermission.OTHERS_WRITE));
        assertFalse(rights.toString(), rights.contains(PosixFilePermission.GROUP_WRITE));

        KcDownloadActivity again = open(KcDownloadActivity.class, download.getIntent()); // already downloaded
        AppServerRule.waitUntil(again::isFinishing);
        assertEquals(install.getData(), shadowOf(again).getNextStartedActivity().getData());
    }

    @Test
    public void aBrokenPluginFileIsRefused() throws Exception {
        java.io.File broken = new java.io.File(app.context.getFilesDir(), "broken.apk");
        Files.write(broken.toPath(), "not a package".getBytes());
        PluginProxyActivity proxy = open(PluginProxyActivity.class, new Intent().putExtra("pluginLocation", broken.getPath()));
        assertNull(shadowOf(proxy).getNextStartedActivity());
        assertEquals("插件无法打开，请重新下载", ShadowToast.getTextOfLatestToast());
        assertTrue(proxy.isFinishing());
    }
}
