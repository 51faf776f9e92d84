/*
 * Turns a JSON array response into a list of LabelDTO, one entry per element. A null array gives
 * an empty list; an element that ObjectToModel fails on is logged and still added, partly filled.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.LabelDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LabelListParser extends BaseResponse {
	private List<LabelDTO> labels;

	@Override
	protected void onArrayResponse(JSONArray response) {
		super.onArrayResponse(response);
		labels = new ArrayList<LabelDTO>();
		if (response != null) {
			for (int i = 0; i < response.length(); i++) {
				LabelDTO labelDTO = new LabelDTO();
				try {
					labelDTO.ObjectToModel(response.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}

				labels.add(labelDTO);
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
