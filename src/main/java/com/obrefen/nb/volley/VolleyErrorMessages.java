/*
 * Maps a VolleyError to a localized string resource by checking its runtime type, and falls back
 * to a generic message.
 */
package com.obrefen.nb.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obrefen.app.R;

/**
 * 把 Volley 的错误转成给用户看的提示文字。
 */
public class VolleyErrorMessages {

	public static String getMessage(VolleyError error, Context context) {
		if (error instanceof TimeoutError) {
			return context.getString(R.string.volley_error_timeout);
		} else if (error instanceof NoConnectionError || error instanceof NetworkError) {
			return context.getString(R.string.volley_error_no_connection);
		} else if (error instanceof AuthFailureError) {
			return context.getString(R.string.volley_error_auth);
		} else if (error instanceof ServerError) {
			return context.getString(R.string.volley_error_server);
		} else if (error instanceof ParseError) {
			return context.getString(R.string.volley_error_parse);
		}
		return context.getString(R.string.volley_error_unknown);
	}
}
