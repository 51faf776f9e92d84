/*
 * Maps the data object into one TopicDetailDTO. A mapping error leaves a partly filled DTO, and
 * the field stays null if data is not an object.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.TopicDetailDTO;

import org.json.JSONObject;

public class TopicDetailResponse extends BaseResponse {
	private TopicDetailDTO topicDetail;

	@Override
	protected void onObjectResponse(JSONObject data) {
		super.onObjectResponse(data);
		
		topicDetail = new TopicDetailDTO();
		try {
			topicDetail.ObjectToModel(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TopicDetailDTO getTopicDetail() {
		return topicDetail;
	}

	public void setTopicDetail(TopicDetailDTO topicDetail) {
		this.topicDetail = topicDetail;
	}
}
