package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quadalor.AppServerRule;
import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.phone.KcCodeAddActivity;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every settings entry opens its own screen, and back closes that screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class KcSettingActivityTest {
    @Rule public AppServerRule app = new AppServerRule();

    private KcSettingActivity open() {
        KcUserConfig.setData(app.context, "UpdatePwdTip", false);
        return Robolectric.buildActivity(KcSettingActivity.class).setup().get();
    }

    /**
     * A full down-and-up press of the back key must finish the screen. The failure message names
     * its class.
     */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.getClass().getSimpleName(), a.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreenAndComesBack() {
        app.login("13800000011", "123456");
        KcSettingActivity settings = open();
        // items and screens are parallel. items[i] must open screens[i], so an added entry needs
        // both arrays. Three entries share KcHtmlActivity.
        int[] items = { R.id.set_personal_user, R.id.set_check_balance_id, R.id.set_backup_id, R.id.set_bind_phone_id,
                R.id.set_code_id, R.id.set_call_disp_id, R.id.set_dial_setting, R.id.set_def_call_id,
                R.id.set_cost_info_id, R.id.set_recharge_info_id, R.id.set_help_id, R.id.set_about_id, R.id.set_feedback_id };
        Class<?>[] screens = { KcPersonalActivity.class, KcSearchBalanceActivity.class, KcBakContactActivity.class,
                KcRebindActivity.class, KcCodeAddActivity.class, KcCallDisplayActivity.class, KcDialSettingActivity.class,
                KcDefCallActivity.class, KcHtmlActivity.class, KcHtmlActivity.class, KcHtmlActivity.class,
                KcAboutActivity.class, KcFeedBackActivity.class };
        for (int i = 0; i < items.length; i++) {
            View item = settings.findViewById(items[i]);
            assertEquals(View.VISIBLE, item.getVisibility());
            item.performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The target is built from the very intent it was started with, so it sees its extras.
            back(Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get());
        }
    }
}
