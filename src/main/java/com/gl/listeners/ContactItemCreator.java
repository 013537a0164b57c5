package com.gl.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.quadalor.item.KcContactItem;

/**
 * Rebuilds a KcContactItem from a Parcel. Parcel values carry no names, so the reads must match
 * the writer's order and types exactly; moving or dropping one read shifts every later field.
 */
public class ContactItemCreator implements Parcelable.Creator {

	public KcContactItem readContactItem(Parcel paramParcel) {
		KcContactItem localContactItem = new KcContactItem();
		localContactItem.type = paramParcel.readByte();
		localContactItem.contactId = paramParcel.readString();
		localContactItem.displayName = paramParcel.readString();
		localContactItem.phoneNumber = paramParcel.readString();
		localContactItem.namePinyin = paramParcel.readString();
		localContactItem.nameInitials = paramParcel.readString();
		localContactItem.numberLocation = paramParcel.readString();
		localContactItem.searchInput = paramParcel.readString();
		localContactItem.sortKey = paramParcel.readString();
		localContactItem.lookupKey = paramParcel.readString();
		localContactItem.photoUri = paramParcel.readString();
		localContactItem.rawContactId = paramParcel.readInt();
		localContactItem.photoId = paramParcel.readInt();
		localContactItem.matchType = paramParcel.readInt();
		localContactItem.email = paramParcel.readString();
		localContactItem.address = paramParcel.readString();
		localContactItem.company = paramParcel.readString();
		localContactItem.remark = paramParcel.readString();
		localContactItem.groupName = paramParcel.readString();
		// Both lists are read with String's class loader, so their elements are expected to be
		// plain strings.
		localContactItem.phoneNumbers = paramParcel.readArrayList(String.class.getClassLoader());
		localContactItem.phoneLocations = paramParcel.readArrayList(String.class.getClassLoader());
		return localContactItem;
	}

	/**
	 * Returns an array of the given size whose slots are all null, as Parcelable.Creator requires.
	 */
	public KcContactItem[] newContactItemArray(int size) {
		return new KcContactItem[size];
	}

	@Override
	public Object createFromParcel(Parcel paramParcel) {
		return readContactItem(paramParcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newContactItemArray(size);
	}
}
