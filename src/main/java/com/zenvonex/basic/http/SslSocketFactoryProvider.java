/*
 * Builds TLS socket factories for OkHttpStack; a null key store makes the trust manager factory
 * use the platform's default trust anchors.
 */
package com.zenvonex.basic.http;

import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SslSocketFactoryProvider {

	/**
	 * The URL is ignored, so every host gets the same default-trust factory.
	 */
	public SocketFactory createSocketFactory(URL url) {
		return createSSLSocketFactory(null);
	}
	
	public SocketFactory createSSLSocketFactory(KeyStore keyStore) {
		try {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, trustManagerFactory.getTrustManagers(), null);
			return context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// Setup failures surface as an unchecked exception out of createConnection.
			throw new IllegalStateException(e);
		}
	}
}
