package com.quadalor.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.gl.listeners.CallLogItem;
import com.gl.listeners.CallState;
import com.quadalor.AppServerRule;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class KcCallScreenActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    static TextView text(KcCallScreenActivity a, int id) {
        return (TextView) KcCallScreenActivity.getSpecialView(a).findViewById(id);
    }

    @Test
    public void callbackCallShowsServerAnswerAndGoesInLog() {
        app.login("13800000001", "123456");
        KcCoreService.delAllCallLog(app.context);
        KcDialActivity dial = Robolectric.buildActivity(KcDialActivity.class).setup().get();
        for (char k : "13912345678".toCharArray())
            dial.findViewById(R.id.dial_pad).findViewWithTag(String.valueOf(k)).performClick();
        dial.sendBroadcast(new Intent(dial.getString(R.string.ACTION_DIAL_CALL))); // the tab bar's call button
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.positiveButton).performClick();
        Intent started = shadowOf(dial).getNextStartedActivity();
        assertEquals(KcCallScreenActivity.class.getName(), started.getComponent().getClassName());

        KcCallScreenActivity call = Robolectric.buildActivity(KcCallScreenActivity.class, started).setup().get();
        assertEquals("13912345678", text(call, R.id.calling_name).getText().toString());
        AppServerRule.waitUntil(() -> KcCoreService.callLogViewList.size() == 1); // the server took the call
        assertEquals("", ((TextView) dial.findViewById(R.id.dial_input)).getText().toString());
        CallLogItem logged = KcCoreService.callLogViewList.get(0).getFirstItem();
        assertEquals("13912345678", logged.callNumber);
        AppServerRule.waitUntil(() -> text(call, R.id.txt_call_state).getText().toString().matches("00:\\d\\d"));

        ShadowTelephonyManager phone = shadowOf((TelephonyManager) call.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "075512345678"); // the server calls back
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "075512345678");
        assertTrue(CallState.connected);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, "075512345678");
        ShadowLooper.idleMainLooper();
        assertTrue(call.isFinishing());
        assertFalse(KcCallScreenActivity.getSpecialView(call).isAttachedToWindow());
    }

    @Test
    public void refusedCallShowsServerReason() {
        app.login("", "123456"); // no phone bound
        Intent intent = new Intent(app.context, KcCallScreenActivity.class).putExtra("called_num", "13912345678");
        KcCallScreenActivity call = Robolectric.buildActivity(KcCallScreenActivity.class, intent).setup().get();
        call.sendBroadcast(new Intent(call.getString(R.string.ACTION_DIAL_BroadcastReceiver)));
        AppServerRule.waitUntil(() -> text(call, R.id.calling_local).getText().toString().equals("回拨需要绑定手机才能使用"));
        assertEquals(KcDialogActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
        KcCallScreenActivity.getSpecialView(call).findViewById(R.id.layout_endcall).performClick(); // 挂断
        ShadowLooper.idleMainLooper();
        assertTrue(call.isFinishing());
        assertFalse(KcCallScreenActivity.getSpecialView(call).isAttachedToWindow());
    }
}
