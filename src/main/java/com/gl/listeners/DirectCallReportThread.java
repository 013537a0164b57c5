package com.gl.listeners;

import android.content.Context;

/**
 * 在拨打方式选择框中选了回拨：与 CallReportThread 相同，通知呼叫界面发起呼叫
 */
public class DirectCallReportThread extends CallReportThread {
	/**
	 * Adds nothing to CallReportThread; all behaviour comes from the superclass.
	 */
	public DirectCallReportThread(Context context) {
		super(context);
	}
}
