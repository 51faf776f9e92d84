/*
 * Reads a reply response: the reply and per-user reply counts as strings, the reply id, and the
 * reply itself as a CommentDTO.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.CommentDTO;

import org.json.JSONObject;

public class ReplyParser extends BaseResponse {
	
	private String replyCount;
	private CommentDTO replyInfo;
	private int replyId;
	private String userNumReply;
	
	@Override
	protected void onObjectResponse(JSONObject response) {
		super.onObjectResponse(response);
		replyCount = response.optString("reply_count", "");
		userNumReply= response.optString("user_num_reply","");
		// -1 marks a response without reply_id.
		replyId= response.optInt("reply_id", -1);
		// A new CommentDTO is created even when reply_info is absent, so getReplyInfo is non-null
		// after any parse, though possibly empty.
		replyInfo = new CommentDTO();
		JSONObject jReplyInfo = response.optJSONObject("reply_info");
		if (jReplyInfo != null){
			try {
				replyInfo.ObjectToModel(jReplyInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}
	public String getReplyCount() {
		return replyCount;
	}
	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}
	public int getReplyId() {
		return replyId;
	}
	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}
	public CommentDTO getReplyInfo() {
		return replyInfo;
	}
	public void setReplyInfo(CommentDTO replyInfo) {
		this.replyInfo = replyInfo;
	}
	public String getUserNumReply() {
		return userNumReply;
	}
	public void setUserNumReply(String userNumReply) {
		this.userNumReply = userNumReply;
	}

}
