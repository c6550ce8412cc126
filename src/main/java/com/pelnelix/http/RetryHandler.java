/*
 * HttpClient consults this after an IOException during execution, with count holding the number of
 * attempts so far. The checks run in order: three or more attempts stop; no server response
 * retries; a failed TLS handshake stops. Otherwise only requests without a body, such as GET, are
 * retried, while POST is not.
 */
package com.pelnelix.http;

import com.pelnelix.util.Logger;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP请求重试
 *
 */
final class RetryHandler implements HttpRequestRetryHandler {
	
	final ApiClient client;
	RetryHandler(ApiClient apiClient) {
		client = apiClient;
	}

	@Override
	public boolean retryRequest(IOException exception, int count,
			HttpContext context) {
		// Checked first, so even a NoHttpResponseException is not retried after three attempts.
		if (count >= 3) {
			Logger.logIfError(ApiClient.TAG, "retryRequest: count="+count+";exception="+exception.getMessage());
			return false;
		}

		if ((exception instanceof NoHttpResponseException)) {
			// NoHttpResponseException, retry
			return true;
		}

		if ((exception instanceof SSLHandshakeException)) {
			return false;
		}

		HttpRequest request = (HttpRequest) context
				.getAttribute(ExecutionContext.HTTP_REQUEST);
		// Requests that carry an entity are treated as non-idempotent, so resending them could
		// repeat their effect.
		boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

		if (idempotent) {
			return true;
		}
		return false;
	}

}
