/*
 * Declares one callback per response shape: raw string, JSON array or JSON object.
 */
package com.obrefen.nb.response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonResponseHandler {
	protected abstract void onStringResponse(String response);
	protected abstract void onArrayResponse(JSONArray response);
	protected abstract void onObjectResponse(JSONObject response);
}
