/*
 * Builds payment request XML strings by joining PayConfig's static fields with a signature passed
 * in by the caller; the type selects one of four request forms.
 */
package com.gl.listeners;

public class PayXmlBuilder {
	
	/**
	 * param fills the sign element; any type other than 3, 4, 6 or 7 returns null, and field
	 * values are inserted as they are, so a null field appears as the text null.
	 */
	public static String buildXml(String param, int type){
		String xml = null;
		switch (type) {
		// Launch request: merchant id, order id, order time and sign only, with no amount or
		// certificate.
		case 3:
			xml = "<?xml version='1.0' encoding='UTF-8' ?>"
					+ "<upomp  application='LanchPay.Req' version='1.0.0' >"
					+ "<merchantId>" + PayConfig.merchantId + "</merchantId>"
					+ "<merchantOrderId>" + PayConfig.merchantOrderId
					+ "</merchantOrderId>" + "<merchantOrderTime>"
					+ PayConfig.merchantOrderTime + "</merchantOrderTime>"
					+ "<sign>" + param + "</sign>"
					+ "</upomp>";
			break;
		case 4:
			// Query request: transType comes from transTypes[1], so it is 31, followed by the
			// order keys, sign and certificate.
			xml = "<?xml version='1.0' encoding='utf-8' standalone='yes'?>"
					+ "<upomp  application='QueryOrder.Req' version='1.0.0'>"
					+ "<transType>" + PayConfig.transTypes[1] + "</transType>"
					+ "<merchantId>" + PayConfig.merchantId + "</merchantId>"
					+ "<merchantOrderId>" + PayConfig.merchantOrderId
					+ "</merchantOrderId>" + "<merchantOrderTime>"
					+ PayConfig.merchantOrderTime + "</merchantOrderTime>"
					+ "<sign>" + param + "</sign>"
					+ "<merchantPublicCert>" + PayConfig.merchantPublicCert
					+ "</merchantPublicCert>" + "</upomp>";
			break;
		case 6:
			// Cancel request adds amount, cupsQid and backEndUrl to the order keys; cupsQid reads
			// null unless it is set first.
			xml = "<?xml version='1.0' encoding='utf-8' standalone='yes'?>"
					+ "<upomp  application='Cancel.Req' version='1.0.0'>"
					+ "<merchantId>" + PayConfig.merchantId + "</merchantId>"
					+ "<merchantOrderId>" + PayConfig.merchantOrderId
					+ "</merchantOrderId>" + "<merchantOrderTime>"
					+ PayConfig.merchantOrderTime + "</merchantOrderTime>"
					+ "<merchantOrderAmt>" + PayConfig.orderAmount
					+ "</merchantOrderAmt>" + "<cupsQid>" + PayConfig.cupsQid
					+ "</cupsQid>" + "<backEndUrl>" + PayConfig.backEndUrl
					+ "</backEndUrl>" + "<sign>" + param + "</sign>"
					+ "<merchantPublicCert>" + PayConfig.merchantPublicCert
					+ "</merchantPublicCert>" + "</upomp>";
			break;
		case 7:
			// Submit request carries the most fields, adding merchantName, description and
			// transTimeout; the default empty transTimeout yields an empty element.
			xml = "<?xml version='1.0' encoding='utf-8' standalone='yes'?>"
					+ "<upomp  application='SubmitOrder.Req' version='1.0.0'>"
					+ "<merchantName>" + PayConfig.merchantName + "</merchantName>"
					+ "<merchantId>" + PayConfig.merchantId + "</merchantId>"
					+ "<merchantOrderId>" + PayConfig.merchantOrderId
					+ "</merchantOrderId>" + "<merchantOrderTime>"
					+ PayConfig.merchantOrderTime + "</merchantOrderTime>"
					+ "<merchantOrderAmt>" + PayConfig.orderAmount
					+ "</merchantOrderAmt>" + "<merchantOrderDesc>"
					+ PayConfig.orderDesc + "</merchantOrderDesc>"
					+ "<transTimeout>" + PayConfig.transTimeout+ "</transTimeout>"
					+ "<backEndUrl>" + PayConfig.backEndUrl + "</backEndUrl>"
					+ "<sign>" + param + "</sign>"
					+ "<merchantPublicCert>" 
					+PayConfig.merchantPublicCert
					+ "</merchantPublicCert>"
					+ "</upomp>";
			break;
			
		default:
			break;
		}
		return xml;
	}
}
