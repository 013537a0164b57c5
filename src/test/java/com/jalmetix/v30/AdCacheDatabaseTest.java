package com.jalmetix.v30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class AdCacheDatabaseTest {
    /**
     * Each test runs on a fresh Robolectric application, so its database starts empty.
     */
    private final AdCacheDatabase db = new AdCacheDatabase(RuntimeEnvironment.getApplication());

    private static AdItem app(String adId) {
        AdItem a = new AdItem();
        a.setAdId(adId);
        a.setAppPackageName("p." + adId);
        // The link doubles as the download path key in the download tests.
        a.setAppLink("http://127.0.0.1/" + adId + ".apk");
        return a;
    }

    private static AdItem menu(String id, String parent, int order) {
        AdItem m = new AdItem();
        m.setMenuId(id);
        m.setMenuParentId(parent);
        m.setMenuOrderNo(order);
        return m;
    }

    private static AdItem comment(String content) {
        AdItem c = new AdItem();
        c.setCommentContent(content);
        return c;
    }

    /** home data, a saved ad's package and its detail come back from the cache */
    @Test
    public void savedItemsComeBackFromQueries() {
        db.saveMenus(Arrays.asList(menu("m1", "0", 0), menu("m11", "m1", 1)));
        AdResult cache = new AdResult();
        cache.setBannerItems(Arrays.asList(app("a1")));
        cache.setListItems(Arrays.asList(app("a2")));
        db.saveCache(cache, "m11");
        AdResult detail = new AdResult();
        detail.setDetail(app("a2"));
        detail.setRecommendApps(Arrays.asList(app("a3")));
        // Comments are stored URL-encoded; queryDetail must decode "%E5%A5%BD" back to "好".
        detail.setComments(Arrays.asList(comment("%E5%A5%BD")));
        db.saveDetail("a2", detail);

        AdResult home = db.queryHomeData();
        assertEquals(2, home.getMenus().size());
        assertEquals("a1", home.getBannerItems().get(0).getAdId());
        assertEquals("p.a2", home.getListItems().get(0).getAppPackageName());
        assertEquals("p.a1", db.queryPackageNameByAd("a1"));
        AdResult back = db.queryDetail(app("a2"));
        assertEquals("p.a2", back.getDetail().getAppPackageName());
        assertEquals("a3", back.getRecommendApps().get(0).getAdId());
        assertEquals("好", back.getComments().get(0).getCommentContent());
    }

    @Test
    public void downloadPositionsAreKeptAndUpdated() {
        AdItem a = app("a1");
        String path = a.getAppLink();
        // The task row itself is read back as thread 0 at position 0.
        db.insertDownloadTask(path, 0, 1000, "a1.apk", a, null);
        ConcurrentHashMap<Integer, Integer> pos = new ConcurrentHashMap<Integer, Integer>();
        pos.put(1, 0);
        pos.put(2, 500);
        db.insertDownloadThreads(path, 0, 1000, "a1.apk", pos, a, null, "5");
        pos.put(1, 300);
        pos.put(2, 800);
        // This overwrites the positions of threads 1 and 2; thread 0 keeps its own.
        db.updateDownloadPositions(path, 600, pos);

        HashMap<Integer, Integer> expected = new HashMap<Integer, Integer>();
        expected.put(0, 0);
        expected.put(1, 300);
        expected.put(2, 800);
        assertEquals(expected, db.queryThreadPositions(path));
        // Deleting threads leaves only the task's entry 0, in both position queries.
        db.deleteDownloadThreads(path);
        assertEquals(Collections.singletonMap(0, 0), db.queryThreadPositions(path));
        assertEquals(Collections.singletonMap(0, 0), db.queryDownloadPositions(path));
    }

    @Test
    public void sendLogsAreSavedThenCleared() {
        LogEntry log = new LogEntry();
        log.setAdId("a1");
        log.setOperAppPackageName("p.a1");
        List<LogEntry> logs = Arrays.asList(log);
        db.saveClickLogs(logs);
        db.saveShowLogs(logs);
        db.saveShareLogs(logs);
        db.saveUserOperLogs(logs);
        AdItem mine = app("a1");
        mine.setAppStar("4");
        db.saveRecomment(mine);

        // All five kinds come back together. The item from saveRecomment appears among the
        // comments with its star.
        AdResult sent = db.queryAllSendLogs();
        assertEquals("a1", sent.getClickLogs().get(0).getAdId());
        assertEquals("a1", sent.getShowLogs().get(0).getAdId());
        assertEquals("a1", sent.getShareLogs().get(0).getAdId());
        assertEquals("p.a1", sent.getUserOperLogs().get(0).getOperAppPackageName());
        assertEquals("4", sent.getComments().get(0).getCommentStar());
        db.clearSendLogs();
        sent = db.queryAllSendLogs();
        assertEquals(0, sent.getClickLogs().size() + sent.getShowLogs().size() + sent.getShareLogs().size()
                + sent.getUserOperLogs().size() + sent.getComments().size());
    }

    /** menus, items, details and comments older than the given time go; the saved store stays */
    @Test
    public void expiredCacheIsDeleted() {
        db.saveMenus(Arrays.asList(menu("m1", "0", 0)));
        AdResult cache = new AdResult();
        cache.setListItems(Arrays.asList(app("a1")));
        db.saveCache(cache, "m1");
        db.insertStoreIfAbsent(app("a1"));

        // A cutoff before everything removes nothing. One after everything removes menus and items
        // but leaves the store list.
        db.deleteExpiredCache("2000-01-01 00:00:00");
        assertEquals(1, db.queryItemsByMenu("m1").getListItems().size());
        db.deleteExpiredCache("9999-12-31 23:59:59");
        assertTrue(db.queryItemsByMenu("m1").getListItems().isEmpty());
        assertTrue(db.queryHomeData().getMenus().isEmpty());
        assertEquals(1, db.queryStoreList().size());
    }

    /** a stored app is kept once; a saved store list keeps its items' times, newest first */
    @Test
    public void storedAppIsKeptOnce() {
        // It returns 0 when it inserted and 1 when the app was already stored.
        assertEquals(0, db.insertStoreIfAbsent(app("a1")));
        assertEquals(1, db.insertStoreIfAbsent(app("a1")));
        assertEquals(1, db.queryStoreList().size());
        AdItem saved = app("a2");
        // A far-future time puts a2 first, since the list is newest first and saveStoreList keeps
        // the given time.
        saved.setCreateTime("9999-12-31 23:59:59");
        db.saveStoreList(Arrays.asList(saved));
        assertEquals("a2", db.queryStoreList().get(0).getAdId());
    }

    /** only a finished download takes a new setup status; a status other than 1 or 4 lists it under "11" */
    @Test
    public void setupStatusChangesOnlyWhenDownloadFinished() {
        AdItem a = app("a1");
        // 500 of 1000 is unfinished, so status 3 is ignored and 1 remains.
        db.insertDownloadTask(a.getAppLink(), 500, 1000, "a1.apk", a, null);
        db.updateSetupStatus("p.a1", 3);
        assertEquals(1, db.querySetupStatus("p.a1"));
        db.deleteFileDown(a.getAppLink());
        // At 1000 of 1000 the download is finished and the new status takes.
        db.insertDownloadTask(a.getAppLink(), 1000, 1000, "a1.apk", a, null);
        db.updateSetupStatus("p.a1", 3);
        assertEquals(3, db.querySetupStatus("p.a1"));
        assertEquals("p.a1", ((List<AdItem>) db.queryAllDownloads().get("11")).get(0).getAppPackageName());
    }

    @Test
    public void installedAppsAreLeftOutOfMenuItems() {
        AdItem installed = app("a1");
        // Items with status 3 are left out of queryItemsByMenu.
        installed.setSetupStatus(3);
        AdResult cache = new AdResult();
        cache.setListItems(Arrays.asList(installed, app("a2")));
        db.saveCache(cache, "m1");
        List<AdItem> items = db.queryItemsByMenu("m1").getListItems();
        assertEquals(1, items.size());
        assertEquals("a2", items.get(0).getAdId());
    }

    @Test
    public void updateListKeepsOneRowPerAppWithItsStatus() {
        AdItem a = app("a1");
        a.setSetupStatus(4);
        db.saveUpdateList(Arrays.asList(a), "m1", "update");
        // Saving the same app twice still leaves one row.
        db.saveUpdateList(Arrays.asList(a), "m1", "update");
        List<AdItem> updates = db.queryUpdateList();
        assertEquals(1, updates.size());
        assertEquals(4, updates.get(0).getSetupStatus());
    }

    /** the detail shows the five newest comments, the full list all of them */
    @Test
    public void detailShowsAtMostFiveComments() {
        List<AdItem> comments = new ArrayList<AdItem>();
        for (int i = 0; i < 7; i++) {
            AdItem c = comment("c" + i);
            // The days run 1 to 7 and all have one digit, so text order matches time order and c6
            // is the newest.
            c.setCommentTime("2013-12-0" + (i + 1));
            comments.add(c);
        }
        db.saveComments("a1", comments);
        List<AdItem> shown = db.queryDetail(app("a1")).getComments();
        assertEquals(5, shown.size());
        assertEquals("c6", shown.get(0).getCommentContent());
        assertEquals(7, db.queryCommentsByAd("a1").size());
    }

    @Test
    public void pushListKeepsArrivalOrderUntilDeleted() {
        db.savePushList(Arrays.asList(app("a2"), app("a1")));
        // The push list keeps the order it was saved in, so a1 is second.
        assertEquals("a1", ((AdItem) db.queryPushList().get(1)).getAdId());
        db.deletePushAd("a2");
        assertEquals(1, db.queryPushList().size());
        // Once deleted, the ad's package lookup gives the marker "-111-" instead.
        assertEquals("-111-", db.queryPushPackageName("a2"));
    }
}
