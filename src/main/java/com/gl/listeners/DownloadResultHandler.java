/*
 * Takes the ImageRequest that ImageDownloadTask puts in msg.obj and hands it to the ImageCallback
 * on this Handler's thread, which is the thread that created it in ImageDownloader.loadImage.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

class DownloadResultHandler extends Handler{
	private final ImageCallback callback;
	final ImageDownloader downloader;
	
	DownloadResultHandler(ImageDownloader imageDownloader, ImageCallback cb){
		this.downloader = imageDownloader;
		this.callback = cb;
	}
	 @Override
	 public void handleMessage(Message msg) {
	   ImageRequest ir = (ImageRequest)msg.obj;
	   callback.onImageLoaded(ir);
	   super.handleMessage(msg);
	 }
}
