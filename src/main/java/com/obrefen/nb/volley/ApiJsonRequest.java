/*
 * Sends a POST whose body is the parameters as a UTF-8 URL-encoded form instead of JSON, and
 * parses the reply as a JSON object. getBody builds the form from getParams, which turns each
 * value into a string. getHeaders has the application object add its headers, and
 * parseNetworkResponse hands the response headers to it for saving before parsing. Responses are
 * not cached.
 */
package com.obrefen.nb.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.YUIApplication;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求：以 POST 表单（application/x-www-form-urlencoded, UTF-8）发送参数，
 * 带上会话 cookie，并保存应答中的 Set-Cookie。
 */
public class ApiJsonRequest extends JsonObjectRequest {

	private static final String PARAMS_ENCODING = "UTF-8";

	private final Map<String, Object> params;

	public ApiJsonRequest(String url, Map<String, Object> params,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The JSON body is null; getBody below supplies the real body.
		super(Request.Method.POST, url, (JSONObject) null, listener, errorListener);
		this.params = params;
		setShouldCache(false);
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// String.valueOf turns a null value into the text null and a number into its
				// decimal form.
				map.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return map;
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + PARAMS_ENCODING;
	}

	@Override
	public byte[] getBody() {
		StringBuilder builder = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : getParams().entrySet()) {
				// Joins the pairs with &: {a=1, b=x y} gives a=1&b=x+y, in the HashMap's iteration
				// order.
				if (builder.length() > 0) {
					builder.append('&');
				}
				builder.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING));
				builder.append('=');
				builder.append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
			}
			return builder.toString().getBytes(PARAMS_ENCODING);
		} catch (UnsupportedEncodingException e) {
			// Java guarantees UTF-8 support, so this branch is not expected to run.
			throw new RuntimeException("Encoding not supported: " + PARAMS_ENCODING, e);
		}
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		YUIApplication.getInstance().attachHeaders(headers);
		return headers;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// Saved before parsing, so cookies are kept even when the body fails to parse.
		YUIApplication.getInstance().saveCookies(response.headers);
		return super.parseNetworkResponse(response);
	}
}
