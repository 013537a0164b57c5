package com.gl.listeners;

import android.widget.ImageView;

import com.quadalor.activity.ui.KcMoreListActivity;

class ImageLoadCallback implements ImageCallback {
	final MoreAppAdapter2 adapter; 
	ImageLoadCallback(MoreAppAdapter2 adapter) {
		this.adapter = adapter; 
	}
	@Override
	public void onImageLoaded(ImageRequest request) {
        String url = request.getUrl();
        int position = request.getPosition();
        ImageView imageView = (ImageView) KcMoreListActivity.getListView(adapter.activity).getChildAt(position).findViewWithTag(url);
        ImageResult result = request.getResult();
        if (imageView != null && result != null) {
            imageView.setImageURI(result.getUri());
        }
    }
}
