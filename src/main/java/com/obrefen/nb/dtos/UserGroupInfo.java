/*
 * Holds a user group's id, name and two icon URL strings, filled from JSON with empty-string
 * defaults and carried through a Parcel as four strings. writeToParcel and CREATOR use the same
 * order: id, name, icon URL, then extended icon URL. Because all four are strings, reordering one
 * side would not fail; it would silently swap values.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户组信息
 */
public class UserGroupInfo extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String user_group_id;
	String user_group_name;
	String user_group_icon_url;
	String user_group_icon_ext_url;

	public UserGroupInfo() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		// The base class parses first; obj must be non-null, because the reads below dereference
		// it.
		super.ObjectToModel(obj);
		// Missing keys become "", so none of the four fields is null after parsing; after
		// unparcelling, a field is null only if null was written.
		this.user_group_id = obj.optString("user_group_id", "");
		this.user_group_name = obj.optString("user_group_name", "");
		this.user_group_icon_url = obj.optString("user_group_icon_url", "");
		this.user_group_icon_ext_url = obj.optString("user_group_icon_ext_url", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order defines the parcel layout that createFromParcel reads back.
		dest.writeString(user_group_id);
		dest.writeString(user_group_name);
		dest.writeString(user_group_icon_url);
		dest.writeString(user_group_icon_ext_url);
	}

	public static final Parcelable.Creator<UserGroupInfo> CREATOR = new Parcelable.Creator<UserGroupInfo>() {
		public UserGroupInfo createFromParcel(Parcel in) {
			UserGroupInfo groupInfo = new UserGroupInfo();
			// Reads in the same order as writeToParcel.
			groupInfo.user_group_id = in.readString();
			groupInfo.user_group_name = in.readString();
			groupInfo.user_group_icon_url = in.readString();
			groupInfo.user_group_icon_ext_url = in.readString();
			return groupInfo;
		}

		@Override
		public UserGroupInfo[] newArray(int size) {
			return new UserGroupInfo[size];
		}
	};

	public String getUser_group_id() {
		return user_group_id;
	}

	public void setUser_group_id(String user_group_id) {
		this.user_group_id = user_group_id;
	}

	public String getUser_group_name() {
		return user_group_name;
	}

	public void setUser_group_name(String user_group_name) {
		this.user_group_name = user_group_name;
	}

	public String getUser_group_icon_url() {
		return user_group_icon_url;
	}

	public void setUser_group_icon_url(String user_group_icon_url) {
		this.user_group_icon_url = user_group_icon_url;
	}

	public String getUser_group_icon_ext_url() {
		return user_group_icon_ext_url;
	}

	public void setUser_group_icon_ext_url(String user_group_icon_ext_url) {
		this.user_group_icon_ext_url = user_group_icon_ext_url;
	}

}
