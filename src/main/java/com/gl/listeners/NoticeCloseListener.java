/*
 * Click handler for the notice dialog's close icon; cancel also runs any cancel listener set on
 * the dialog.
 */
package com.gl.listeners;

import android.view.View;

/**
 * 关闭按钮的点击事件的处理
 */	
class NoticeCloseListener implements android.view.View.OnClickListener {
    final SystemNoticeDialog dialog;
    
    NoticeCloseListener(SystemNoticeDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
