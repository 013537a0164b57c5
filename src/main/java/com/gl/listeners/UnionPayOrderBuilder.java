package com.gl.listeners;

/**
 * 银联订单签名原串,取自PayConfig
 */
public class UnionPayOrderBuilder {

	/**
	 * @param type 3: 启动支付(LanchPay)的原串;其他类型返回null
	 */
	public static String build(int type) {
		if (type != 3) {
			return null;
		}
		// Values are joined in this fixed order with no escaping, and a null field appears as the
		// text "null".
		return "merchantId=" + PayConfig.merchantId + "&merchantOrderId=" + PayConfig.merchantOrderId
				+ "&merchantOrderTime=" + PayConfig.merchantOrderTime;
	}
}
