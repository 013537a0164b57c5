package com.quadalor.activity.aplpay;

import com.gl.listeners.DefaultHostnameVerifier;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 下载安全支付服务安装包
 */
public class NetworkManager {

	public void urlDownloadToFile(String url, String path) {
		try {
			URLConnection conn = new URL(url).openConnection();
			if (conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setHostnameVerifier(new DefaultHostnameVerifier(this));
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(path);
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4096-byte chunks until read reports the end of the stream.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
