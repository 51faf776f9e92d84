/*
 * Parses the common response envelope and dispatches its payload. The "code" and "message" fields
 * are read first, and a code of 1 reports an expired session to the application. "data" is then
 * passed to the object, array or string hook that matches its JSON type, and subclasses override
 * those hooks to build their results.
 */
package com.obrefen.nb.response;

import android.text.TextUtils;

import com.obrefen.app.YUIApplication;
import com.obrefen.nb.utils.YUILogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResponse extends JsonResponseHandler {
	private int code;
	private String message;

	/**
	 * A string that is not valid JSON is ignored, so code stays 0 and message stays null, their
	 * field defaults.
	 */
	public void parseJsonString(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			parseJsonObject(jsonObject);
		} catch (Exception e) {

		}
	}

	public void parseJsonObject(JSONObject jsonObject) {
    	YUILogUtil.info("volley", jsonObject.toString());
		try {
			code = jsonObject.optInt("code", -1);
			message = jsonObject.optString("message", "");
			// Runs before any data hook, so session expiry is reported even when the payload fails
			// to parse.
			if(code == 1){
				YUIApplication.getInstance().onSessionExpired();
			}
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				onObjectResponse(data);
			}
			// These checks do not exclude each other. optString turns objects and arrays into
			// their JSON text, so onStringResponse also runs after either of the other hooks
			// whenever data is present.
			JSONArray dataArray = jsonObject.optJSONArray("data");
			if (dataArray != null) {
				onArrayResponse(dataArray);
			}
			String dataString = jsonObject.optString("data");
			if (!TextUtils.isEmpty(dataString)) {
				onStringResponse(dataString);
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onObjectResponse(JSONObject data) {

	}

	@Override
	protected void onArrayResponse(JSONArray data) {

	}

	@Override
	protected void onStringResponse(String data) {

	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
