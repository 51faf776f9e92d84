/*
 * Holds a post draft kept on the device: title text, body text and a list of image paths. It has
 * no JSON parsing of its own, so the fields are set through setters, and imagepaths stays null
 * until setImagepaths is called. Java serialization of an instance works only if the list it holds
 * is serializable too.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 发帖草稿（本地保存）
 */
public class DraftDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String title_text;
	String content_text;
	List<String> imagepaths;

	public DraftDTO() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getTitle_text() {
		return title_text;
	}

	public void setTitle_text(String title_text) {
		this.title_text = title_text;
	}

	public String getContent_text() {
		return content_text;
	}

	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}

	public List<String> getImagepaths() {
		return imagepaths;
	}

	public void setImagepaths(List<String> imagepaths) {
		this.imagepaths = imagepaths;
	}

}
