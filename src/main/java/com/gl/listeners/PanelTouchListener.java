/*
 * Feeds a Panel's touch events to its gesture detector. When the detector leaves a release
 * unhandled, it queues message 2000 so the panel prepares and runs its animation.
 */
package com.gl.listeners;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.miscwidgets.widget.Panel;

public class PanelTouchListener implements View.OnTouchListener {
    final Panel panel;

    public PanelTouchListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While an animation runs, every event is consumed and ignored, so a drag cannot interfere
        // with it.
        if (panel.mAnimating)
            return true;
        int what = event.getAction();

        if (what == MotionEvent.ACTION_DOWN && panel.mBringToFront) {
            panel.bringToFront();
        }

        if (panel.mGestureDetector.onTouchEvent(event))
            return false;
        if (what == MotionEvent.ACTION_UP) {
            panel.mAnimationLastTime = SystemClock.uptimeMillis();
            // The first frame is due 16 ms ahead; clearing 1000 and 2000 beforehand keeps a single
            // run queued.
            panel.mCurrentAnimationTime = panel.mAnimationLastTime + 16;
            panel.mAnimating = true;

            panel.mHandler.removeMessages(1000);
            panel.mHandler.removeMessages(2000);

            // 2000: prepare the animation, then run it
            panel.mHandler.sendMessageAtTime(panel.mHandler.obtainMessage(2000), panel.mCurrentAnimationTime);

        }
        return false;

    }
}
