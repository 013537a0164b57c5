/*
 * Called by DownloadResultHandler with the request once a background image download has finished
 * or failed.
 */
package com.gl.listeners;

public interface ImageCallback {
    public void onImageLoaded(ImageRequest imageRequest);
}
