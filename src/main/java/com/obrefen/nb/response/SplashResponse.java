/*
 * Maps the data object into a single SplashDTO. A mapping error is printed and the partly filled
 * DTO is kept.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.SplashDTO;

import org.json.JSONObject;

public class SplashResponse extends BaseResponse {
	private SplashDTO splash;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		splash = new SplashDTO();
		try {
			splash.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SplashDTO getSplash() {
		return splash;
	}

	public void setSplash(SplashDTO splash) {
		this.splash = splash;
	}
}
