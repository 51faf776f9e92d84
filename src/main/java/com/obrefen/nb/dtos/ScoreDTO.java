/*
 * Holds one integer value parsed from JSON and carries it through an Android Parcel; writeToParcel
 * and CREATOR move only that single int, none of the fields inherited from BaseDTO.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 积分、经验值
 */
public class ScoreDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	int value;

	public ScoreDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		// The null check comes after the base call; on a null object value keeps its previous
		// content, which is 0 for a new instance.
		if (obj == null) {
			return;
		}
		// A missing or non-numeric "value" gives 0.
		this.value = obj.optInt("value", 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}

	public static final Parcelable.Creator<ScoreDTO> CREATOR = new Parcelable.Creator<ScoreDTO>() {
		public ScoreDTO createFromParcel(Parcel in) {
			ScoreDTO scoreDTO = new ScoreDTO();
			scoreDTO.value = in.readInt();
			return scoreDTO;
		}

		@Override
		public ScoreDTO[] newArray(int size) {
			return new ScoreDTO[size];
		}
	};

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
