package com.gl.listeners;

/**
 * 一条通知消息，字段对应通知表的各列；messageType 为 "0" 未读、"1" 已读。
 */
public class NoticeMessage {
	/**
	 * A digit string. NoticeComparator orders notices by its numeric value, newest first.
	 */
	public String id;
	public String messageId;
	public String messageBody;
	public String messageType;
	public String messageTitle;
	public String messageTime;
	public String messageLink;
	public String messageButtonText;
	public String messageLinkType;
}
