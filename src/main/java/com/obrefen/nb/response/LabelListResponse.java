/*
 * Maps each element of the response's data array to a LabelDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.LabelDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LabelListResponse extends BaseResponse {
	private List<LabelDTO> labels;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		labels = new ArrayList<LabelDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				LabelDTO label = new LabelDTO();
				try {
					label.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added even when mapping failed, so the list length matches the array length. The
				// list stays null if data was not an array.
				labels.add(label);
			}
		}
	}

	public List<LabelDTO> getLabels() {
		return labels;
	}

	public void setLabels(List<LabelDTO> labels) {
		this.labels = labels;
	}
	
	
}
