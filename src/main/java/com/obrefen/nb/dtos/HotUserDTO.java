/*
 * Parses a JSON object into a record: base fields through the superclass, then an optional nested
 * "userInfo" object and two lists of strings read from the "post_img" and "post_img_small" arrays.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotUserDTO extends BaseDTO{
	private UserInfoDTO userInfoDTO;
	private List<String> post_img;
	private List<String> post_img_small;

	@Override
	public void ObjectToModel(JSONObject jsonObject) throws Exception {
		super.ObjectToModel(jsonObject);
		
		// optJSONObject returns null when the key is missing or not an object, so userInfoDTO then
		// keeps its previous value, which is null on a fresh instance.
		JSONObject userJo = jsonObject.optJSONObject("userInfo");
		if (userJo != null) {
			userInfoDTO = new UserInfoDTO();
			userInfoDTO.ObjectToModel(userJo);
		}
		
		// Both lists are always replaced before reading, so after parsing they are never null;
		// they are empty when the array key is missing.
		post_img = new ArrayList<String>();
		JSONArray array1 = jsonObject.optJSONArray("post_img");
		if (array1 != null) {
			for (int i = 0; i < array1.length(); i++) {
				// If getString throws on an element, parsing stops with the exception and this
				// list stays partly filled.
				post_img.add(array1.getString(i));
			}
		}
		
		post_img_small = new ArrayList<String>();
		JSONArray array2 = jsonObject.optJSONArray("post_img_small");
		if (array2 != null) {
			for (int i = 0; i < array2.length(); i++) {
				post_img_small.add(array2.getString(i));
			}
		}
	}

	public UserInfoDTO getUserInfoDTO() {
		return userInfoDTO;
	}

	public void setUserInfoDTO(UserInfoDTO userInfoDTO) {
		this.userInfoDTO = userInfoDTO;
	}

	public List<String> getPost_img() {
		return post_img;
	}

	public void setPost_img(List<String> post_img) {
		this.post_img = post_img;
	}

	public List<String> getPost_img_small() {
		return post_img_small;
	}

	public void setPost_img_small(List<String> post_img_small) {
		this.post_img_small = post_img_small;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
