/*
 * Models a label parsed from JSON and passed through a Parcel. ObjectToModel copies the string
 * fields and builds up to three IconDTO objects from icon_info, check_icon_info and banner_info.
 * It also parses label_list into child LabelDTO objects by calling itself, so a label can hold a
 * tree of labels. writeToParcel and CREATOR must keep the same field order, and neither of them
 * carries the two selection flags.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题（style 1）、标签（style 2）
 */
public class LabelDTO extends BaseDTO implements Serializable {

	static final long serialVersionUID = 1L;

	String id;
	String special_id;
	String name;
	String style;
	String type;
	String author;
	String update_time;
	String description;
	IconDTO icondto; // 背景
	IconDTO icondto1; // 图标
	IconDTO banner_info;
	/**
	 * Child labels come from label_list, and each child can hold its own children to whatever
	 * depth the JSON has.
	 */
	List<LabelDTO> labelDTOs;
	/**
	 * These UI flags are set only through setters. Neither ObjectToModel nor the parcel methods
	 * touch them, so a parcelled copy always starts with both flags false.
	 */
	public boolean isSelected = false;
	public boolean isHistoryTag = false;

	public LabelDTO() {

	}

	@Override
	public void ObjectToModel(JSONObject obj) throws Exception {
		super.ObjectToModel(obj);
		this.id = obj.optString("id", "");
		this.special_id = obj.optString("special_id", "");
		this.name = obj.optString("name", "");
		this.style = obj.optString("style", "");
		this.type = obj.optString("type", "");
		this.author = obj.optString("author", "");
		this.update_time = obj.optString("update_time", "");
		this.description = obj.optString("description", "");
		// Each of the three icons stays null when its key is missing or is not an object. An icon
		// is not cleared on re-parse when its key is absent.
		JSONObject icondtoJson = obj.optJSONObject("icon_info");
		if (icondtoJson != null) {
			this.icondto = new IconDTO();
			this.icondto.ObjectToModel(icondtoJson);
		}
		JSONObject icondto1Json = obj.optJSONObject("check_icon_info");
		if (icondto1Json != null) {
			this.icondto1 = new IconDTO();
			this.icondto1.ObjectToModel(icondto1Json);
		}
		JSONObject banner_infoJson = obj.optJSONObject("banner_info");
		if (banner_infoJson != null) {
			this.banner_info = new IconDTO();
			this.banner_info.ObjectToModel(banner_infoJson);
		}
		// The list is rebuilt on each parse. Each child is parsed with this same method, so nested
		// label_list arrays are followed to their full depth. A slot that is not an object throws
		// out and stops the whole parse.
		this.labelDTOs = new ArrayList<LabelDTO>();
		JSONArray labelDTOsArray = obj.optJSONArray("label_list");
		if (labelDTOsArray != null) {
			for (int i = 0; i < labelDTOsArray.length(); i++) {
				LabelDTO temp = new LabelDTO();
				temp.ObjectToModel(labelDTOsArray.getJSONObject(i));
				this.labelDTOs.add(temp);
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(special_id);
		dest.writeString(name);
		dest.writeString(style);
		dest.writeString(type);
		dest.writeString(author);
		dest.writeString(update_time);
		dest.writeString(description);
		// writeParcelable writes the class name before the data, and a null icon is written as a
		// null marker. Absent icons therefore come back as null.
		dest.writeParcelable(icondto, flags);
		dest.writeParcelable(icondto1, flags);
		dest.writeParcelable(banner_info, flags);
		// writeTypedList calls writeToParcel on each child, so the nested tree is written
		// recursively. A null list is written as length -1 and read back as null by
		// createTypedArrayList.
		dest.writeTypedList(labelDTOs);
	}

	public static final Parcelable.Creator<LabelDTO> CREATOR = new Parcelable.Creator<LabelDTO>() {
		public LabelDTO createFromParcel(Parcel in) {
			LabelDTO labelDTO = new LabelDTO();
			labelDTO.id = in.readString();
			labelDTO.special_id = in.readString();
			labelDTO.name = in.readString();
			labelDTO.style = in.readString();
			labelDTO.type = in.readString();
			labelDTO.author = in.readString();
			labelDTO.update_time = in.readString();
			labelDTO.description = in.readString();
			// Each readParcelable uses IconDTO's class loader so the class named in the parcel can
			// be found. The three reads follow the write order icondto, icondto1, banner_info.
			labelDTO.icondto = in.readParcelable(IconDTO.class
					.getClassLoader());
			labelDTO.icondto1 = in.readParcelable(IconDTO.class
					.getClassLoader());
			labelDTO.banner_info = in.readParcelable(IconDTO.class
					.getClassLoader());
			// Reading through LabelDTO.CREATOR recurses into createFromParcel for every child,
			// mirroring the writeTypedList in writeToParcel.
			labelDTO.labelDTOs = in.createTypedArrayList(LabelDTO.CREATOR);
			return labelDTO;
		}

		@Override
		public LabelDTO[] newArray(int size) {
			return new LabelDTO[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IconDTO getIcondto() {
		return icondto;
	}

	public void setIcondto(IconDTO icondto) {
		this.icondto = icondto;
	}

	public IconDTO getIcondto1() {
		return icondto1;
	}

	public void setIcondto1(IconDTO icondto1) {
		this.icondto1 = icondto1;
	}

	public IconDTO getBanner_info() {
		return banner_info;
	}

	public void setBanner_info(IconDTO banner_info) {
		this.banner_info = banner_info;
	}

	public List<LabelDTO> getLabelDTOs() {
		return labelDTOs;
	}

	public void setLabelDTOs(List<LabelDTO> labelDTOs) {
		this.labelDTOs = labelDTOs;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isHistoryTag() {
		return isHistoryTag;
	}

	public void setHistoryTag(boolean isHistoryTag) {
		this.isHistoryTag = isHistoryTag;
	}

}
