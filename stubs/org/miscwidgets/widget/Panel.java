/*
 * Stand-in for the org.miscwidgets sliding Panel widget, which is not served anywhere: a LinearLayout
 * holding a handle and a content view (attributes position, handle and content in values/attrs_i.xml).
 * A tap, drag or fling on the handle, or buttonOnTouch(), slides the content open or shut. The touches
 * come through com.gl.listeners.PanelTouchListener and PanelGestureListener, the frames through
 * PanelHandler (1000: next frame, 2000: start a slide), and the PanelListener is told at each end.
 */
package org.miscwidgets.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.gl.listeners.AnimationState;
import com.gl.listeners.PanelGestureListener;
import com.gl.listeners.PanelHandler;
import com.gl.listeners.PanelListener;
import com.gl.listeners.PanelTouchListener;
import com.ytdh.R;

public class Panel extends LinearLayout {
	private static final int DURATION = 750;

	public boolean mAnimating, mBringToFront;
	public GestureDetector mGestureDetector;
	public PanelHandler mHandler;
	public AnimationState mState = AnimationState.READY;
	/** 1 vertical, 0 horizontal */
	public int mOrientation;
	/** side of the content: 0 top, 1 bottom, 2 left, 3 right */
	public int mPosition;
	public int mContentWidth, mContentHeight;
	/** offset while tracked or flung: 0 is open, the content's size toward its side is shut */
	public float mTrackX, mTrackY;
	public float mVelocity, mAnimatedAcceleration, mMaximumAcceleration;
	public long mAnimationLastTime, mCurrentAnimationTime;
	public float lastRawX, lastRawY, curRawX, curRawY;
	public long lastEventTime, curEventTime;

	private final int mHandleId, mContentId;
	private View mContent;
	private PanelListener mListener;
	private Interpolator mInterpolator;
	private boolean mClosing;
	/** how far open (1 open, 0 shut): at the start and end of a timed slide, and now */
	private float mFrom, mTo, mOpen;
	private long mStart;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		mPosition = a.getInt(R.styleable.Panel_position, 1);
		mHandleId = a.getResourceId(R.styleable.Panel_handle, 0);
		mContentId = a.getResourceId(R.styleable.Panel_content, 0);
		a.recycle();
		mOrientation = mPosition < 2 ? VERTICAL : HORIZONTAL;
		setOrientation(mOrientation);
		mMaximumAcceleration = 2000 * getResources().getDisplayMetrics().density;
		mGestureDetector = new GestureDetector(context, new PanelGestureListener(this));
		mHandler = new PanelHandler(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View handle = findViewById(mHandleId);
		mContent = findViewById(mContentId);
		handle.setOnTouchListener(new PanelTouchListener(this));
		// a handle that takes the touch gets its moves and release too
		handle.setClickable(true);
	}

	public void setOnPanelListener(PanelListener listener) {
		mListener = listener;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	/** Slides the panel open or shut as a tap on its handle does. */
	public void buttonOnTouch(Context context) {
		initChange();
		mAnimationLastTime = SystemClock.uptimeMillis();
		mCurrentAnimationTime = mAnimationLastTime + 16;
		mAnimating = true;
		mHandler.sendMessageAtTime(mHandler.obtainMessage(2000), mCurrentAnimationTime);
	}

	public float ensureRange(float v, int min, int max) {
		return Math.min(Math.max(v, min), max);
	}

	/** A touch starts on the handle: the content is shown so that it can be moved. */
	public void initChange() {
		if (mState != AnimationState.READY)
			return;
		mState = AnimationState.ABOUT_TO_ANIMATE;
		mClosing = mContent.getVisibility() == VISIBLE;
		mOpen = mClosing ? 1 : 0;
		mContent.setVisibility(VISIBLE);
	}

	/** Before a timed slide: a tap toggles, a released drag goes to the nearer end. */
	public void prepareAnimation() {
		if (mState == AnimationState.TRACKING || mState == AnimationState.FLYING) {
			float shut = shutOffset();
			mFrom = shut == 0 ? 1 : 1 - (mOrientation == VERTICAL ? mTrackY : mTrackX) / shut;
			mTo = Math.round(mFrom);
		} else {
			mFrom = mOpen;
			mTo = mClosing ? 0 : 1;
		}
		mClosing = mTo == 0;
		mOpen = mFrom;
		mStart = mAnimationLastTime;
		mState = AnimationState.ANIMATING;
	}

	/** One frame; the next is asked of the handler until an end is reached. */
	public void doAnimation() {
		if (!mAnimating)
			return;
		long now = SystemClock.uptimeMillis();
		boolean done;
		if (mState == AnimationState.FLYING) {
			// flung: moves at its speed, sped up toward the side it was flung to
			float t = (now - mAnimationLastTime) / 1000f;
			float shut = shutOffset();
			float pos = ensureRange((mOrientation == VERTICAL ? mTrackY : mTrackX) + mVelocity * t
					+ mAnimatedAcceleration * t * t / 2, (int) Math.min(shut, 0), (int) Math.max(shut, 0));
			mVelocity += mAnimatedAcceleration * t;
			if (mOrientation == VERTICAL)
				mTrackY = pos;
			else
				mTrackX = pos;
			done = pos == 0 || pos == shut;
			mClosing = pos != 0;
		} else {
			float d = DURATION * Math.abs(mTo - mFrom);
			float t = d == 0 ? 1 : Math.min(1, (now - mStart) / d);
			mOpen = mFrom + (mTo - mFrom) * (mInterpolator == null ? t : mInterpolator.getInterpolation(t));
			done = t == 1;
		}
		mAnimationLastTime = now;
		invalidate();
		if (!done) {
			mCurrentAnimationTime += 16;
			mHandler.sendMessageAtTime(mHandler.obtainMessage(1000), mCurrentAnimationTime);
			return;
		}
		mAnimating = false;
		mState = AnimationState.READY;
		if (mClosing)
			mContent.setVisibility(GONE);
		if (mListener != null) {
			if (mClosing)
				mListener.onPanelClosed(this);
			else
				mListener.onPanelOpened(this);
		}
	}

	/** Offset of the shut panel: the content's size, toward its side. */
	private float shutOffset() {
		int size = mOrientation == VERTICAL ? mContentHeight : mContentWidth;
		return mPosition == 0 || mPosition == 2 ? -size : size;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mContentWidth = mContent.getWidth();
		mContentHeight = mContent.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (mState == AnimationState.TRACKING || mState == AnimationState.FLYING) {
			canvas.translate(mTrackX, mTrackY);
		} else if (mState != AnimationState.READY) {
			float d = shutOffset() * (1 - mOpen);
			canvas.translate(mOrientation == VERTICAL ? 0 : d, mOrientation == VERTICAL ? d : 0);
		}
		super.dispatchDraw(canvas);
	}
}
