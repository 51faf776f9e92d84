/*
 * Maps the data object into a single TopicDTO. A mapping failure is printed and the partly filled
 * DTO is kept.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.TopicDTO;

import org.json.JSONObject;

public class TopicResponse extends BaseResponse {
	private TopicDTO topic;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		topic = new TopicDTO();
		try {
			topic.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TopicDTO getTopic() {
		return topic;
	}

	public void setTopic(TopicDTO topic) {
		this.topic = topic;
	}
}
