package com.quadalor.service;

import static org.junit.Assert.assertEquals;

import com.gl.listeners.CryptUtil;
import com.quadalor.AppServerRule;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

/** What KcCoreService adds to a request for each of its auth types. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void authTypesAddWhatTheyShould() {
        String uid = app.login("13800000003", "pw3");
        Hashtable<String, String> p = new Hashtable<String, String>();
        p.put("a", "1 2");
        // The space in "1 2" is sent as "+". With authType uid, the CryptUtil form of the password
        // is added as pwd, and the uid is added too.
        assertEquals("a=1+2&pwd=" + CryptUtil.encrypt("pw3") + "&uid=" + uid, KcCoreService.returnParamStr(app.context, p, "uid"));
        assertEquals("a=1+2&key=k", KcCoreService.returnParamStr(app.context, p, "key"));
        // With a saved password, "auto" adds the same as "uid".
        assertEquals(KcCoreService.returnParamStr(app.context, p, "uid"), KcCoreService.returnParamStr(app.context, p, "auto"));
        // With an empty saved password, "auto" adds nothing.
        KcUserConfig.setData(app.context, "PREFS_PASSWORD_OF_KC", "");
        assertEquals("a=1+2", KcCoreService.returnParamStr(app.context, p, "auto"));
    }

    /** the saved account that auto register reads back after login is kept in the app's own folder */
    @Test
    public void theSavedAccountFileIsPrivate() throws Exception {
        KcCoreService service = Robolectric.buildService(KcCoreService.class).get();
        File saved = new File(service.creatFile());
        assertEquals(app.context.getFilesDir(), saved.getParentFile());
        Files.write(saved.toPath(), "账号".getBytes("utf-8"));
        // readFromFile finds the file by the brandid name that creatFile used.
        assertEquals("账号", KcCoreService.readFromFile(app.context, app.context.getString(R.string.brandid)));
    }
}
