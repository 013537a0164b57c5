package com.quadalor.activity.service;

import static com.quadalor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gl.listeners.NoticeUtil;
import com.quadalor.KC2011;
import com.quadalor.activity.KcHtmlActivity;
import com.ytdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The offer screen shows a placeholder when no offer is saved and the saved text otherwise. It
 * also has a tariff link and a back button.
 */
@RunWith(RobolectricTestRunner.class)
public class KcFavourableActivityTest {

    @Test
    public void savedOfferWithItsTariffAndRechargeLinks() {
        KcFavourableActivity none = open(KcFavourableActivity.class);
        assertEquals(none.getString(R.string.favourate_no_facourate), text(none, R.id.favourableInfoView));
        // The offer is saved after the first screen has opened. Only a screen opened afterwards is
        // checked for it.
        NoticeUtil.saveFavourableInfo(RuntimeEnvironment.getApplication(), "充50元送50元话费");
        KcFavourableActivity screen = open(KcFavourableActivity.class);
        assertEquals("充50元送50元话费", text(screen, R.id.favourableInfoView));
        screen.findViewById(R.id.zfsm).performClick();
        Intent tariff = shadowOf(screen).getNextStartedActivity();
        assertEquals(KcHtmlActivity.class.getName(), tariff.getComponent().getClassName());
        // The tariff page is a bundled asset, passed in the "url" extra.
        assertEquals("file:///android_asset/price.html", tariff.getStringExtra("url"));
        screen.findViewById(R.id.back1).performClick();
        assertTrue(screen.isFinishing());
        // Back finishes this screen and also starts KC2011.
        assertEquals(KC2011.class.getName(), started(screen));
    }
}
