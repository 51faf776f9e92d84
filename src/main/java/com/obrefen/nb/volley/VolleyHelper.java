/*
 * Keeps one process-wide Volley RequestQueue behind a lazily created singleton; the four add
 * methods all enqueue onto that same queue.
 */
package com.obrefen.nb.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的请求队列。
 */
public class VolleyHelper {

	private static VolleyHelper instance;

	private final RequestQueue requestQueue;

	private VolleyHelper(Context context) {
		// Using the application context keeps the long-lived queue from holding an Activity.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * Synchronized so that two threads cannot each create a queue; only the first caller's context
	 * is used.
	 */
	public static synchronized VolleyHelper getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyHelper(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public <T> Request<T> addToRequestQueue(Request<T> request) {
		return requestQueue.add(request);
	}

	public <T> Request<T> addRequest(Request<T> request) {
		return addToRequestQueue(request);
	}

	public <T> Request<T> add(Request<T> request) {
		return addToRequestQueue(request);
	}

	public <T> Request<T> push(Request<T> request) {
		return addToRequestQueue(request);
	}
}
