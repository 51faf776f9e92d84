/*
 * Holds one topic entry parsed from JSON, with a name, an id, a style string and two icons: a
 * background from icon_info and a second icon from check_icon_info. Both icons are fresh IconDTOs
 * after ObjectToModel, even when their JSON is absent. The Parcelable pair writes and reads the
 * two icons and the three strings in one fixed order.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 专题
 * 
 * 
 */
public class SpecialInfoDTO extends BaseDTO implements Serializable  {
	static final long serialVersionUID = 1L;

	String name;
	String special_id;
	IconDTO icondto;//背景
	String style;//样式
	IconDTO icondto_2;//图标
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	public SpecialInfoDTO(){
	}
	
	public void ObjectToModel(JSONObject json) throws Exception{
		super.ObjectToModel(json);
		// optString without a fallback gives an empty string for a missing key.
		this.name = json.optString("name");
		this.style = json.optString("style");
		this.special_id = json.optString("special_id");
		this.icondto = new IconDTO();
		JSONObject temp = json.optJSONObject("icon_info");
		if(temp != null){
	    	icondto.ObjectToModel(temp);
		}
		this.icondto_2 = new IconDTO();
		JSONObject temp1 = json.optJSONObject("check_icon_info");
		if(temp1 != null){
	    	icondto_2.ObjectToModel(temp1);
		}
    } 

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		    // icondto_2 goes first and icondto second. createFromParcel reads in this same order,
		    // so changing one side without the other swaps or corrupts the fields.
		    dest.writeParcelable(icondto_2, flags);
			dest.writeParcelable(icondto, flags);
			dest.writeString(name);
			dest.writeString(special_id);
			dest.writeString(style);
									
	}

    /**
     * 持久化组件
     */
    public static final Parcelable.Creator<SpecialInfoDTO> CREATOR
            = new Parcelable.Creator<SpecialInfoDTO>() {
        public SpecialInfoDTO createFromParcel(Parcel in) {
        	SpecialInfoDTO temp = new SpecialInfoDTO();
        	// Each icon is rebuilt with IconDTO's class loader; an icon written as null comes back
        	// as null.
        	temp.icondto_2 = in.readParcelable(IconDTO.class.getClassLoader());
        	temp.icondto = in.readParcelable(IconDTO.class.getClassLoader());
			temp.name = in.readString();
			temp.special_id = in.readString();
			temp.style = in.readString();	
    	    return temp;
        }

        public SpecialInfoDTO[] newArray(int size) {
            return new SpecialInfoDTO[size];
        }
    };

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public IconDTO getIcondto() {
		return icondto;
	}

	public void setIcondto(IconDTO icondto) {
		this.icondto = icondto;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public IconDTO getIcondto_2() {
		return icondto_2;
	}

	public void setIcondto_2(IconDTO icondto_2) {
		this.icondto_2 = icondto_2;
	}
	
	
}
