/*
 * Turns the response's data array into a list of CircleInfoDTO, one per element.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CircleInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CircleInfoListResponse extends BaseResponse {
	private List<CircleInfoDTO> circles;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		circles = new ArrayList<CircleInfoDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				CircleInfoDTO circle = new CircleInfoDTO();
				try {
					circle.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed mapping still adds its partly filled DTO, keeping indexes aligned with
				// the array. The list is null when data was not an array.
				circles.add(circle);
			}
		}
	}

	public List<CircleInfoDTO> getCircles() {
		return circles;
	}

	public void setCircles(List<CircleInfoDTO> circles) {
		this.circles = circles;
	}
}
