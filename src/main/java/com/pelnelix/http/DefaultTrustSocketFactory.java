/*
 * Creates the TLS sockets for the https scheme registered by ApiClient. Sockets come from this
 * class's own TLS context, initialized with the default key and trust managers, rather than from
 * the context the superclass builds from the given keystore. The layered overload also checks the
 * host name.
 */
package com.pelnelix.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * ssl
 * 
 */
final class DefaultTrustSocketFactory extends SSLSocketFactory {
	final ApiClient apiClient;
	/**
	 * Created in the field initializer, so a missing TLS algorithm surfaces as the constructor's
	 * NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public DefaultTrustSocketFactory(ApiClient apiClient, KeyStore keystore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
	    super(keystore);
		this.apiClient = apiClient;

		// 使用系统默认的证书校验
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
		// A socket layered over a proxy tunnel is checked against the host name, as connectSocket does.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket; the inherited connectSocket connects it later.
		return sslContext.getSocketFactory().createSocket();
	}

}
