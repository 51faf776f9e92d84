/*
 * Applies a topic-detail response. On code 200 with an issue present, it copies the topic name,
 * top picture URL, description and weiba id into the fragment, then redraws the header from those
 * fields.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.dtos.IssueDTO;
import com.obrefen.nb.response.IssueResponse;

import org.json.JSONObject;

/**
 * 应用话题数据
 * 
 */
class TopicIssueResponseListener implements  Response.Listener  {
	final TopicMainFragment_v2 fragment;
	
	TopicIssueResponseListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	
	/**
	 * 话题对象
	 * @param response
	 */
	@Override
	public void onResponse(Object response) {
		applyIssue((JSONObject)response);
	}
	
	/**
	 * 话题对象
	 * @param jsonObject
	 */
	public void applyIssue(JSONObject jsonObject) {
		IssueResponse response = new IssueResponse();
		response.parseJsonObject(jsonObject);
		switch(response.getCode()) {
		case 200 :
			// 绑定圈子话题数据
			IssueDTO issueDTO = response.getIssue();
			// If the code is not 200 or there is no issue object, the fields and the header keep
			// their previous values.
			if (issueDTO != null) {
				fragment.topicName = issueDTO.getTopic_name();
				fragment.topicPicUrl = issueDTO.getPic_top();
				fragment.topicDescription = issueDTO.getDes();
				fragment.weibaId = issueDTO.getWeiba_id();
				// This must follow the field assignments, because the header is drawn from the
				// fields just set.
				fragment.bindTopicHeader();
			}
			break;
		default :
			break;
		}
	}
}
