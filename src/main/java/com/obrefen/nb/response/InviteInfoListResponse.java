/*
 * Builds a list of InviteInfoDTO from the response's data array, one per element.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.InviteInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InviteInfoListResponse extends BaseResponse {
	private List<InviteInfoDTO> invites;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		invites = new ArrayList<InviteInfoDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				InviteInfoDTO invite = new InviteInfoDTO();
				try {
					invite.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added regardless of mapping errors, so positions in the list match positions in
				// the array. The list is null if data was not an array.
				invites.add(invite);
			}
		}
	}

	public List<InviteInfoDTO> getInvites() {
		return invites;
	}

	public void setInvites(List<InviteInfoDTO> invites) {
		this.invites = invites;
	}
}
