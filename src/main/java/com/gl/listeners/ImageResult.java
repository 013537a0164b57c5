/*
 * Holds a saved image's file Uri and its type, 0 for GIF names and 1 otherwise, as set by
 * ImageDownloader.
 */
package com.gl.listeners;

import android.net.Uri;

public class ImageResult{
	int type;
	Uri uri;

	public Uri getUri() {
		return uri;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
