/*
 * Builds an UploadPhotoDTO from the data object. The attachment url and id are read directly, and
 * the middle and big values come from a nested "data" object when it is present.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.UploadPhotoDTO;

import org.json.JSONObject;

public class UploadPhotoResponse extends BaseResponse {
	UploadPhotoDTO photo;

	public UploadPhotoDTO getPhoto() {
		return photo;
	}

	public void setPhoto(UploadPhotoDTO photo) {
		this.photo = photo;
	}

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		photo = new UploadPhotoDTO();
		// Absent keys become "", so url and id are never null after this hook runs.
		photo.setAttach_url(data.optString("attach_url", ""));
		photo.setAttach_id(data.optString("attach_id", ""));
		JSONObject mObject = data.optJSONObject("data");
		// Without the nested object, setMiddle and setBig are never called, so those values keep
		// whatever UploadPhotoDTO starts with.
		if (mObject != null) {
			photo.setMiddle(mObject.optString("middle", ""));
			photo.setBig(mObject.optString("big", ""));
		}
	}
}
