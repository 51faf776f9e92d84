/*
 * Builds a user profile from a JSON object: nested credit and contacts, followed special topics,
 * followed users parsed recursively as UserInfoDTO, follow state, counts and the first user group.
 * Missing string keys give "" and missing ints give 0, nested objects stay null when absent, and
 * both lists are always created. writeToParcel and CREATOR share one fixed field order, and the
 * recursive follow list is parcelled through this class's own CREATOR. fromJSONObject wraps
 * ObjectToModel and swallows its exceptions.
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
 * 用户信息
 */
public class UserInfoDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String uid;
	String uname;
	String nickname;
	/**
	 * Filled from the JSON key "avatar_url", unlike the other avatar fields, whose keys match
	 * their names.
	 */
	String avatarUrl;
	String avatar_big;
	String avatar_middle;
	String avatar_small;
	String intro;
	String ctime;
	String invite_code;
	/**
	 * Both blacklist flags are read as strings from "is_blacked" and "is_blacking", giving "" when
	 * missing.
	 */
	String isBlacked; // 是否被对方拉黑
	String isBlacking; // 是否已拉黑对方
	/**
	 * ObjectToModel does not read type, oauth_token, type_uid, im_username or im_pass. They get
	 * values only through setters or from a parcel, and they are parcelled as null when unset.
	 */
	String type; // 登录方式
	String oauth_token;
	String type_uid;
	String im_username;
	String im_pass;
	/**
	 * following and follower come from the nested "follow_state" object, and the two counts from
	 * "count_info"; if that object is missing, its pair keeps the previous values, 0 on a new
	 * instance.
	 */
	int following;
	int follower;
	int following_count;
	int follower_count;
	UserCreditDTO userCreditDTO;
	/**
	 * Taken from the first element of the "api_user_group" array only; null when the array is
	 * missing or empty.
	 */
	UserGroupInfo userGroupInfo;
	ContactsDTO contactsDTO;
	List<SpecialInfoDTO> specialInfoDTOs; // 关注的专题、标签
	/**
	 * Each entry is a full UserInfoDTO, so a followed user can carry its own follow_list, parsed
	 * recursively to whatever depth the JSON has.
	 */
	List<UserInfoDTO> followDTOs; // 关注的人

	public UserInfoDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.uid = obj.optString("uid", "");
		this.uname = obj.optString("uname", "");
		this.nickname = obj.optString("nickname", "");
		this.avatarUrl = obj.optString("avatar_url", "");
		this.avatar_big = obj.optString("avatar_big", "");
		this.avatar_middle = obj.optString("avatar_middle", "");
		this.avatar_small = obj.optString("avatar_small", "");
		this.intro = obj.optString("intro", "");
		this.ctime = obj.optString("ctime", "");
		this.invite_code = obj.optString("invite_code", "");
		this.isBlacked = obj.optString("is_blacked", "");
		this.isBlacking = obj.optString("is_blacking", "");
		// The key is "userCredit" in camel case, unlike the snake_case keys used elsewhere in this
		// method.
		JSONObject userCreditDTOJson = obj.optJSONObject("userCredit");
		if (userCreditDTOJson != null) {
			this.userCreditDTO = new UserCreditDTO();
			this.userCreditDTO.ObjectToModel(userCreditDTOJson);
		}
		JSONObject contactsDTOJson = obj.optJSONObject("contacts");
		if (contactsDTOJson != null) {
			this.contactsDTO = new ContactsDTO();
			this.contactsDTO.ObjectToModel(contactsDTOJson);
		}
		// The list is created up front, so a missing "special_info" gives an empty list rather
		// than null.
		this.specialInfoDTOs = new ArrayList<SpecialInfoDTO>();
		JSONArray specialInfoDTOsArray = obj.optJSONArray("special_info");
		if (specialInfoDTOsArray != null) {
			for (int i = 0; i < specialInfoDTOsArray.length(); i++) {
				SpecialInfoDTO temp = new SpecialInfoDTO();
				// A non-object element makes getJSONObject throw, which ends parsing with the
				// later fields unset.
				temp.ObjectToModel(specialInfoDTOsArray.getJSONObject(i));
				this.specialInfoDTOs.add(temp);
			}
		}
		this.followDTOs = new ArrayList<UserInfoDTO>();
		JSONArray followDTOsArray = obj.optJSONArray("follow_list");
		if (followDTOsArray != null) {
			for (int i = 0; i < followDTOsArray.length(); i++) {
				UserInfoDTO temp = new UserInfoDTO();
				// Recursion: each followed user goes through this same method.
				temp.ObjectToModel(followDTOsArray.getJSONObject(i));
				this.followDTOs.add(temp);
			}
		}
		JSONObject followState = obj.optJSONObject("follow_state");
		if (followState != null) {
			this.following = followState.optInt("following", 0);
			this.follower = followState.optInt("follower", 0);
		}
		JSONObject countInfo = obj.optJSONObject("count_info");
		if (countInfo != null) {
			this.following_count = countInfo.optInt("following_count", 0);
			this.follower_count = countInfo.optInt("follower_count", 0);
		}
		JSONArray userGroup = obj.optJSONArray("api_user_group");
		// The length check keeps getJSONObject(0) from throwing on an empty array; any groups
		// after the first are ignored.
		if (userGroup != null && userGroup.length() > 0) {
			this.userGroupInfo = new UserGroupInfo();
			this.userGroupInfo.ObjectToModel(userGroup.getJSONObject(0));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order defines the parcel layout: strings first, then four ints, then the
		// nested parcelables and lists, and CREATOR reads them in the identical order.
		dest.writeString(uid);
		dest.writeString(uname);
		dest.writeString(nickname);
		dest.writeString(avatarUrl);
		dest.writeString(avatar_big);
		dest.writeString(avatar_middle);
		dest.writeString(avatar_small);
		dest.writeString(intro);
		dest.writeString(ctime);
		dest.writeString(invite_code);
		dest.writeString(isBlacked);
		dest.writeString(isBlacking);
		dest.writeString(type);
		dest.writeString(oauth_token);
		dest.writeString(type_uid);
		dest.writeString(im_username);
		dest.writeString(im_pass);
		dest.writeInt(following);
		dest.writeInt(follower);
		dest.writeInt(following_count);
		dest.writeInt(follower_count);
		// writeParcelable stores the class name so CREATOR can rebuild each nested object with the
		// matching loader; null children are written as null.
		dest.writeParcelable(userCreditDTO, flags);
		dest.writeParcelable(userGroupInfo, flags);
		dest.writeParcelable(contactsDTO, flags);
		dest.writeTypedList(specialInfoDTOs);
		// Each followed user is written with this same writeToParcel, recursively.
		dest.writeTypedList(followDTOs);
	}

	public static final Parcelable.Creator<UserInfoDTO> CREATOR = new Parcelable.Creator<UserInfoDTO>() {
		public UserInfoDTO createFromParcel(Parcel in) {
			UserInfoDTO userInfo = new UserInfoDTO();
			// Mirrors writeToParcel exactly; a read added, removed or moved here shifts every
			// later field.
			userInfo.uid = in.readString();
			userInfo.uname = in.readString();
			userInfo.nickname = in.readString();
			userInfo.avatarUrl = in.readString();
			userInfo.avatar_big = in.readString();
			userInfo.avatar_middle = in.readString();
			userInfo.avatar_small = in.readString();
			userInfo.intro = in.readString();
			userInfo.ctime = in.readString();
			userInfo.invite_code = in.readString();
			userInfo.isBlacked = in.readString();
			userInfo.isBlacking = in.readString();
			userInfo.type = in.readString();
			userInfo.oauth_token = in.readString();
			userInfo.type_uid = in.readString();
			userInfo.im_username = in.readString();
			userInfo.im_pass = in.readString();
			userInfo.following = in.readInt();
			userInfo.follower = in.readInt();
			userInfo.following_count = in.readInt();
			userInfo.follower_count = in.readInt();
			userInfo.userCreditDTO = in.readParcelable(UserCreditDTO.class
					.getClassLoader());
			userInfo.userGroupInfo = in.readParcelable(UserGroupInfo.class
					.getClassLoader());
			userInfo.contactsDTO = in.readParcelable(ContactsDTO.class
					.getClassLoader());
			userInfo.specialInfoDTOs = in.createTypedArrayList(SpecialInfoDTO.CREATOR);
			// Uses this class's own CREATOR for the recursive follow list.
			userInfo.followDTOs = in.createTypedArrayList(UserInfoDTO.CREATOR);
			return userInfo;
		}

		@Override
		public UserInfoDTO[] newArray(int size) {
			return new UserInfoDTO[size];
		}
	};

	/**
	 * Parses without a checked exception: any failure is printed and the partly filled object is
	 * returned. For example, a bad element in "special_info" leaves uid through contactsDTO set,
	 * specialInfoDTOs holding only the elements before it, and followDTOs still null. A null obj
	 * likewise ends in a caught exception.
	 */
	public static UserInfoDTO fromJSONObject(JSONObject obj) {
		UserInfoDTO userInfo = new UserInfoDTO();
		try {
			userInfo.ObjectToModel(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatar_big() {
		return avatar_big;
	}

	public void setAvatar_big(String avatar_big) {
		this.avatar_big = avatar_big;
	}

	public String getAvatar_middle() {
		return avatar_middle;
	}

	public void setAvatar_middle(String avatar_middle) {
		this.avatar_middle = avatar_middle;
	}

	public String getAvatar_small() {
		return avatar_small;
	}

	public void setAvatar_small(String avatar_small) {
		this.avatar_small = avatar_small;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getInvite_code() {
		return invite_code;
	}

	public void setInvite_code(String invite_code) {
		this.invite_code = invite_code;
	}

	public String getIsBlacked() {
		return isBlacked;
	}

	public void setIsBlacked(String isBlacked) {
		this.isBlacked = isBlacked;
	}

	public String getIsBlacking() {
		return isBlacking;
	}

	public void setIsBlacking(String isBlacking) {
		this.isBlacking = isBlacking;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOauth_token() {
		return oauth_token;
	}

	public void setOauth_token(String oauth_token) {
		this.oauth_token = oauth_token;
	}

	public String getType_uid() {
		return type_uid;
	}

	public void setType_uid(String type_uid) {
		this.type_uid = type_uid;
	}

	public String getIm_username() {
		return im_username;
	}

	public void setIm_username(String im_username) {
		this.im_username = im_username;
	}

	public String getIm_pass() {
		return im_pass;
	}

	public void setIm_pass(String im_pass) {
		this.im_pass = im_pass;
	}

	/**
	 * Comes from follow_state, while following_count comes from count_info.
	 */
	public int getFollowing() {
		return following;
	}

	public void setFollowing(int following) {
		this.following = following;
	}

	public int getFollower() {
		return follower;
	}

	public void setFollower(int follower) {
		this.follower = follower;
	}

	public int getFollowing_count() {
		return following_count;
	}

	public void setFollowing_count(int following_count) {
		this.following_count = following_count;
	}

	public int getFollower_count() {
		return follower_count;
	}

	public void setFollower_count(int follower_count) {
		this.follower_count = follower_count;
	}

	public UserCreditDTO getUserCreditDTO() {
		return userCreditDTO;
	}

	public void setUserCreditDTO(UserCreditDTO userCreditDTO) {
		this.userCreditDTO = userCreditDTO;
	}

	public UserGroupInfo getUserGroupInfo() {
		return userGroupInfo;
	}

	public void setUserGroupInfo(UserGroupInfo userGroupInfo) {
		this.userGroupInfo = userGroupInfo;
	}

	public ContactsDTO getContactsDTO() {
		return contactsDTO;
	}

	public void setContactsDTO(ContactsDTO contactsDTO) {
		this.contactsDTO = contactsDTO;
	}

	public List<SpecialInfoDTO> getSpecialInfoDTOs() {
		return specialInfoDTOs;
	}

	public void setSpecialInfoDTOs(List<SpecialInfoDTO> specialInfoDTOs) {
		this.specialInfoDTOs = specialInfoDTOs;
	}

	/**
	 * Returns the list itself, so changes a caller makes to it are seen by this object.
	 */
	public List<UserInfoDTO> getFollowDTOs() {
		return followDTOs;
	}

	public void setFollowDTOs(List<UserInfoDTO> followDTOs) {
		this.followDTOs = followDTOs;
	}

}
