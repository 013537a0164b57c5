package com.quadalor.activity.phone;

import static com.quadalor.Screens.*;
import static com.quadalor.activity.ui.KcDialActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.CallState;
import com.gl.listeners.CallTimerTask;
import com.quadalor.AppServerRule;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each test here drives the call screen against the test server that AppServerRule starts and logs
 * into.
 */
@RunWith(RobolectricTestRunner.class)
public class KcCallScreenActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void callbackCallIsTakenByTheServerAndGoesInLog() {
        app.login("13800000001", "123456");
        // The call log and contact list are emptied first, so the log holding exactly one entry
        // shows the server took this call.
        KcCoreService.delAllCallLog(app.context);
        KcCoreService.CONTACTLIST.clear();
        KcDialActivity dial = dialPad("13912345678");
        call(dial);
        confirm(); // first call prompt
        // The dial pad must start the call screen itself; the same intent is then used to build
        // it.
        Intent started = shadowOf(dial).getNextStartedActivity();
        assertEquals(KcCallScreenActivity.class.getName(), started.getComponent().getClassName());

        KcCallScreenActivity call = open(KcCallScreenActivity.class, started);
        View window = KcCallScreenActivity.getSpecialView(call); // auto answer is on: a window over the phone's own call screen
        assertEquals("13912345678", text(window, R.id.calling_name));
        AppServerRule.waitUntil(() -> KcCoreService.callLogViewList.size() == 1); // the server took the call
        assertEquals("", text(dial, R.id.dial_input));
        assertEquals("13912345678", KcCoreService.callLogViewList.get(0).getFirstItem().callNumber);
        // The timer shows minutes and seconds while under an hour, so this waits for the call
        // timer to start counting.
        AppServerRule.waitUntil(() -> text(window, R.id.txt_call_state).matches("00:\\d\\d"));

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE));
        // The phone rings and then goes off-hook, as for a real incoming call; the app must see
        // the call as connected after off-hook.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "075512345678"); // the server calls back
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "075512345678");
        assertTrue(CallState.connected);
        window.findViewById(R.id.layout_loadspeak).performClick(); // 免提
        AudioManager audio = (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        // The hang-up is handled through the main looper, so it is idled before checking that the
        // screen finished, the window was removed and the speaker was turned off.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "075512345678");
        ShadowLooper.idleMainLooper();
        assertTrue(call.isFinishing());
        assertFalse(window.isAttachedToWindow());
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void refusedCallShowsServerReason() {
        // An empty phone number means no phone is bound, so the server refuses the callback and
        // its reason is shown.
        app.login("", "123456"); // no phone bound
        Intent intent = new Intent(app.context, KcCallScreenActivity.class).putExtra("called_num", "13912345678");
        KcCallScreenActivity call = open(KcCallScreenActivity.class, intent);
        call.sendBroadcast(new Intent(call.getString(R.string.ACTION_DIAL_BroadcastReceiver)));
        View window = KcCallScreenActivity.getSpecialView(call);
        AppServerRule.waitUntil(() -> text(window, R.id.calling_local).equals("回拨需要绑定手机才能使用"));
        assertEquals(KcDialogActivity.class.getName(), started(call));
        window.findViewById(R.id.layout_endcall).performClick(); // 挂断
        ShadowLooper.idleMainLooper();
        assertTrue(call.isFinishing());
        assertFalse(window.isAttachedToWindow());

        KcCallScreenActivity again = open(KcCallScreenActivity.class, intent);
        // Back on a fresh screen must also end it, and the call timer with it.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertNull(KcCallScreenActivity.callTimer); // the call timer stops with the screen
    }

    @Test
    public void callTimeShowsHoursFromTheFirstHour() {
        // At 3599 s the text is still mm:ss; from 3600 s the hours are added in front, so 3660 s
        // is 1 h 1 min, shown as 01:01:00.
        assertEquals("59:59", KcCallScreenActivity.formatDuration(3599));
        assertEquals("01:00:00", KcCallScreenActivity.formatDuration(3600));
        assertEquals("01:01:00", KcCallScreenActivity.formatDuration(3660));
    }

    @Test
    public void timerTextKeepsTheHoursAfterTheFirstHour() {
        app.login("13800000001", "123456");
        KcCallScreenActivity call = open(KcCallScreenActivity.class,
                new Intent(app.context, KcCallScreenActivity.class).putExtra("called_num", "13912345678"));
        // The running timer is cancelled so that only the two ticks below produce texts.
        if (KcCallScreenActivity.callTimer != null)
            KcCallScreenActivity.callTimer.cancel();
        List<Object> texts = new ArrayList<Object>();
        // This handler records each message's text instead of delivering it, so the texts list
        // holds the ticks in order.
        call.mBaseHandler = new BaseActivityHandler(call) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                texts.add(msg.obj);
                return true;
            }
        };
        KcCallScreenActivity.setTimerHours(call, 0);
        // Minutes at 60 with hours at 0 must carry to 01:00:00; the second tick must stay at
        // 01:00:01 rather than drop the hours.
        KcCallScreenActivity.setTimerMinutes(call, 60); // 59:59 has just ticked over
        KcCallScreenActivity.setTimerSeconds(call, 0);
        CallTimerTask tick = new CallTimerTask(call);
        tick.run();
        tick.run();
        assertEquals("[01:00:00, 01:00:01]", texts.toString());
    }
}
