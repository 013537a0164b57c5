/*
 * Rebuilds a KcMoreAppItemList from a Parcel through its static setters, in read order, and
 * exposes this as an untyped Parcelable.Creator.
 */
package com.gl.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;

public class MoreAppItemListCreator implements Parcelable.Creator {

	public KcMoreAppItemList readMoreAppItemList(Parcel parcel) {
		KcMoreAppItemList list = new KcMoreAppItemList();
		KcMoreAppItemList.setCount(list,parcel.readInt());
		KcMoreAppItemList.setTitle(list,parcel.readString());
		KcMoreAppItemList.setDescription(list,parcel.readString());
		KcMoreAppItemList.setLink(list,parcel.readString());
		// KcMoreAppItem's class loader lets the list's elements be recreated. The int, the three
		// strings and the list must arrive in this order.
		KcMoreAppItemList.setItems(list,parcel.readArrayList(KcMoreAppItem.class.getClassLoader()));
		return list;
	}

	public KcMoreAppItemList[] newMoreAppItemListArray(int size)
	{
	  return new KcMoreAppItemList[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readMoreAppItemList(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newMoreAppItemListArray(size);
	}
}
