/*
 * Maps the data object into a single GoodDTO. A mapping error is printed and the partly filled DTO
 * is kept.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.GoodDTO;

import org.json.JSONObject;

public class GoodResponse extends BaseResponse {
	private GoodDTO good;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		good = new GoodDTO();
		try {
			good.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GoodDTO getGood() {
		return good;
	}

	public void setGood(GoodDTO good) {
		this.good = good;
	}
}
