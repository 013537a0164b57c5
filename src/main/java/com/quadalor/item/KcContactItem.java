package com.quadalor.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.gl.listeners.ContactItemCreator;

import java.util.ArrayList;

/**
 * 一个联系人：通讯录读出的资料、拼音与T9键值、搜索匹配结果和选择状态。
 * writeToParcel 的顺序须与 ContactItemCreator 的读取顺序一致。
 */
public class KcContactItem implements Parcelable {
	/**
	 * Raw creator; its read order must follow writeToParcel below.
	 */
	public static final Parcelable.Creator CREATOR = new ContactItemCreator();

	public byte type;
	public String contactId;
	public String displayName;
	public String phoneNumber;
	/** 全拼与首字母，如 "zhangsan"、"zs" */
	public String namePinyin;
	public String nameInitials;
	/** 全拼与首字母的T9数字串，如 "94264726"、"97" */
	public String namePinyinKey;
	public String nameInitialsKey;
	public String numberLocation;
	/** 当前搜索输入 */
	public String searchInput;
	/** 分组字母 A-Z 或 # */
	public String sortKey;
	public String lookupKey;
	public String photoUri;
	public int rawContactId;
	public int photoId;
	/** 匹配类型：0 首字母全匹配，1 首字母包含，2 全拼包含，3 号码；-10、-12 为提示行 */
	public int matchType;
	public int matchIndex;
	/** 0 为选中，-1 为未选中 */
	public int checkState = -1;
	public String email;
	public String address;
	public String company;
	public String remark;
	public String groupName;
	/** 号码与归属地，按下标一一对应 */
	public ArrayList phoneNumbers = new ArrayList();
	public ArrayList phoneLocations = new ArrayList();

	public int describeContents() {
		return 0;
	}

	/**
	 * Fields are written in this order, with phoneNumbers before phoneLocations. namePinyinKey,
	 * nameInitialsKey, matchIndex and checkState are not written, so they are not carried through
	 * a parcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(type);
		dest.writeString(contactId);
		dest.writeString(displayName);
		dest.writeString(phoneNumber);
		dest.writeString(namePinyin);
		dest.writeString(nameInitials);
		dest.writeString(numberLocation);
		dest.writeString(searchInput);
		dest.writeString(sortKey);
		dest.writeString(lookupKey);
		dest.writeString(photoUri);
		dest.writeInt(rawContactId);
		dest.writeInt(photoId);
		dest.writeInt(matchType);
		dest.writeString(email);
		dest.writeString(address);
		dest.writeString(company);
		dest.writeString(remark);
		dest.writeString(groupName);
		dest.writeList(phoneNumbers);
		dest.writeList(phoneLocations);
	}
}
