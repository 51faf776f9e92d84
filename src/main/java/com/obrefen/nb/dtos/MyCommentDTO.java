/*
 * Describes one item from the user's own comment list. ObjectToModel reads aid, table, row_id,
 * type, title, icon_url and price from JSON, and fromJSONArray converts a whole array into a list
 * of these objects.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的评论
 */
public class MyCommentDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String aid;
	String table; // feed/goods/...
	int row_id;
	String type;
	String title;
	String icon_url;
	String price;

	public MyCommentDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.aid = obj.optString("aid", "");
		this.table = obj.optString("table", "");
		// row_id is the only numeric field, and a missing or non-numeric value gives 0. price is
		// kept as text and is left as an empty string when absent.
		this.row_id = obj.optInt("row_id", 0);
		this.type = obj.optString("type", "");
		this.title = obj.optString("title", "");
		this.icon_url = obj.optString("icon_url", "");
		this.price = obj.optString("price", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * Builds one object per array slot, in order, and array must not be null. A slot that fails to
	 * parse is printed with printStackTrace and still added, holding whatever was set before the
	 * failure. The list size therefore always equals array.length().
	 */
	public static List<MyCommentDTO> fromJSONArray(JSONArray array) {
		List<MyCommentDTO> list = new ArrayList<MyCommentDTO>();
		for (int i = 0; i < array.length(); i++) {
			MyCommentDTO temp = new MyCommentDTO();
			try {
				temp.ObjectToModel(array.getJSONObject(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(temp);
		}
		return list;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public int getRow_id() {
		return row_id;
	}

	public void setRow_id(int row_id) {
		this.row_id = row_id;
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

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
