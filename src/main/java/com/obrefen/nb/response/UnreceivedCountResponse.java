/*
 * Reads the "complete_unReceive" count from the data object as an int.
 */
package com.obrefen.nb.response;

import org.json.JSONObject;

public class UnreceivedCountResponse extends BaseResponse {
	private int unreceivedCount;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		// optInt also accepts a numeric string such as "3", and falls back to 0 when the key is
		// absent or not numeric.
		unreceivedCount = data.optInt("complete_unReceive", 0);
	}

	public int getUnreceivedCount() {
		return unreceivedCount;
	}

	public void setUnreceivedCount(int unreceivedCount) {
		this.unreceivedCount = unreceivedCount;
	}
}
