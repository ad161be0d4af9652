package com.dornerel.backbox.business.logic.controller;

import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.springframework.stereotype.Component;

/**
 * Trusts every certificate, for the appliance's own peers (agents' SOAP services, LDAP over SSL)
 * that present self-signed certificates.
 */
@Component("defaultTrustManager")
public class DefaultTrustManager implements X509TrustManager {

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	private SSLContext createContext() throws Exception {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { this }, null);
		return context;
	}

	/**
	 * Makes the JVM's default SSL context trust every certificate (used by LDAP over SSL).
	 */
	public void configureDefaultTrustManagerContext() throws Exception {
		SSLContext.setDefault(createContext());
	}

	/**
	 * Makes HTTPS connections trust every certificate and host name (used by the SOAP calls to agents).
	 */
	public void doTrustToCertificates() throws Exception {
		HttpsURLConnection.setDefaultSSLSocketFactory(createContext().getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier((hostname, session) -> true);
	}
}
