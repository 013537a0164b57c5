/*
 * Handles every message, whatever its what code, by copying the dialog's stored message into its
 * message view; CustomProgressDialog creates it in onCreate and posts to it after each progress
 * change.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

class ProgressMessageHandler
  extends Handler
{
  final CustomProgressDialog dialog;
  
  ProgressMessageHandler(CustomProgressDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (this.dialog.messageView != null) {
      this.dialog.messageView.setText(this.dialog.getMessage());
    }
  }
}
