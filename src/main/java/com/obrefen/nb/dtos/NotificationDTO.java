/*
 * Holds the data of one push notification kept on the device. It has an int type and feed_id plus
 * string fields for the feed type, source, post id, post author id and timestamp. It has no JSON
 * or parcel reading of its own, so the fields are filled through the setters, and timeStamp is
 * stored as given without formatting.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推送通知（本地保存）
 */
public class NotificationDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	int type;
	int feed_id;
	String feed_type;
	String from;
	String post_id;
	String post_uid;
	String timeStamp;

	public NotificationDTO() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(int feed_id) {
		this.feed_id = feed_id;
	}

	public String getFeed_type() {
		return feed_type;
	}

	public void setFeed_type(String feed_type) {
		this.feed_type = feed_type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getPost_id() {
		return post_id;
	}

	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}

	public String getPost_uid() {
		return post_uid;
	}

	public void setPost_uid(String post_uid) {
		this.post_uid = post_uid;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
