package com.gl.listeners;

/**
 * 用本软件拨打客服热线：等拨号页打开后，把号码填入拨号输入框
 */
public class MtErrorCancelTask extends HotlineDialRunnable {

	public MtErrorCancelTask(MtErrorCancelListener listener) {
		// The phone number is read once, at construction, not when the task runs.
		super(listener.phoneNumber, false);
	}
}
