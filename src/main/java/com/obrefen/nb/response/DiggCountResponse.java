/*
 * Reads the "digg_count" field of the data object as text, or "" when it is absent.
 */
package com.obrefen.nb.response;

import org.json.JSONObject;

public class DiggCountResponse extends BaseResponse {
	private String diggCount;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		diggCount = data.optString("digg_count", "");
	}

	public String getDiggCount() {
		return diggCount;
	}

	public void setDiggCount(String diggCount) {
		this.diggCount = diggCount;
	}
}
