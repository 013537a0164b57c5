package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static com.quadalor.activity.ui.KcDialActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalor.AppServerRule;
import com.quadalor.activity.phone.KcCallScreenActivity;
import com.quadalor.activity.phone.KcCodeAddActivity;
import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** Each call setting is kept, and read back where the app uses it. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {
    @Rule public AppServerRule app = new AppServerRule();

    /**
     * This returns the resource id the drawable was made from, and so works only for drawables
     * created from a resource.
     */
    static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dialModeIsKept() {
        open(KcDialSettingActivity.class).findViewById(R.id.dial_manual_type).performClick();
        // A second instance of the screen reads back the kept setting.
        assertEquals(R.drawable.sel_yes_img, image(open(KcDialSettingActivity.class), R.id.select_diasetting_manual_icon));

        open(KcDefCallActivity.class).findViewById(R.id.def_call_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已清除默认拨号设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoAnswerOffShowsTheServersAnswerOnTheCallScreen() {
        app.login("13800000001", "123456");
        // Auto answer starts on, so one click turns it off.
        open(KcAutoAnswerActivity.class).findViewById(R.id.auto_answer_switch).performClick();
        assertEquals(R.drawable.choose_no, image(open(KcAutoAnswerActivity.class), R.id.auto_answer_switch));

        Intent intent = new Intent(app.context, KcCallScreenActivity.class).putExtra("called_num", "13912345678");
        KcCallScreenActivity call = open(KcCallScreenActivity.class, intent);
        call.sendBroadcast(new Intent(call.getString(R.string.ACTION_DIAL_BroadcastReceiver)));
        // With auto answer off, the server's answer is shown on the call screen itself.
        AppServerRule.waitUntil(() -> text(call, R.id.calling_text).equals("呼叫请求成功，请留意来电，接听号码：13800000001"));
    }

    @Test
    public void keypadToneIsKept() {
        KcSetKeypadToneActivity set = open(KcSetKeypadToneActivity.class);
        set.findViewById(R.id.keypad_tone_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已开启", text(open(KcSetKeypadToneActivity.class), R.id.set_keypad_tone_state));
        dialPad("12");
        // Dialing "12" must play two tones.
        AppServerRule.waitUntil(() -> ShadowToneGenerator.getPlayedTones().size() == 2);
    }

    @Test
    public void areaCodeIsCheckedKeptAndPutBeforeShortNumbers() {
        app.login("13800000001", "123456");
        // With FirstCallState set to false, the call below goes out without the first-call prompt.
        KcUserConfig.setData(app.context, "FirstCallState", false);
        KcCodeAddActivity set = open(KcCodeAddActivity.class);
        ((TextView) set.findViewById(R.id.Inputcode)).setText("01#");
        set.findViewById(R.id.DocodeButton).performClick();
        assertEquals("您输入有误请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(set, R.id.Inputcode));
        ((TextView) set.findViewById(R.id.Inputcode)).setText("010");
        set.findViewById(R.id.DocodeButton).performClick();
        assertTrue(set.isFinishing());
        assertTrue(text(open(KcCodeAddActivity.class), R.id.addcode_info).endsWith("：010"));

        KcDialActivity dial = dialPad("88881234");
        call(dial);
        // An 8-digit number gets the kept area code in front: "010" plus "88881234" gives
        // "01088881234".
        assertEquals("01088881234", shadowOf(dial).getNextStartedActivity().getStringExtra("called_num"));
        callReported();
    }

    @Test
    public void showMyNumberGoesThroughTheServer() {
        app.login("13800000001", "123456");
        KcCallDisplayActivity set = open(KcCallDisplayActivity.class);
        // The server reports the setting off at first, and the stored flag follows it.
        AppServerRule.waitUntil(() -> text(set, R.id.call_display_state).equals("(已关闭)"));
        assertFalse(KcUserConfig.getDataBoolean(app.context, "CallDispState", true));
        set.findViewById(R.id.call_display_switch).performClick();
        AppServerRule.waitUntil(() -> text(set, R.id.call_display_state).equals("(已开启)"));
        assertEquals("来电显示已开启", ShadowToast.getTextOfLatestToast());
        KcCallDisplayActivity again = open(KcCallDisplayActivity.class);
        AppServerRule.waitUntil(() -> text(again, R.id.call_display_state).equals("(已开启)"));
        assertEquals(R.drawable.choose_yes, image(again, R.id.call_display_switch));
    }
}
