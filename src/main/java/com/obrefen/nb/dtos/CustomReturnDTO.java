/*
 * Wraps a response holding an int error code and a TopicDTO under data. With no ObjectToModel
 * override, both fields are filled through the setters or by Gson, which matches the field names
 * error and data.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * 文章详情返回（Gson 解析）
 */
public class CustomReturnDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	int error;
	TopicDTO data;

	public CustomReturnDTO() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public TopicDTO getData() {
		return data;
	}

	public void setData(TopicDTO data) {
		this.data = data;
	}

}
