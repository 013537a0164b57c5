/*
 * Turns drag and fling gestures into panel movement by writing directly to a Panel's fields.
 * onDown clears the drag sums and marks the saved touch samples with -1. Each onScroll adds the
 * finger's movement along the panel's axis, clamps it to the content size, stores it as the track
 * offset, redraws, and shifts the newest event into the sample pair. onFling computes speed from
 * that pair and, above 50, queues message 1000 on the panel's handler.
 */
package com.gl.listeners;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.miscwidgets.widget.Panel;

public class PanelGestureListener implements GestureDetector.OnGestureListener {
    final Panel panel;

    /**
     * Movement summed since onDown; only the component on the panel's axis is used.
     */
    float accumulatedX, accumulatedY;

    public PanelGestureListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        accumulatedX = accumulatedY = 0;
        // -1 marks an empty slot; lastRaw stays -1 until the second onScroll, and onFling checks
        // for that.
        panel.lastRawX = panel.lastRawY = panel.curRawX = panel.curRawY = panel.curEventTime = panel.lastEventTime = -1;
        panel.initChange();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float trackX = 0, trackY = 0;
        panel.mState = AnimationState.TRACKING;

        // orientation 1: vertical
        if (panel.mOrientation == Panel.VERTICAL) {
            // distanceY is the old position minus the new one, so subtracting it sums the real
            // movement; dragging down 30 px in total adds +30.
            accumulatedY -= distanceY;
            // position 0: content on top
            if (panel.mPosition == 0) {
                // positions will range from -mContentHeight to 0 (closed to opened)
                trackY = panel.ensureRange(accumulatedY, -panel.mContentHeight, 0);
            } else {
                // positions will range from 0 to mContentHeight (opened to 'closed')
                trackY = panel.ensureRange(accumulatedY, 0, panel.mContentHeight);
            }
        } else {
            accumulatedX -= distanceX;
            // position 2: content on the left
            if (panel.mPosition == 2) {
                // positions will range from -mContentWidth to 0 (closed to opened)
                trackX = panel.ensureRange(accumulatedX, -panel.mContentWidth, 0);
            } else {
                // positions will range from 0 to mContentWidth (opened to 'closed')
                trackX = panel.ensureRange(accumulatedX, 0, panel.mContentWidth);
            }
        }

        if (trackX != panel.mTrackX || trackY != panel.mTrackY) {
            panel.mTrackX = trackX;
            panel.mTrackY = trackY;
        }

        panel.invalidate();

        // Shift the sample pair so that onFling can measure the final step of the drag.
        panel.lastRawX = panel.curRawX;
        panel.lastRawY = panel.curRawY;
        panel.lastEventTime = panel.curEventTime;
        panel.curRawX = e2.getRawX();
        panel.curRawY = e2.getRawY();
        panel.curEventTime = e2.getEventTime();

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        panel.mState = AnimationState.FLYING;
        // With at most one scroll sample, speed is measured from the gesture's first down event
        // instead.
        if (panel.lastRawX == -1 && panel.lastRawY == -1) {
            velocityX = (panel.curRawX - e1.getRawX()) / (panel.curEventTime - e1.getEventTime()) * 1000;
            velocityY = (panel.curRawY - e1.getRawY()) / (panel.curEventTime - e1.getEventTime()) * 1000;
        } else {
            // Pixels per second over the last step, e.g. 12 px in 8 ms gives 12 / 8 * 1000 = 1500.
            velocityX = (panel.curRawX - panel.lastRawX) / (panel.curEventTime - panel.lastEventTime) * 1000;
            velocityY = (panel.curRawY - panel.lastRawY) / (panel.curEventTime - panel.lastEventTime) * 1000;
        }
        panel.mVelocity = panel.mOrientation == Panel.VERTICAL ? velocityY : velocityX;

        // Speeds of 50 px/s or less return false and queue nothing; the release can then be
        // reported unhandled, so PanelTouchListener queues message 2000.
        if (Math.abs(panel.mVelocity) > 50) {
            if (panel.mVelocity > 0) {
                panel.mAnimatedAcceleration = panel.mMaximumAcceleration;
            } else {
                panel.mAnimatedAcceleration = -panel.mMaximumAcceleration;
            }
            panel.mAnimationLastTime = SystemClock.uptimeMillis();
            // The first animation frame is due 16 ms from now.
            panel.mCurrentAnimationTime = panel.mAnimationLastTime + 16;
            panel.mAnimating = true;

            // Clear queued 1000 and 2000 messages so that only one animation run is pending.
            panel.mHandler.removeMessages(1000);
            panel.mHandler.removeMessages(2000);

            // 1000: run the animation without preparing it again
            panel.mHandler.sendMessageAtTime(panel.mHandler.obtainMessage(1000), panel.mCurrentAnimationTime);
            return true;
        } else {
            return false;
        }
    }
}
