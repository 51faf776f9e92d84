/*
 * Holds a feed id parsed from JSON plus an isSelected flag that parsing never touches and that
 * starts as false.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

public class FeedDTO extends BaseDTO {

	static final long serialVersionUID = 1;

	String feed_id;

	public boolean isSelected = false;

	public FeedDTO() {

	}

	/**
	 * Reads only "feed_id", falling back to an empty string; isSelected keeps its current value
	 * across parses.
	 */
	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		this.feed_id = obj.optString("feed_id", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	public String getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
