package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 试用券DTO
 * 
 */
public class TicketDTO  extends BaseDTO implements Serializable   {
	private String code = "";//券码
	private String id = ""; //id
	private GoodDTO gooddto;
	private String status;//券状态
	
   public TicketDTO(){
	   status = "0";
   }   
   
    public void ObjectToModel(JSONObject json) throws Exception{
		super.ObjectToModel(json);
		this.code = json.optString("code","0");
		this.id = json.optString("id","0");
		this.gooddto = new GoodDTO();
		JSONObject good_info = json.optJSONObject("goods_info");
		if(good_info !=null){
			this.gooddto.ObjectToModel(good_info);
		}	
		JSONObject status_json = json.optJSONObject("ticket_status"); 
		if(status_json != null){
			this.status = status_json.optString("status","0");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GoodDTO getGooddto() {
		return gooddto;
	}

	public void setGooddto(GoodDTO gooddto) {
		this.gooddto = gooddto;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	

	
}
