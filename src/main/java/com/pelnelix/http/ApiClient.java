/*
 * Sends HTTP GET and POST requests through one lazily created shared client setup and wraps each
 * result in a Response. The private constructor builds a TLS socket factory, the HTTP parameters
 * and a thread-safe connection pool once. If the TLS factory cannot be built, connManager and
 * httpParams stay null and each request falls back to a default client. get, post and postEntity
 * build the request and hand it to executeRequest. executeRequest makes a new client per call over
 * the shared pool, attaches a RetryHandler, reads the body into a string and retries itself on
 * IOException.
 */
package com.pelnelix.http;

import com.pelnelix.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 此类封装Http请求
 *
 */
public class ApiClient {

	/**
	 * Also used by RetryHandler as its logging tag.
	 */
	static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Stays null when the TLS socket factory cannot be created; executeRequest checks this to
     * choose between the pooled client and a default one.
     */
    private ClientConnectionManager connManager = null;
    private HttpParams httpParams;
    /**
     * Replaced with a new RetryHandler on every executeRequest call, so concurrent requests
     * overwrite the same field.
     */
    private HttpRequestRetryHandler retryHandler;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ApiClient instance;

    private ApiClient() {
        KeyStore localTrustStore = null;
        try {
            localTrustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        if (localTrustStore != null) {
            try {
                // A KeyStore must be loaded before use; loading from a null stream creates an
                // empty store.
                localTrustStore.load(null, null);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SSLSocketFactory sslSocketFactory = null;
        try {
			// Any of these exceptions leaves sslSocketFactory null, which skips all parameter and
			// pool setup below.
			sslSocketFactory = new DefaultTrustSocketFactory(this, localTrustStore);
		}catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		}

        if (sslSocketFactory != null) {
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            // HttpClient
            this.httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            // Turns off Expect: 100-continue, so POST bodies are sent at once instead of waiting
            // for the server's interim reply.
            httpParams.setBooleanParameter("http.protocol.expect-continue", false);
            httpParams.setParameter(HttpProtocolParams.USER_AGENT,
                    "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

            // 连接数与超时时间
            ConnManagerParams.setMaxTotalConnections(httpParams, 20);
            // Maximum time in milliseconds to wait for a free connection from the pool of 20;
            // connect and read timeouts follow.
            ConnManagerParams.setTimeout(httpParams, 20000);
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 20000);

            // schemes
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
            // The thread-safe manager lets the single shared instance serve requests from several
            // threads over pooled connections.
            this.connManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
        }
    }

	/**
	 * The lock ensures that simultaneous first calls construct only one instance.
	 */
	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}

		return instance;
	}

