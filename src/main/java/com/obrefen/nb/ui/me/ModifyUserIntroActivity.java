/*
 * Edits the user's intro text. initViews prefills the box from the cached user info, and the save
 * button sends the trimmed text through submitIntro under the key "intro". Once the server reports
 * no error, responseListener stores the new text in the cached user info and closes the screen.
 * The progress dialog shown on save is dismissed by whichever listener Volley calls.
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

public class ModifyUserIntroActivity extends BaseLoginActivity {

	UserInfoDTO userInfo;
	ProgressDialog progressDialog;
	EditText editText;
	private InputMethodManager inputMethodManager;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_userintro;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_modify_signature, true, R.string.btn_save);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new ProgressDialog(ModifyUserIntroActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
		editText = (EditText) findViewById(R.id.userintro_edit);
		userInfo = PreferenceStore.getUserInfo(ModifyUserIntroActivity.this);
		// A stored literal "null" leaves the box empty rather than showing that word.
		if (userInfo != null && !userInfo.getIntro().equals("null")) {
			editText.setText(userInfo.getIntro());
			try {
				// Moves the cursor to the end of the prefilled intro; any exception is swallowed.
				editText.setSelection(userInfo.getIntro().length());
			} catch (Exception e) {
			}
		}
		// Hides the keyboard before finishing so it does not stay open over the previous screen.
		leftButtonLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hideSoftInput();
				finish();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput();
				String toSubmitIntro = editText.getText().toString().trim();
				// The input is not compared with the current intro, so saving unchanged text still
				// sends a request. Blank input only shows a toast.
				if (toSubmitIntro.equals("")) {
					Toast.makeText(ModifyUserIntroActivity.this, "签名不得为空", Toast.LENGTH_SHORT).show();
					return;
				}
				progressDialog.setMessage("请稍候...");
				progressDialog.show();
				submitIntro(toSubmitIntro);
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
	 * Hides the keyboard only when an input method is active, using the edit box's window token.
	 */
	protected void hideSoftInput() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * The msg toast appears for both success and server error. Only when handleServerException
	 * returns false is the box text saved into the cached user info and the screen finished. Save
	 * failures are swallowed.
	 */
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			progressDialog.dismiss();
			try {
				Toast.makeText(ModifyUserIntroActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!ExceptionHandler.handleServerException(ModifyUserIntroActivity.this, response, false, true)) {
				try {
					userInfo.setIntro((editText.getText().toString()));
					PreferenceStore.saveUserInfo(ModifyUserIntroActivity.this, userInfo);
				} catch (Exception e) {
				}
				finish();
			}
		}
	};

	/**
	 * Switches to the UI thread, dismisses the dialog and toasts the error text. The screen stays
	 * open for another attempt.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(final VolleyError volleyError) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(ModifyUserIntroActivity.this, ExceptionHandler.exceptionToText(volleyError),
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	};

	/**
	 * Sends a single "intro" parameter through modifyUserIntroRequest.
	 */
	final void submitIntro(String toSubmitIntro) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("intro", toSubmitIntro);
		JsonObjectRequest request = RequestFactory.modifyUserIntroRequest(paramsMap, responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
}
