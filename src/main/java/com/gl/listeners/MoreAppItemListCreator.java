package com.gl.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;

public class MoreAppItemListCreator implements Parcelable.Creator {

	/**
	 * Reads count, title, description, link and then the item list, in the same order the writer
	 * used; any change in order corrupts every later field.
	 */
	public KcMoreAppItemList readMoreAppItemList(Parcel paramParcel) {
		KcMoreAppItemList localMoreAppItemList = new KcMoreAppItemList();
		KcMoreAppItemList.setCount(localMoreAppItemList,paramParcel.readInt());
		KcMoreAppItemList.setTitle(localMoreAppItemList,paramParcel.readString());
		KcMoreAppItemList.setDescription(localMoreAppItemList,paramParcel.readString());
		KcMoreAppItemList.setLink(localMoreAppItemList,paramParcel.readString());
		// KcMoreAppItem's class loader is passed so the list's elements can be unmarshalled as
		// that type.
		KcMoreAppItemList.setItems(localMoreAppItemList,paramParcel.readArrayList(KcMoreAppItem.class.getClassLoader()));
		return localMoreAppItemList;
	}

	public KcMoreAppItemList[] newMoreAppItemListArray(int paramInt)
	{
	  return new KcMoreAppItemList[paramInt];
	}

	@Override
	public Object createFromParcel(Parcel paramParcel) {
		return readMoreAppItemList(paramParcel);
	}

	@Override
	public Object[] newArray(int paramInt) {
		return newMoreAppItemListArray(paramInt);
	}
}
