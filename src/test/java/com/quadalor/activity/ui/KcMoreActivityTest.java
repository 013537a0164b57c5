package com.quadalor.activity.ui;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gl.listeners.ImageDownloader;
import com.gl.listeners.ImageRequest;
import com.gl.listeners.NoticeUtil;
import com.quadalor.AppServerRule;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Native graphics decode real PNG bytes, so downloaded icons become drawables.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KcMoreActivityTest {
    @Rule public AppServerRule app = new AppServerRule();
    KcMoreActivity more;

    /** the server's config/more answer, fetched and saved as after login; then the More tab's first row */
    View firstRow(String answer) {
        app.login("13800000001", "123456");
        app.server.setData("more", answer);
        NoticeUtil.requestConfigs(app.context);
        // The config is saved off the main thread. The flag becomes non-empty only once the answer
        // is stored.
        AppServerRule.waitUntil(() -> KcUserConfig.getDataString(app.context, "APPSERVER_MORECONFIG_FLAG").length() > 0);
        more = open(KcMoreActivity.class);
        ListView list = more.findViewById(R.id.more_listview);
        AppServerRule.waitUntil(() -> list.getAdapter() != null);
        return row(list, 0);
    }

    @Test
    public void serverAppsShowWithImageAndBadgeAndOpenTheirPage() throws Exception {
        // A real PNG from the app's resources is served, so decoding succeeds.
        app.server.setFile("/img/w.png", Files.readAllBytes(Paths.get("src/main/res/drawable/more_logo_img.png")));
        View row = firstRow("[{\"id\":1,\"img\":\"\",\"name\":\"推荐\",\"app_list\":[{\"name\":\"天气\",\"icon\":\"" + app.server.url()
                + "/img/w.png\",\"type\":\"wap\",\"target\":\"http://127.0.0.1/weather\",\"down_url\":\"\",\"pkg_version\":\"\","
                + "\"des\":\"\",\"tips\":\"\",\"tips_image\":\"y\",\"tipsImageType\":\"1\"}]}]");
        assertEquals("天气", text(row, R.id.more_textview_01));
        ImageView icon = row.findViewById(R.id.more_imageview_01);
        AppServerRule.waitUntil(() -> icon.getDrawable() != null);
        // tips_image "y" with tipsImageType "1" puts the "New" badge in the second child of the
        // icon's parent.
        assertEquals("New", ((TextView) ((ViewGroup) icon.getParent()).getChildAt(1)).getText().toString());

        row.findViewById(R.id.more_layout_01).performClick();
        KcHtmlActivity html = open(KcHtmlActivity.class, shadowOf(more).getNextStartedActivity());
        assertEquals("http://127.0.0.1/weather", shadowOf(KcHtmlActivity.getWebView(html)).getLastLoadedUrl());
        assertEquals("天气", text(html, R.id.sys_title_txt));
    }

    @Test
    public void anIconIsSavedWhenItsFoldersDoNotExistYet() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a card without the app's folders
        File data = new File(Environment.getExternalStorageDirectory(), "data");
        if (data.exists())
            Files.walk(data.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        app.server.setFile("/img/n.png", Files.readAllBytes(Paths.get("src/main/res/drawable/more_logo_img.png")));
        firstRow("[{\"id\":1,\"img\":\"\",\"name\":\"推荐\",\"app_list\":[{\"name\":\"天气\",\"icon\":\"" + app.server.url()
                + "/img/n.png\",\"type\":\"wap\",\"target\":\"http://127.0.0.1/weather\",\"down_url\":\"\",\"pkg_version\":\"\","
                + "\"des\":\"\",\"tips\":\"\",\"tips_image\":\"n\",\"tipsImageType\":\"\"}]}]");
        // The icon is saved under its own file name once the missing folders are made.
        AppServerRule.waitUntil(() -> new File(data, "wldh/download_image/n.png").exists());
    }

    @Test
    public void anIconCutOffHalfwayIsNotKeptAsSaved() throws Exception {
        // Port 0 takes any free port.
        try (ServerSocket broken = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket s = broken.accept()) {
                    // The request is read before answering so the client is not cut off while
                    // still sending.
                    s.getInputStream().read(new byte[1024]);
                    // The chunk header promises 0x400 = 1024 bytes, but only 3 follow before the
                    // socket closes, so the body ends early.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nPNG".getBytes());
                } catch (IOException e) {
                }
            }).start();
            ImageRequest request = new ImageRequest();
            request.setUrl("http://127.0.0.1:" + broken.getLocalPort() + "/img/cut.png");
            ImageDownloader images = new ImageDownloader();
            assertNull(images.downloadImage(request).getResult());
            // A null here shows the cut-off file was not kept as a finished icon.
            assertNull(images.loadImage(request, r -> { })); // not taken from the saved files: downloaded again
        }
    }

    @Test
    public void iconsArrivingAfterTheListScrolledGoToTheirOwnRows() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/more_logo_img.png"));
        ArrayList<KcMoreAppItem> apps = new ArrayList<KcMoreAppItem>();
        // Sixty apps make the list longer than the screen, so rows are reused while scrolling.
        for (int i = 0; i < 60; i++) {
            app.server.setFile("/img/r" + i + ".png", png);
            apps.add(new KcMoreAppItem("应用" + i, app.server.url() + "/img/r" + i + ".png", "wap", "http://127.0.0.1/a",
                    "", "", "", "", "n", ""));
        }
        KcMoreAppItemList group = new KcMoreAppItemList();
        group.setName("应用");
        group.setAppList(apps);
        ListView list;
        synchronized (app.server) { // the icons wait in the server until the list has scrolled by two rows
            list = open(KcMoreListActivity.class, new Intent(app.context, KcMoreListActivity.class).putExtra("app_list", group))
                    .findViewById(R.id.more_item_list);
            // Each layout pass makes the shown rows request their icons. All of those requests are
            // still blocked while the lock is held.
            row(list, 0);
            list.setSelection(2);
            row(list, 0);
        }
        // r6 heads row 2, so this list holds three icons to a row: r0–r2, r3–r5, r6–r8.
        ImageView icon = list.getChildAt(0).findViewWithTag(app.server.url() + "/img/r6.png"); // row 2, now the first shown
        Drawable before = icon.getDrawable();
        // Only an icon meant for this row may replace its drawable. Icons still answering for rows
        // 0 and 1 must not.
        AppServerRule.waitUntil(() -> icon.getDrawable() != before);
    }

    @Test
    public void iconsOfTheMoreTabArrivingAfterItScrolledGoToTheirOwnRows() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/more_logo_img.png"));
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            app.server.setFile("/img/m" + i + ".png", png);
            answer.append(i == 0 ? "[" : ",").append("{\"id\":" + (i + 1) + ",\"img\":\"\",\"name\":\"类" + i + "\",\"app_list\":[{"
                    + "\"name\":\"应用\",\"icon\":\"" + app.server.url() + "/img/m" + i + ".png\",\"type\":\"wap\",\"target\":\"http://127.0.0.1/a\","
                    + "\"down_url\":\"\",\"pkg_version\":\"\",\"des\":\"\",\"tips\":\"\",\"tips_image\":\"n\",\"tipsImageType\":\"\"}]}");
        }
        app.login("13800000001", "123456");
        app.server.setData("more", answer + "]");
        NoticeUtil.requestConfigs(app.context);
        AppServerRule.waitUntil(() -> KcUserConfig.getDataString(app.context, "APPSERVER_MORECONFIG_FLAG").length() > 0);
        ListView list;
        synchronized (app.server) { // the icons wait in the server until the list has scrolled by two rows
            list = open(KcMoreActivity.class).findViewById(R.id.more_listview);
            AppServerRule.waitUntil(() -> list.getAdapter() != null);
            row(list, 0);
            list.setSelection(2);
            row(list, 0);
        }
        ImageView icon = null;
        // Which category heads the first shown row depends on layout, so all 30 tags are tried.
        for (int i = 0; icon == null && i < 30; i++)
            icon = list.getChildAt(0).findViewWithTag(app.server.url() + "/img/m" + i + ".png");
        ImageView shown = icon;
        Drawable before = shown.getDrawable();
        AppServerRule.waitUntil(() -> shown.getDrawable() != before);
    }

    @Test
    public void anEmptyServerListKeepsTheBuiltInItems() {
        View row = firstRow("[]");
        // With no server items, the built-in list starts with the sign-in entry.
        assertEquals("签到领话费", text(row, R.id.more_textview_01));
        row.findViewById(R.id.more_layout_01).performClick();
        assertEquals(com.quadalor.activity.service.KcSigninFirstActivity.class.getName(), started(more));
    }

    @Test
    public void aReusedRowShowsItsHeaderImage() {
        firstRow("[]");
        ListView list = more.findViewById(R.id.more_listview);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(0, null, list); // 赚话费, no header image
        assertEquals(View.GONE, row.findViewById(R.id.more_imageview).getVisibility());
        // The first row is passed back as the reused view, so every field must be set again rather
        // than left as it was.
        adapter.getView(1, row, list); // 乐生活 and its header image
        assertEquals(View.VISIBLE, row.findViewById(R.id.more_imageview).getVisibility());
    }

    static String inApp(String name) {
        return "{\"name\":\"" + name + "\",\"icon\":\"more_logo_img\",\"type\":\"in\",\"target\":\"3035\",\"down_url\":\"\","
                + "\"pkg_version\":\"\",\"des\":\"\",\"tips\":\"\",\"tips_image\":\"\",\"tipsImageType\":\"\"}";
    }

    @Test
    public void aReusedRowForAShorterCategoryShowsNoEarlierApps() {
        firstRow("[{\"id\":1,\"img\":\"\",\"name\":\"推荐\",\"app_list\":[" + inApp("官网") + "]},"
                + "{\"id\":2,\"img\":\"\",\"name\":\"生活\",\"app_list\":[" + inApp("优惠") + "," + inApp("签到") + "]},"
                + "{\"id\":3,\"img\":\"\",\"name\":\"其他\",\"app_list\":[" + inApp("备份") + "]}]");
        ListView list = more.findViewById(R.id.more_listview);
        View row = list.getAdapter().getView(1, null, list); // 优惠 签到
        list.getAdapter().getView(2, row, list); // 备份 alone
        assertEquals("备份", text(row, R.id.more_textview_09));
        // The reused row had two apps, so the second slot must be cleared, not kept.
        assertEquals("", text(row, R.id.more_textview_10));
    }

    @Test
    public void aReusedRowForTheShortLastRowShowsNoEarlierApps() {
        app.login("13800000001", "123456");
        ArrayList<KcMoreAppItem> apps = new ArrayList<KcMoreAppItem>();
        for (String name : new String[] { "签到", "邀请", "官网", "优惠", "备份" })
            apps.add(new KcMoreAppItem(name, "more_logo_img", "in", "3035", "", "", "", "", "", ""));
        KcMoreAppItemList category = new KcMoreAppItemList();
        category.setName("推荐");
        category.setAppList(apps);
        KcMoreListActivity more = open(KcMoreListActivity.class, new Intent(app.context, KcMoreListActivity.class)
                .putExtra("isRec", true).putExtra("app_list", category));
        ListView list = more.findViewById(R.id.more_item_list);
        View row = list.getAdapter().getView(0, null, list); // 签到 邀请 官网 优惠
        list.getAdapter().getView(1, row, list); // 备份 alone
        assertEquals("备份", text(row, R.id.more_textview_01));
        assertEquals("", text(row, R.id.more_textview_02));
    }

    KcMoreActivity withAds() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(app.context, KcUserConfig.JKEY_AD_SWITCH, "yes");
        // The ads are already saved, so the screen shows them without a server fetch. The key ends
        // in the slot id, 300001.
        KcUserConfig.setData(app.context, "JKEY_AD_CONFIG_300001", "[{\"adid\":1,\"adpid\":\"300001\",\"name\":\"充值送\","
                + "\"img\":\"\",\"adtype\":\"wap\",\"url\":\"http://127.0.0.1/ad1\",\"sortid\":1},{\"adid\":2,"
                + "\"adpid\":\"300001\",\"name\":\"优惠\",\"img\":\"\",\"adtype\":\"in\",\"url\":\"3001\",\"sortid\":2}]");
        return open(KcMoreActivity.class);
    }

    @Test
    public void savedAdSlidesTurnAndOpenTheirLink() {
        more = withAds();
        ViewPager pager = more.findViewById(R.id.image_slide_page);
        assertEquals(View.VISIBLE, more.findViewById(R.id.slid_title).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());

        // The slides turn on their own, so this waits for the second one.
        AppServerRule.waitUntil(() -> pager.getCurrentItem() == 1);
        pager.getChildAt(1).performClick();
        // The second slide is an in-app link, 3001. The first is a web link whose URL is passed as
        // the "url" extra.
        assertEquals(com.quadalor.activity.service.KcFavourableActivity.class.getName(), started(more));
        pager.setCurrentItem(0);
        pager.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/ad1", shadowOf(more).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aClosedAdStaysClosedForTheDay() {
        withAds().findViewById(R.id.ad_close_iv).performClick();
        KcMoreActivity again = open(KcMoreActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.slid_title).getVisibility());
        // With the ad closed, the plain title is shown in its place.
        assertEquals(View.VISIBLE, again.findViewById(R.id.title).getVisibility());
    }
}
