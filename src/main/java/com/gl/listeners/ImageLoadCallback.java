/*
 * Takes icons that the adapter's ImageDownloader has loaded and puts each one into the matching
 * ImageView, but only while that row is still on screen.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quadalor.activity.ui.KcMoreListActivity;

class ImageLoadCallback implements ImageCallback {
	final MoreListAppAdapter adapter; 
	ImageLoadCallback(MoreListAppAdapter adapter) {
		this.adapter = adapter; 
	}
	@Override
	public void onImageLoaded(ImageRequest request) {
        String url = request.getUrl();
        int position = request.getPosition();
        ListView list = KcMoreListActivity.getListView(adapter.activity);
        // 子视图只有可见的行，下标从第一个可见行算起；滚出屏幕的行为 null
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // getView tags each remote icon view with its URL, so the tag finds the right cell among
        // the row's icons; for example, position 7 with first visible row 5 is child 2.
        ImageView imageView = row == null ? null : (ImageView) row.findViewWithTag(url);
        ImageResult result = request.getResult();
        if (imageView != null && result != null) {
            imageView.setImageURI(result.getUri());
        }
    }
}
