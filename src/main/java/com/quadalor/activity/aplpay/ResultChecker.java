package com.quadalor.activity.aplpay;

import com.quadalor.KcApplication;
import com.ytdh.R;

import java.net.URLDecoder;

/**
 * 检查支付宝返回结果中的订单是否为本应用签名的订单
 */
public class ResultChecker {
	private String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	/**
	 * result={订单信息&sign="签名"&...}: 签名须与用本应用私钥重新签名的结果一致
	 * @return 2: 签名相符; 1: 签名不符或无签名
	 */
	public int checkSign() {
		try {
			// +8 skips the 8 characters of "result={". If that marker is absent, indexOf gives -1
			// and the text starts at index 7.
			String result = content.substring(content.indexOf("result={") + 8);
			int i = result.indexOf("&sign=\"");
			// +7 skips the 7 characters of &sign=". The signature runs up to the next quote and is
			// URL-decoded.
			String sign = URLDecoder.decode(result.substring(i + 7, result.indexOf('"', i + 7)), "utf-8");
			String key = KcApplication.getContext().getResources().getString(R.string.RSA_PRIVATE);
			// i > 0 requires order text in front of the signature.
			if (i > 0 && sign.equals(Rsa.sign(result.substring(0, i), key))) {
				return 2;
			}
		} catch (Exception e) {// 没有签名
		}
		return 1;
	}
}
