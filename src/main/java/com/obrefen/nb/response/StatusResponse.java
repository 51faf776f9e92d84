/*
 * Reads "status" from the data object and keeps the data object's own nested "data" object as raw
 * JSON text.
 */
package com.obrefen.nb.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseResponse {
	/**
	 * Both fields start as "", so they read "" rather than null when data is not an object or a
	 * key is missing.
	 */
	String status = "";
	String data = "";

	@Override
	protected void onObjectResponse(JSONObject jsObj) {
		super.onObjectResponse(jsObj);
		status = jsObj.optString("status", "");
		try {
			// getJSONObject throws if the nested "data" is absent or not an object. The catch then
			// leaves the field at "", after status was already read.
			JSONObject mObject = jsObj.getJSONObject("data");
			if (mObject != null) {
				data = mObject.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
