package com.ralrino.v30;

public class StrUtil {
	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
