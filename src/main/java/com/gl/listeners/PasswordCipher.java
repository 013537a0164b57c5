package com.gl.listeners;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 协议用的加密：AES/CBC，密钥为key(UTF-8)的SHA-256，结果为Base64文本(随机IV在前)
 */
public class PasswordCipher {

	public static String encrypt(String text, String key) {
		try {
			// 16 bytes is the AES block size. A fresh random IV on each call makes equal inputs
			// encrypt differently.
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
			// The output is the IV followed by the ciphertext. 5 bytes of text pad to one block,
			// giving 32 bytes, or 44 Base64 characters.
			byte[] out = Arrays.copyOf(iv, 16 + data.length);
			System.arraycopy(data, 0, out, 16, data.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String decrypt(String text, String key) {
		try {
			byte[] in = Base64.decode(text, Base64.DEFAULT);
			// The first 16 bytes are the IV. Input shorter than that fails and is rethrown as
			// IllegalArgumentException.
			return new String(cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16))
					.doFinal(in, 16, in.length - 16), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// SHA-256 yields 32 bytes, so any key string becomes an AES-256 key.
		c.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES"),
				new IvParameterSpec(iv));
		return c;
	}
}
