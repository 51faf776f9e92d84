/*
 * Reads an attachment id and URL from JSON into strings after the base class has parsed its own
 * part; writeToParcel adds neither field to the parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 启动图
 */
public class SplashDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String attach_id;
	String attach_url;

	public SplashDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// obj must be non-null here, because it is dereferenced directly; missing keys give "", so
		// both getters return "" rather than null after parsing.
		this.attach_id = obj.optString("attach_id", "");
		this.attach_url = obj.optString("attach_url", "");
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

}
