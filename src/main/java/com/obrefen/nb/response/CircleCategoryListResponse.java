/*
 * Builds a list of CircleCategoryDTO from the response's data array, one entry per element in
 * array order.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CircleCategoryDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CircleCategoryListResponse extends BaseResponse {
	private List<CircleCategoryDTO> categories;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		categories = new ArrayList<CircleCategoryDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				CircleCategoryDTO category = new CircleCategoryDTO();
				try {
					category.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added whether or not mapping succeeded, so the list keeps the array's length and
				// order. The list is null if data was not an array.
				categories.add(category);
			}
		}
	}

	public List<CircleCategoryDTO> getCategories() {
		return categories;
	}

	public void setCategories(List<CircleCategoryDTO> categories) {
		this.categories = categories;
	}	
}
