/*
 * Reads a topic's id, description, image URL and follow flag from JSON after the base class's own
 * parsing. writeToParcel adds none of these fields to the parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * 专题详情
 */
public class TopicDetailDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String special_id;
	String description;
	String attach_url;
	/**
	 * optInt gives 0 when the key is missing.
	 */
	int user_focus; // 是否已关注

	public TopicDetailDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// obj must be non-null, because it is dereferenced directly; missing string keys become
		// "".
		this.special_id = obj.optString("special_id", "");
		this.description = obj.optString("description", "");
		this.attach_url = obj.optString("attach_url", "");
		this.user_focus = obj.optInt("user_focus", 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAttach_url() {
		return attach_url;
	}

	public void setAttach_url(String attach_url) {
		this.attach_url = attach_url;
	}

	public int getUser_focus() {
		return user_focus;
	}

	public void setUser_focus(int user_focus) {
		this.user_focus = user_focus;
	}

}
