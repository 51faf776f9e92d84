/*
 * Wraps one Apache HttpClient and sends GET, multipart form and JSON POST requests through it. The
 * constructor builds the client with 60-second timeouts, a retry handler, a thread-safe connection
 * manager and, when set, a proxy. The GET helpers build a query string and call get. Form posts
 * turn a map into name/value pairs for postMultipart, and both POST kinds end in executePost. get
 * and executePost pass the response to parseResponse, which buffers the body into a ServerResult
 * and yields null on an exception, while openStream returns the raw body stream. Headers, proxy
 * and cookie store come from HttpCookies, whose static state every instance shares.
 */
package com.obrefen.nb.utils.imageload;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrefen.app.YUIApplication;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.utils.ImageUploadUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class HttpClients {
	/**
	 * Codes for requestByType: 0 sends a form POST, 2 sends a JSON POST, and any other value,
	 * including 1, sends a GET.
	 */
	public static final int TYPE_POST = 0;
	public static final int TYPE_GET = 1;
	public static final int TYPE_POST_JSON = 2;
	/**
	 * Codes for executePost, which callers pass as the literals 100 and 101: 100 sends the JSON
	 * body, and any other value sends the multipart entity.
	 */
	public static final int CONTENT_TYPE_JSON = 100;
	public static final int CONTENT_TYPE_MULTIPART = 101;
	/**
	 * Used for both the connect and the read timeout, in milliseconds: 60 * 1000 = 60,000 ms, or
	 * 60 s.
	 */
	private static final int DEFAULT_TIMEOUT = 60 * 1000;
	private int connectionTimeout;
	private int socketTimeout;
	int maxRetries;
	private HttpRequestRetryHandler retryHandler;
	private DefaultHttpClient httpClient;
	private HttpParams params;
	private Context context;
	/**
	 * Last failure text from get or openStream; empty when the exception had no message.
	 */
	private String errorMessage;
	SharedPreferences preferences;
	/**
	 * Body length from the last openStream: negative when the server sent no length, 0 after a
	 * failure.
	 */
	private long contentLength;

	/**
	 * The timeouts, retry handler and context must be set before createClient, because it reads
	 * all of them.
	 */
	public HttpClients(Context context) {
		this.connectionTimeout = DEFAULT_TIMEOUT;
		this.socketTimeout = DEFAULT_TIMEOUT;
		this.maxRetries = 3;
		this.retryHandler = new ClientRetryHandler(this);
		this.context = context;
		this.httpClient = createClient();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Writes into the same params object the client was built from, so later requests on this
	 * client use the new value.
	 */
	public void setTimeout(int timeoutMilliSec) {
		HttpConnectionParams.setConnectionTimeout(this.params, timeoutMilliSec);
		HttpConnectionParams.setSoTimeout(this.params, timeoutMilliSec);
		this.connectionTimeout = timeoutMilliSec;
		this.socketTimeout = timeoutMilliSec;
	}

	public int getMaxRetries() {
		return this.maxRetries;
	}

	public void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	public ServerResult getWithParams(String url, Map<String, Object> params) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		String strParams = "";
		Iterator iterator = params.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String val = toStringOrEmpty(entry.getValue());
			strParams = strParams + "&" + key + "=" + URLEncoder.encode(val);
		}

		if (!strParams.equals("")) {
			// When the url already has a query, the leading '&' stays and appends to it.
			if (!url.contains("?")) {
				strParams = strParams.replaceFirst("&", "?");
			}
			url = url + strParams;
		}

		YUILogUtil.info("NetWork", "url and params:" + url);

		return get(url);
	}

	/**
	 * Unlike getWithParams, the first '&' becomes '?' whether or not the url already holds a
	 * query.
	 */
	public ServerResult getWithPairs(String url, List<NameValuePair> params) {
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}

		String strParams = "";
		Iterator iterator = params.iterator();

		while (iterator.hasNext()) {
			NameValuePair param = (NameValuePair) iterator.next();
			strParams = strParams + "&" + param.getName() + "=" + URLEncoder.encode(param.getValue());
		}

		if (!strParams.equals("")) {
			strParams = strParams.replaceFirst("&", "?");
			url = url + strParams;
		}

		return get(url);
	}

	public static HttpGet getRequest;

	/**
	 * The return value is computed before the finally block runs, so parseResponse has finished
	 * reading the body before the request is aborted and idle connections are closed.
	 */
	public ServerResult get(String url) {
		HttpGet getRequest = new HttpGet(url);
		getRequest.setHeaders(buildHeaders());
		try {
			// put session id
			String sessionId = preferences.getString("session_id", "");
			if (!TextUtils.isEmpty(sessionId)) {
				getRequest.setHeader("Cookie", "PHPSESSID=" + sessionId);
			}
			return this.parseResponse(this.httpClient.execute(getRequest));
		} catch (ClientProtocolException e) {
			this.errorMessage = toStringOrEmpty(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			this.errorMessage = toStringOrEmpty(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			this.errorMessage = toStringOrEmpty(e.getMessage());
			e.printStackTrace();
		} finally {
			getRequest.abort();
			this.httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}

		// Reached only after an exception, so callers must check for null.
		return null;
	}

	/**
	 * Each value is first tried as a path. An existing regular file such as "/sdcard/a.jpg"
	 * becomes a file part, and any other value such as "42" becomes a UTF-8 text part. params must
	 * not be null.
	 */
	public ServerResult postMultipart(String url, List<NameValuePair> params) {
		HttpPost postRequest = new HttpPost(url);
		postRequest.setHeaders(buildHeaders());
		MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		Iterator iterator = params.iterator();

		while (iterator.hasNext()) {
			NameValuePair pair = (NameValuePair) iterator.next();
			File file = new File(pair.getValue());
			AbstractContentBody contentBody = null;
			if (file.isFile()) {
				contentBody = new FileBody(file);
			} else {
				try {
					contentBody = new StringBody(pair.getValue(), Charset.forName("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			mpEntity.addPart(pair.getName(), contentBody);
		}

		YUILogUtil.info("NetWork", "mpEntity :" + mpEntity);

		return executePost(url, mpEntity, (JSONObject)null, 101);
	}

	/**
	 * Values are turned into text by concatenation, so a null value is sent as "null". A value
	 * that names an existing file is uploaded as a file by postMultipart.
	 */
	public ServerResult postForm(String url, Map<String, Object> params) {
		if (params == null) {
			params = new HashMap<String, Object>();
		}

		List nameValuePairs = new ArrayList();
		Iterator iterator = params.keySet().iterator();

		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			nameValuePairs.add(new BasicNameValuePair(key, params.get(key) + ""));
		}

		return this.postMultipart(url, nameValuePairs);
	}

	/**
	 * A null json sends "{}".
	 */
	public ServerResult postJson(String url, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}

		return this.executePost(url, (MultipartEntity) null, json, 100);
	}

	/**
	 * Header order matters: the HttpCookies headers come first, then Content-Type for JSON, then
	 * the application's headers through setHeader, which replace any of the same name. Exceptions
	 * are printed and give null.
	 */
	private ServerResult executePost(String url, MultipartEntity mpEntity, JSONObject json, int contentType) {
		HttpPost postRequest = new HttpPost(url);
		postRequest.setHeaders(buildHeaders());
		try {
			if (contentType == 100) {
				postRequest.addHeader("Content-Type", "application/json");
				postRequest.setEntity(new StringEntity(json.toString(), "UTF-8"));
			} else {
				postRequest.setEntity(mpEntity);
			}

			Map<String, String> headers = new HashMap<String, String>();
			YUIApplication.getInstance().attachHeaders(headers);

			for (String key : headers.keySet()) {
				postRequest.setHeader(key, headers.get(key));
			}

			HttpResponse response = httpClient.execute(postRequest);
			if (response != null) {
				// Stores the response's text form in a static field of ImageUploadUtil.
				ImageUploadUtil.imageUrl = "response:\n" + response.toString();
			}

			return this.parseResponse(response);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			postRequest.abort();
			this.httpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}

		return null;
	}

	/**
	 * Also assigns this.httpClient and this.params, which setTimeout and openStream later change.
	 * Redirects are followed and the socket buffer is 8192 bytes.
	 */
	public DefaultHttpClient createClient() {
		this.params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(this.params, this.connectionTimeout);
		HttpConnectionParams.setSoTimeout(this.params, this.socketTimeout);
		HttpConnectionParams.setSocketBufferSize(this.params, 8192);
		HttpClientParams.setRedirecting(this.params, true);
		HttpCookies cookie = new HttpCookies(this.context);
		// proxyHost is static in HttpCookies, so it is non-null only after some instance has run
		// loadProxy. The proxy port is always 80.
		String proxyHost = cookie.getProxyHost();
		if (proxyHost != null && proxyHost.trim().length() > 0) {
			HttpHost proxy = new HttpHost(proxyHost, 80);
			// set on the params, the client is created from them below
			this.params.setParameter("http.route.default-proxy", proxy);
		}

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(this.params, schemeRegistry);
		this.httpClient = new DefaultHttpClient(cm, this.params);
		this.httpClient.setHttpRequestRetryHandler(this.retryHandler);
		return this.httpClient;
	}

	/**
	 * Each call builds a new HttpCookies, which rebuilds the shared header array with the current
	 * paging-row count.
	 */
	private Header[] buildHeaders() {
		HttpCookies cookie = new HttpCookies(this.context);
		return cookie.getHeaders();
	}

	/**
	 * Shuts down every pooled connection; nothing here rebuilds the client, so later requests on
	 * this instance cannot get a connection.
	 */
	public void closeConnections() {
		if (this.httpClient != null && this.httpClient.getConnectionManager() != null) {
			this.httpClient.getConnectionManager().shutdown();
		}

	}

	public long getContentLength2() {
		return this.contentLength;
	}

	/**
	 * The caller owns the returned stream and must close it; the request is not aborted here. The
	 * static cookie store is loaded into the client before the request and saved back after a 200.
	 */
	public InputStream openStream(String url) {
		HttpGet getRequest = new HttpGet(url);
		getRequest.setHeaders(this.buildHeaders());

		try {
			HttpCookies cookies = new HttpCookies(this.context);
			if (cookies.getCookieStore() != null) {
				this.httpClient.setCookieStore(cookies.getCookieStore());
			}

			// These values go into the client's own params, so later get and post calls on this
			// instance also use 30 s.
			this.httpClient.getParams().setParameter("http.connection.timeout", 30000);
			this.httpClient.getParams().setParameter("http.socket.timeout", 30000);
			HttpResponse response = this.httpClient.execute(getRequest);
			if (response.getStatusLine().getStatusCode() == 200) {
				cookies.setCookieStore(this.httpClient.getCookieStore());
				this.contentLength = response.getEntity().getContentLength();
				return response.getEntity().getContent();
			}
			this.errorMessage = "Error Response: " + response.getStatusLine().toString();
			if (response.getEntity() != null) {
				// Consuming a non-200 body frees its connection for reuse.
				response.getEntity().consumeContent();
			}
		} catch (ClientProtocolException e) {
			this.errorMessage = toStringOrEmpty(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			this.errorMessage = toStringOrEmpty(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			this.errorMessage = toStringOrEmpty(e.getMessage());
			e.printStackTrace();
		}

		// Reached after a non-200 status or an exception.
		this.contentLength = 0L;

		return null;
	}

	/**
	 * Does the same as postForm; the first ServerResult is replaced.
	 */
	public ServerResult postFormWithDefaults(String url, Map<String, Object> params) {
		ServerResult webResponse = new ServerResult();

		webResponse = this.postForm(url, params);
		return webResponse;
	}

	/**
	 * Only the argument that matches the type is used: jsonParam for type 2, and params otherwise.
	 */
	public ServerResult requestByType(String url, Map<String, Object> params, JSONObject jsonParam, int type) {
		YUILogUtil.info("NetWork", "doDownJSON url:" + url);
		YUILogUtil.info("NetWork", "doDownJSON params:" + params);
		YUILogUtil.info("NetWork", "doDownJSON params:" + jsonParam);
		ServerResult webResponse = new ServerResult();
		if (type == 0) {
			YUILogUtil.info("NetWork", "doDownJSON type:POST");
			webResponse = this.postForm(url, params);
		} else if (type == 2) {
			YUILogUtil.info("NetWork", "doDownJSON type:POST_JSON");
			webResponse = this.postJson(url, jsonParam);
		} else {
			YUILogUtil.info("NetWork", "doDownJSON type:GET");
			webResponse = this.getWithParams(url, params);
		}

		return webResponse;
	}

	public  static String toStringOrEmpty(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * Results: code 0 with the UTF-8 text for a 200 with a body, and code 1 for a null response, a
	 * non-200 status or an OutOfMemoryError while buffering. After an IOException, this method
	 * sets no code. The whole body is held in memory.
	 */
	private ServerResult parseResponse(HttpResponse response) {
		YUILogUtil.info("NetWork", "getWebResByHttpRes");
		ServerResult clientRes = new ServerResult();
		// Initial capacity of 10240 bytes; it grows as chunks are appended.
		ByteArrayBuffer baf = new ByteArrayBuffer(10240);
		InputStream is = null;
		GZIPInputStream zipis = null;
		BufferedInputStream reader = null;
		try {
			if (null != response) {
				if (response.getStatusLine().getStatusCode() == 200) {
					YUILogUtil.info("NetWork", "getWebResByHttpRes  200");
					HttpEntity entity = response.getEntity();
					if (null != entity) {
						String encoding;
						YUILogUtil.info("NetWork", "getWebResByHttpRes  200 :" + entity);
						Header header = response.getFirstHeader("Content-Encoding");
						if (header != null) {
							encoding = header.getValue().trim();
						} else {
							encoding = null;
						}
						BufferedHttpEntity bufferedEntity;
						try {
							bufferedEntity = new BufferedHttpEntity(entity);
						} catch (OutOfMemoryError ee) {
							System.gc();
							clientRes.setCode(1);
							return clientRes;
						}
						is = bufferedEntity.getContent();
						bufferedEntity.consumeContent();
						// Only the exact value "gzip", after trimming, turns on decompression.
						if (encoding != null && encoding.equals("gzip")) {
							zipis = new GZIPInputStream(is);
							reader = new BufferedInputStream(zipis);
						} else {
							reader = new BufferedInputStream(is);
						}

						byte[] tmp = new byte[10240];
						int len;
						String respStr;
						try {
							// read returns -1 at the end of the stream, which ends the loop. Each
							// pass copies up to 10240 bytes.
							while ((len = reader.read(tmp, 0, tmp.length)) >= 0) {
								baf.append(tmp, 0, len);
							}
							// Decoded as UTF-8, whatever charset the response declares.
							respStr = new String(baf.toByteArray(), "utf-8");
						} catch (OutOfMemoryError ee) {
							System.gc();
							clientRes.setCode(1);
							return clientRes;
						}
						YUILogUtil.info("NetWork", "getWebResByHttpRes  success");
						clientRes.setCode(0);
						clientRes.setData(respStr);
					}
					entity.consumeContent();
					return clientRes;
				}
			} else {
				clientRes.setCode(1);
				return clientRes;
			}
			// A status other than 200: the body is not read.
			clientRes.setCode(1);
			return clientRes;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (baf != null) {
				baf.clear();
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zipis != null) {
				try {
					zipis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return clientRes;
	}
}
