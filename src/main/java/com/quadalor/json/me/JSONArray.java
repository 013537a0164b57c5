package com.quadalor.json.me;

/**
 * JSON数组，交给Android自带的org.json处理。get在下标越界时返回null
 */
public class JSONArray {

	final org.json.JSONArray array;

	public JSONArray(String source) {
		try {
			array = new org.json.JSONArray(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	/**
	 * opt gives null for an out-of-range index instead of throwing. Nested objects and arrays are
	 * wrapped.
	 */
	public Object get(int index) {
		return JSONObject.own(array.opt(index));
	}

	/**
	 * A missing index gives null; any non-object value throws.
	 */
	public JSONObject getJSONObject(int index) {
		Object v = get(index);
		if (v == null || v instanceof JSONObject)
			return (JSONObject) v;
		throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
