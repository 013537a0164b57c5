/*
 * Handles the confirm choice of the download prompt: after logging an analytics event and
 * dismissing the dialog, it asks the activity's base handler to start the download.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.activity.ui.KcMoreActivity;
import com.umeng.analytics.MobclickAgent;

  class DownloadConfirmListener implements DialogInterface.OnClickListener {

	    private final String apkUrl;
	    private final String description;
	    private final boolean needStart;
	    final MoreAppAdapter adapter;

	    DownloadConfirmListener(MoreAppAdapter adapter,String apkUrl, String description, boolean needStart) {
	        this.adapter = adapter;
	    	this.apkUrl = apkUrl;
	        this.description = description;
	        this.needStart = needStart;
	    }


	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	    	MobclickAgent.onEvent(KcMoreActivity.getContext(adapter.activity), "loadingaction");
	        dialog.dismiss();
	            // The message uses the same what code (3) and Bundle keys as the direct branch of
	            // MoreAppAdapter.downloadOrInstall, so both paths reach the handler in one form.
	            Message msg = KcMoreActivity.getBaseHandler(adapter.activity).obtainMessage();
	            Bundle b = new Bundle();
	            b.putString("apkUrl",apkUrl);
				b.putString("des", description);
				b.putBoolean("needStart", needStart);
	            msg.what = 3;
	            msg.setData(b);
	            KcMoreActivity.getBaseHandler(adapter.activity).sendMessage(msg);
	    }
	}
