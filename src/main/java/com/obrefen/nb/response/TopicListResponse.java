/*
 * Builds a list of TopicDTO from the response's data array, one entry per element.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.TopicDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TopicListResponse extends BaseResponse {
	private List<TopicDTO> topics;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		topics = new ArrayList<TopicDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				TopicDTO topic = new TopicDTO();
				try {
					topic.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added even when mapping threw, so the list keeps the array's length and order.
				// The list is null if data was not an array.
				topics.add(topic);
			}
		}
	}

	public List<TopicDTO> getTopics() {
		return topics;
	}

	public void setTopics(List<TopicDTO> topics) {
		this.topics = topics;
	}
	
	
}
