/*
 * Rebuilds a KcContactItem from a Parcel by reading its fields one after another, and acts as an
 * untyped Parcelable.Creator whose two callbacks hand off to the typed methods.
 */
package com.gl.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadalor.item.KcContactItem;

public class ContactItemCreator implements Parcelable.Creator {

	/**
	 * Reads must follow the exact order and types the item was written with: one byte, ten
	 * strings, three ints, five strings, then two lists. A single shift misaligns every later
	 * field.
	 */
	public KcContactItem readContactItem(Parcel parcel) {
		KcContactItem item = new KcContactItem();
		item.type = parcel.readByte();
		item.contactId = parcel.readString();
		item.displayName = parcel.readString();
		item.phoneNumber = parcel.readString();
		item.namePinyin = parcel.readString();
		item.nameInitials = parcel.readString();
		item.numberLocation = parcel.readString();
		item.searchInput = parcel.readString();
		item.sortKey = parcel.readString();
		item.lookupKey = parcel.readString();
		item.photoUri = parcel.readString();
		item.rawContactId = parcel.readInt();
		item.photoId = parcel.readInt();
		item.matchType = parcel.readInt();
		item.email = parcel.readString();
		item.address = parcel.readString();
		item.company = parcel.readString();
		item.remark = parcel.readString();
		item.groupName = parcel.readString();
		item.phoneNumbers = parcel.readArrayList(String.class.getClassLoader());
		item.phoneLocations = parcel.readArrayList(String.class.getClassLoader());
		return item;
	}

	public KcContactItem[] newContactItemArray(int size) {
		return new KcContactItem[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readContactItem(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newContactItemArray(size);
	}
}
