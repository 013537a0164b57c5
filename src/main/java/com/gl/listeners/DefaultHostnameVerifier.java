/*
 * Checks hostnames for HTTPS connections by delegating each call to the platform's default
 * verifier. It therefore accepts exactly the hosts that HttpsURLConnection accepts by default.
 */
package com.gl.listeners;

import com.quadalor.activity.aplpay.NetworkManager;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DefaultHostnameVerifier implements HostnameVerifier {
	final NetworkManager manager;

	public DefaultHostnameVerifier(NetworkManager networkManager) {
		super();
		this.manager = networkManager;
	}

	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
