package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ytdh.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user's steps on the screens, and what they see, for the screen tests. */
public class Screens {
    public static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, postCreate, resume and visible. A null
        // intent gets Robolectric's default one.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    public static <T extends Activity> T open(Class<T> c) {
        return open(c, null);
    }

    /** the activity that a started, which must be c, built */
    public static <T extends Activity> T follow(Activity a, Class<T> c) {
        // Takes that start off the queue, so a second call sees the next one.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** types the texts into the views (id, text, id, text ...), then presses the last id */
    public static <T extends Activity> T press(T a, Object... idsAndTexts) {
        // Pairs run while two elements are left. The count must be odd: press(a, id1,
        // "13800001234", okId) types one text, then clicks okId.
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2)
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        a.findViewById((Integer) idsAndTexts[idsAndTexts.length - 1]).performClick();
        return a;
    }

    /** waits until the latest toast says text */
    public static void toast(String text) {
        // Fails after AppServerRule's 10 s limit.
        AppServerRule.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** the text of view id in row i of the list */
    public static String text(ListView list, int i, int id) {
        // A null convertView makes the adapter build a new row, not the one on screen.
        return text(list.getAdapter().getView(i, null, list), id);
    }

    /** row i of the list as it is drawn on the screen */
    public static View row(ListView list, int i) {
        // Measure and layout at 480×800 make the ListView create its child rows. getChildAt counts
        // from the first visible row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    /** the class of the activity that a started next, or the action of one without a class */
    public static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // An implicit intent, such as a dial or a link, has no component.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /** presses the confirm button of the latest dialog */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** the message of the latest dialog, null while there is none or it is a progress dialog */
    public static String dialogText() {
        // A progress dialog has no R.id.message view, so t is null.
        TextView t = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.message);
        return t == null ? null : t.getText().toString();
    }
}
