/*
 * Holds a delivery contact's name, mobile and address. ObjectToModel reads them from JSON, and
 * writeToParcel and CREATOR carry them through a Parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 收货联系信息
 */
public class ContactsDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String name;
	String mobile;
	String address;

	public ContactsDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.name = obj.optString("name", "");
		this.mobile = obj.optString("mobile", "");
		this.address = obj.optString("address", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three strings are written in a fixed order and CREATOR reads them back in the same
		// order. Adding or reordering a field needs the same change in both places.
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(address);
	}

	public static final Parcelable.Creator<ContactsDTO> CREATOR = new Parcelable.Creator<ContactsDTO>() {
		public ContactsDTO createFromParcel(Parcel in) {
			// The object is built with the no-arg constructor, and only these three fields are set
			// from the parcel.
			ContactsDTO contactsDTO = new ContactsDTO();
			contactsDTO.name = in.readString();
			contactsDTO.mobile = in.readString();
			contactsDTO.address = in.readString();
			return contactsDTO;
		}

		@Override
		public ContactsDTO[] newArray(int size) {
			return new ContactsDTO[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
