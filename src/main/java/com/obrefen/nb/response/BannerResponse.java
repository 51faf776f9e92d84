/*
 * Splits the response's data object into two banner lists, one from its "position_1" array and one
 * from its "position_2" array, with each element mapped to a BannerDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.BannerDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerResponse extends BaseResponse {
	/**
	 * Both lists are rebuilt on each object response and stay null when the data was not a JSON
	 * object, because this hook then never runs.
	 */
	private List<BannerDTO> position1Banners;
	private List<BannerDTO> position2Banners;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		JSONArray p1Array = data.optJSONArray("position_1");
		// The list is created before the null check, so a missing or non-array "position_1" gives
		// an empty list instead of null.
		position1Banners = new ArrayList<BannerDTO>();
		if (p1Array != null){
			for (int i = 0; i < p1Array.length(); i++){
				BannerDTO banner = new BannerDTO();
				try {
					banner.ObjectToModel(p1Array.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The banner is added even when mapping threw, so there is one entry per array
				// element; with three elements and a malformed second one, the list still holds
				// three banners, one of them partly filled.
				position1Banners.add(banner);
			}
		}

		JSONArray p2Array = data.optJSONArray("position_2");
		position2Banners = new ArrayList<BannerDTO>();
		if (p2Array != null){
			for (int i = 0; i < p2Array.length(); i++){
				BannerDTO banner = new BannerDTO();
				try {
					banner.ObjectToModel(p2Array.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				position2Banners.add(banner);
			}
		}
	}

	public List<BannerDTO> getPosition1Banners() {
		return position1Banners;
	}

	public void setPosition1Banners(List<BannerDTO> position1Banners) {
		this.position1Banners = position1Banners;
	}

	public List<BannerDTO> getPosition2Banners() {
		return position2Banners;
	}

	public void setPosition2Banners(List<BannerDTO> position2Banners) {
		this.position2Banners = position2Banners;
	}
	
	
}
