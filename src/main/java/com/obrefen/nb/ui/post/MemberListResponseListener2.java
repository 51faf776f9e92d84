/*
 * Rebuilds the fragment's joinedUsers list from a member-list reply. Only a 200 code does
 * anything. For each member, its UserInfoDTO is copied across, and members without one are
 * skipped.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.dtos.MemberDTO;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.response.MemberFollowResponse;

import java.util.List;

import org.json.JSONObject;

class MemberListResponseListener2 implements Response.Listener<JSONObject> {

	final CircleMainFragment_v2 fragment;

	MemberListResponseListener2(CircleMainFragment_v2 f) {
		fragment = f;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleMembersResponse(response);
	}

	public void handleMembersResponse(JSONObject response) {
		MemberFollowResponse memberResponse = new MemberFollowResponse();
		memberResponse.parseJsonObject(response);
		switch (memberResponse.getCode()) {
		case 200:
			// The list is cleared before the null check, so a 200 reply with no member list
			// empties joinedUsers without notifying the adapter.
			fragment.joinedUsers.clear();// 清空
			List<MemberDTO> members = memberResponse.getMembers();
			if (members != null) {
				for (int i = 0; i < members.size(); i++) {
					MemberDTO member = members.get(i);
					UserInfoDTO uid = member.getUserInfoDTO();
					if (uid != null) {
						fragment.joinedUsers.add(uid);
					}
				}
				fragment.joinedAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
