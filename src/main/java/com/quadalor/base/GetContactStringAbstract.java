package com.quadalor.base;

/**
 * 取联系人资料的助手，按系统版本选实现；现在的系统都走 ContactsContract，只有一种实现。
 */
public abstract class GetContactStringAbstract {
	public static GetContactStringAbstract InitialGetContact() {
		return new GetContactStringAbstract() {
		};
	}
}
