package com.gl.listeners;

import java.util.Comparator;

/**
 * 通知排序：按表中ID从新到旧。
 */
public class NoticeComparator implements Comparator<NoticeMessage> {

	@Override
	public int compare(NoticeMessage a, NoticeMessage b) {
		// ID 为非负整数串，先比长度再比字面即为数值顺序
		if (a.id.length() != b.id.length()) {
			// A longer ID sorts first, so "100" comes before "99".
			return b.id.length() - a.id.length();
		}
		return b.id.compareTo(a.id);
	}
}
