package com.obrefen.nb.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obrefen.app.ApiCodes;

import org.json.JSONObject;

/**
 * Reads the server's answer code and turns request errors into text.
 */
public class ExceptionHandler {

	/**
	 * @return true when the answer is not a success (the caller then skips
	 *         it); the server's message is shown as a toast when the flag for
	 *         that outcome is set.
	 */
	public static boolean handleServerException(Context context, JSONObject response,
			boolean showSuccessMessage, boolean showErrorMessage) {
		boolean failed = response == null || response.optInt("code", ApiCodes.FAILURE) != ApiCodes.SUCCESS;
		String message = response == null ? null : response.optString("message", null);
		if (message != null && message.length() > 0
				&& (failed ? showErrorMessage : showSuccessMessage)) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		return failed;
	}

	public static String exceptionToText(VolleyError error) {
		if (error instanceof TimeoutError) {
			return "网络请求超时，请稍后再试";
		}
		if (error instanceof NoConnectionError) {
			return "网络连接失败，请检查网络";
		}
		if (error instanceof ServerError) {
			return "服务器出错了，请稍后再试";
		}
		return "网络错误，请稍后再试";
	}
}
