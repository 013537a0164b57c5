/*
 * Shows a progress dialog whose views are built in code. Setters called before onCreate only store
 * their values in fields, and onCreate replays them once the widgets exist; after that they go
 * straight to the progress bar. The widgets, progressBar and a ProgressMessageHandler are created
 * only when setDialogType(1) was called before the dialog is created; for any other type
 * progressBar stays null and the setters keep storing values. In type 1 each progress change posts
 * an empty message to the handler, which copies the stored message text into messageView.
 */
package com.gl.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CustomProgressDialog
  extends AlertDialog
{
  /**
   * Starts at 0; only type 1 builds the custom layout and sends updates, so it has to be set
   * before the dialog is first shown.
   */
  private int dialogType = 0;
  /**
   * Kept here rather than given to AlertDialog; ProgressMessageHandler is what puts it on screen.
   */
  private CharSequence message = "";
  private int progress;
  private int secondaryProgress;
  /**
   * Increments made before onCreate, summed and replayed after the absolute values.
   */
  private int pendingProgressDelta;
  private int pendingSecondaryDelta;
  private Drawable progressDrawable;
  private Drawable indeterminateDrawable;
  /**
   * Package-visible for ProgressMessageHandler; null until a type 1 dialog is created, then the
   * same view as messageText.
   */
  TextView messageView;
  private int max;
  private TextView countText;
  private TextView totalText;
  private boolean indeterminate;
  private ProgressBar horizontalProgress;
  private TextView messageText;
  private LinearLayout textRow;
  private LinearLayout progressRow;
  private LinearLayout barRow;
  private LinearLayout barContainer;
  private LinearLayout progressRowContainer;
  private LinearLayout rootLayout;
  private ProgressBar spinnerProgress;
  /**
   * The bar every setter targets once it exists; in type 1 it is horizontalProgress, and while it
   * is null the setters store instead of apply.
   */
  private ProgressBar progressBar;
  private TextView smallPercentText;
  private TextView elapsedText;
  private TextView percentText;
  private Context context;
  /**
   * True between onStart and onStop.
   */
  private boolean showing;
  private Handler handler;
  
  public CustomProgressDialog(Context context)
  {
    // Uses the platform panel theme by default.
    this(context, android.R.style.Theme_Panel);
  }
  
  public CustomProgressDialog(Context context, int theme)
  {
    super(context, theme);
    // buildLayout creates every view from this.context.
    this.context = context;
  }
  
  /**
   * Only a type 1 dialog has a handler; message 0 triggers a refresh of the message text.
   */
  private void sendProgressUpdate()
  {
    if (this.dialogType == 1) {
      this.handler.sendEmptyMessage(0);
    }
  }
  
  /**
   * Package-visible so ProgressMessageHandler can read the stored text.
   */
  final CharSequence getMessage()
  {
    return this.message;
  }
  
  /**
   * Vertical root holding barRow (text row above a horizontal bar) and progressRow (spinner plus
   * percent text).
   */
  private LinearLayout buildLayout()
  {
    this.rootLayout = new LinearLayout(this.context);
    this.rootLayout.setOrientation(LinearLayout.VERTICAL);
    this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.barRow = new LinearLayout(this.context);
    this.barRow.setOrientation(LinearLayout.VERTICAL);
    this.barRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.textRow = new LinearLayout(this.context);
    this.textRow.setOrientation(LinearLayout.HORIZONTAL);
    this.textRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.textRow.setGravity(Gravity.CENTER);
    
    this.messageText = new TextView(this.context);
    this.messageText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // These sizes are in pixels, not density-independent units.
    this.messageText.setMinHeight(30);
    this.messageText.setWidth(60);
    this.messageText.setGravity(Gravity.CENTER);
    
    this.countText = new TextView(this.context);
    this.countText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.countText.setGravity(Gravity.RIGHT);
    this.countText.setMinHeight(30);
    this.countText.setWidth(40);
    
    this.elapsedText = new TextView(this.context);
    this.elapsedText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.elapsedText.setMinHeight(30);
    
    this.totalText = new TextView(this.context);
    this.totalText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.totalText.setMinHeight(30);
    
    this.textRow.addView(this.messageText);
    this.textRow.addView(this.countText);
    this.textRow.addView(this.elapsedText);
    this.textRow.addView(this.totalText);
    
    this.horizontalProgress = new ProgressBar(this.context);
    // ProgressBar keeps these private, so they are set by reflection to get a determinate horizontal bar
    ReflectUtil.setFieldValue(this.horizontalProgress, "mOnlyIndeterminate", new Boolean(false));
    ReflectUtil.setFieldValue(this.horizontalProgress, "mMinHeight", new Integer(15));
    
    this.horizontalProgress.setIndeterminate(false);
    this.horizontalProgress.setProgressDrawable(this.context.getResources().getDrawable(android.R.drawable.progress_horizontal));
    this.horizontalProgress.setIndeterminateDrawable(this.context.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
    this.horizontalProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.barRow.addView(this.textRow);
    this.barRow.addView(this.horizontalProgress);
    
    this.progressRow = new LinearLayout(this.context);
    this.progressRow.setOrientation(LinearLayout.HORIZONTAL);
    this.progressRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    
    this.spinnerProgress = new ProgressBar(this.context);
    this.spinnerProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ReflectUtil.setFieldValue(this.spinnerProgress, "mMinHeight", new Integer(45));
    // The spinner's row is hidden in type 1, so this maximum does not touch the bar the setters
    // drive.
    this.spinnerProgress.setMax(10000);
    
    this.smallPercentText = new TextView(this.context);
    this.smallPercentText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.smallPercentText.setPadding(20, 10, 0, 0);
    
    this.progressRow.addView(this.spinnerProgress);
    this.progressRow.addView(this.smallPercentText);
    
    this.rootLayout.addView(this.barRow);
    this.rootLayout.addView(this.progressRow);
    
    return this.rootLayout;
  }
  
  /**
   * While progressBar does not exist yet, the value is only stored, and onCreate replays it.
   */
  public void setProgress(int value)
  {
    if (this.progressBar != null)
    {
      this.progressBar.setProgress(value);
      // Posting the update lets the handler refresh the message text after the change.
      sendProgressUpdate();
    }
    else
    {
      this.progress = value;
    }
  }
  
  public void setProgressDrawable(Drawable d)
  {
    if (this.progressBar != null) {
      this.progressBar.setProgressDrawable(d);
    } else {
      this.progressDrawable = d;
    }
  }
  
  public void setIndeterminate(boolean indeterminate)
  {
    if (this.progressBar != null) {
      this.progressBar.setIndeterminate(indeterminate);
    } else {
      this.indeterminate = indeterminate;
    }
  }
  
  public void setSecondaryProgress(int secondaryProgress)
  {
    if (this.progressBar != null)
    {
      this.progressBar.setSecondaryProgress(secondaryProgress);
      sendProgressUpdate();
    }
    else
    {
      this.secondaryProgress = secondaryProgress;
    }
  }
  
  public void setIndeterminateDrawable(Drawable d)
  {
    if (this.progressBar != null) {
      this.progressBar.setIndeterminateDrawable(d);
    } else {
      this.indeterminateDrawable = d;
    }
  }
  
  public void setMax(int max)
  {
    if (this.progressBar != null)
    {
      this.progressBar.setMax(max);
      sendProgressUpdate();
    }
    else
    {
      this.max = max;
    }
  }
  
  public void incrementProgressBy(int diff)
  {
    if (this.progressBar != null)
    {
      this.progressBar.incrementProgressBy(diff);
      sendProgressUpdate();
    }
    else
    {
      // Repeated increments before creation add up: 5 then 10 stores 15.
      this.pendingProgressDelta += diff;
    }
  }
  
  public void incrementSecondaryProgressBy(int diff)
  {
    if (this.progressBar != null)
    {
      this.progressBar.incrementSecondaryProgressBy(diff);
      sendProgressUpdate();
    }
    else
    {
      this.pendingSecondaryDelta += diff;
    }
  }
  
  public void setDialogType(int dialogType)
  {
    this.dialogType = dialogType;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    if (this.dialogType == 1)
    {
      // The handler and views are created before the replay below so the replayed setters reach
      // the widgets instead of storing again.
      this.handler = new ProgressMessageHandler(this);
      
      LinearLayout layout = buildLayout();
      
      this.barContainer = this.barRow;
      this.progressRowContainer = this.progressRow;
      // Type 1 shows only the horizontal bar and its text row.
      this.progressRowContainer.setVisibility(View.GONE);
      // Assigning progressBar switches every setter from storing to applying.
      this.progressBar = this.horizontalProgress;
      this.percentText = this.smallPercentText;
      this.messageView = this.messageText;
      
      setView(layout);
    }
    // Apply the values that were stored before the views existed
    if (this.max > 0) {
      // Only positive stored values are replayed, and max goes first so the progress set next is
      // measured against it: max 500 then progress 300 keeps 300, whereas the default maximum of
      // 100 would clamp it.
      setMax(this.max);
    }
    if (this.progress > 0) {
      setProgress(this.progress);
    }
    if (this.secondaryProgress > 0) {
      setSecondaryProgress(this.secondaryProgress);
    }
    if (this.pendingProgressDelta > 0) {
      // Increments are replayed after the absolute value: stored progress 30 plus a pending 10
      // ends at 40.
      incrementProgressBy(this.pendingProgressDelta);
    }
    if (this.pendingSecondaryDelta > 0) {
      incrementSecondaryProgressBy(this.pendingSecondaryDelta);
    }
    if (this.progressDrawable != null) {
      setProgressDrawable(this.progressDrawable);
    }
    if (this.indeterminateDrawable != null) {
      setIndeterminateDrawable(this.indeterminateDrawable);
    }
    if (this.message != null) {
      // Once created, a type 1 dialog only stores the message; the update posted at the end of
      // onCreate displays it.
      setMessage(this.message);
    }
    // Replayed unconditionally, so a stored false also reaches the bar.
    setIndeterminate(this.indeterminate);
    // Shows the stored message text even when no progress value was replayed.
    sendProgressUpdate();
    
    // The base onCreate runs last, after setView has supplied the custom layout.
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    this.showing = true;
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    this.showing = false;
  }
  
  @Override
  public void setMessage(CharSequence message)
  {
    // Overrides AlertDialog.setMessage without calling it, so the text reaches the screen only
    // through messageView; after creation the new text appears with the next progress update, not
    // at once.
    if (this.progressBar != null)
    {
      if (this.dialogType == 1) {
        this.message = message;
      }
    }
    else {
      this.message = message;
    }
  }
}
