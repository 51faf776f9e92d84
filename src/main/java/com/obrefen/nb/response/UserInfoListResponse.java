/*
 * Maps each element of the response's data array to a UserInfoDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.UserInfoDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UserInfoListResponse extends BaseResponse {
	private List<UserInfoDTO> users;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		users = new ArrayList<UserInfoDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				UserInfoDTO user = new UserInfoDTO();
				try {
					user.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A failed mapping still adds its partly filled DTO, so the list size matches the
				// array. The list is null when data was not an array.
				users.add(user);
			}
		}
	}

	public List<UserInfoDTO> getUsers() {
		return users;
	}

	public void setUsers(List<UserInfoDTO> users) {
		this.users = users;
	}
}
