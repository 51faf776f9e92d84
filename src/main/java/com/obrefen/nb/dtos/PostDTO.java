/*
 * Models one post as returned in JSON. ObjectToModel copies the scalar fields, the first-image
 * URLs and the content_img_small string array. It then builds nested objects for the content
 * blocks (PostContentDTO), the author (UserInfoDTO), the circle (CircleInfoDTO from weiba_info),
 * the digg users and the reward users (MemberDTO). writeToParcel and CREATOR move the post through
 * a Parcel in one fixed order that both must keep in step. The JSON constructor runs the same
 * parse but catches its errors.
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
 * 帖子
 */
public class PostDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String post_id;
	String post_uid;
	String title;
	String post_time;
	String format_post_time;
	String last_reply_time;
	String reply_count;
	String user_num_reply; // 参与讨论人数
	String digg_count;
	String show_digg_count;
	String cur_user_digg_count;
	int user_max_digg_count;
	String collect_count;
	int is_collect;
	int is_reward;
	String reward_count;
	String permission_uid;
	String source_url;
	String icon_url;
	String contentFirstImg_small;
	String contentFirstImg_middle;
	/**
	 * The small image URLs are taken one per slot from content_img_small. They are separate from
	 * the two first-image fields above.
	 */
	List<String> contentImg_small;
	List<PostContentDTO> postContentDTOs;
	UserInfoDTO post_user_info;
	CircleInfoDTO circleInfoDTO;
	List<UserInfoDTO> userInfoDTOs; // 点赞用户
	List<MemberDTO> memberdtos; // 打赏用户

	public PostDTO() {

	}

	/**
	 * Parses obj at construction time. A failure is printed and not rethrown, so the object may be
	 * only partly filled, with later fields still null or 0. A null obj also ends in an exception
	 * caught here, leaving this class's fields unset.
	 */
	public PostDTO(JSONObject obj) {
		try {
			ObjectToModel(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// String fields fall back to an empty string when their key is missing. Counts such as
		// reply_count and digg_count are kept as strings, and numeric JSON values are turned into
		// their text form.
		this.post_id = obj.optString("post_id", "");
		this.post_uid = obj.optString("post_uid", "");
		this.title = obj.optString("title", "");
		this.post_time = obj.optString("post_time", "");
		this.format_post_time = obj.optString("format_post_time", "");
		this.last_reply_time = obj.optString("last_reply_time", "");
		this.reply_count = obj.optString("reply_count", "");
		this.user_num_reply = obj.optString("user_num_reply", "");
		this.digg_count = obj.optString("digg_count", "");
		this.show_digg_count = obj.optString("show_digg_count", "");
		this.cur_user_digg_count = obj.optString("cur_user_digg_count", "");
		// user_max_digg_count, is_collect and is_reward are read as ints and become 0 when absent
		// or not numeric.
		this.user_max_digg_count = obj.optInt("user_max_digg_count", 0);
		this.collect_count = obj.optString("collect_count", "");
		this.is_collect = obj.optInt("is_collect", 0);
		this.is_reward = obj.optInt("is_reward", 0);
		this.reward_count = obj.optString("reward_count", "");
		this.permission_uid = obj.optString("permission_uid", "");
		this.source_url = obj.optString("source_url", "");
		this.icon_url = obj.optString("icon_url", "");
		// The JSON keys content_first_img_small and content_first_img_middle map to camel-case
		// field names here, so searching the code by key name will not find these fields.
		this.contentFirstImg_small = obj.optString("content_first_img_small", "");
		this.contentFirstImg_middle = obj.optString("content_first_img_middle", "");
		// Each of the four lists is created before its array is read. Once ObjectToModel returns
		// normally, none of them is null, even when its key is missing.
		this.contentImg_small = new ArrayList<String>();
		JSONArray contentImg_smallArray = obj.optJSONArray("content_img_small");
		if (contentImg_smallArray != null) {
			for (int i = 0; i < contentImg_smallArray.length(); i++) {
				// optString with a fallback never throws, so this loop keeps exactly one entry per
				// array slot, turning any non-string value into its text.
				this.contentImg_small.add(contentImg_smallArray.optString(i, ""));
			}
		}
		this.postContentDTOs = new ArrayList<PostContentDTO>();
		JSONArray postContentDTOsArray = obj.optJSONArray("content");
		if (postContentDTOsArray != null) {
			for (int i = 0; i < postContentDTOsArray.length(); i++) {
				PostContentDTO temp = new PostContentDTO();
				// Unlike the string loop above, getJSONObject throws when a slot is not an object,
				// which ends the whole parse. The lists and objects after this point are then left
				// unset.
				temp.ObjectToModel(postContentDTOsArray.getJSONObject(i));
				this.postContentDTOs.add(temp);
			}
		}
		// post_user_info and circleInfoDTO stay null when their keys are missing or are not
		// objects. They keep any older value on re-parse.
		JSONObject post_user_infoJson = obj.optJSONObject("post_user_info");
		if (post_user_infoJson != null) {
			this.post_user_info = new UserInfoDTO();
			this.post_user_info.ObjectToModel(post_user_infoJson);
		}
		JSONObject circleInfoDTOJson = obj.optJSONObject("weiba_info");
		if (circleInfoDTOJson != null) {
			this.circleInfoDTO = new CircleInfoDTO();
			this.circleInfoDTO.ObjectToModel(circleInfoDTOJson);
		}
		// Digg users come from digg_users. Each slot must be an object, or the parse stops here.
		this.userInfoDTOs = new ArrayList<UserInfoDTO>();
		JSONArray userInfoDTOsArray = obj.optJSONArray("digg_users");
		if (userInfoDTOsArray != null) {
			for (int i = 0; i < userInfoDTOsArray.length(); i++) {
				UserInfoDTO temp = new UserInfoDTO();
				temp.ObjectToModel(userInfoDTOsArray.getJSONObject(i));
				this.userInfoDTOs.add(temp);
			}
		}
		// Reward users are parsed into MemberDTO, a different type from the digg users above,
		// which use UserInfoDTO.
		this.memberdtos = new ArrayList<MemberDTO>();
		JSONArray memberdtosArray = obj.optJSONArray("reward_users");
		if (memberdtosArray != null) {
			for (int i = 0; i < memberdtosArray.length(); i++) {
				MemberDTO temp = new MemberDTO();
				temp.ObjectToModel(memberdtosArray.getJSONObject(i));
				this.memberdtos.add(temp);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is 11 strings, one int, one string, two ints, six strings, the string
		// list, the content list, the author, the circle, then the digg users. createFromParcel
		// reads in exactly this sequence, so any added, removed or reordered field must change
		// both methods the same way.
		dest.writeString(post_id);
		dest.writeString(post_uid);
		dest.writeString(title);
		dest.writeString(post_time);
		dest.writeString(format_post_time);
		dest.writeString(last_reply_time);
		dest.writeString(reply_count);
		dest.writeString(user_num_reply);
		dest.writeString(digg_count);
		dest.writeString(show_digg_count);
		dest.writeString(cur_user_digg_count);
		dest.writeInt(user_max_digg_count);
		dest.writeString(collect_count);
		dest.writeInt(is_collect);
		dest.writeInt(is_reward);
		dest.writeString(reward_count);
		dest.writeString(permission_uid);
		dest.writeString(source_url);
		dest.writeString(icon_url);
		dest.writeString(contentFirstImg_small);
		dest.writeString(contentFirstImg_middle);
		dest.writeStringList(contentImg_small);
		// writeTypedList calls each PostContentDTO's writeToParcel. A null list is written as
		// length -1 and read back as null by createTypedArrayList.
		dest.writeTypedList(postContentDTOs);
		// writeParcelable records the object's class name first. A null is written as a marker
		// that readParcelable turns back into null.
		dest.writeParcelable(post_user_info, flags);
		dest.writeParcelable(circleInfoDTO, flags);
		dest.writeTypedList(userInfoDTOs);
	}

	public static final Parcelable.Creator<PostDTO> CREATOR = new Parcelable.Creator<PostDTO>() {
		public PostDTO createFromParcel(Parcel in) {
			// The object starts from the no-arg constructor, so no JSON parse runs. Every field
			// set below comes from the parcel, and any field not written stays at its Java
			// default.
			PostDTO postDTO = new PostDTO();
			postDTO.post_id = in.readString();
			postDTO.post_uid = in.readString();
			postDTO.title = in.readString();
			postDTO.post_time = in.readString();
			postDTO.format_post_time = in.readString();
			postDTO.last_reply_time = in.readString();
			postDTO.reply_count = in.readString();
			postDTO.user_num_reply = in.readString();
			postDTO.digg_count = in.readString();
			postDTO.show_digg_count = in.readString();
			postDTO.cur_user_digg_count = in.readString();
			postDTO.user_max_digg_count = in.readInt();
			postDTO.collect_count = in.readString();
			postDTO.is_collect = in.readInt();
			postDTO.is_reward = in.readInt();
			postDTO.reward_count = in.readString();
			postDTO.permission_uid = in.readString();
			postDTO.source_url = in.readString();
			postDTO.icon_url = in.readString();
			postDTO.contentFirstImg_small = in.readString();
			postDTO.contentFirstImg_middle = in.readString();
			// createStringArrayList pairs with writeStringList and returns null if a null list was
			// written.
			postDTO.contentImg_small = in.createStringArrayList();
			postDTO.postContentDTOs = in.createTypedArrayList(PostContentDTO.CREATOR);
			// Each readParcelable needs the class loader of the expected type so it can resolve
			// the class name stored by writeParcelable.
			postDTO.post_user_info = in.readParcelable(UserInfoDTO.class
					.getClassLoader());
			postDTO.circleInfoDTO = in.readParcelable(CircleInfoDTO.class
					.getClassLoader());
			// userInfoDTOs is read with UserInfoDTO.CREATOR to match its writeTypedList, the last
			// value written, so nothing follows it in the parcel.
			postDTO.userInfoDTOs = in.createTypedArrayList(UserInfoDTO.CREATOR);
			return postDTO;
		}

		@Override
		public PostDTO[] newArray(int size) {
			return new PostDTO[size];
		}
	};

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPost_time() {
		return post_time;
	}

	public void setPost_time(String post_time) {
		this.post_time = post_time;
	}

	public String getFormat_post_time() {
		return format_post_time;
	}

	public void setFormat_post_time(String format_post_time) {
		this.format_post_time = format_post_time;
	}

	public String getLast_reply_time() {
		return last_reply_time;
	}

	public void setLast_reply_time(String last_reply_time) {
		this.last_reply_time = last_reply_time;
	}

	public String getReply_count() {
		return reply_count;
	}

	public void setReply_count(String reply_count) {
		this.reply_count = reply_count;
	}

	public String getUser_num_reply() {
		return user_num_reply;
	}

	public void setUser_num_reply(String user_num_reply) {
		this.user_num_reply = user_num_reply;
	}

	public String getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(String digg_count) {
		this.digg_count = digg_count;
	}

	public String getShow_digg_count() {
		return show_digg_count;
	}

	public void setShow_digg_count(String show_digg_count) {
		this.show_digg_count = show_digg_count;
	}

	public String getCur_user_digg_count() {
		return cur_user_digg_count;
	}

	public void setCur_user_digg_count(String cur_user_digg_count) {
		this.cur_user_digg_count = cur_user_digg_count;
	}

	public int getUser_max_digg_count() {
		return user_max_digg_count;
	}

	public void setUser_max_digg_count(int user_max_digg_count) {
		this.user_max_digg_count = user_max_digg_count;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	public int getIs_reward() {
		return is_reward;
	}

	public void setIs_reward(int is_reward) {
		this.is_reward = is_reward;
	}

	public String getReward_count() {
		return reward_count;
	}

	public void setReward_count(String reward_count) {
		this.reward_count = reward_count;
	}

	public String getPermission_uid() {
		return permission_uid;
	}

	public void setPermission_uid(String permission_uid) {
		this.permission_uid = permission_uid;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getContentFirstImg_small() {
		return contentFirstImg_small;
	}

	public void setContentFirstImg_small(String contentFirstImg_small) {
		this.contentFirstImg_small = contentFirstImg_small;
	}

	public String getContentFirstImg_middle() {
		return contentFirstImg_middle;
	}

	public void setContentFirstImg_middle(String contentFirstImg_middle) {
		this.contentFirstImg_middle = contentFirstImg_middle;
	}

	public List<String> getContentImg_small() {
		return contentImg_small;
	}

	public void setContentImg_small(List<String> contentImg_small) {
		this.contentImg_small = contentImg_small;
	}

	public List<PostContentDTO> getPostContentDTOs() {
		return postContentDTOs;
	}

	public void setPostContentDTOs(List<PostContentDTO> postContentDTOs) {
		this.postContentDTOs = postContentDTOs;
	}

	public UserInfoDTO getPost_user_info() {
		return post_user_info;
	}

	public void setPost_user_info(UserInfoDTO post_user_info) {
		this.post_user_info = post_user_info;
	}

	public CircleInfoDTO getCircleInfoDTO() {
		return circleInfoDTO;
	}

	public void setCircleInfoDTO(CircleInfoDTO circleInfoDTO) {
		this.circleInfoDTO = circleInfoDTO;
	}

	public List<UserInfoDTO> getUserInfoDTOs() {
		return userInfoDTOs;
	}

	public void setUserInfoDTOs(List<UserInfoDTO> userInfoDTOs) {
		this.userInfoDTOs = userInfoDTOs;
	}

	public List<MemberDTO> getMemberdtos() {
		return memberdtos;
	}

	public void setMemberdtos(List<MemberDTO> memberdtos) {
		this.memberdtos = memberdtos;
	}

}
