package com.quadalor.base;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 一次HTTP请求：可设代理（主机为null或端口<=0时直连），失败返回null
 */
public class KcHttpClient {
	private final String url;
	private String proxyHost = null;
	private int proxyPort = -1;

	public KcHttpClient(String url) {
		this.url = url;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	/** GET，连接和读取各以maxTime毫秒为限 */
	public String excuteDoMaxTime(long maxTime) {
		// maxTime is applied to both the connect and the read timeout, so one request can take up
		// to about twice maxTime.
		return excute(null, (int) maxTime);
	}

	/** POST data */
	public String excutePost(byte[] data) {
		return excute(data, 20000);
	}

	/**
	 * A null data means GET; non-null means POST with data as the body. Any status other than 200,
	 * and any exception, gives null.
	 */
	private String excute(byte[] data, int timeout) {
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			// The proxy is used only when the host is set and the port is positive; otherwise the
			// connection is direct.
			conn = (HttpURLConnection) (proxyHost != null && proxyPort > 0 ? u.openConnection(new Proxy(
					Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort))) : u.openConnection());
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (data != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(data);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			return KcHttpTools.convertStreamToString(conn.getInputStream());
		} catch (Exception e) {
			CustomLog.i("KcHttpClient", url + " : " + e);
			return null;
		} finally {
			// disconnect runs on every path, including the early null return for a non-200 status.
			if (conn != null)
				conn.disconnect();
		}
	}
}
