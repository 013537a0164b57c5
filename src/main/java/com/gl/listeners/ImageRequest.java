package com.gl.listeners;

/**
 * Holds a position, a URL and an ImageResult. The fields are package-visible and unsynchronized.
 */
public class ImageRequest {

	int position;
	String url;
	ImageResult image;

	public ImageResult getResult() {
		return image;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setResult(ImageResult image) {
		this.image = image;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public int getPosition() {
		return position;
	}
}
