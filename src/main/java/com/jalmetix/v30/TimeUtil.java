package com.jalmetix.v30;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/** 当前时间，按文本排序即按时间排序 */
	public static String getCurrentTime() {
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe. Zero-padded, fixed-width 24-hour fields keep text order and time order the
		// same.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
