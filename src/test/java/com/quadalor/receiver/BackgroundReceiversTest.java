package com.quadalor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.gl.listeners.CallState;
import com.gl.listeners.CrashHandler;
import com.gl.listeners.LocalPushManager;
import com.quadalor.AppServerRule;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The receivers and alarms that work while no screen is open. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiversTest {
    @Rule public AppServerRule app = new AppServerRule();
    /**
     * localHour changes the process-wide default zone, so tearDown puts the saved one back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        app.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** the local time of day is 10:00 (or 16:00) now: the default zone is moved to make it so */
    private static void localHour(int hour) {
        // off is the shift that makes local time exactly hour:00 now. At 03:00 UTC with hour 10,
        // off = +7h. Java's % keeps the sign, so at 15:00 UTC it is −5h.
        long day = 86400000L, off = (hour * 3600000L - System.currentTimeMillis() % day) % day;
        // This folds the shift into [−12h, +12h), a valid zone offset. For example, +14h becomes
        // −10h and −5h stays −5h.
        TimeZone.setDefault(new SimpleTimeZone((int) ((off + day + day / 2) % day - day / 2), "T"));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private void broadcast(String action) {
        app.context.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void localPushAlarmLeavesAMessageShownOnUnlock() throws Exception {
        localHour(10);
        KcUserConfig.setData(app.context, "InstallTime", today());
        app.server.setData("tpl", "{\"JKey_IsRunLocalPush\":true}");
        // This fetch saves the config that switches local push on.
        KcCoreService.returnJson(app.context, "config/tpl", null, "uid");
        Robolectric.buildService(KcCoreService.class).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.context.getSystemService(Context.ALARM_SERVICE));
        // Only the alarms that carry action 5 are fired.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("LOCALPUSHACTION", 0) == 5)
                alarms.fireAlarm(a);
        ShadowLooper.idleMainLooper();
        String pending = KcUserConfig.getDataString(app.context, "JKey_PushSendMessage");
        // The message is held as pending, with "|" separating its parts. The first part becomes
        // the ticker.
        assertTrue(pending, pending.contains("|"));
        // At 16:00 an unlock shows nothing and keeps the message pending. At 10:00 it shows the
        // message and clears it.
        localHour(16);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(0, notifications().size());
        localHour(10);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(1, notifications().size());
        assertEquals(pending.split("\\|")[0], notifications().get(0).tickerText);
        assertEquals("", KcUserConfig.getDataString(app.context, "JKey_PushSendMessage"));
    }

    private int pushAlarms(int code) {
        int n = 0;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("LOCALPUSHACTION", 0) == code)
                n++;
        return n;
    }

    @Test
    public void aTwoRowPushScheduleKeepsTheDefaultRowsOfTheLaterGroups() {
        KcUserConfig.setData(app.context, "JKey_IsRunLocalPush", true);
        KcUserConfig.setData(app.context, "JKey_LocalPushDate", "[[3600000,10800000],[900000,86400000]]");
        LocalPushManager push = new LocalPushManager(app.context);
        push.handleState(5, app.context); // registered, third day
        assertEquals(1, pushAlarms(5));
        push.onAlarm(app.context, 6);
        assertEquals(1, pushAlarms(8));
        assertEquals(1, pushAlarms(6));
    }

    @Test
    public void aLongerFourthPushRowStopsAtTheLastMessage() {
        KcUserConfig.setData(app.context, "JKey_LocalPushDate", "[[1],[1],[1],[1,2,3,4]]");
        LocalPushManager push = new LocalPushManager(app.context);
        for (int i = 0; i < 4; i++)
            push.onAlarm(app.context, 6);
        assertEquals(2, KcUserConfig.getDataInt(app.context, "JKey_T4PushSendIndex"));
    }

    @Test
    public void networkChangeRevivesTheServiceWhichReportsTheDay() {
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // The second started service is the heartbeat. The first is not checked here.
        AppServerRule.waitUntil(() -> shadowOf((Application) app.context).getAllStartedServices().size() == 2);
        Intent heartbeat = shadowOf((Application) app.context).getAllStartedServices().get(1);
        assertEquals("com.kc.tcp.heartbear", heartbeat.getStringExtra("action"));
        // Robolectric does not run a started service by itself, so it is run here with that
        // intent.
        Robolectric.buildService(KcCoreService.class, heartbeat).create().startCommand(0, 1);
        AppServerRule.waitUntil(() -> today().equals(KcUserConfig.getDataString(app.context, "report_on_active_day")));
        assertTrue(app.server.events.toString().contains("statistic/heartbeat"));
    }

    @Test
    public void incomingCallStateReachesTheCallFlags() {
        // The flag is static and outlives a single test, so it is reset first.
        CallState.isOffHook = false;
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // The receiver has registered its listener, and this state change then reaches it.
        shadowOf((TelephonyManager) app.context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ShadowLooper.idleMainLooper();
        assertTrue(CallState.isOffHook);
    }

    /** the system makes a fresh receiver for each broadcast to a receiver of the manifest */
    @Test
    public void everyPhoneStateBroadcastKeepsTheOneCallStateListener() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.context.getSystemService(Context.TELEPHONY_SERVICE));
        new PhoneBroadcastReceiver().onReceive(app.context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        PhoneStateListener first = phone.getListener();
        assertNotNull(first);
        new PhoneBroadcastReceiver().onReceive(app.context, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        // The second receiver must reuse the listener already registered, not add another.
        assertSame(first, phone.getListener());
    }

    @Test
    public void applicationInstallsTheCrashHandler() {
        // The handler is installed as the application starts, before any test code runs.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
