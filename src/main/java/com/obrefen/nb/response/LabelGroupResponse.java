/*
 * Reads two label lists from the data object: one from its "special" array and one from its
 * "label" array, with every element mapped to a LabelDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.LabelDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelGroupResponse extends BaseResponse {
	private List<LabelDTO> specialLabels;
	private List<LabelDTO> labels;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);

		try {
			// getJSONArray throws if either key is missing or not an array. The outer catch then
			// takes over before the lists are created, so both getters return null, even when only
			// "label" was missing.
			JSONArray specialArray = data.getJSONArray("special");
			JSONArray labelArray = data.getJSONArray("label");
			specialLabels = new ArrayList<LabelDTO>();
			labels = new ArrayList<LabelDTO>();
			if (specialArray != null) {
				for (int i = 0; i < specialArray.length(); i++) {
					LabelDTO Special_Label = new LabelDTO();
					try {
						Special_Label.ObjectToModel(specialArray.getJSONObject(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An element that fails to map is still added partly filled, and the loop goes
					// on, so a bad element does not drop the rest of the array.
					specialLabels.add(Special_Label);
				}
			}
			if (labelArray != null) {
				for (int i = 0; i < labelArray.length(); i++) {
					LabelDTO Label = new LabelDTO();
					try {
						Label.ObjectToModel(labelArray.getJSONObject(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
					labels.add(Label);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<LabelDTO> getSpecialLabels() {
		return specialLabels;
	}

	public void setSpecialLabels(List<LabelDTO> specialLabels) {
		this.specialLabels = specialLabels;
	}

	public List<LabelDTO> getLabels() {
		return labels;
	}

	public void setLabels(List<LabelDTO> labels) {
		this.labels = labels;
	}

}
