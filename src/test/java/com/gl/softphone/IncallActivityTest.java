package com.gl.softphone;

import static com.quadalor.activity.ui.KcDialActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.quadalor.AppServerRule;
import com.quadalor.activity.service.KcDialSettingActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IncallActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void directCallRingsConnectsAndHangsUp() {
        app.login("13800000001", "123456");
        // This skips the first-call prompt so the call starts directly.
        KcUserConfig.setData(app.context, "FirstCallState", false);
        // An empty call log makes index 0 this call.
        KcCoreService.delAllCallLog(app.context);
        // Picking direct dialling in settings makes the dial pad start IncallActivity.
        Robolectric.buildActivity(KcDialSettingActivity.class).setup().get().findViewById(R.id.dial_direct_type).performClick();
        KcDialActivity dial = dialPad("13912345678");
        call(dial);
        Intent started = shadowOf(dial).getNextStartedActivity();
        assertEquals(IncallActivity.class.getName(), started.getComponent().getClassName());

        IncallActivity call = Robolectric.buildActivity(IncallActivity.class, started).setup().get();
        TextView state = call.findViewById(R.id.incall_state);
        assertEquals("正在呼叫...", state.getText().toString()); // registered with the engine, calling
        // One second in, the call rings and audio switches to communication mode.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AudioManager audio = (AudioManager) app.context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode()); // ringing: call audio on
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The state becomes a timer such as "00:05" once connected.
        AppServerRule.waitUntil(() -> state.getText().toString().matches("00:\\d\\d")); // connected

        call.findViewById(R.id.incall_hangup).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("通话结束", state.getText().toString());
        assertEquals("13912345678", KcCoreService.callLogViewList.get(0).getFirstItem().callNumber);
        // The screen finishes itself about two seconds after hang-up.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(call.isFinishing());
    }
}
