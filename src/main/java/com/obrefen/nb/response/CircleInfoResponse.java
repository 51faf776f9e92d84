/*
 * Maps the whole data object into one CircleInfoDTO. It stays null when data is not a JSON object,
 * because this hook does not run.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CircleInfoDTO;

import org.json.JSONObject;

public class CircleInfoResponse extends BaseResponse {
	private CircleInfoDTO circleInfo;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		circleInfo = new CircleInfoDTO();
		try {
			circleInfo.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public CircleInfoDTO getCircleInfo() {
		return circleInfo;
	}

	public void setCircleInfo(CircleInfoDTO circleInfo) {
		this.circleInfo = circleInfo;
	}
}
