/*
 * Maps one circle record from JSON, including a nested post, an attachment URL and a keyword list,
 * and carries it across Parcels. jsonToEntityList builds a list by passing each element of the
 * "weiba" array to the JSON constructor, which calls ObjectToModel. writeToParcel and
 * CREATOR.createFromParcel exchange the same fields in the same order, so both must change
 * together.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleInfoDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1;

	String weiba_id;
	String cid;
	String weiba_name;
	String uid;
	String intro;
	String follower_count;
	String thread_count;
	/**
	 * ObjectToModel sets this to -1 when the JSON lacks the key.
	 */
	int followstate;
	PostDTO postdto;
	String attach_url;
	String is_show;
	List<KeywordDTO> keywordDTOs;

	public CircleInfoDTO() {

	}

	/**
	 * Parse failures are printed and swallowed, so the object is always returned, with fields left
	 * at whatever ObjectToModel set before the exception (null if it failed on its first line).
	 */
	public CircleInfoDTO(JSONObject obj) {
		try {
			ObjectToModel(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty list when data has no "weiba" array, not null. An element that is not a
	 * JSON object makes optJSONObject return null, so the constructor's parse fails and a
	 * CircleInfoDTO with null fields is still added at that position.
	 */
	public static List<CircleInfoDTO> jsonToEntityList(JSONObject data) {
		List<CircleInfoDTO> list = new ArrayList<CircleInfoDTO>();
		JSONArray array = data.optJSONArray("weiba");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(new CircleInfoDTO(array.optJSONObject(i)));
			}
		}
		return list;
	}

	/**
	 * String fields default to an empty string and followstate to -1 when their keys are missing.
	 * postdto, attach_url and keywordDTOs are assigned only when their JSON containers exist, so
	 * otherwise they keep their prior values.
	 */
	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {

		this.weiba_id = obj.optString("weiba_id", "");
		this.cid = obj.optString("cid", "");
		this.weiba_name = obj.optString("weiba_name", "");
		this.uid = obj.optString("uid", "");
		this.intro = obj.optString("intro", "");
		this.follower_count = obj.optString("follower_count", "");
		this.thread_count = obj.optString("thread_count", "");
		this.followstate = obj.optInt("followstate", -1);
		JSONObject postdataJson = obj.optJSONObject("post_data");
		if (postdataJson != null) {
			postdto = new PostDTO();
			postdto.ObjectToModel(postdataJson);
		}
		JSONObject attach_object = obj.optJSONObject("attach_info");
		if (attach_object != null) {
			this.attach_url = attach_object.optString("attach_url", "");
		}
		this.is_show = obj.optString("is_show", "");
		JSONArray keywords = obj.optJSONArray("keywords");
		if (keywords != null) {
			// keywordDTOs is assigned before the loop, so if getJSONObject throws on a non-object
			// element the list keeps the keywords read so far and the exception leaves this
			// method.
			keywordDTOs = new ArrayList<KeywordDTO>();
			for (int i = 0; i < keywords.length(); i++) {
				KeywordDTO keyword = new KeywordDTO();
				keyword.ObjectToModel(keywords.getJSONObject(i));
				keywordDTOs.add(keyword);
			}
		}

	}

	/**
	 * The field order here is the wire format; createFromParcel reads in exactly this order, with
	 * postdto as a nested Parcelable and the keywords as a typed list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(weiba_id);
		dest.writeString(cid);
		dest.writeString(weiba_name);
		dest.writeString(uid);
		dest.writeString(intro);
		dest.writeString(follower_count);
		dest.writeString(thread_count);
		dest.writeInt(followstate);
		dest.writeParcelable(postdto, flags);
		dest.writeString(attach_url);
		dest.writeString(is_show);
		dest.writeTypedList(keywordDTOs);
	}

	public static final Parcelable.Creator<CircleInfoDTO> CREATOR = new Parcelable.Creator<CircleInfoDTO>() {
		public CircleInfoDTO createFromParcel(Parcel in) {
			CircleInfoDTO circleInfoDTO = new CircleInfoDTO();
			circleInfoDTO.weiba_id = in.readString();
			circleInfoDTO.cid = in.readString();
			circleInfoDTO.weiba_name = in.readString();
			circleInfoDTO.uid = in.readString();
			circleInfoDTO.intro = in.readString();
			circleInfoDTO.follower_count = in.readString();
			circleInfoDTO.thread_count = in.readString();
			circleInfoDTO.followstate = in.readInt();
			// PostDTO's class loader is passed so the nested Parcelable's class can be resolved
			// while reading.
			circleInfoDTO.postdto = in.readParcelable(PostDTO.class
					.getClassLoader());
			circleInfoDTO.attach_url = in.readString();
			circleInfoDTO.is_show = in.readString();
			circleInfoDTO.keywordDTOs = in.createTypedArrayList(KeywordDTO.CREATOR);
			return circleInfoDTO;
		}

		@Override
		public CircleInfoDTO[] newArray(int size) {
			return new CircleInfoDTO[size];
		}
	};

	@Override
	public int describeContents() {

		return 0;
	}

	public String getWeiba_id() {
		return weiba_id;
	}

	public void setWeiba_id(String weiba_id) {
		this.weiba_id = weiba_id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getWeiba_name() {
		return weiba_name;
	}

	public void setWeiba_name(String weiba_name) {
		this.weiba_name = weiba_name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getFollower_count() {
		return follower_count;
	}

	public void setFollower_count(String follower_count) {
		this.follower_count = follower_count;
	}

	public String getThread_count() {
		return thread_count;
	}

	public void setThread_count(String thread_count) {
		this.thread_count = thread_count;
	}

	public int getFollowstate() {
		return followstate;
	}

	public void setFollowstate(int followstate) {
		this.followstate = followstate;
	}

	public PostDTO getPostdto() {
		return postdto;
	}

	public void setPostdto(PostDTO postdto) {
		this.postdto = postdto;
	}

	public String getAttach_url() {
		return attach_url;
	}

	public void setAttach_url(String attach_url) {
		this.attach_url = attach_url;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public List<KeywordDTO> getKeywordDTOs() {
		return keywordDTOs;
	}

	public void setKeywordDTOs(List<KeywordDTO> keywordDTOs) {
		this.keywordDTOs = keywordDTOs;
	}

}
