package com.quadalor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KcUserConfigTest {

    @Test
    public void anAccountNeedsBothIdAndPasswordAndIsKeptInThePreferencesFile() {
        Context context = RuntimeEnvironment.getApplication();
        KcUserConfig.setData(context, "PREFS_ID_OF_KC", "80001");
        assertFalse(KcUserConfig.checkHasAccount(context));
        KcUserConfig.setData(context, "PREFS_PASSWORD_OF_KC", "123456");
        assertTrue(KcUserConfig.checkHasAccount(context));
        // what a restarted app reads: the file on disk, not anything held in memory
        assertEquals("80001", context.getSharedPreferences("kc_user_config", Context.MODE_PRIVATE)
                .getString("PREFS_ID_OF_KC", null));
        assertEquals("", KcUserConfig.getDataString(context, "never_set"));
    }
}
