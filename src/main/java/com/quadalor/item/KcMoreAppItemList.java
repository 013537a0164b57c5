package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gl.listeners.MoreAppItemListCreator;

import java.util.ArrayList;

/**
 * 更多页的一个分类：名称、头图和其中的应用。
 * writeToParcel 的顺序须与 MoreAppItemListCreator 的读取顺序一致。
 */
public class KcMoreAppItemList implements Parcelable {
	/**
	 * Raw creator; its read order must follow writeToParcel below.
	 */
	public static final Parcelable.Creator CREATOR = new MoreAppItemListCreator();

	private int id;
	private int count;
	private String name;
	private String description;
	private String link;
	private String image;
	private ArrayList items = new ArrayList();

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getHeaderImage() {
		return image;
	}

	/**
	 * Replaces the list object, so a list obtained earlier from getItems no longer belongs to this
	 * category.
	 */
	public void setAppList(ArrayList<KcMoreAppItem> list) {
		this.items = list;
	}

	public ArrayList getItems() {
		return items;
	}

	public static void setCount(KcMoreAppItemList list, int count) {
		list.count = count;
	}

	/**
	 * Writes the same field as setName.
	 */
	public static void setTitle(KcMoreAppItemList list, String title) {
		list.name = title;
	}

	public static void setDescription(KcMoreAppItemList list, String description) {
		list.description = description;
	}

	public static void setLink(KcMoreAppItemList list, String link) {
		list.link = link;
	}

	public static void setItems(KcMoreAppItemList list, ArrayList items) {
		list.items = items;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(count);
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(link);
		dest.writeList(items);
	}
}
