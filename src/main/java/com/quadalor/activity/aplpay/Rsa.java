package com.quadalor.activity.aplpay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单RSA签名
 */
public class Rsa {

	/**
	 * 用PKCS8私钥(Base64)对内容做SHA1withRSA签名
	 * @return Base64签名,失败时为null
	 */
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			// Content is signed as UTF-8 bytes, so any check must encode it the same way.
			signature.update(content.getBytes("utf-8"));
			// NO_WRAP keeps the Base64 signature on one line, with no newlines inserted.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
