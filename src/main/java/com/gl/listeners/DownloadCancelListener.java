/*
 * Handles the cancel choice of the download prompt built by MoreAppAdapter.downloadOrInstall: it
 * records a Umeng analytics event and dismisses the dialog without starting any download.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreActivity;
import com.umeng.analytics.MobclickAgent;

  class DownloadCancelListener implements DialogInterface.OnClickListener {
	  final MoreAppAdapter adapter;
	  DownloadCancelListener(MoreAppAdapter adapter){
		  this.adapter = adapter;
	  }
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    	MobclickAgent.onEvent(KcMoreActivity.getContext(adapter.activity), "loadingcancle");
	        dialog.dismiss();
	    }
	}
