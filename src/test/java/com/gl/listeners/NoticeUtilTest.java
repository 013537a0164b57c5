package com.gl.listeners;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.AppServerRule;
import com.quadalor.KC2011;
import com.quadalor.Screens;
import com.quadalor.activity.service.KcNoticeContentActivity;
import com.quadalor.activity.service.KcNoticeMsgActivity;
import com.quadalor.activity.ui.KcMoreActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NoticeUtilTest {
    @Rule public AppServerRule app = new AppServerRule();
    KcNoticeMsgActivity notices;

    static String msg(String id, String title, String content, String type, String target) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"redirect_type\":\""
                + type + "\",\"redirect_target\":\"" + target + "\",\"url\":\"\",\"redirect_btn_text\":\"去看看\"}";
    }

    @Before
    public void setUp() {
        // notices is static and outlives a test. Clearing and re-sorting it keeps one test's
        // notices out of the next.
        NoticeUtil.notices.clear();
        NoticeUtil.sortNotices();
        app.login("13800000001", "123456");
    }

    /** the main screen fetches the server's system messages (the n-th fetch) and handles the answer */
    void fetchSystemMessages(int n) {
        // Starting the main screen triggers the fetch, which ends off the main thread. n counts
        // all sysmsg broadcasts so far, so a second fetch in a test must wait for 2.
        Robolectric.buildActivity(KC2011.class).setup();
        AppServerRule.waitUntil(() -> shadowOf((Application) app.context).getBroadcastIntents().stream()
                .filter(i -> "com.kc.logic.sysmsg".equals(i.getAction())).count() == n);
        // This lets the receiver handle the broadcast on the main looper.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** row i of the message centre */
    View row(int i) {
        // The message centre is opened once and reused. Each call idles the looper so the rows
        // show current data.
        if (notices == null)
            notices = open(KcNoticeMsgActivity.class);
        ShadowLooper.idleMainLooper();
        return Screens.row(notices.findViewById(R.id.notice_list), i);
    }

    @Test
    public void systemMessagesBecomeNoticesThatOpenAndDelete() {
        // The expected row order below is the reverse of the order the server sends.
        app.server.setData("syslist", "[" + msg("11", "春节优惠", "充100送50", "in", "3001") + ","
                + msg("12", "系统维护", "今晚维护", "out", "http://127.0.0.1/m") + "]");
        fetchSystemMessages(1);
        assertEquals("系统维护", text(row(0), R.id.message_title_textview));
        assertEquals("春节优惠", text(row(1), R.id.message_title_textview));

        // This message redirects "in" to 3001, whose button must open KcFavourableActivity.
        row(1).findViewById(R.id.message_title_layout).performClick();
        Intent open = shadowOf(notices).getNextStartedActivity();
        KcNoticeContentActivity content = open(KcNoticeContentActivity.class, open);
        assertEquals("充100送50", text(content, R.id.notice_content));
        content.findViewById(R.id.notice_buttontext).performClick();
        assertEquals(com.quadalor.activity.service.KcFavourableActivity.class.getName(), started(content));

        // The first item of the long-press menu deletes the row, so only one row is left.
        row(0).findViewById(R.id.message_title_layout).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("春节优惠", text(row(0), R.id.message_title_textview));
        assertEquals(null, row(1));
    }

    @Test
    public void aNoticeIsReportedOnceAndStaysRead() {
        app.server.setData("syslist", "[" + msg("31", "活动", "充值有礼", "in", "3001") + "]");
        fetchSystemMessages(1);
        // This icon is visible while the notice is unread.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.message_img_left).getVisibility());
        row(0).findViewById(R.id.layout_enter_detail).performClick();
        // The second tap must not send a second report, as the count at the end checks.
        row(0).findViewById(R.id.layout_enter_detail).performClick();
        // The report is sent off the main thread, so the test waits for it.
        AppServerRule.waitUntil(() -> app.server.events.toString().contains("push_id=31"));

        // Reloading from the content provider shows the read state was stored, not just held in
        // memory.
        NoticeUtil.loadNotices(app.context, Uri.parse("content://" + app.context.getString(R.string.projectAUTHORITY) + "/notice"));
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.message_img_left).getVisibility());
        assertEquals(1, app.server.events.stream().filter(e -> e.contains("push_notify")).count());
    }

    @Test
    public void aShownMessageIsNotStoredAgainAndClearEmptiesTheList() {
        app.server.setData("syslist", "[" + msg("41", "公告", "新版本", "in", "3020") + "," + msg("42", "公告", "维护", "in", "3020") + "]");
        fetchSystemMessages(1);
        // Both contents appear in one dialog, joined by a newline.
        assertEquals("新版本\n维护", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.system_notice_text_tv));
        // With this flag cleared the next fetch takes the same two messages again. A total of 2
        // shows stored ids are not added twice.
        KcUserConfig.setData(app.context, "appserver_sysmsg__flag", ""); // the server sends both again
        fetchSystemMessages(2);
        assertEquals(2, NoticeUtil.sortedNotices.size());

        row(0);
        // The right nav button, once confirmed, clears every notice. row(0) then refreshes the
        // list.
        notices.findViewById(R.id.btn_nav_right).performClick();
        confirm();
        row(0);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.notice_empty).getVisibility());
    }

    @Test
    public void linkCodesReachTheirScreens() throws Exception {
        Activity more = open(KcMoreActivity.class);
        // Each pair is a link code and the class under com.quadalor.activity that it must start.
        // The last is an inline link with URL-encoded JSON naming page 2002.
        String[][] links = { { "3008", "service.KcBakContactActivity" }, { "3010", "service.KcNoticeMsgActivity" },
                { "3016", "service.KcSearchBalanceActivity" }, { "3015", "KcHtmlActivity" },
                { "ytdh://inline?param=" + URLEncoder.encode("{\"page\":\"2002\",\"goodsId\":\"40100\",\"goodsValue\":\"10\","
                        + "\"goodsName\":\"10元\",\"goodsDes\":\"\"}", "UTF-8"), "recharge.KcRechargePayTypes" } };
        for (String[] link : links) {
            NoticeUtil.openUrl(link[0], more, 0, null);
            // The link is the assertion message, so a failure names the code that went wrong.
            assertEquals(link[0], "com.quadalor.activity." + link[1], started(more));
        }
    }

    @Test
    public void aShortcutIsPutOnTheDesktop() {
        NoticeUtil.createShortcut(open(KcMoreActivity.class), "张三", "13800000002", "");
        // The shortcut is broadcast only after the dialog is confirmed.
        confirm();
        Intent shortcut = shadowOf((Application) app.context).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).findFirst().get();
        assertEquals("张三", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent call = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("13800000002", call.getStringExtra("SHORTCUTCALLNUMBER"));
    }

    /** a date before yesterday shows as month-day without leading zeros */
    @Test
    public void anOlderDateShowsMonthAndDay() {
        // GregorianCalendar months start at 0, so 2 is March and the 5th shows as "3-5".
        assertEquals("3-5", NoticeUtil.formatDate(new GregorianCalendar(2020, 2, 5, 12, 0).getTimeInMillis()));
    }
}
