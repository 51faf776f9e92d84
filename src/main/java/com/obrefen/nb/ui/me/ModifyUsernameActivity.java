/*
 * Edits the user's display name. initViews prefills the box with the cached uname and puts the
 * cursor at its end. The save button rejects blank input, shows a progress dialog and calls
 * submitUsername to queue a request carrying "uname". On a response that handleServerException
 * does not flag, the new name is written into the cached user info and the activity finishes. On a
 * Volley error, it toasts and stays open.
 */
package com.obrefen.nb.ui.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.ExceptionHandler;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUsernameActivity extends BaseLoginActivity {

	UserInfoDTO userInfo;
	ProgressDialog progressDialog;
	EditText editText;
	private InputMethodManager inputMethodManager;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_username;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_modify_username, true, R.string.btn_save);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new ProgressDialog(ModifyUsernameActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
		editText = (EditText) findViewById(R.id.username_edit);
		userInfo = PreferenceStore.getUserInfo(ModifyUsernameActivity.this);
		// Unlike the intro screen, there is no check for the literal "null", so any stored text is
		// shown as it is.
		if (userInfo != null) {
			editText.setText(userInfo.getUname());
			try {
				// Any exception from setSelection, including one from a null name, is swallowed.
				editText.setSelection(userInfo.getUname().length());
			} catch (Exception e) {
			}
		}
		// Back goes through the inherited back() without hiding the keyboard; only the save button
		// hides it.
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				String toSubmitUsername = editText.getText().toString().trim();
				// Blank input only shows a toast. An unchanged name is still submitted.
				if (toSubmitUsername.equals("")) {
					Toast.makeText(ModifyUsernameActivity.this, "不得为空", Toast.LENGTH_SHORT).show();
					return;
				}
				progressDialog.setMessage("请稍候...");
				progressDialog.show();
				submitUsername(toSubmitUsername);
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	/**
	 * The msg toast is shown first. If no server error is reported, the untrimmed box text
	 * replaces uname in the cached user info, which is then saved, and the screen closes.
	 */
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			progressDialog.dismiss();
			try {
				Toast.makeText(ModifyUsernameActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!ExceptionHandler.handleServerException(ModifyUsernameActivity.this, response, false, true)) {
				try {
					userInfo.setUname((editText.getText().toString()));
					PreferenceStore.saveUserInfo(ModifyUsernameActivity.this, userInfo);
				} catch (Exception e) {
				}
				finish();
			}
		}
	};

	/**
	 * Runs the dialog dismissal and the error toast on the UI thread.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(final VolleyError volleyError) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(ModifyUsernameActivity.this, ExceptionHandler.exceptionToText(volleyError),
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	};

	/**
	 * Sends a single "uname" parameter through the general modifyUserInfoRequest.
	 */
	final void submitUsername(String toSubmitUsername) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("uname", toSubmitUsername);
		JsonObjectRequest request = RequestFactory.modifyUserInfoRequest(paramsMap, responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Hides the keyboard from the edit box's window only when an input method is active.
	 */
	protected void hideSoftInput() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
