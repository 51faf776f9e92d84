/*
 * Handles the login reply in LoginActivity. It dismisses the progress dialog, sets the uploaded
 * preference to true and closes the activity. When returnToArticle is set, it first returns
 * RESULT_OK to the caller.
 */
package com.obrefen.app;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class LoginResultListener implements Response.Listener<JSONObject> {
		final LoginActivity activity;

		LoginResultListener(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			handleLoginResult(response);
		}

		public void handleLoginResult(JSONObject response) {
			// progressDialog must be non-null here. Any exception from cancel is swallowed, so the
			// reply is still processed.
			if (activity.progressDialog.isShowing()) {
				try {
					activity.progressDialog.cancel();
				} catch (Exception e) {
				}

			}
			BaseResponse parser = new BaseResponse();
			parser.parseJsonObject(response);
			switch (parser.getCode()) {
			case 200:
				PreferenceStore.setUploaded(activity, true);
				if (!activity.returnToArticle) {
					activity.finish();
				} else {
					Intent intent = new Intent(activity, ArticleActivity.class);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				break;
			// Every code other than 200 follows exactly the same path as 200.
			default:
				PreferenceStore.setUploaded(activity, true);
				if (!activity.returnToArticle) {
					activity.finish();
				} else {
					Intent intent = new Intent(activity, ArticleActivity.class);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				}
				break;
			}
		}
	}
