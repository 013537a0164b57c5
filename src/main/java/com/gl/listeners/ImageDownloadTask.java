/*
 * Background job for ImageDownloader.loadImage: downloads the image, then sends the same
 * ImageRequest as obj of a what-0 Message to the handler, even when the download failed.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

class ImageDownloadTask implements Runnable{
	final ImageDownloader downloader;
	private final ImageRequest image;
	private final Handler handler;
	ImageDownloadTask(ImageDownloader imageDownloader, ImageRequest image, Handler handler){
		this.downloader = imageDownloader;
		this.image = image;
		this.handler = handler;
	}
	
    public void run() {
        ImageRequest ir = downloader.downloadImage(image);
        Message m = new Message();
        m.what = 0;
        m.obj = ir;
        handler.sendMessage(m);
    }
	
}
