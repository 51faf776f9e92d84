/*
 * Describes an image by two URLs, attach_url and attach_middle, plus its width and height.
 * ObjectToModel parses it from JSON and it travels through a Parcel, and LabelDTO uses it for its
 * icon and banner fields.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 图标信息
 */
public class IconDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String attach_url;
	String attach_middle;
	int width;
	int height;

	public IconDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// This check runs after the base call, so it only keeps the reads below from failing on a
		// null object. The fields then keep their previous values.
		if (obj == null) {
			return;
		}
		this.attach_url = obj.optString("attach_url", "");
		this.attach_middle = obj.optString("attach_middle", "");
		// A missing or non-numeric width or height becomes 0.
		this.width = obj.optInt("width", 0);
		this.height = obj.optInt("height", 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is URL, middle URL, width, height. createFromParcel must read in exactly
		// this order, because a Parcel carries no field names.
		dest.writeString(attach_url);
		dest.writeString(attach_middle);
		dest.writeInt(width);
		dest.writeInt(height);
	}

	public static final Parcelable.Creator<IconDTO> CREATOR = new Parcelable.Creator<IconDTO>() {
		public IconDTO createFromParcel(Parcel in) {
			IconDTO iconDTO = new IconDTO();
			iconDTO.attach_url = in.readString();
			iconDTO.attach_middle = in.readString();
			iconDTO.width = in.readInt();
			iconDTO.height = in.readInt();
			return iconDTO;
		}

		@Override
		public IconDTO[] newArray(int size) {
			return new IconDTO[size];
		}
	};

	public String getAttach_url() {
		return attach_url;
	}

	public void setAttach_url(String attach_url) {
		this.attach_url = attach_url;
	}

	public String getAttach_middle() {
		return attach_middle;
	}

	public void setAttach_middle(String attach_middle) {
		this.attach_middle = attach_middle;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

}
