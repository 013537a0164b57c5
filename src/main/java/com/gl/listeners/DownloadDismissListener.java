/*
 * Logs a separate analytics event when the download prompt is cancelled instead of answered, as by
 * the back key; Android has already dismissed the dialog, so nothing more is done.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreActivity;
import com.umeng.analytics.MobclickAgent;

  class DownloadDismissListener implements DialogInterface.OnCancelListener {
	    final MoreAppAdapter adapter;
	    DownloadDismissListener(MoreAppAdapter adapter){
			  this.adapter = adapter;
		  }
		@Override
		public void onCancel(DialogInterface dialog) {
			MobclickAgent.onEvent(KcMoreActivity.getContext(adapter.activity), "loadingbackcancle");
		}
		
	}
