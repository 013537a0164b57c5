/*
 * Opens the ad on the slideshow's current page when it is tapped, choosing the route by the item's
 * getLocal() value: an in-app HTML activity, NoticeUtil.openUrl, or the system viewer.
 */
package com.gl.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.util.SlideImageLayout;

public class AdItemClickListener implements View.OnClickListener {
	final SlideImageLayout layout;

	public AdItemClickListener(SlideImageLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		// Without an ad list the click does nothing; the current page index is used directly, so
		// it must fall within the list.
		if (SlideImageLayout.getAdList(layout) != null) {
			MessageInfo messageinfo =(MessageInfo) SlideImageLayout.getAdList(layout).get(
					SlideImageLayout.getCurrentPage(layout));
			// getTime() supplies the URL in all three branches; any getLocal() value other than
			// wap, in or web is ignored, and a null value throws.
			if (messageinfo.getLocal().equals("wap")) {
				Intent mintent = new Intent();
				mintent.putExtra("url", messageinfo.getTime());
				mintent.putExtra("title", messageinfo.getTitle());
				mintent.setClass(SlideImageLayout.getHostContext(layout),
						KcHtmlActivity.class);
				layout.startActivity(mintent);

			} else if (messageinfo.getLocal().equals("in")) {
				NoticeUtil.openUrl(messageinfo.getTime(),
						SlideImageLayout.getHostContext(layout), messageinfo.getId(),
						messageinfo.getContent());
			} else if (messageinfo.getLocal().equals("web")) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(messageinfo.getTime());
				intent.setData(content_url);
				layout.startActivity(intent);
			}
		}
	} 
}
