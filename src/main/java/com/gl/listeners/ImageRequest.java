package com.gl.listeners;

/**
 * Holds a position, a label and an ImageResult. The fields are package-visible and unsynchronized.
 */
public class ImageRequest {

	int position;
	String label;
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

	public void setUrl(String label) {
		this.label = label;
	}

	public String getUrl() {
		return label;
	}

	public int getPosition() {
		return position;
	}
}
