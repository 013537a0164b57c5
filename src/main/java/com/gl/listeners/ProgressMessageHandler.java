package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

/**
 * Any message, whatever its what, copies the dialog's current message into its message view.
 */
class ProgressMessageHandler
  extends Handler
{
  final CustomProgressDialog dialog;
  
  ProgressMessageHandler(CustomProgressDialog paramProgressDialog)
  {
    this.dialog = paramProgressDialog;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // messageView stays null unless a type 1 layout was built.
    if (this.dialog.messageView != null) {
      this.dialog.messageView.setText(this.dialog.getMessage());
    }
  }
}
