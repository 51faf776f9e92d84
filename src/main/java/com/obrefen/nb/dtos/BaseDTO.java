/*
 * Base for parcelable DTOs filled from JSON; the parse hooks do nothing here, so subclasses
 * override ObjectToModel and supply their own parcel writing.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public abstract class BaseDTO implements Parcelable{

	BaseDTO() {

	}

	public void ObjectToModel(JSONObject obj) throws Exception {

	}

	public void parseJson(JSONObject json) throws Exception {

	}

	public void ObjectToMap() {

	}

	@Override
	public abstract int describeContents();

	@Override
	public abstract void writeToParcel(Parcel dest, int flags);

}
