/*
 * Volley listener that parses a topic member response into the fragment's shared user list and
 * refreshes its adapter; any code other than 200 leaves the list unchanged.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.dtos.MemberDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.MemberFollowResponse;

import java.util.List;

import org.json.JSONObject;

/**
 * 应用圈子成员数据
 * 
 */
class TopicMemberResponseListener implements  Response.Listener  {
	final TopicMainFragment_v2 fragment;
	
	TopicMemberResponseListener (TopicMainFragment_v2 f) {
		fragment = f;
	}
	@Override
	public void onResponse(Object response) {
		// Any response that is not a JSONObject throws ClassCastException here.
		applyMembers((JSONObject)response);
	}
	
	/**
	 * 应用圈子成员
	 * @param jsonObject
	 */
	public void applyMembers(JSONObject jsonObject) {
		MemberFollowResponse response = new MemberFollowResponse();
		response.parseJsonObject(jsonObject);
		switch(response.getCode()) {
		case 200 :
			// The list is cleared first, so a 200 reply with no members leaves it empty.
			fragment.users.clear();
			List<MemberDTO> members = response.getMembers();
			if (members != null) {
				for (int i = 0; i < members.size(); i++) {
					UserInfoDTO member = members.get(i).getUserInfoDTO();
					if (member != null) {
						fragment.users.add(member);
					}
				}
			}
			// Called after the list changes so the adapter redraws.
			fragment.userListAdapter.notifyDataSetChanged();
			break;
		default :
			break;
		}
	}
}
