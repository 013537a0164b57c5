package com.ralrino.v30;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.quadalor.AppServerRule;
import com.ralrino.activity.UGDetailActivity;
import com.ralrino.activity.tab.UGMainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameStoreHelperTest {
    @Rule
    public AppServerRule app = new AppServerRule();
    private final GameStoreHelper helper = GameStoreHelper.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These caches are static, so installed apps and data from an earlier test would otherwise
        // be reused.
        GlobalCache.installedApps.clear();
        GlobalCache.dataCache.clear();
    }

    private void install(String pkg, int versionCode, int flags) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        p.versionCode = versionCode;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = pkg;
        p.applicationInfo.flags = flags;
        shadowOf(activity.getPackageManager()).installPackage(p);
    }

    private static GameInfoEntity game(String pkg, long versionCode) {
        GameInfoEntity g = new GameInfoEntity();
        g.packageName = pkg;
        g.versionCode = versionCode;
        return g;
    }

    private List<Integer> states(GameInfoEntity... games) {
        Integer[] s = new Integer[games.length];
        // markAppStatus answers in the order given, so s[i] belongs to games[i].
        List<GameInfoEntity> marked = helper.markAppStatus(activity, Arrays.asList(games), "ch1");
        for (int i = 0; i < s.length; i++)
            s[i] = marked.get(i).getAppState();
        return Arrays.asList(s);
    }

    @Test
    public void formatsSizesScoresAndCounts() {
        // 1572864 = 1.5 × 1048576 and 2048 = 2 × 1024, each shown with two decimals.
        assertEquals("1.50MB", helper.formatFileSize("1572864"));
        assertEquals("2.00KB", helper.formatFileSize("2048"));
        // The score is sent in tenths: "87" is 8.7.
        assertEquals(8.7f, helper.parseScoreValue("87"), 0);
        assertEquals("9999次", helper.formatCount("9999"));
        // Above 9999 only the leading digit is kept: 123456 becomes 100000, shown as "10万", and
        // 345678901 becomes "3亿".
        assertEquals("10万次", helper.formatCount("123456"));
        assertEquals("3亿次", helper.formatCount("345678901"));
    }

    @Test
    public void unreadableNumbersFallBackToDefaults() {
        // A number with a unit is as unreadable as an empty string.
        assertEquals("0B", helper.formatFileSize("12MB"));
        assertEquals("0B", helper.formatFileSize(""));
        assertEquals(0f, helper.parseScoreValue("高"), 0);
        // An unreadable count falls back to 100, not to 0.
        assertEquals("100次", helper.formatCount("很多"));
    }

    /** 3: a newer version is offered, 22: the installed one is current, 0: not installed */
    @Test
    public void marksGamesAgainstInstalledApps() {
        install("p.old", 5, 0);
        install("p.same", 7, 0);
        // Installed 5 with 6 offered gives 3, and 7 with 7 gives 22.
        assertEquals(Arrays.asList(3, 22, 0), states(game("p.old", 6), game("p.same", 7), game("p.none", 1)));
    }

    /** system apps count only once updated, and the app itself never */
    @Test
    public void onlyUserAppsAndUpdatedSystemAppsAreInstalledApps() {
        install("p.sys", 1, ApplicationInfo.FLAG_SYSTEM);
        install("p.sysupd", 1, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // p.sys is offered a newer version yet still counts as not installed, because it was never
        // updated.
        assertEquals(Arrays.asList(0, 3, 0),
                states(game("p.sys", 2), game("p.sysupd", 2), game(activity.getPackageName(), 2)));
    }

    @Test
    public void opensTheDetailScreenFromTheStore() {
        helper.openMainActivity(activity);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(UGMainActivity.class.getName(), main.getComponent().getClassName());
        // The store screen is built from the intent that openMainActivity started, so that
        // openDetail is called from it.
        Activity store = Robolectric.buildActivity(UGMainActivity.class, main).setup().get();

        helper.openDetail(store, "88", "rk1", "305");
        Intent detail = shadowOf(store).getNextStartedActivity();
        assertEquals(UGDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("88", detail.getStringExtra("appdital_id"));
        assertEquals("rk1", detail.getStringExtra("appdital_rptkey"));
        assertTrue(detail.getBooleanExtra("isuxgridview", false));
    }

    @Test
    public void detailWithoutReportKeyOrGridState() {
        helper.openDetail(activity, "89", "", "1");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("89", detail.getStringExtra("appdital_id"));
        // From a plain activity with an empty report key, neither optional extra is added.
        assertTrue(!detail.hasExtra("appdital_rptkey") && !detail.hasExtra("isuxgridview"));
    }

    private int savedGames() {
        // loadCachedAppList saves its entries in this database.
        Cursor c = activity.openOrCreateDatabase("ug_gameinfo.db", 0, null)
                .rawQuery("select packagename from ug_gameinfo", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void cityOfTheLastKnownLocationComesFromTheStore() {
        app.server.setStoreCity("杭州");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.16);
        here.setLatitude(30.27);
        shadowOf((LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // No wait is needed afterwards: currentCity is set by the time requestLocation returns.
        helper.requestLocation(activity);
        assertEquals("杭州", GlobalCache.currentCity);
    }

    /** the entries sent are filled in from the store's catalogue, and later from its last answer without the network */
    @Test
    public void appListIsFilledFromTheStoreThenFromItsLastAnswer() {
        app.server.addStoreApp("appid", "a1", "id", "7", "packagename", "p.a", "versionname", "2.0", "versioncode", 4,
                "filesize", "2048", "score", "87");
        GameInfoEntity g = game("p.a", 3), cached = game("p.a", 3);
        g.appId = cached.appId = "a1";
        // Code "100" is the store's success. The catalogue entry updates versionCode from 3 to 4.
        assertEquals("100", helper.fetchAppList(activity, Arrays.asList(g)).getCode());
        assertEquals(4, g.getVersionCode());
        app.server.stop();
        // With the server stopped, fetchAppList gives an empty code, while loadCachedAppList still
        // fills the entry from the store's last answer.
        assertEquals("", helper.fetchAppList(activity, Arrays.asList(game("p.a", 3))).getCode());
        assertEquals("100", helper.loadCachedAppList(activity, Arrays.asList(cached)).getCode());
        assertEquals("87", cached.getScore());
    }

    @Test
    public void personalMessagesOfTheSavedAppKeyReachTheListener() {
        app.server.addStoreMsg("k1", "新游戏上架");
        app.server.addStoreMsg("k1", "礼包已到账");
        // The app key is read from the "personalmsg" preferences under the key of the same name.
        activity.getSharedPreferences("personalmsg", 0).edit().putString("personalmsg", "k1").commit();
        List<String> got = new ArrayList<String>();
        helper.checkPersonalMsg(activity, got::add);
        // The listener is called asynchronously, once per message, in the order they were added.
        AppServerRule.waitUntil(() -> got.size() == 2);
        assertEquals(Arrays.asList("新游戏上架", "礼包已到账"), got);
    }

    /** with no saved answer from the store's server the list in hand is kept, but only while online */
    @Test
    public void appListWithoutStoreReplyIsKeptWhileOnline() {
        GameInfoEntity g = game("p.a", 3), g2 = game("p.b", 1);
        g.appId = "a1";
        g2.appId = "a2";
        helper.loadCachedAppList(activity, Arrays.asList(g));
        assertEquals(1, savedGames());
        // No active network means the phone is offline, so the second list is not saved and the
        // count stays 1.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        helper.loadCachedAppList(activity, Arrays.asList(g2));
        assertEquals(1, savedGames());
    }

    /** both reads of an image file close it again */
    @Test
    public void decodingAnImageLeavesItsFileClosed() throws Exception {
        File image = new File(activity.getCacheDir(), "icon.png");
        // Three bytes make no valid image. Only the closing of the file is checked.
        Files.write(image.toPath(), new byte[] { 1, 2, 3 });
        helper.decodeSampledBitmap(image);
        // /proc/self/fd lists the open descriptors of this process on Linux.
        for (File fd : new File("/proc/self/fd").listFiles())
            assertTrue(!image.getCanonicalPath().equals(fd.getCanonicalPath()));
    }

    @Test
    public void exitWithNoDownloadsClosesAtOnce() {
        helper.showExitDialog(activity);
        // With nothing downloading, the activity finishes without waiting on a dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheDaysFirstOpenCounts() {
        assertTrue(helper.isFirstOpenToday(activity));
        // A second open on the same day no longer counts as the first.
        assertTrue(!helper.isFirstOpenToday(activity));
    }
}
