/*
 * Parses the save-address answer. On code 200 it copies the entered name, phone and address into
 * the stored user info, saves it and finishes with RESULT_OK; on any other code it only shows the
 * server message.
 */
package com.obrefen.nb.ui.post;

import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.dtos.ContactsDTO;
import com.obrefen.nb.response.BaseResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

/**
 * 保存地址成功后更新本地保存的联系信息，并回到订单页面
 */
class SaveAddressListener implements Response.Listener<JSONObject> {

	final MyAddressActivity activity;

	SaveAddressListener(MyAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The dialog is closed first, whatever the answer code.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
		BaseResponse result = new BaseResponse();
		result.parseJsonObject(response);
		switch (result.getCode()) {
		case 200:
			if (!activity.isFinishing()) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			if (activity.userInfo != null) {
				ContactsDTO contacts = activity.userInfo.getContactsDTO();
				// A user with no contacts yet gets a new ContactsDTO, so the three fields can
				// still be set.
				if (contacts == null) {
					contacts = new ContactsDTO();
				}
				contacts.setName(activity.receiverName);
				contacts.setMobile(activity.phoneNumber);
				contacts.setAddress(activity.detailAddress);
				activity.userInfo.setContactsDTO(contacts);
				try {
					PreferenceStore.saveUserInfo(activity, activity.userInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.hideKeyboard();
			activity.setResult(MyAddressActivity.RESULT_OK);
			activity.finish();
			break;
		default:
			// On any other code the activity stays open.
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
