/*
 * Holds one message's content, time, title, location text, number, count and numeric id behind
 * getters and setters. count has a setter but no getter, and none of the setters check their
 * input.
 */
package com.gl.listeners;

public class MessageInfo {
	private String content;
	private String time;
	private String title;
	private String local;
	private String number;
	private int count;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return this.content;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return this.number;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getLocal() {
		return this.local;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return this.time;
	}
}
