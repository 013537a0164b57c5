package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.quadalor.AppServerRule;
import com.ytdh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The help pager turns by itself on a timer and also by swipe. The dots follow the current page.
 */
@RunWith(RobolectricTestRunner.class)
public class KcHelpActivityTest {

    /**
     * The id of the drawable the dot's background was made from tells the selected dot from a
     * normal one.
     */
    private static int dot(KcHelpActivity help, int id) {
        return shadowOf(help.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Ten even moves 10 ms apart, then the lift at 110 ms, make one drag from `from` to `to` at
     * height 50.
     */
    private static void swipe(ViewPager pager, float from, float to) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
        for (int i = 1; i <= 10; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, 50, 0));
    }

    @Test
    public void pagesTurnByThemselvesAndBySwipe() {
        ActivityController<KcHelpActivity> screen = Robolectric.buildActivity(KcHelpActivity.class).setup();
        KcHelpActivity help = screen.get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        int first = pager.getCurrentItem(); // the first tick comes a second after the start
        // Wait for the timer's turn. Page 2 wraps to 0.
        AppServerRule.waitUntil(() -> pager.getCurrentItem() == (first + 1) % 3);
        // q is a neighbour of p: p=0 gives q=1, p=1 gives 2, and p=2 gives 1. w sets the swipe
        // span.
        int p = pager.getCurrentItem(), q = p == 2 ? 1 : p + 1, w = pager.getWidth();
        int[] dots = { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2 };
        assertEquals(R.drawable.kc_sliding, dot(help, dots[p]));
        assertEquals(R.drawable.kc_sliding_normal, dot(help, dots[first]));
        // Moving forward drags from 90% of the width to 10%. Moving back drags the other way.
        swipe(pager, q > p ? w * 0.9f : w * 0.1f, q > p ? w * 0.1f : w * 0.9f);
        assertEquals(q, pager.getCurrentItem());
        assertEquals(R.drawable.kc_sliding, dot(help, dots[q]));
        assertEquals(R.drawable.kc_sliding_normal, dot(help, dots[p]));
        screen.pause().stop(); // ends the page timer
    }
}
