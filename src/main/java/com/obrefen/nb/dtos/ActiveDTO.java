/*
 * Turns one JSON feed entry into display fields. parseJson lets the BaseDTO parent read first,
 * then fills the user, text, counter and flag fields, takes the image URL of the first attachment,
 * and last derives a width and height from numbers inside that URL. The three stages run in
 * separate try blocks, so a failure in one skips only its own remaining assignments and the later
 * stages still run. The rest are plain getters and setters, which callers can also use to change
 * counters after parsing.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveDTO extends BaseDTO {

    private int userId;
    private int feedId;
    private String content;
    private String userName;
    private String avatarUrl;
    private String attachUrl;
    /**
     * Not read by parseJson; position, extra, flag and status change only through their setters.
     */
    private int position;
    private String projectName;
    private String createTime;
    private int diggCount;
    /**
     * Holds the raw int from is_digg, as isVerified and isStar hold theirs; their is-getters
     * return that int, not a boolean.
     */
    private int isDigg;
    private int commentCount;
    private String displayName;

    private String extra;

    private int isVerified;
    private int isStar;
    private int flag;
    private int status;

    /**
     * Length of the attach array; when the array is absent it keeps its prior value, 0 on a new
     * object.
     */
    private int attachCount;

    /**
     * Display size of the attachment image, set at the end of parseJson: both stay 0 when
     * attachUrl is null and become 550 when the URL cannot be parsed.
     */
    private int width, height;

    @Override
    public void parseJson(JSONObject json) throws Exception {
        super.parseJson(json);

        // The opt lookups return the given default for a missing or mistyped key, so absent fields
        // come out as 0 or an empty string instead of throwing.
        try {
            userId = json.optInt("uid", 0);
            feedId = json.optInt("feed_id", 0);
            userName = json.optString("uname", "");
            isVerified = json.optInt("is_v", 0);
            isStar = json.optInt("is_star", 0);
            projectName = json.optString("pname", "");
            avatarUrl = json.optString("avatar_middle", "");
            content = json.optString("content", "");// 动态内容
            createTime = json.optString("ctime", "");

            commentCount = json.optInt("comment_count", 0);
            isDigg = json.optInt("is_digg", 0);
            diggCount = json.optInt("digg_count", 0);

            // Read from the same pname key as projectName, so the two start out equal.
            displayName = json.optString("pname", "");
        } catch (Exception e) {
        }
        // A missing attach array makes array null, and array.length() throws; an empty one sets
        // attachCount to 0 and then fails on the null first element; in both cases attachUrl is
        // not assigned here.
        try {
            JSONArray array = json.optJSONArray("attach");
            attachCount = array.length();
            JSONObject attachJson = array.optJSONObject(0);
            attachUrl = attachJson.optString("attach_middle", "");// 图片附件信息
        } catch (Exception e) {
        }
        try {
            // url form: ...!<width>xauto?w=<w>&h=<h>; height is scaled by h/w
            if (attachUrl != null) {
                int index = attachUrl.indexOf("!");
                int indexSmall = attachUrl.indexOf("xauto");
                int indexW = attachUrl.indexOf("w=");
                int indexH = attachUrl.indexOf("&h");
                int indexElseH = attachUrl.indexOf("h=");
                // Worked example for ...!550xauto?w=800&h=600: r_w is 550 (between ! and xauto),
                // r_h is 800 (after w= up to &h), and r_else is 600 (after h= to the end).
                int r_w = Integer.parseInt(attachUrl.substring(index + 1,
                        indexSmall));
                int r_h = Integer.parseInt(attachUrl.substring(indexW + 2,
                        indexH));
                int r_else = Integer.parseInt(attachUrl.substring(
                        indexElseH + 2, attachUrl.length()));
                width = r_w;
                // Keeps the URL's aspect ratio at width r_w with integer division: 550 * 600 / 800
                // = 330000 / 800 = 412. A zero r_h throws ArithmeticException and ends in the
                // fallback.
                height = r_w * r_else / r_h;
            }
        } catch (Exception e) {
            // Reached when a marker is missing (indexOf gives -1), a piece is not a number or the
            // divisor is zero, giving a square 550 by 550.
            width = 550;
            height = 550;
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public int isDigg() {
        return isDigg;
    }

    public void setDigg(int isDigg) {
        this.isDigg = isDigg;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int isVerified() {
        return isVerified;
    }

    public void setVerified(int isVerified) {
        this.isVerified = isVerified;
    }

    public int isStar() {
        return isStar;
    }

    public void setStar(int isStar) {
        this.isStar = isStar;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAttachCount() {
        return attachCount;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    /**
     * Returns 0, meaning the parcelled form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
