/*
 * Holds a user record parsed from JSON: profile strings, account flags, follow state, counters, an
 * optional credit object and the first entry of a user-group array. ObjectToModel fills
 * everything, while writeToParcel and CREATOR carry only a subset across Parcels (identity and
 * profile strings, the three flags, two avatar URLs and the group) in one fixed order that both
 * sides must share. getLocation normalises missing text when it is read.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String uid;
	String login;
	String name;
	String phone;
	String image;
	String ctime;
	String registerType;
	String sex;
	String email;
	String lastLoginTime;
	String loginSalt;
	String searchKey;
	String firstLetter;
	/**
	 * Starts as an empty string; ObjectToModel replaces it with the JSON value or an empty string.
	 */
	String location = "";
	int isActive;
	int isInit;
	int isAudit;
	String avatarSmall;
	String avatarMiddle;
	private String follow_id;
	private String remark;
	private String space_url;
	private String avatarBig;
	private String intro;
	private int feed_count;
	private int follower_count;
	private int new_folower_count;
	private int weibo_count;
	private int following_count;
	private int favorite_count;
	private int is_v;
	private int is_star;

	private UserCreditDTO userCreditDTO;
	UserGroupInfo userGroupInfo;

	/**
	 * Both come from the nested "follow_state" object; ObjectToModel sets each to -1 when that
	 * object exists but lacks the key.
	 */
	int following, follower;

	/**
	 * Most string fields default to an empty string and the flags to 0. Several JSON keys differ
	 * from the field names: "uname" fills name, "logo" fills image and "mobile" fills phone.
	 */
	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.uid = obj.optString("uid", "");
		this.login = obj.optString("login", "");
		// get throws when "uname" is missing and the cast throws when its value is not a String,
		// such as the number 42; both cases set name to an empty string.
		try {
			this.name = (String) obj.get("uname");
		} catch (Exception e) {
			this.name = "";
		}
		this.is_v = obj.optInt("is_v", 0);
		this.is_star = obj.optInt("is_star", 0);
		this.image = obj.optString("logo", "");
		this.email = obj.optString("email", "");
		this.sex = obj.optString("sex", "");
		this.phone = obj.optString("mobile", "");
		this.ctime = obj.optString("ctime", "");
		this.lastLoginTime = obj.optString("last_login_time", "");
		this.registerType = obj.optString("register_type", "");
		this.loginSalt = obj.optString("login_salt", "");
		this.searchKey = obj.optString("search_key", "");
		this.firstLetter = obj.optString("first_letter", "");
		this.location = obj.optString("location", "");

		// The three account flags default to 0 when their keys are absent and travel through
		// Parcels as plain ints.
		this.isActive = obj.optInt("is_active", 0);
		this.isInit = obj.optInt("is_init", 0);
		this.isAudit = obj.optInt("is_audit", 0);

		this.avatarMiddle = obj.optString("avatar_middle", "");
		this.avatarSmall = obj.optString("avatar_small", "");

		this.follow_id = obj.optString("follow_id", "");
		this.remark = obj.optString("remark", "");
		this.space_url = obj.optString("space_url", "");
		this.avatarBig = obj.optString("avatar_big", "");
		this.intro = obj.optString("intro", "");
		// All follow and count values sit in one try block. If "follow_state" is absent,
		// optJSONObject returns null and the first call throws, so every field in the block keeps
		// its previous value (0 on a fresh object) even when "count_info" is present; if
		// "follow_state" exists but "count_info" does not, only following and follower are set.
		try {
			this.following = obj.optJSONObject("follow_state").optInt(
					"following", -1);
			this.follower = obj.optJSONObject("follow_state").optInt("follower",
					-1);
			// Inside a present "count_info" object each missing counter becomes -1, unlike the 0 a
			// fresh instance holds.
			this.following_count = obj.optJSONObject("count_info").optInt(
					"following_count", -1);
			this.follower_count = obj.optJSONObject("count_info").optInt(
					"follower_count", -1);
			this.feed_count = obj.optJSONObject("count_info").optInt(
					"feed_count", -1);
			this.favorite_count = obj.optJSONObject("count_info").optInt(
					"favorite_count", -1);
			this.weibo_count = obj.optJSONObject("count_info").optInt(
					"weibo_count", -1);
			this.new_folower_count = obj.optJSONObject("count_info").optInt(
					"new_folower_count", -1);
		} catch (Exception e) {

		}
		// userCreditDTO is created only for a "userCredit" object; otherwise it keeps its earlier
		// value.
		JSONObject userCredit = obj.optJSONObject("userCredit");
		if (userCredit != null) {
			userCreditDTO = new UserCreditDTO();
			userCreditDTO.ObjectToModel(userCredit);
		}
		// Only element 0 of "api_user_group" is parsed; further groups are ignored and an empty
		// array leaves userGroupInfo unchanged. A non-object first element makes getJSONObject
		// throw out of this method.
		JSONArray userGroup = obj.optJSONArray("api_user_group");
		if (userGroup != null && userGroup.length() > 0) {
			userGroupInfo = new UserGroupInfo();
			userGroupInfo.ObjectToModel(userGroup.getJSONObject(0));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of writes here must match the reads in createFromParcel field by field. follow_id,
	 * remark, space_url, avatarBig, intro, the counters, is_v, is_star, following, follower and
	 * userCreditDTO are not written, so a copy read back from a Parcel holds their Java defaults
	 * (null or 0).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(login);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeString(email);
		dest.writeString(sex);
		dest.writeString(phone);
		dest.writeString(ctime);
		dest.writeString(lastLoginTime);
		dest.writeString(registerType);
		dest.writeString(loginSalt);
		dest.writeString(searchKey);
		dest.writeString(firstLetter);
		dest.writeString(location);
		dest.writeInt(isActive);
		dest.writeInt(isInit);
		dest.writeInt(isAudit);

		dest.writeString(avatarSmall);
		dest.writeString(avatarMiddle);

		// userGroupInfo may be null; writeParcelable records that and readParcelable then returns
		// null for it.
		dest.writeParcelable(userGroupInfo, flags);
	}

	public static final Parcelable.Creator<ContactDTO> CREATOR = new Parcelable.Creator<ContactDTO>() {

		@Override
		public ContactDTO createFromParcel(Parcel source) {
			ContactDTO dto = new ContactDTO();
			dto.uid = source.readString();
			dto.login = source.readString();
			dto.name = source.readString();
			dto.image = source.readString();
			dto.email = source.readString();
			dto.sex = source.readString();
			dto.phone = source.readString();
			dto.ctime = source.readString();
			dto.lastLoginTime = source.readString();
			dto.registerType = source.readString();
			dto.loginSalt = source.readString();
			dto.searchKey = source.readString();
			dto.firstLetter = source.readString();
			dto.location = source.readString();
			dto.isActive = source.readInt();
			dto.isInit = source.readInt();
			dto.isAudit = source.readInt();

			dto.avatarSmall = source.readString();
			dto.avatarMiddle = source.readString();
			// UserGroupInfo's class loader lets the nested Parcelable's class be found while
			// unmarshalling.
			dto.userGroupInfo = source.readParcelable(UserGroupInfo.class
					.getClassLoader());
			return dto;
		}

		@Override
		public ContactDTO[] newArray(int size) {
			return new ContactDTO[size];
		}

	};

	/**
	 * Turns a null location or the four-letter text "null" into an empty string and stores that
	 * back into the field, so this getter does not return null; a location of "null" comes out as
	 * "" here and on later calls.
	 */
	public String getLocation() {
		if (location == null || "null".equals(location)) {
			location = "";
		}
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getRegisterType() {
		return registerType;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getLoginSalt() {
		return loginSalt;
	}

	public void setLoginSalt(String loginSalt) {
		this.loginSalt = loginSalt;
	}

	public int getIsActive() {
		return isActive;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public int getIsInit() {
		return isInit;
	}

	public void setIsInit(int isInit) {
		this.isInit = isInit;
	}

	public int getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(int isAudit) {
		this.isAudit = isAudit;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getAvatarSmall() {
		return avatarSmall;
	}

	public void setAvatarSmall(String avatarSmall) {
		this.avatarSmall = avatarSmall;
	}

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public void setAvatarMiddle(String avatarMiddle) {
		this.avatarMiddle = avatarMiddle;
	}

	public String getFollow_id() {
		return follow_id;
	}

	public void setFollow_id(String follow_id) {
		this.follow_id = follow_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSpace_url() {
		return space_url;
	}

	public void setSpace_url(String space_url) {
		this.space_url = space_url;
	}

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

	public String getAvatarBig() {
		return avatarBig;
	}

	public void setAvatarBig(String avatarBig) {
		this.avatarBig = avatarBig;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public int getFeed_count() {
		return feed_count;
	}

	public void setFeed_count(int feed_count) {
		this.feed_count = feed_count;
	}

	public int getFollower_count() {
		return follower_count;
	}

	public void setFollower_count(int follower_count) {
		this.follower_count = follower_count;
	}

	public int getNew_folower_count() {
		return new_folower_count;
	}

	public void setNew_folower_count(int new_folower_count) {
		this.new_folower_count = new_folower_count;
	}

	public int getWeibo_count() {
		return weibo_count;
	}

	public void setWeibo_count(int weibo_count) {
		this.weibo_count = weibo_count;
	}

	public int getFollowing_count() {
		return following_count;
	}

	public void setFollowing_count(int following_count) {
		this.following_count = following_count;
	}

	public int getFavorite_count() {
		return favorite_count;
	}

	public void setFavorite_count(int favorite_count) {
		this.favorite_count = favorite_count;
	}

	/**
	 * Exposes the same CREATOR instance used for unmarshalling.
	 */
	public static Parcelable.Creator<ContactDTO> getCreator() {
		return CREATOR;
	}

	public int getIs_v() {
		return is_v;
	}

	public void setIs_v(int is_v) {
		this.is_v = is_v;
	}

	public int getIs_star() {
		return is_star;
	}

	public void setIs_star(int is_star) {
		this.is_star = is_star;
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

}
