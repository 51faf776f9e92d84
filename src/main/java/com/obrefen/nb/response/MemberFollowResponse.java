/*
 * Reads a member-follow response object: the "total_num" count and the members listed under
 * "user_follow_data".
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.MemberDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberFollowResponse   extends BaseResponse{
	private List<MemberDTO> members;
	private int totalNum;
	
	/**
	 * totalNum becomes 0 when "total_num" is missing. members is replaced by an empty list before
	 * parsing, so if "user_follow_data" is absent or not an array, getJSONArray throws and the
	 * list stays empty rather than null. A member whose parse fails is still added, partly filled.
	 */
	@Override
	protected void onObjectResponse(JSONObject object) {
		super.onObjectResponse(object);
		
		totalNum=object.optInt("total_num");
		members = new ArrayList<MemberDTO>();
		try {
			JSONArray jsonArray=object.getJSONArray("user_follow_data");
			if (jsonArray!=null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					MemberDTO member=new MemberDTO();
					try {
						member.ObjectToModel(jsonArray.getJSONObject(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
					members.add(member);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<MemberDTO> getMembers() {
		return members;
	}

	public void setMembers(List<MemberDTO> members) {
		this.members = members;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}


}
