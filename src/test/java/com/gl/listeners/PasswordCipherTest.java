package com.gl.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.ytdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordCipherTest {

    @Test
    public void onlyTheAppsKeyTurnsThePasswordBack() {
        String key = RuntimeEnvironment.getApplication().getString(R.string.passwad_key);
        String sent = PasswordCipher.encrypt("新密码123", key);
        // Two encryptions of the same text differ, so ciphertexts cannot be compared to match
        // passwords.
        assertNotEquals(sent, PasswordCipher.encrypt("新密码123", key));
        assertEquals("新密码123", PasswordCipher.decrypt(sent, key));
        // A wrong key must throw IllegalArgumentException rather than return other text.
        try {
            PasswordCipher.decrypt(sent, key + "x");
            fail("another key must not read it");
        } catch (IllegalArgumentException expected) {
        }
    }
}
