/*
 * Builds a list of MemberDTO from the data array, one per element in order.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.MemberDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MemberListResponse extends BaseResponse {
	private List<MemberDTO> members;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		members = new ArrayList<MemberDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				MemberDTO member = new MemberDTO();
				try {
					member.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A partly filled member is still added after a mapping error, keeping indexes
				// aligned. The list is null when data was not an array.
				members.add(member);
			}
		}
	}

	public List<MemberDTO> getMembers() {
		return members;
	}

	public void setMembers(List<MemberDTO> members) {
		this.members = members;
	}	
}
