/*
 * Holds one keyword string. ObjectToModel reads it from the keyword key, and writeToParcel and
 * CREATOR pass it through a Parcel as a single string.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 圈子关键词
 */
public class KeywordDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String keyword;

	public KeywordDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.keyword = obj.optString("keyword", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(keyword);
	}

	public static final Parcelable.Creator<KeywordDTO> CREATOR = new Parcelable.Creator<KeywordDTO>() {
		public KeywordDTO createFromParcel(Parcel in) {
			// The parcel holds just the keyword, so one string is read into a fresh object and any
			// other state is left at its default.
			KeywordDTO keywordDTO = new KeywordDTO();
			keywordDTO.keyword = in.readString();
			return keywordDTO;
		}

		@Override
		public KeywordDTO[] newArray(int size) {
			return new KeywordDTO[size];
		}
	};

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

}
