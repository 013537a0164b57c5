/*
 * Holds mutable static settings and order fields that PayXmlBuilder reads when it builds request
 * XML; they are shared process-wide and set by plain assignment.
 */
package com.gl.listeners;

public class PayConfig {
	
	public static String merchantName = "示例商户";
	public static String merchantId = "YOUR_MERCHANT_ID";
	/**
	 * merchantOrderId and merchantOrderTime start as null and must be assigned before any request
	 * is built, or the XML carries the text null.
	 */
	public static String merchantOrderId;
	public static String merchantOrderTime;
	/** 商家私钥、订单签名原串及其签名 */
	public static String merchantKey;
	public static String orderData;
	public static String orderSign;
	/**
	 * Sent as merchantOrderAmt in cancel and submit requests; orderDesc goes only into submit
	 * requests.
	 */
	public static String orderAmount = "3000";
	public static String orderRemark;
	public static String orderDesc = "充值30元";
	public static String transTimeout = "";
	public static String backEndUrl = "www.hao123.com";
	/**
	 * Read only by the cancel request, and null until assigned.
	 */
	public static String cupsQid;
	public static String extraInfo = "";
	/**
	 * Embedded verbatim in query, cancel and submit requests, but not in the launch request.
	 */
	public static String merchantPublicCert= "MIID3jCCA0egAwIBAgIQNSv4XwFJ6wZPx4zf6u6mSDANBgkqhkiG9w0BAQUFADAqMQswCQYDVQQGEwJDTjEbMBkGA1UEChMSQ0ZDQSBPcGVyYXRpb24gQ0EyMB4XDTEyMTAzMTA3NDkwM1oXDTE0MTAzMTA3NDkwM1owgZAxCzAJBgNVBAYTAkNOMRswGQYDVQQKExJDRkNBIE9wZXJhdGlvbiBDQTIxETAPBgNVBAsTCExvY2FsIFJBMRQwEgYDVQQLEwtFbnRlcnByaXNlczE7MDkGA1UEAxQyMDQxQDgzMTAwMDAwMDAwODMwNDBAODEyMzUwMTQ4MTQwMTk5OlNJR05AMDAwMDA1NjcwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALn6ZpTf7onyscPjpafSOw9Iqf9/2moJZdantEyTNp41FKxWWVK3/7wMiwcjaQ2rOLf3ISMeTeKo55MHjWR1mTeMDeSj5Eq9ZY415UHNalqlLKKUqwwxbSx9WzkoSWBfvoDnyzYP9eyBchOp4Lram0/ropBOUIk36db4msmiYXGvAgMBAAGjggGcMIIBmDAfBgNVHSMEGDAWgBTwje2zQbv77wgeVQLDMTfvPBROzTAdBgNVHQ4EFgQU8gksFEEYeZBU5tmMCYnJYU9CcUowCwYDVR0PBAQDAgTwMAwGA1UdEwQFMAMBAQAwOwYDVR0lBDQwMgYIKwYBBQUHAwEGCCsGAQUFBwMCBggrBgEFBQcDAwYIKwYBBQUHAwQGCCsGAQUFBwMIMIH9BgNVHR8EgfUwgfIwVqBUoFKkUDBOMQswCQYDVQQGEwJDTjEbMBkGA1UEChMSQ0ZDQSBPcGVyYXRpb24gQ0EyMQwwCgYDVQQLEwNDUkwxFDASBgNVBAMTC2NybDEwNF82NjY4MIGXoIGUoIGRhoGObGRhcDovL2NlcnQ4NjMuY2ZjYS5jb20uY246Mzg5L0NOPWNybDEwNF82NjY4LE9VPUNSTCxPPUNGQ0EgT3BlcmF0aW9uIENBMixDPUNOP2NlcnRpZmljYXRlUmV2b2NhdGlvbkxpc3Q/YmFzZT9vYmplY3RjbGFzcz1jUkxEaXN0cmlidXRpb25Qb2ludDANBgkqhkiG9w0BAQUFAAOBgQAFvROvZ0OmDqceIcYz6B12mhZ3LC1hHFBm2slXQIQq02ALRrViAFI5fEiBML+xnMug/VORGqXAfnFS94PA0jfCtkTpGFGXQXPi4ley+8nZcPKZJ7wk9gXnvvgE1ao26SECA+D/LYP2f0oda9YrGVwDbtfBBzii6Y4j7jff1NXRTw==";
	public static String appKey= "YOUR_APP_KEY";
	/**
	 * PayXmlBuilder reads only index 1, which is 31, and only for the query request.
	 */
	public static final Byte[] transTypes = { 1, 31, 4 };
	
	public static String systemName ="Sys";
	public static String payPluginName = "cmd_pay_plugin";
	public static String pluginPackage = "com.feiin";
	
	

}
