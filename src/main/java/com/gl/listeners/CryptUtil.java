package com.gl.listeners;

import java.security.MessageDigest;

/**
 * 发给服务器的密码和校验串：UTF-8文本的MD5，32位小写十六进制
 */
public class CryptUtil {

	public static String encrypt(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
