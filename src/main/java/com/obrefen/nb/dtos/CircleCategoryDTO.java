/*
 * Parses one circle category from JSON. It copies id, name and intro as strings, then parses each
 * object in the weiba_list array into a CircleInfoDTO and keeps them in circleInfoDTOs in array
 * order.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子分类
 */
public class CircleCategoryDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String id;
	String name;
	String intro;
	List<CircleInfoDTO> circleInfoDTOs;

	public CircleCategoryDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.id = obj.optString("id", "");
		this.name = obj.optString("name", "");
		this.intro = obj.optString("intro", "");
		// The list is created on every parse, even when weiba_list is absent or is not an array.
		// Once ObjectToModel returns, callers get an empty list rather than null.
		this.circleInfoDTOs = new ArrayList<CircleInfoDTO>();
		JSONArray circleInfoDTOsArray = obj.optJSONArray("weiba_list");
		if (circleInfoDTOsArray != null) {
			for (int i = 0; i < circleInfoDTOsArray.length(); i++) {
				CircleInfoDTO temp = new CircleInfoDTO();
				// getJSONObject throws if a slot is not an object. The exception leaves this
				// method, and circleInfoDTOs then keeps only the entries added before it.
				temp.ObjectToModel(circleInfoDTOsArray.getJSONObject(i));
				this.circleInfoDTOs.add(temp);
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public List<CircleInfoDTO> getCircleInfoDTOs() {
		return circleInfoDTOs;
	}

	public void setCircleInfoDTOs(List<CircleInfoDTO> circleInfoDTOs) {
		this.circleInfoDTOs = circleInfoDTOs;
	}

}
