/*
 * Applies a finished header image download to the row it was requested for, locating the header
 * view by the URL tag that getView set on it.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quadalor.activity.ui.KcMoreActivity;

class AdapterHeaderImageCallback implements ImageCallback {

	final MoreAppAdapter adapter;
	AdapterHeaderImageCallback(MoreAppAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onImageLoaded(ImageRequest req) {
		int containerId = req.getPosition();
		ListView listView = KcMoreActivity.getListView(adapter.activity);
		// 子视图只有可见的行，下标从第一个可见行算起；滚出屏幕的行为 null
		View containerView = listView.getChildAt(containerId - listView.getFirstVisiblePosition());
		// A row recycled for another header no longer has a view with this URL tag, so the late
		// result is dropped.
		ImageView iconView = null == containerView ? null : (ImageView)containerView.findViewWithTag(req.getUrl());
		ImageResult imgResult = req.getResult();
		if(null != iconView && null != imgResult) {
			iconView.setImageURI(imgResult.getUri());
		}
	}
}
