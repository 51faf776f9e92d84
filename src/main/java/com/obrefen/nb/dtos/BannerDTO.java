/*
 * Describes one recommended slot: a type code, title, target and link, three image sizes with
 * their width and height, and an optional TopicDTO. ObjectToModel fills the fields from JSON after
 * the base class, and parses the nested feed_info object into topicdto when it is present.
 * getTopic and getTopicdto both return that same field.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推荐位
 */
public class BannerDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String type; // 1 专题/标签, 2 文章, 3 外链, ...
	String title;
	String recommend_id;
	String style;
	String target; // internal 内部链接
	String url;
	String attach_url;
	String attach_middle;
	String attach_small;
	int width;
	int height;
	TopicDTO topicdto;

	public BannerDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// Absent keys give empty strings and sizes of 0.
		this.type = obj.optString("type", "");
		this.title = obj.optString("title", "");
		this.recommend_id = obj.optString("recommend_id", "");
		this.style = obj.optString("style", "");
		this.target = obj.optString("target", "");
		this.url = obj.optString("url", "");
		this.attach_url = obj.optString("attach_url", "");
		this.attach_middle = obj.optString("attach_middle", "");
		this.attach_small = obj.optString("attach_small", "");
		this.width = obj.optInt("width", 0);
		this.height = obj.optInt("height", 0);
		// Without a feed_info object, topicdto keeps its current value, which is null on a new
		// instance, so callers of getTopic must check for null.
		JSONObject topicdtoJson = obj.optJSONObject("feed_info");
		if (topicdtoJson != null) {
			this.topicdto = new TopicDTO();
			// Any exception thrown while the nested topic is parsed passes out of this method.
			this.topicdto.ObjectToModel(topicdtoJson);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Nothing is written here, so a parcel holds none of this object's fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public TopicDTO getTopic() {
		return topicdto;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRecommend_id() {
		return recommend_id;
	}

	public void setRecommend_id(String recommend_id) {
		this.recommend_id = recommend_id;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAttach_url() {
		return attach_url;
	}

	public void setAttach_url(String attach_url) {
		this.attach_url = attach_url;
	}

	public String getAttach_middle() {
		return attach_middle;
	}

	public void setAttach_middle(String attach_middle) {
		this.attach_middle = attach_middle;
	}

	public String getAttach_small() {
		return attach_small;
	}

	public void setAttach_small(String attach_small) {
		this.attach_small = attach_small;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public TopicDTO getTopicdto() {
		return topicdto;
	}

	public void setTopicdto(TopicDTO topicdto) {
		this.topicdto = topicdto;
	}

}
