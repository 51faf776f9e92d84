/*
 * Maps one topic JSON object into flat fields plus four child lists, and moves the whole graph
 * through an Android Parcel. ObjectToModel fills scalars with empty-string or zero defaults, then
 * builds each list by running AttachInfoDTO or GoodDTO ObjectToModel on every array element.
 * writeToParcel and CREATOR handle the fields in one fixed sequence, so a field added to one must
 * be added at the same position in the other. Several accessor pairs are aliases over the same
 * field, such as getIsDigg and getIsLike, or getDiggCount and getDigg_count.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章（导购、图集、活动、漫画）
 */
public class TopicDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * 0 when the key is missing.
	 */
	int feed_id;
	String uid;
	/**
	 * The value is stored as given and is not checked against these four.
	 */
	String type; // guide/postimage/activity/comic
	String title;
	String feed_content;
	String source_url;
	String source_content;
	String icon_url;
	/**
	 * Kept as the text the JSON delivers; nothing here parses it as a time.
	 */
	String ctime;
	/**
	 * Read as an int flag; getIsDigg and getIsLike both return this same field.
	 */
	int is_digg;
	int digg_count;
	int comment_count;
	/**
	 * Kept as text, unlike comment_count, which is an int.
	 */
	String hot_comment_count;
	String activity_time;
	String activity_place;
	/**
	 * Boxed Long that must be non-null whenever the object is parcelled, because writeToParcel
	 * unboxes it to a long; for example, a value set with setActivity_end_time(null) throws
	 * NullPointerException at writeLong.
	 */
	Long activity_end_time = 0L; // 结束时间（秒）
	String show_special_name;
	String show_special_url;
	/**
	 * Never null after ObjectToModel; after unparcelling it is null only if null was written.
	 */
	List<AttachInfoDTO> attach; // 图片
	List<AttachInfoDTO> comic_attach; // 漫画页
	List<GoodDTO> goods;
	List<GoodDTO> ticket_goods; // 活动门票

	public TopicDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		// The base class parses first; obj must be non-null, since the reads below dereference it.
		super.ObjectToModel(obj);
		// Every scalar uses opt* with a default, so a missing key gives 0 or "" instead of an
		// exception; for example, {"feed_id":"12"} yields 12, because optInt coerces numeric
		// strings.
		this.feed_id = obj.optInt("feed_id", 0);
		this.uid = obj.optString("uid", "");
		this.type = obj.optString("type", "");
		this.title = obj.optString("title", "");
		this.feed_content = obj.optString("feed_content", "");
		this.source_url = obj.optString("source_url", "");
		this.source_content = obj.optString("source_content", "");
		this.icon_url = obj.optString("icon_url", "");
		this.ctime = obj.optString("ctime", "");
		this.is_digg = obj.optInt("is_digg", 0);
		this.digg_count = obj.optInt("digg_count", 0);
		this.comment_count = obj.optInt("comment_count", 0);
		this.hot_comment_count = obj.optString("hot_comment_count", "");
		this.activity_time = obj.optString("activity_time", "");
		this.activity_place = obj.optString("activity_place", "");
		// optLong returns a primitive that is boxed into the Long field, so the field is never
		// null after parsing.
		this.activity_end_time = obj.optLong("activity_end_time", 0);
		this.show_special_name = obj.optString("show_special_name", "");
		this.show_special_url = obj.optString("show_special_url", "");
		// The list is created before the array is checked, so a missing or non-array "attach"
		// leaves an empty list rather than null.
		this.attach = new ArrayList<AttachInfoDTO>();
		JSONArray attachArray = obj.optJSONArray("attach");
		if (attachArray != null) {
			for (int i = 0; i < attachArray.length(); i++) {
				AttachInfoDTO temp = new AttachInfoDTO();
				// getJSONObject throws when an element is not an object; that exception leaves
				// ObjectToModel midway, with the fields and lists parsed so far already assigned
				// and the later lists unset.
				temp.ObjectToModel(attachArray.getJSONObject(i));
				this.attach.add(temp);
			}
		}
		// Same pattern for the comic pages: the list is always created, and elements are parsed
		// one by one.
		this.comic_attach = new ArrayList<AttachInfoDTO>();
		JSONArray comic_attachArray = obj.optJSONArray("comic_attach");
		if (comic_attachArray != null) {
			for (int i = 0; i < comic_attachArray.length(); i++) {
				AttachInfoDTO temp = new AttachInfoDTO();
				temp.ObjectToModel(comic_attachArray.getJSONObject(i));
				this.comic_attach.add(temp);
			}
		}
		this.goods = new ArrayList<GoodDTO>();
		JSONArray goodsArray = obj.optJSONArray("goods");
		if (goodsArray != null) {
			for (int i = 0; i < goodsArray.length(); i++) {
				GoodDTO temp = new GoodDTO();
				temp.ObjectToModel(goodsArray.getJSONObject(i));
				this.goods.add(temp);
			}
		}
		// Ticket goods follow the same pattern, parsed with GoodDTO.
		this.ticket_goods = new ArrayList<GoodDTO>();
		JSONArray ticket_goodsArray = obj.optJSONArray("ticket_goods");
		if (ticket_goodsArray != null) {
			for (int i = 0; i < ticket_goodsArray.length(); i++) {
				GoodDTO temp = new GoodDTO();
				temp.ObjectToModel(ticket_goodsArray.getJSONObject(i));
				this.ticket_goods.add(temp);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout; CREATOR reads it back field by field in exactly
		// this sequence.
		dest.writeInt(feed_id);
		dest.writeString(uid);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(feed_content);
		dest.writeString(source_url);
		dest.writeString(source_content);
		dest.writeString(icon_url);
		dest.writeString(ctime);
		dest.writeInt(is_digg);
		dest.writeInt(digg_count);
		dest.writeInt(comment_count);
		dest.writeString(hot_comment_count);
		dest.writeString(activity_time);
		dest.writeString(activity_place);
		dest.writeLong(activity_end_time);
		dest.writeString(show_special_name);
		dest.writeString(show_special_url);
		// writeTypedList writes the size and then each element; a null list is written as a -1
		// size marker.
		dest.writeTypedList(attach);
		dest.writeTypedList(comic_attach);
		dest.writeTypedList(goods);
		dest.writeTypedList(ticket_goods);
	}

	public static final Parcelable.Creator<TopicDTO> CREATOR = new Parcelable.Creator<TopicDTO>() {
		public TopicDTO createFromParcel(Parcel in) {
			TopicDTO topic = new TopicDTO();
			// The reads must mirror writeToParcel. Swapping two readString calls would silently
			// exchange their values, and mixing an int read with a string read would misalign
			// everything after it.
			topic.feed_id = in.readInt();
			topic.uid = in.readString();
			topic.type = in.readString();
			topic.title = in.readString();
			topic.feed_content = in.readString();
			topic.source_url = in.readString();
			topic.source_content = in.readString();
			topic.icon_url = in.readString();
			topic.ctime = in.readString();
			topic.is_digg = in.readInt();
			topic.digg_count = in.readInt();
			topic.comment_count = in.readInt();
			topic.hot_comment_count = in.readString();
			topic.activity_time = in.readString();
			topic.activity_place = in.readString();
			topic.activity_end_time = in.readLong();
			topic.show_special_name = in.readString();
			topic.show_special_url = in.readString();
			// createTypedArrayList returns null for a list written as null; otherwise it builds a
			// new list using the element type's CREATOR.
			topic.attach = in.createTypedArrayList(AttachInfoDTO.CREATOR);
			topic.comic_attach = in.createTypedArrayList(AttachInfoDTO.CREATOR);
			topic.goods = in.createTypedArrayList(GoodDTO.CREATOR);
			topic.ticket_goods = in.createTypedArrayList(GoodDTO.CREATOR);
			return topic;
		}

		@Override
		public TopicDTO[] newArray(int size) {
			return new TopicDTO[size];
		}
	};

	/**
	 * Same field as getIsLike.
	 */
	public int getIsDigg() {
		return is_digg;
	}

	public void setIsDigg(int isDigg) {
		this.is_digg = isDigg;
	}

	/**
	 * Same field as getDigg_count.
	 */
	public int getDiggCount() {
		return digg_count;
	}

	public void setDiggCount(int diggCount) {
		this.digg_count = diggCount;
	}

	/**
	 * Sets the same field as setComment_count; the matching getter is getComment_count.
	 */
	public void setCommentCount(int commentCount) {
		this.comment_count = commentCount;
	}

	public int getFeed_id() {
		return feed_id;
	}

	public void setFeed_id(int feed_id) {
		this.feed_id = feed_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getFeed_content() {
		return feed_content;
	}

	public void setFeed_content(String feed_content) {
		this.feed_content = feed_content;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getSource_content() {
		return source_content;
	}

	public void setSource_content(String source_content) {
		this.source_content = source_content;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	/**
	 * Alias of getIsDigg that reads is_digg.
	 */
	public int getIsLike() {
		return is_digg;
	}

	public void setIsLike(int is_digg) {
		this.is_digg = is_digg;
	}

	public int getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(int digg_count) {
		this.digg_count = digg_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public String getHot_comment_count() {
		return hot_comment_count;
	}

	public void setHot_comment_count(String hot_comment_count) {
		this.hot_comment_count = hot_comment_count;
	}

	public String getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

	public String getActivity_place() {
		return activity_place;
	}

	public void setActivity_place(String activity_place) {
		this.activity_place = activity_place;
	}

	public Long getActivity_end_time() {
		return activity_end_time;
	}

	public void setActivity_end_time(Long activity_end_time) {
		this.activity_end_time = activity_end_time;
	}

	public String getShow_special_name() {
		return show_special_name;
	}

	public void setShow_special_name(String show_special_name) {
		this.show_special_name = show_special_name;
	}

	public String getShow_special_url() {
		return show_special_url;
	}

	public void setShow_special_url(String show_special_url) {
		this.show_special_url = show_special_url;
	}

	/**
	 * Returns the list itself, so changes a caller makes to it are seen by this object.
	 */
	public List<AttachInfoDTO> getAttachInfoDTOs() {
		return attach;
	}

	public void setAttachInfoDTOs(List<AttachInfoDTO> attach) {
		this.attach = attach;
	}

	public List<AttachInfoDTO> getAttachInfoDTOs_comic() {
		return comic_attach;
	}

	public void setAttachInfoDTOs_comic(List<AttachInfoDTO> comic_attach) {
		this.comic_attach = comic_attach;
	}

	public List<GoodDTO> getGoodDTOs() {
		return goods;
	}

	public void setGoodDTOs(List<GoodDTO> goods) {
		this.goods = goods;
	}

	public List<GoodDTO> getGoodDTOsTicket() {
		return ticket_goods;
	}

	public void setGoodDTOsTicket(List<GoodDTO> ticket_goods) {
		this.ticket_goods = ticket_goods;
	}

}
