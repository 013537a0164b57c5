package com.ralrino.v30;

/**
 * 个人消息的监听者，由使用SDK的一方实现
 */
public interface SdkMsgInfoEventListener {
	/**
	 * PersonalMsgCallback calls this on the UI thread, once per message.
	 */
	void onMsgInfo(String msg);
}
