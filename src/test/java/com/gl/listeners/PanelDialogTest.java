package com.gl.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.miscwidgets.widget.Panel;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelDialogTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own activity and an empty
     * told.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<String>();

    private static void settle() {
        // Two seconds of looper time let panel animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays at 10; only y changes between events.
        MotionEvent e = MotionEvent.obtain(now, now, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        // Events from obtain are pooled, so each is recycled after dispatch.
        e.recycle();
    }

    private Panel listenTo(Dialog dialog, int panelId) {
        Panel panel = dialog.findViewById(panelId);
        // This records open and close in the order they happen.
        panel.setOnPanelListener(new PanelListener() {
            public void onPanelOpened(Panel p) { told.add("opened"); }
            public void onPanelClosed(Panel p) { told.add("closed"); }
        });
        return panel;
    }

    /** the callback/direct choice the dial code shows slides open, then shuts and opens on taps on its handle */
    @Test
    public void dialChoicePanelOpensAndClosesOnItsHandle() {
        // "3" is the manual mode, so dialByPreference shows the callback or direct choice.
        KcUserConfig.setData(activity, "userDialValue", "3");
        DialUtil.dialByPreference("张三", "13800000001", "北京", activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Panel panel = listenTo(dialog, R.id.alert_dialog);
        View content = dialog.findViewById(R.id.panelContent), handle = dialog.findViewById(R.id.panelHandle);
        settle();
        // The panel opens by itself once the dialog shows, which gives the first "opened".
        assertEquals(View.VISIBLE, content.getVisibility());

        // A down and up at the same y is a tap, which toggles the panel.
        touch(handle, MotionEvent.ACTION_DOWN, 5);
        touch(handle, MotionEvent.ACTION_UP, 5);
        settle();
        assertEquals(View.GONE, content.getVisibility());
        touch(handle, MotionEvent.ACTION_DOWN, 5);
        touch(handle, MotionEvent.ACTION_UP, 5);
        settle();
        assertEquals(View.VISIBLE, content.getVisibility());
        // The events are the automatic open, the tap that closes and the tap that opens.
        assertEquals("[opened, closed, opened]", told.toString());

        // Button 3 dismisses the whole dialog.
        dialog.findViewById(R.id.alert_dialog_btn_3).performClick();
        assertFalse(dialog.isShowing());
    }

    /** a fling on the handle of the bottom panel toward its side shuts it */
    @Test
    public void flingDownShutsBottomPanel() {
        DialUtil.showCallbackDialog("张三", "13800000001", "北京", activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        listenTo(dialog, R.id.alert_dialog);
        settle();
        View handle = dialog.findViewById(R.id.panelHandle);
        touch(handle, MotionEvent.ACTION_DOWN, 5);
        // Five moves from y 40 to 200, 10 ms apart, make a fast drag downward from 5 that ends as
        // a fling.
        for (int y = 40; y <= 200; y += 40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(handle, MotionEvent.ACTION_MOVE, y);
        }
        touch(handle, MotionEvent.ACTION_UP, 200);
        settle();
        assertEquals(View.GONE, dialog.findViewById(R.id.panelContent).getVisibility());
        assertTrue(told.contains("closed"));
    }

    private static ProgressBar firstBar(View v) {
        if (v instanceof ProgressBar)
            return (ProgressBar) v;
        // This searches depth-first in child order and returns null when there is no bar.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ProgressBar bar = firstBar(((ViewGroup) v).getChildAt(i));
            if (bar != null)
                return bar;
        }
        return null;
    }

    /** a progress dialog with its bar (type 1) shows the progress set before it opens; one without keeps it */
    @Test
    public void progressSetBeforeShowingAppearsOnTheBar() {
        CustomProgressDialog dialog = new CustomProgressDialog(activity);
        // Type 1 builds the bar. Values set before show must reach it once it exists.
        dialog.setDialogType(1);
        dialog.setMax(100);
        dialog.setProgress(40);
        dialog.show();
        assertEquals(40, firstBar(dialog.getWindow().getDecorView()).getProgress());

        CustomProgressDialog plain = new CustomProgressDialog(activity);
        // Without a type there is no bar. setProgress after show must not throw or close the
        // dialog.
        plain.show();
        plain.setProgress(10);
        assertTrue(plain.isShowing());
    }

    /** the constructor that takes a theme builds the bar too */
    @Test
    public void progressDialogWithItsOwnThemeShowsItsBar() {
        CustomProgressDialog dialog = new CustomProgressDialog(activity, android.R.style.Theme_Panel);
        dialog.setDialogType(1);
        dialog.show();
        assertTrue(firstBar(dialog.getWindow().getDecorView()) != null);
    }
}
