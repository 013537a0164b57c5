package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

/** Each call setting is kept, and read back by the screen that uses it. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsTest {
    @Rule public AppServerRule app = new AppServerRule();

    static int image(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static KcDialActivity pressKeys(String keys) {
        KcDialActivity dial = Robolectric.buildActivity(KcDialActivity.class).setup().get();
        for (char k : keys.toCharArray())
            dial.findViewById(R.id.dial_pad).findViewWithTag(String.valueOf(k)).performClick();
        return dial;
    }

    @Test
    public void dialModeIsKept() {
        Robolectric.buildActivity(KcDialSettingActivity.class).setup().get().findViewById(R.id.dial_manual_type).performClick();
        KcDialSettingActivity again = Robolectric.buildActivity(KcDialSettingActivity.class).setup().get();
        assertEquals(R.drawable.sel_yes_img, image(again.findViewById(R.id.select_diasetting_manual_icon)));
        assertEquals(R.drawable.transparent, image(again.findViewById(R.id.select_diasetting_defalut_icon)));

        KcDefCallActivity def = Robolectric.buildActivity(KcDefCallActivity.class).setup().get();
        def.findViewById(R.id.def_call_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已清除默认拨号设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoAnswerOffShowsTheServersAnswerOnTheCallScreen() {
        app.login("13800000001", "123456");
        KcAutoAnswerActivity set = Robolectric.buildActivity(KcAutoAnswerActivity.class).setup().get();
        set.findViewById(R.id.auto_answer_switch).performClick();
        assertEquals(R.drawable.choose_no, image(Robolectric.buildActivity(KcAutoAnswerActivity.class).setup().get()
                .findViewById(R.id.auto_answer_switch)));

        Intent intent = new Intent(app.context, KcCallScreenActivity.class).putExtra("called_num", "13912345678");
        KcCallScreenActivity call = Robolectric.buildActivity(KcCallScreenActivity.class, intent).setup().get();
        call.sendBroadcast(new Intent(call.getString(R.string.ACTION_DIAL_BroadcastReceiver)));
        ShadowLooper.idleMainLooper();
        assertEquals("正在发起呼叫，请稍候...", text(call, R.id.calling_text));
        AppServerRule.waitUntil(() -> text(call, R.id.calling_text).equals("呼叫请求成功，请留意来电，接听号码：13800000001"));
    }

    @Test
    public void keypadToneIsKept() {
        KcSetKeypadToneActivity set = Robolectric.buildActivity(KcSetKeypadToneActivity.class).setup().get();
        set.findViewById(R.id.keypad_tone_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已开启", text(set, R.id.set_keypad_tone_state));
        pressKeys("12");
        AppServerRule.waitUntil(() -> ShadowToneGenerator.getPlayedTones().size() == 2);

        set.findViewById(R.id.keypad_tone_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("已关闭", text(Robolectric.buildActivity(KcSetKeypadToneActivity.class).setup().get(), R.id.set_keypad_tone_state));
        pressKeys("3");
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void areaCodeIsCheckedKeptAndPutBeforeShortNumbers() {
        app.login("13800000001", "123456");
        KcUserConfig.setData(app.context, "FirstCallState", false);
        KcCodeAddActivity set = Robolectric.buildActivity(KcCodeAddActivity.class).setup().get();
        ((TextView) set.findViewById(R.id.Inputcode)).setText("01#");
        set.findViewById(R.id.DocodeButton).performClick();
        assertEquals("您输入有误请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(set, R.id.Inputcode));
        ((TextView) set.findViewById(R.id.Inputcode)).setText("010");
        set.findViewById(R.id.DocodeButton).performClick();
        assertTrue(set.isFinishing());
        assertTrue(text(Robolectric.buildActivity(KcCodeAddActivity.class).setup().get(), R.id.addcode_info).endsWith("：010"));

        KcDialActivity dial = pressKeys("88881234");
        dial.sendBroadcast(new Intent(dial.getString(R.string.ACTION_DIAL_CALL)));
        ShadowLooper.idleMainLooper();
        assertEquals("01088881234", shadowOf(dial).getNextStartedActivity().getStringExtra("called_num"));
    }

    @Test
    public void showMyNumberGoesThroughTheServer() {
        app.login("13800000001", "123456");
        KcCallDisplayActivity set = Robolectric.buildActivity(KcCallDisplayActivity.class).setup().get();
        AppServerRule.waitUntil(() -> text(set, R.id.call_display_state).equals("(已关闭)"));
        assertFalse(KcUserConfig.getDataBoolean(app.context, "CallDispState", true));
        set.findViewById(R.id.call_display_switch).performClick();
        AppServerRule.waitUntil(() -> text(set, R.id.call_display_state).equals("(已开启)"));
        assertEquals("来电显示已开启", ShadowToast.getTextOfLatestToast());
        KcCallDisplayActivity again = Robolectric.buildActivity(KcCallDisplayActivity.class).setup().get();
        AppServerRule.waitUntil(() -> text(again, R.id.call_display_state).equals("(已开启)"));
        assertEquals(R.drawable.choose_yes, image(again.findViewById(R.id.call_display_switch)));
    }
}
