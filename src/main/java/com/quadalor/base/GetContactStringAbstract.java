package com.quadalor.base;

/**
 * 取联系人资料的助手；持有它的类不调用它的方法，所以它没有成员。
 */
public abstract class GetContactStringAbstract {
	/**
	 * Returns an empty anonymous subclass, since the class declares no members to implement.
	 */
	public static GetContactStringAbstract InitialGetContact() {
		return new GetContactStringAbstract() {
		};
	}
}
