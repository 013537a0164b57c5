package com.gl.listeners;

/**
 * Holds a position, a label and an ImageResult. The fields are package-visible and unsynchronized.
 */
public class ImageRequest {

	int position;
	String label;
	ImageResult image;

	public ImageResult getImage() {
		return image;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setImage(ImageResult image) {
		this.image = image;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public int getPosition() {
		return position;
	}
}
