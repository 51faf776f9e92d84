/*
 * Holds a display name and a selection flag that are set only through setters; this class parses
 * no JSON of its own, and writeToParcel writes nothing.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * 排序、支付方式选项
 */
public class SortItemDTO extends BaseDTO {

	static final long serialVersionUID = 1L;

	String name;
	/**
	 * Starts as false on a new instance.
	 */
	boolean isSelected;

	public SortItemDTO() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
