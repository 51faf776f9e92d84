/*
 * Maps the response's data array into a list of BlackedListDTO entries, one per element.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.BlackedListDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BlackedListResponse extends BaseResponse {
	private List<BlackedListDTO> blacklist;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		blacklist = new ArrayList<BlackedListDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				BlackedListDTO blacked = new BlackedListDTO();
				try {
					blacked.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The entry is added even when mapping failed, so the list length always equals
				// the array length. The list stays null if data was not an array.
				blacklist.add(blacked);
			}
		}
	}

	public List<BlackedListDTO> getBlacklist() {
		return blacklist;
	}

	public void setBlacklist(List<BlackedListDTO> blacklist) {
		this.blacklist = blacklist;
	}
}
