/*
 * Reads four share-result fields from the data object as text: a result code, a share link, a
 * score and a count.
 */
package com.obrefen.nb.response;

import org.json.JSONObject;

public class ShareResponse extends BaseResponse {
	private String resultCode;
	private String shareUrl;
	private String score;
	private String count;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);

		// This "code" comes from inside data and is separate from the envelope code returned by
		// getCode. optString coerces numbers to text, and every field becomes "" when absent.
		resultCode = data.optString("code", "");
		shareUrl = data.optString("share_url", "");
		score = data.optString("score", "");
		count = data.optString("count", "");
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
