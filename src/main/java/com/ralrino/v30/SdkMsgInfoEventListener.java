package com.ralrino.v30;

/**
 * 接收个人消息的回调，由使用SDK的一方实现
 */
public interface SdkMsgInfoEventListener {
	void onMsgInfo(String msg);
}
