/*
 * Wraps a single integer "value" read from JSON and passes it through Parcels as one int.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class ExperienceInfoDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1;
	int value;

	public ExperienceInfoDTO() {

	}

	/**
	 * A null obj is accepted and leaves value untouched; a present obj without the key sets value
	 * to 0.
	 */
	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		if (obj != null) {
			this.value = obj.optInt("value", 0);
		}
	}

	/**
	 * Writes only value, matching the single readInt in CREATOR; any field added later must be
	 * written and read at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.value);
	}

	public static final Parcelable.Creator<ExperienceInfoDTO> CREATOR = new Parcelable.Creator<ExperienceInfoDTO>() {
		public ExperienceInfoDTO createFromParcel(Parcel in) {
			ExperienceInfoDTO infoDTO = new ExperienceInfoDTO();
			infoDTO.value = in.readInt();
			return infoDTO;
		}

		@Override
		public ExperienceInfoDTO[] newArray(int size) {
			return new ExperienceInfoDTO[size];
		}
	};

	@Override
	public int describeContents() {

		return 0;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
