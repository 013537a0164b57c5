package com.gl.listeners;

import android.view.View;
import android.widget.ImageView;

import com.quadalor.activity.ui.KcMoreActivity;

class AdapterImageCallbackA implements ImageCallback {

	final MoreAppAdapter adapter;
	AdapterImageCallbackA(MoreAppAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onImageLoaded(ImageRequest req) {
		int containerId = req.getPosition();
		View containerView = KcMoreActivity.getListView(adapter.activity).getChildAt(containerId);
		ImageView iconView = (ImageView)containerView.findViewWithTag(req.getUrl());
		ImageResult imgResult = req.getResult();
		if(null != iconView && null != imgResult) {
			iconView.setImageURI(imgResult.getUri());
		}
	}
}
