/*
 * Lets the user edit one field of the cached contact record (address, mobile or contact name),
 * chosen by the intent's "type" extra as 0, 1 or 2, and submit it to the server. initViews reads
 * the user info from PreferenceStore, prefills the edit box and wires the save button to
 * submitValue, which queues a Volley request. If the response carries no server error,
 * responseListener writes the box text into the matching ContactsDTO field, saves the user info
 * and finishes. errorListener only dismisses the dialog and shows a toast. The one type value
 * steers the title, the field read, the request key and the field written back.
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
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.ExceptionHandler;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAddressActivity extends BaseLoginActivity {

	/**
	 * Loaded once in initViews; responseListener changes this same object and saves it back to
	 * PreferenceStore.
	 */
	UserInfoDTO userInfo;
	ProgressDialog progressDialog;
	EditText editText;
	private InputMethodManager inputMethodManager;
	String defaultValue = "";
	/**
	 * Selects the edited contact field: 0 address, 1 mobile, 2 name.
	 */
	int type = 0;
	/**
	 * Value shown when the screen opens; the save handler compares the trimmed input against it so
	 * that an unchanged value sends no request.
	 */
	String currentValue = "";
	String pendingValue;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_address;
	}

	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true,
				R.string.title_modify_address, true, R.string.btn_save);
		leftButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		userInfo = PreferenceStore.getUserInfo(ModifyAddressActivity.this);
		ContactsDTO contactsDTO = userInfo.getContactsDTO();
		// With no extras, type keeps its initial 0, so the screen edits the address.
		if (getIntent().getExtras() != null) {
			this.type = getIntent().getExtras().getInt("type");
		}
		// A type outside 0 to 2 keeps the title from setTopBarWithResId and leaves currentValue
		// empty.
		if (this.type == 0) {
			titleText.setText("修改收件地址");
			if (contactsDTO != null) {
				currentValue = contactsDTO.getAddress();
			}
		} else if (this.type == 1) {
			titleText.setText("修改联系电话");
			if (contactsDTO != null) {
				currentValue = contactsDTO.getMobile();
			}
		} else if (this.type == 2) {
			titleText.setText("修改联系人");
			if (contactsDTO != null) {
				currentValue = contactsDTO.getName();
			}
		}

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new ProgressDialog(ModifyAddressActivity.this,
				ProgressDialog.THEME_HOLO_LIGHT);
		editText = (EditText) findViewById(R.id.userintro_edit);
		// The literal string "null" is treated like an empty value, so the box stays blank rather
		// than showing that word.
		if (contactsDTO != null && !currentValue.equals("")
				&& !currentValue.equals("null")) {
			editText.setText(currentValue);
			// Places the cursor after the prefilled text; any exception from setSelection is
			// swallowed.
			try {
				editText.setSelection(currentValue.length());
			} catch (Exception e) {
			}
		}
		// Replaces the back listener set earlier, so the left button hides the keyboard and
		// finishes rather than calling back().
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
				String toSubmitValue = editText.getText().toString().trim();
				// Unchanged input returns without a request. For example, a stored "Room 5" and a
				// typed " Room 5 " are equal once trimmed, so nothing is sent.
				if (toSubmitValue.equals(currentValue)) {
					ModifyAddressActivity.this.back();
					return;
				}
				// Blank input is ignored silently. If the stored value was also empty, the check
				// above has already sent the user back.
				if (toSubmitValue.equals("")) {
					return;
				}
				progressDialog.setMessage("请稍候...");
				progressDialog.show();
				submitValue(toSubmitValue);
			}
		});
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

	protected void hideSoftInput() {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					editText.getWindowToken(), 0);
		}
	}

	/**
	 * Shows the server's msg toast whatever the outcome. A false result from handleServerException
	 * is treated as success: the box text, untrimmed, goes into the contact field chosen by type,
	 * and the activity finishes.
	 */
	Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			progressDialog.dismiss();
			try {
				Toast.makeText(ModifyAddressActivity.this,
						response.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!ExceptionHandler.handleServerException(
					ModifyAddressActivity.this, response, false, true)) {
				try {
					ContactsDTO contactsDTO = userInfo.getContactsDTO();
					// Without a cached contact record, only the unchanged user info is saved. Any
					// exception while saving is swallowed, and finish still runs.
					if (contactsDTO != null) {
						if (type == 0) {
							contactsDTO.setAddress(editText.getText()
									.toString());
						} else if (type == 1) {
							contactsDTO.setMobile(editText.getText()
									.toString());
						} else if (type == 2) {
							contactsDTO.setName(editText.getText().toString());
						}
						userInfo.setContactsDTO(contactsDTO);
					}
					PreferenceStore.saveUserInfo(ModifyAddressActivity.this,
							userInfo);
				} catch (Exception e) {
				}
				finish();
			}
		}
	};

	/**
	 * Moves to the UI thread before dismissing the dialog and showing the toast. The screen stays
	 * open so the user can retry.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(final VolleyError volleyError) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(ModifyAddressActivity.this,
							ExceptionHandler.exceptionToText(volleyError),
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	};

	/**
	 * Builds a single-entry map keyed by the field name for the current type, then queues the
	 * request. For a type outside 0 to 2, the map stays empty.
	 */
	final void submitValue(String toSubmitValue) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		if (this.type == 0) {
			paramsMap.put("address", toSubmitValue);
		} else if (this.type == 1) {
			paramsMap.put("mobile", toSubmitValue);
		} else if (this.type == 2) {
			paramsMap.put("name", toSubmitValue);
		}

		JsonObjectRequest request = RequestFactory.modifyAddressRequest(paramsMap,
				responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}
}
