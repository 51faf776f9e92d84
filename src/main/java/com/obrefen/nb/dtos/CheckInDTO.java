/*
 * Turns a check-in JSON object into fields, with the "credit" object parsed by a nested CreditDTO;
 * absent keys fall back to false, 0 or an empty string.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import org.json.JSONObject;

public class CheckInDTO extends BaseDTO {

	@Override
	public int describeContents() {
		return 0;
	}

	private boolean ischeck;
	private int con_num;
	private int total_num;
	private String day;
	private String week;
	private CreditDTO creditDTO;

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * creditDTO is assigned only when "credit" holds an object, so on a reused instance a missing
	 * key leaves the earlier value, and on a fresh one it stays null.
	 */
	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.ischeck = obj.optBoolean("ischeck", false);
		this.con_num = obj.optInt("con_num", 0);
		this.total_num = obj.optInt("total_num", 0);
		this.day = obj.optString("day", "");
		this.week = obj.optString("week", "");
		// optJSONObject returns null both when the key is absent and when its value is not an
		// object, so "credit": 5 leaves creditDTO untouched.
		JSONObject creditObject = obj.optJSONObject("credit");
		if (creditObject != null) {
			this.creditDTO = new CreditDTO();
			this.creditDTO.ObjectToModel(creditObject);
		}

	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public int getCon_num() {
		return con_num;
	}

	public void setCon_num(int con_num) {
		this.con_num = con_num;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public CreditDTO getCreditDTO() {
		return creditDTO;
	}

	public void setCreditDTO(CreditDTO creditDTO) {
		this.creditDTO = creditDTO;
	}

}
