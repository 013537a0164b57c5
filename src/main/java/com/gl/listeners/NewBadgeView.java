/*
 * Shows a small bold white text badge on a semi-opaque red rounded background over another view.
 * init sets defaults. Given an anchor, it wraps the anchor in a new FrameLayout, or for a
 * TabWidget adds one inside the tab at tabIndex, and places the badge there hidden; with no anchor
 * it shows the badge at once. show() builds the background on first use, applies position and
 * margins as FrameLayout params and makes the badge visible.
 */
package com.gl.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class NewBadgeView extends TextView {

  public static final int POSITION_TOP_LEFT = 1;
  public static final int POSITION_TOP_RIGHT = 2;
  public static final int POSITION_BOTTOM_LEFT = 3;
  public static final int POSITION_BOTTOM_RIGHT = 4;
  public static final int POSITION_CENTER = 5;
  private static final int DEFAULT_MARGIN_DIP = 5;
  private static final int DEFAULT_LR_PADDING_DIP = 5;
  private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
  /**
   * Parsed as #AARRGGBB: red with alpha 0xCC, about 80% opaque.
   */
  private static final int BADGE_COLOR = Color.parseColor("#CCFF0000");

  private Context context;
  private View anchor;
  private int badgePosition;
  private int badgeMarginH;
  private int badgeMarginV;
  private int badgeColor;
  
  private int tabIndex;

  private boolean isShown;
  /**
   * Static, so each new badge replaces the animations shared by all badges.
   */
  private static Animation fadeIn;
  private static Animation fadeOut;

  private ShapeDrawable badgeBg;

  public NewBadgeView(Context context, AttributeSet attrs, int defStyle, View anchor, int tabIndex) {
    super(context, attrs, defStyle);
    init(context, anchor, tabIndex);
  }


  public NewBadgeView(Context context, View anchor) {
    // Uses the default TextView style and tab index 0; the index matters only when the anchor is a
    // TabWidget.
    this(context, null, android.R.attr.textViewStyle, anchor, 0);
  }


  private void init(Context context, View anchor, int tabIndex) {
    this.context = context;
    this.anchor = anchor;
    this.tabIndex = tabIndex;
    badgePosition = POSITION_TOP_RIGHT;
    // Both margins start at 5 dip converted to pixels; at density 1.5 that is 7 after truncation.
    badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
    badgeMarginV = badgeMarginH;
    badgeColor = BADGE_COLOR;

    setTypeface(Typeface.DEFAULT_BOLD);
    int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
    setPadding(paddingPixels, 0, paddingPixels, 0);
    setTextColor(Color.WHITE);

    fadeIn = new AlphaAnimation(0, 1);
    fadeIn.setInterpolator(new DecelerateInterpolator());
    fadeIn.setDuration(200);

    fadeOut = new AlphaAnimation(1, 0);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    fadeOut.setDuration(200);

    isShown = false;

    // Attaching leaves the badge GONE until show() is called; without an anchor it is shown at
    // once but has no parent here.
    if (this.anchor != null)
      attachTo(this.anchor);
    else
      show();
  }

  /**
   * Attaches the Badge to the View anchor
   * 
   * @param target the View the Badge will be attached to
   */
  private void attachTo(View target) {
    ViewGroup.LayoutParams params = target.getLayoutParams();
    ViewParent parent = target.getParent();

    FrameLayout container = new FrameLayout(context);

    if (target instanceof TabWidget){
      // The tab child must be a ViewGroup, because the container is added to it to fill the whole
      // tab.
      target = ((TabWidget) target).getChildTabViewAt(tabIndex);
      this.anchor = target;

      ((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      this.setVisibility(View.GONE);
      container.addView(this);

    } else {
      ViewGroup group = (ViewGroup) parent;
      // The anchor must already have a ViewGroup parent; the container takes the anchor's index
      // and layout params, so the surrounding layout is unchanged.
      int index = group.indexOfChild(target);

      group.removeView(target);
      group.addView(container, index, params);

      container.addView(target);

      this.setVisibility(View.GONE);
      // Added after the target, so the FrameLayout draws the badge on top of it.
      container.addView(this);

      group.invalidate();
    }
  }


  private void show(boolean animate, Animation anim) {
    // A background set elsewhere is kept; the built drawable is created once and reused.
    if (getBackground() == null) {
      if (badgeBg == null) {
        badgeBg = createBackground();
      }
      setBackgroundDrawable(badgeBg);
    }
    applyLayoutParams();

    if (animate)
      this.startAnimation(anim);
    this.setVisibility(View.VISIBLE);

    isShown = true;
  }


  private int dipToPixels(int dip) {
    // Multiplies by display density and truncates; for example, 8 dip at density 1.5 gives 12 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
  }


  private ShapeDrawable createBackground() {
    int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
    // Eight radii, one x and y pair for each corner; the null inset and inner radii give a solid
    // filled shape.
    float[] outerR = new float[] { r, r, r, r, r, r, r, r };

    RoundRectShape rr = new RoundRectShape(outerR, null, null);
    ShapeDrawable drawable = new ShapeDrawable(rr);
    drawable.getPaint().setColor(badgeColor);

    return drawable;
  }


  private void applyLayoutParams() {
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Any other position value leaves FrameLayout's default gravity and zero margins.
    switch (badgePosition) {
    case POSITION_BOTTOM_LEFT:
      lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
      lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
      break;
    case POSITION_BOTTOM_RIGHT:
      lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
      lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
      break;
    case POSITION_TOP_LEFT:
      lp.gravity = Gravity.TOP | Gravity.LEFT;
      lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
      break;
    case POSITION_TOP_RIGHT:
      lp.gravity = Gravity.TOP | Gravity.RIGHT;
      lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
      break;
    case POSITION_CENTER:
      lp.gravity = Gravity.CENTER;
      lp.setMargins(0, 0, 0, 0);
      break;
    }

    setLayoutParams(lp);
  }


  /**
   * Make the badge visible in the UI.
   */
  public void show() {
    show(false, null);
  }

  /**
   * Sets the position of the Badge within the parent View The position values
   * can be one of POSITION_TOP_LEFT, POSITION_TOP_RIGHT POSITION_BOTTOM_LEFT
   * POSITION_BOTTOM_RIGHT
   * 
   * @param position the position of the Badge
   */
  public void setBadgePosition(int position) {
    // Only stored; applyLayoutParams applies it on the next show().
    this.badgePosition = position;
  }

  /**
   * The margin of the Badge position. The view will be shown 'margin' pixels
   * off the edge.
   * 
   * @param h the horizontal margin
   * @param v the vertical margin
   */
  public void setBadgeMargin(int h, int v) {
    // Values are pixels, not dip, unlike the defaults set in init, and take effect on the next
    // show().
    this.badgeMarginH = h;
    this.badgeMarginV = v;
  }

  @Override
  public boolean isShown() {
    // Returns the flag set by show(), not whether the view and its ancestors are visible as
    // View.isShown checks.
    return isShown;
  }
}
