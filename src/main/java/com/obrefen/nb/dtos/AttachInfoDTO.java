/*
 * Holds one attachment's id, three image URLs of different sizes, and its width and height.
 * ObjectToModel fills the fields from JSON after the base class reads its own. The Parcelable
 * methods write and read the same six fields in one fixed order.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 附件（图片）信息
 */
public class AttachInfoDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String attach_id;
	String attach_url; // 原图
	String attach_middle; // 中图
	String attach_small; // 小图
	int width;
	int height;

	public AttachInfoDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// Missing keys give empty strings and sizes of 0 instead of nulls.
		this.attach_id = obj.optString("attach_id", "");
		this.attach_url = obj.optString("attach_url", "");
		this.attach_middle = obj.optString("attach_middle", "");
		this.attach_small = obj.optString("attach_small", "");
		this.width = obj.optInt("width", 0);
		this.height = obj.optInt("height", 0);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so this returns 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match createFromParcel exactly; adding a field on only one side
		// misreads every field that follows it.
		dest.writeString(attach_id);
		dest.writeString(attach_url);
		dest.writeString(attach_middle);
		dest.writeString(attach_small);
		dest.writeInt(width);
		dest.writeInt(height);
	}

	public static final Parcelable.Creator<AttachInfoDTO> CREATOR = new Parcelable.Creator<AttachInfoDTO>() {
		public AttachInfoDTO createFromParcel(Parcel in) {
			// Restores the six fields in the order writeToParcel wrote them; base-class fields are
			// not part of the parcel.
			AttachInfoDTO infoDTO = new AttachInfoDTO();
			infoDTO.attach_id = in.readString();
			infoDTO.attach_url = in.readString();
			infoDTO.attach_middle = in.readString();
			infoDTO.attach_small = in.readString();
			infoDTO.width = in.readInt();
			infoDTO.height = in.readInt();
			return infoDTO;
		}

		@Override
		public AttachInfoDTO[] newArray(int size) {
			return new AttachInfoDTO[size];
		}
	};

	public String getAttach_id() {
		return attach_id;
	}

	public void setAttach_id(String attach_id) {
		this.attach_id = attach_id;
	}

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

	public String getAttach_small() {
		return attach_small;
	}

	public void setAttach_small(String attach_small) {
		this.attach_small = attach_small;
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
