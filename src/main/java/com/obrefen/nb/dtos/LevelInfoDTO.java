/*
 * Holds a level number, its name and an icon source string. ObjectToModel parses them from JSON,
 * and they are passed through a Parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 等级信息
 */
public class LevelInfoDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	int level;
	String name;
	String src; // 等级图标

	public LevelInfoDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// This check runs only after the base call. On a null object the method returns before the
		// reads below, and the fields keep their previous values.
		if (obj == null) {
			return;
		}
		this.level = obj.optInt("level", 0);
		this.name = obj.optString("name", "");
		this.src = obj.optString("src", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int is written first, then the two strings, and createFromParcel reads them as int,
		// string, string. Any change of order or type here must be made there too, or every later
		// value is misread.
		dest.writeInt(level);
		dest.writeString(name);
		dest.writeString(src);
	}

	public static final Parcelable.Creator<LevelInfoDTO> CREATOR = new Parcelable.Creator<LevelInfoDTO>() {
		public LevelInfoDTO createFromParcel(Parcel in) {
			LevelInfoDTO levelInfoDTO = new LevelInfoDTO();
			levelInfoDTO.level = in.readInt();
			levelInfoDTO.name = in.readString();
			levelInfoDTO.src = in.readString();
			return levelInfoDTO;
		}

		@Override
		public LevelInfoDTO[] newArray(int size) {
			return new LevelInfoDTO[size];
		}
	};

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

}
