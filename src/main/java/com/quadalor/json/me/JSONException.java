package com.quadalor.json.me;

/**
 * JSON解析或取值出错(非受检异常)
 */
public class JSONException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it; it wraps org.json's checked exception.
	 */
	public JSONException(String message) {
		super(message);
	}
}