	/**
	 * count is the attempt number, starting at 1. An IOException at count 1 calls again with 2,
	 * then 3, and at count 3 the error is recorded and the request aborted. That gives at most
	 * three attempts here, each with its own inner retries from RetryHandler. On failure the
	 * result has status code 0 and an error message. Checked exceptions are not thrown.
	 */
	private Response executeRequest(final HttpUriRequest request, int count) {
		Response response = new Response();
		InputStream in = null;
		InputStreamReader inputReader = null;
		try {
			// 1、如果 connManager 创建成功，则创建 httpclient 且使用 connManager
			// 2、如果 connManager 创建失败，则创建普通 httpclient
			// 3、上面两个都不会抛异常
			DefaultHttpClient mHttpclient = null;
			if (connManager != null && httpParams != null) {
				mHttpclient = new DefaultHttpClient(connManager, httpParams);
			} else {
				mHttpclient = new DefaultHttpClient();
			}
			// 设置请求重试
			retryHandler = new RetryHandler(this);
			mHttpclient.setHttpRequestRetryHandler(retryHandler);
			// 请求服务
			HttpResponse httpresponse = mHttpclient.execute(request);
			response.setStatusCode(httpresponse.getStatusLine().getStatusCode());
			HttpEntity entity = httpresponse.getEntity();
			if (null != entity) {
				in = entity.getContent();
				// Decodes with the platform default charset, not the charset declared by the
				// entity.
				inputReader = new InputStreamReader(in);
				// 解析HTTP响应信息
				String str = readStream(inputReader);
				response.setResponseStr(str);
				// Consuming the entity releases the connection back to the pool for reuse.
				entity.consumeContent();
			}
		} catch (ClientProtocolException e) {
			// Protocol errors are not retried; the request is aborted and only the message is
			// kept.
			abortRequest(request);
			response.setError(e.getMessage());
			Logger.logException(TAG, "executeHttpRequest: ClientProtocolException", e);
		} catch (IOException e) {
			Logger.logException(TAG, "executeHttpRequest: IOException(" + request.getURI().toString()
                    + ") times=" + count, e);
			if (count < 3) {
				// Re-executes the same request object and replaces the response built so far.
				response = executeRequest(request, count + 1);
			} else {
				response.setError(e.getMessage());
				abortRequest(request);
			}
 		} finally {
			// Both are closed even after a failure; errors on close are only printed.
			if (inputReader != null) {
				try {
					inputReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response;
	}

	/**
	 * Appends '\n' after every line, including the last one. Example: "a\r\nb" becomes "a\nb\n",
	 * and an empty body gives "". On a read error, the text read so far is returned.
	 */
	private static String readStream(InputStreamReader inputStreamReader) {
		BufferedReader in = new BufferedReader(inputStreamReader);
		String line = "";
		String body = "";
		try {
			while ((line = in.readLine()) != null) {
				body += line + '\n';
			}
		} catch (IOException e) {
			Logger.logException(TAG, "IOException", e);
		}
		return body;
	}

	/**
	 * Keys and values must be Strings. Returns null if UTF-8 is not supported, and that null is
	 * then set as the POST body. Example: {a="1 2"} encodes as a=1+2.
	 */
	private static UrlEncodedFormEntity toFormEntity(Map params) {
		// 普通表单
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			nvps.add(new BasicNameValuePair(key, value));
		}
		UrlEncodedFormEntity p_entity = null;
		try {
			p_entity = new UrlEncodedFormEntity(nvps, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.logException(TAG, "UnsupportedEncodingException", e);
		}
		return p_entity;
	}

	private static HttpPost createPost(String url) {
		HttpPost httppost = new HttpPost(url);
		Logger.logInfo(TAG, "POST:" + url);

		httppost.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
		return httppost;
	}

	/**
	 * Accepts null and skips requests that are already aborted.
	 */
	private static void abortRequest(HttpUriRequest request) {
		if (request != null) {
			Logger.logInfo(TAG, "abortConn()");
			if (!request.isAborted()) {
				request.abort();
			}
		}
	}

	/**
	 * params must not be null. The query is always appended after "?", so an empty map yields
	 * "url?". Example: {q="a b"} gives url?q=a+b.
	 */
	public final Response get(String url, Map params) {
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			nvps.add(new BasicNameValuePair(key, value));
		}

		String httpurl = url + "?" + URLEncodedUtils.format(nvps, "UTF-8");
		Logger.logInfo(TAG, "GET:" + httpurl);

		final HttpGet httpget = new HttpGet(httpurl);
		httpget.addHeader("Accept-Charset", "UTF-8,*;q=0.5");
		return executeRequest(httpget, 1);
	}

	/**
	 * The caller's entity is sent as given; only the Accept-Charset header from createPost is
	 * added.
	 */
	public final Response postEntity(String url, HttpEntity p_entity) {
		final HttpPost httppost = createPost(url);
		httppost.setEntity(p_entity);
		return executeRequest(httppost, 1);
	}

	public final Response post(String url, Map params) {
		final HttpPost httppost = createPost(url);
		httppost.setEntity(toFormEntity(params));
		return executeRequest(httppost, 1);
	}

}
