/*
 * Holds four strings for an uploaded image: an id, a URL, and the middle and big strings. This
 * class adds no JSON parsing of its own, so the fields get values only through setters, and
 * writeToParcel writes none of them.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * 上传图片结果
 */
public class UploadPhotoDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String attach_id;
	String attach_url;
	/**
	 * middle and big stay null until a setter is called.
	 */
	String middle;
	String big;

	public UploadPhotoDTO() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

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

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getBig() {
		return big;
	}

	public void setBig(String big) {
		this.big = big;
	}

}
