/*
 * Maps the response's data object into a single CheckInDTO. A mapping failure is printed and
 * leaves a partly filled DTO in place of null.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CheckInDTO;

import org.json.JSONObject;

public class CheckInResponse extends BaseResponse {
	private CheckInDTO checkIn;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		checkIn = new CheckInDTO();
		try {
			checkIn.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CheckInDTO getCheckIn() {
		return checkIn;
	}

	public void setCheckIn(CheckInDTO checkIn) {
		this.checkIn = checkIn;
	}
}
