package com.gl.listeners;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for a title and an untyped list of items; the list is created with the
 * object, so it is never null.
 */
public class ItemSet implements Serializable {
	private String title;
	private ArrayList items = new ArrayList();

	/**
	 * Returns null when the list is empty, otherwise the first element cast to CallLogItem.
	 */
	public CallLogItem getFirstItem() {
		if (this.items.size() > 0) {
			return ((CallLogItem) this.items.get(0));
		}
		return null;
	}

	public void setTitle(String title) {
		this.title = title;
	}
   
	public ArrayList getItems() {
		return this.items;
	}

	public String getTitle() {
		return this.title;
	}
}
