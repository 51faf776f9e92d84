/*
 * Holds one product category parsed from JSON: BaseDTO's fields, the goods_type_id and title
 * strings, and an icon. writeToParcel writes nothing, so none of these travel in a parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 商品分类
 * 
 * 
 */
public class ProductCateDTO extends BaseDTO implements Serializable  {
	static final long serialVersionUID = 1L;
	private String goods_type_id;
	private String title;
	private IconDTO icondto;
	
	
	public void ObjectToModel(JSONObject json) throws Exception{
		super.ObjectToModel(json);
		// optString without a fallback yields an empty string for a missing key.
		this.goods_type_id = json.optString("goods_type_id");
		this.title = json.optString("title");
		// icondto is always a new IconDTO, filled only when icon_info is an object, so it is never
		// null after parsing.
		this.icondto = new IconDTO();
		JSONObject temp = json.optJSONObject("icon_info");
		if(temp != null){
	    	icondto.ObjectToModel(temp);
		}
    } 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
									
	}


	public String getGoods_type_id() {
		return goods_type_id;
	}

	public void setGoods_type_id(String goods_type_id) {
		this.goods_type_id = goods_type_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public IconDTO getIcondto() {
		return icondto;
	}

	public void setIcondto(IconDTO icondto) {
		this.icondto = icondto;
	}
	
	
	
}
