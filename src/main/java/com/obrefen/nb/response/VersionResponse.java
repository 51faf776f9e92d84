/*
 * Reads update information from the data object as five text fields: a download URL, a
 * description, a version name, a version code and a platform.
 */
package com.obrefen.nb.response;

import org.json.JSONObject;

public class VersionResponse extends BaseResponse {
	private String url;
	private String description;
	private String versionName;
	private String versionCode;
	private String platform;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);

		// The keys are upper case and must match the server's spelling exactly. Each field becomes
		// "" when its key is absent.
		url = data.optString("URL", "");
		description = data.optString("DESCRIPTION", "");
		versionName = data.optString("VERSION_NAME", "");
		// Kept as text even when the server sends a number, because optString coerces it. A code
		// of 12 is stored as "12", so any numeric comparison needs parsing first.
		versionCode = data.optString("VERSION_CODE", "");
		platform = data.optString("PLATFORM", "");
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
