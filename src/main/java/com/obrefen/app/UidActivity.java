/*
 * Logs in with a uid typed by the user. The right top bar button is handled by LoginClickListener
 * and the left area by CancelClickListener. loginWithUid sends a map holding only the uid through
 * tmpLoginRequest on the shared Volley queue, and UidResponseListener or UidErrorListener receive
 * the result. SetAliasTask reads the stored user info off the UI thread and registers its uid as a
 * push alias of type "SHUASHUA". A successful alias is written to the log, while a failed one is
 * not logged.
 */
package com.obrefen.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Response;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.YUILogUtil;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UidActivity extends BaseLoginActivity {
	EditText uidEdit;
	ProgressDialog progressDialog;
	private PushAgent pushAgent;
	private InputMethodManager inputMethodManager;

	Response.Listener<JSONObject> responseListener = new UidResponseListener(this);
	Response.ErrorListener errorListener = new UidErrorListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_uid;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_login,
				true, R.string.title_login);
		// pushAgent and inputMethodManager are set only here, so hideSoftInput and SetAliasTask
		// rely on initViews having run.
		pushAgent = PushAgent.getInstance(this);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		progressDialog = new ProgressDialog(this,
				ProgressDialog.THEME_HOLO_LIGHT);

		uidEdit = (EditText) findViewById(R.id.uid_edit);
		rightButton.setOnClickListener(new LoginClickListener(this));
		leftButtonLayout.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * The request body carries one entry, key "uid", holding the given value unchanged.
	 */
	final void loginWithUid(String uid) {
		Map<String, Object> paramsO = new HashMap<String, Object>();
		paramsO.put("uid", uid);
		com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.tmpLoginRequest(paramsO,
				responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	/**
	 * 登录前收起键盘
	 */
	final void initPage() {
		hideSoftInput();
	}

	protected void hideSoftInput() {
		// Hides the keyboard only while the input method is active, using the uid field's window
		// token with no flags.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(uidEdit.getWindowToken(), 0);
		}
	}

	class SetAliasTask extends AsyncTask<Void, Object, Object> {
		String alias;
		String uid = null;

		public SetAliasTask() {
		}

		/**
		 * Returns Boolean true only when stored user info with a non-null uid exists and addAlias
		 * returns true. A missing user, a missing uid or any exception yields false.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				UserInfoDTO ui = PreferenceStore.getUserInfo(UidActivity.this);
				if (ui != null && ui.getUid() != null) {
					try {
						boolean result = pushAgent.addAlias(ui.getUid(),
								"SHUASHUA");
						return result;
					} catch (Exception e) {
						YUILogUtil.error("excpetionPush-----------", e.getMessage() + " ddddddddddd");
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The cast holds because doInBackground returns only Boolean values.
			onAliasResult((Boolean) result);
		}

		protected void onAliasResult(Boolean aBoolean) {
			// Boolean.TRUE.equals also copes with null, so false and null both skip the log.
			if (Boolean.TRUE.equals(aBoolean)) {
				Log.e("alias--------------++++++++++++++++++++", "alias was set successfully.");
			} 
		}

	}

}
