package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A user's steps on the screens, for the screen tests. */
public class Screens {
    public static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public static <T extends Activity> T open(Class<T> c) {
        return open(c, null);
    }

    /** the activity that a started, which must be c, built */
    public static <T extends Activity> T follow(Activity a, Class<T> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** types the texts into the views (id, text, id, text ...), then presses the last id */
    public static <T extends Activity> T press(T a, Object... idsAndTexts) {
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2)
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        a.findViewById((Integer) idsAndTexts[idsAndTexts.length - 1]).performClick();
        return a;
    }

    /** waits until the latest toast says text */
    public static void toast(String text) {
        AppServerRule.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
