/*
 * Reads a follow-list response object into two ContactDTO lists, plus following and follower
 * counts kept as strings. Both lists are rebuilt on every call, so a missing array yields an empty
 * list rather than the previous contents.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.ContactDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowListParser extends BaseResponse {
	private List<ContactDTO> followings;
	private List<ContactDTO> followers;
	private String extraInfo;
	private String followingCount;
	private String followersCount;
	/**
	 * Unlike the other object parsers here, this one does not call super.onObjectResponse first.
	 */
	@Override
	protected void onObjectResponse(JSONObject response) {
		// A missing count key gives "0".
		followingCount = response.optString("following_count", "0");
		followersCount = response.optString("followers_count", "0");
		JSONArray jFollowingList = response.optJSONArray("following_list");
		followings = new ArrayList<ContactDTO>();
		if(jFollowingList !=null){
		// An element that is not a JSON object, or that ObjectToModel rejects, is logged and
		// skipped, so the list can be shorter than the JSON array.
		for (int i = 0; i < jFollowingList.length(); i++) {
			try {
				JSONObject jspecial = (JSONObject) jFollowingList.get(i);
				ContactDTO contactDTO = new ContactDTO();
				contactDTO.ObjectToModel(jspecial);
				followings.add(contactDTO);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
		

		// Same steps as the following list, applied to "followers_list".
		JSONArray jFollowerList = response.optJSONArray("followers_list");
		followers = new ArrayList<ContactDTO>();
		if(jFollowerList !=null){
			for (int i = 0; i < jFollowerList.length(); i++) {
				try {
					JSONObject jspecial = (JSONObject) jFollowerList.get(i);
					ContactDTO contactDTO = new ContactDTO();
					contactDTO.ObjectToModel(jspecial);
					followers.add(contactDTO);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			}
	}
	


	public List<ContactDTO> getFollowings() {
		return followings;
	}


	public void setFollowings(List<ContactDTO> followings) {
		this.followings = followings;
	}


	public String getFollowingCount() {
		return followingCount;
	}


	public void setFollowingCount(String followingCount) {
		this.followingCount = followingCount;
	}


	public List<ContactDTO> getFollowers() {
		return followers;
	}


	public void setFollowers(List<ContactDTO> followers) {
		this.followers = followers;
	}


	public String getFollowersCount() {
		return followersCount;
	}


	public void setFollowersCount(String followersCount) {
		this.followersCount = followersCount;
	}

	

}
