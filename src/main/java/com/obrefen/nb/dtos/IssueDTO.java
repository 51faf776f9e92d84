package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话题
 */
public class IssueDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String topic_id;
	String topic_name;
	String des;
	String pic_top;
	String pic_bg_white;
	String weiba_id;
	String count;
	List<LinkPostDTO> linkPostDTOs;

	public IssueDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.topic_id = obj.optString("topic_id", "");
		this.topic_name = obj.optString("topic_name", "");
		this.des = obj.optString("des", "");
		this.pic_top = obj.optString("pic_top", "");
		this.pic_bg_white = obj.optString("pic_bg_white", "");
		this.weiba_id = obj.optString("weiba_id", "");
		this.count = obj.optString("count", "");
		this.linkPostDTOs = new ArrayList<LinkPostDTO>();
		JSONArray linkPostDTOsArray = obj.optJSONArray("link_posts");
		if (linkPostDTOsArray != null) {
			for (int i = 0; i < linkPostDTOsArray.length(); i++) {
				LinkPostDTO temp = new LinkPostDTO();
				temp.ObjectToModel(linkPostDTOsArray.getJSONObject(i));
				this.linkPostDTOs.add(temp);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getPic_top() {
		return pic_top;
	}

	public void setPic_top(String pic_top) {
		this.pic_top = pic_top;
	}

	public String getPic_bg_white() {
		return pic_bg_white;
	}

	public void setPic_bg_white(String pic_bg_white) {
		this.pic_bg_white = pic_bg_white;
	}

	public String getWeiba_id() {
		return weiba_id;
	}

	public void setWeiba_id(String weiba_id) {
		this.weiba_id = weiba_id;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<LinkPostDTO> getLinkPostDTOs() {
		return linkPostDTOs;
	}

	public void setLinkPostDTOs(List<LinkPostDTO> linkPostDTOs) {
		this.linkPostDTOs = linkPostDTOs;
	}

}
