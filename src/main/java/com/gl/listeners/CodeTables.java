package com.gl.listeners;

/**
 * 拨号盘按键对应的字母组（T9）：下标 0 为按键 2，依次到按键 9
 */
public class CodeTables {
	/**
	 * Each group has both lower and upper case letters, so a match works for either case.
	 */
	public static final String[] letterGroups = { "abcABC", "defDEF", "ghiGHI", "jklJKL", "mnoMNO", "pqrsPQRS",
			"tuvTUV", "wxyzWXYZ" };
}
