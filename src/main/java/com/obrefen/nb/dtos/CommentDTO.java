/*
 * Models one comment or reply parsed from a JSON object. ObjectToModel fills the id, text and time
 * fields as strings, reads is_digg and digg_count as ints, and nests the author's data in a
 * UserInfoDTO. It reads both comment_id and reply_id, plus the to_* fields that point at the item
 * being answered, so one type covers comments and replies alike.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 评论、回复
 */
public class CommentDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String comment_id;
	String reply_id; // 帖子回复id
	String uid;
	String app_uid;
	String content;
	String to_comment_id;
	String to_reply_id;
	String to_content; // 被回复的内容
	String ctime;
	int is_digg;
	int digg_count;
	UserInfoDTO user_info;

	public CommentDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// Each missing string key becomes an empty string, so these fields are non-null after a
		// parse. Numeric JSON values are stored as their text form.
		this.comment_id = obj.optString("comment_id", "");
		this.reply_id = obj.optString("reply_id", "");
		this.uid = obj.optString("uid", "");
		this.app_uid = obj.optString("app_uid", "");
		this.content = obj.optString("content", "");
		this.to_comment_id = obj.optString("to_comment_id", "");
		this.to_reply_id = obj.optString("to_reply_id", "");
		this.to_content = obj.optString("to_content", "");
		this.ctime = obj.optString("ctime", "");
		// A missing or non-numeric is_digg or digg_count falls back to 0.
		this.is_digg = obj.optInt("is_digg", 0);
		this.digg_count = obj.optInt("digg_count", 0);
		// user_info stays null when the key is absent or is not an object, so callers of
		// getUserInfoDTO must check for null. The field is only assigned when the key is present,
		// so re-parsing an object without user_info keeps the earlier value.
		JSONObject user_infoJson = obj.optJSONObject("user_info");
		if (user_infoJson != null) {
			this.user_info = new UserInfoDTO();
			this.user_info.ObjectToModel(user_infoJson);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getApp_uid() {
		return app_uid;
	}

	public void setApp_uid(String app_uid) {
		this.app_uid = app_uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTo_comment_id() {
		return to_comment_id;
	}

	public void setTo_comment_id(String to_comment_id) {
		this.to_comment_id = to_comment_id;
	}

	public String getTo_reply_id() {
		return to_reply_id;
	}

	public void setTo_reply_id(String to_reply_id) {
		this.to_reply_id = to_reply_id;
	}

	public String getTo_content() {
		return to_content;
	}

	public void setTo_content(String to_content) {
		this.to_content = to_content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public int getIs_digg() {
		return is_digg;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}

	public int getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(int digg_count) {
		this.digg_count = digg_count;
	}

	public UserInfoDTO getUserInfoDTO() {
		return user_info;
	}

	public void setUserInfoDTO(UserInfoDTO user_info) {
		this.user_info = user_info;
	}

}
