package com.quadalor.json.me;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * JSON对象，交给Android自带的org.json处理。get/getString/getJSONObject/getJSONArray
 * 在没有该键时返回null；类型不符或解析出错时抛出JSONException
 */
public class JSONObject {

	final org.json.JSONObject object;

	/**
	 * A parse error is rethrown as the unchecked JSONException.
	 */
	public JSONObject(String source) {
		try {
			object = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	/** 嵌套的对象和数组包装成本包的类型 */
	static Object own(Object v) {
		if (v instanceof org.json.JSONObject)
			return new JSONObject((org.json.JSONObject) v);
		if (v instanceof org.json.JSONArray)
			return new JSONArray((org.json.JSONArray) v);
		return v;
	}

	public Object get(String key) {
		return own(object.opt(key));
	}

	/**
	 * Non-string values go through toString, so 5 gives "5". An explicit JSON null comes back as
	 * "null", not null.
	 */
	public String getString(String key) {
		Object v = object.opt(key);
		return v == null ? null : v.toString();
	}

	/**
	 * org.json coerces numeric strings, so "12" gives 12. A missing key or a non-numeric value
	 * throws.
	 */
	public int getInt(String key) {
		try {
			return object.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject getJSONObject(String key) {
		Object v = get(key);
		if (v == null || v instanceof JSONObject)
			return (JSONObject) v;
		throw new JSONException("JSONObject[" + key + "] is not a JSONObject.");
	}

	public JSONArray getJSONArray(String key) {
		Object v = get(key);
		if (v == null || v instanceof JSONArray)
			return (JSONArray) v;
		throw new JSONException("JSONObject[" + key + "] is not a JSONArray.");
	}

	/**
	 * The keys are copied first, so the enumeration is a snapshot that later changes do not
	 * affect.
	 */
	public Enumeration<String> keys() {
		ArrayList<String> list = new ArrayList<String>();
		for (Iterator<String> i = object.keys(); i.hasNext();)
			list.add(i.next());
		return Collections.enumeration(list);
	}

	@Override
	public String toString() {
		return object.toString();
	}
}
