/*
 * Holds one user from a list parsed out of JSON. ObjectToModel copies the uid and im_username keys
 * after the base class has read its own part, and fromJSONArray turns a whole array into a list of
 * these objects.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拉黑我的用户
 */
public class BlackedListDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String uid;
	String im_username;

	public BlackedListDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// A missing key becomes an empty string, so both fields are non-null after a parse that
		// returns normally.
		this.uid = obj.optString("uid", "");
		this.im_username = obj.optString("im_username", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Builds one object per array slot, in array order, and array must not be null. If a slot
	 * fails to parse, the error is printed and the object is still added with whatever fields were
	 * set before the failure, so the result always has array.length() entries.
	 */
	public static List<BlackedListDTO> fromJSONArray(JSONArray array) {
		List<BlackedListDTO> list = new ArrayList<BlackedListDTO>();
		for (int i = 0; i < array.length(); i++) {
			BlackedListDTO temp = new BlackedListDTO();
			try {
				temp.ObjectToModel(array.getJSONObject(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(temp);
		}
		return list;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

}
