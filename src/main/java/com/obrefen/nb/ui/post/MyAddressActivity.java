/*
 * Lets the user edit a receiver name, phone number and detail address, prefilled from the user
 * info in PreferenceStore, and sends them to the server on save. initViews wires the top bar
 * buttons, finds the three EditTexts and fills them. The right button's click validates the
 * fields, strips emoji and, if all three still hold text, shows the progress dialog and queues an
 * ApiRequests.updateAddress Volley request. The response and error listeners receive this
 * activity.
 */
package com.obrefen.nb.ui.post;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.app.BaseLoginActivity;
import com.obrefen.nb.R;
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.EmojiFilter;
import com.obrefen.nb.volley.ApiRequests;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的地址
 */
public class MyAddressActivity extends BaseLoginActivity implements
		View.OnClickListener {

	EditText receiverEdit;
	EditText phoneEdit;
	EditText addressEdit;
	ProgressDialog progressDialog;

	/**
	 * Hold the trimmed, then emoji-filtered, field values from the last save click.
	 */
	String receiverName, phoneNumber, detailAddress;
	UserInfoDTO userInfo;
	private InputMethodManager inputMethodManager;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_top_bar_left:
			hideKeyboard();
			back();
			break;

		case R.id.login_top_bar_right:
			receiverName = receiverEdit.getText().toString().trim();
			phoneNumber = phoneEdit.getText().toString().trim();
			detailAddress = addressEdit.getText().toString().trim();
			// Checks run in order name, phone, address, so only the first empty field gets a toast
			// and nothing is sent.
			if (receiverName.equals("")) {
				Toast.makeText(this, getString(R.string.toast_empty_receiver),
						Toast.LENGTH_SHORT).show();
			}else if (phoneNumber.equals("")) {
				Toast.makeText(this, getString(R.string.toast_empty_phone),
						Toast.LENGTH_SHORT).show();
			}else if (detailAddress.equals("")) {
				Toast.makeText(this, getString(R.string.toast_empty_address),
						Toast.LENGTH_SHORT).show();
			}else {
				// If filtering leaves only whitespace or nothing, that field is rejected with its
				// own toast and the save stops before the dialog is shown.
				receiverName = EmojiFilter.filterEmoji(receiverName);
				if (receiverName.trim().length() == 0) {
					Toast.makeText(this, "收货人不能含有表情符号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				phoneNumber = EmojiFilter.filterEmoji(phoneNumber);
				if (phoneNumber.trim().length() == 0) {
					Toast.makeText(this, "联系电话不能含有表情符号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				detailAddress =EmojiFilter.filterEmoji(detailAddress);
				if (detailAddress.trim().length() == 0) {
					Toast.makeText(this, "详细地址不能含有表情符号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The dialog is shown before the request is queued.
				progressDialog.show();
				saveAddress(receiverName,phoneNumber,detailAddress);
			}

			break;

		default:
			break;
		}
	}


	/**
	 * 保存我的地址
	 */
	private void saveAddress(String name,String phone,String address) {
		// The server keys are "address", "mobile" and "name", in that mapping from the three
		// arguments.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("address", address);
		params.put("mobile", phone);
		params.put("name", name);
		com.android.volley.toolbox.JsonObjectRequest request = ApiRequests.updateAddress(params, responseListener, errorListener);
		VolleyHelper.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Both listeners are built during field initialization with a reference to this activity, so
	 * each request reuses the same two instances.
	 */
	Response.Listener<JSONObject> responseListener = new SaveAddressListener(this);

	Response.ErrorListener errorListener = new SaveAddressErrorListener(this);

	protected void hideKeyboard() {
		// Hiding is only attempted when the input method reports itself active; the receiver
		// field's window token stands in for the whole window.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(receiverEdit.getWindowToken(), 0);
		}
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_address;
	}
	@Override
	protected void initViews() {
		setTopBarWithResId(true, R.string.back, true, R.string.title_myaddress, true,
				R.string.btn_save);
		progressDialog = new ProgressDialog(this,AlertDialog.THEME_HOLO_LIGHT);
		progressDialog.setMessage("正在保存...");
		progressDialog.setCanceledOnTouchOutside(false);
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		leftButtonLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		receiverEdit = (EditText) findViewById(R.id.edit_receiver);
		phoneEdit = (EditText) findViewById(R.id.edit_phonenum);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		
		// userInfo must be loaded before fillAddressFields, which reads it; a null result leaves
		// all fields empty.
		userInfo = PreferenceStore.getUserInfo(this);
		fillAddressFields();
	}
	
	/**
	 * 填充用户已有的地址
	 */
	private void fillAddressFields() {
		if (userInfo != null) {
			ContactsDTO dto = userInfo.getContactsDTO();
			if (dto != null) {
				// A stored value that is empty or the literal text "null" counts as missing and
				// leaves the field blank, so the user never sees the word null.
				if (!dto.getAddress().equals("") && !dto.getAddress().equals("null")) {
					addressEdit.setText(dto.getAddress());
				}
				if (!dto.getMobile().equals("") && !dto.getMobile().equals("null")) {
					phoneEdit.setText(dto.getMobile());
				}
				if (!dto.getName().equals("") && !dto.getName().equals("null")) {
					receiverEdit.setText(dto.getName());
				}
			}
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}

}
