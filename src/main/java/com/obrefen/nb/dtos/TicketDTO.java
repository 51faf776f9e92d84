/*
 * Holds one trial-voucher record parsed from JSON: voucher code and id, the linked product as a
 * GoodDTO, a status taken from a nested object, and order, price, buyer-contact and timing fields
 * as strings. initModeList turns a JSON array into a list of these, one per element. writeToParcel
 * writes nothing, so no field travels in a parcel.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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
	private String order_no;//订单编号
	private String num;
	private String pre_price_y;
	private String price_y;
	private String uremarks;
	private String uname;
	private String umobile;
	private String uaddress;
	private String paytime;
	private String addtime;
	private String first_used_time;
	private String express_url;//物流
	
   /**
    * status starts as "0", and ObjectToModel changes it only when ticket_status is present, so a
    * missing object leaves "0" on a new instance.
    */
   public TicketDTO(){
	   status = "0";
   }   
   
    public void ObjectToModel(JSONObject json) throws Exception{
		super.ObjectToModel(json);
		// A missing code or id becomes "0" here, not the empty string the field initializers hold.
		this.code = json.optString("code","0");
		this.id = json.optString("id","0");
		// gooddto is always a new GoodDTO; when goods_info is absent it is left unparsed, with a
		// null image list and null text fields.
		this.gooddto = new GoodDTO();
		JSONObject good_info = json.optJSONObject("goods_info");
		if(good_info !=null){
			this.gooddto.ObjectToModel(good_info);
		}	
		JSONObject status_json = json.optJSONObject("ticket_status"); 
		if(status_json != null){
			this.status = status_json.optString("status","0");
		}
		this.order_no = json.optString("order_no","");
		this.num = json.optString("num","");
		this.pre_price_y = json.optString("pre_price_y","");
		this.price_y = json.optString("price_y","");
		this.uremarks = json.optString("uremarks","");
		this.uname = json.optString("uname","");
		this.umobile = json.optString("umobile","");
		this.uaddress = json.optString("uaddress","");
		this.paytime = json.optString("paytime","");
		this.addtime = json.optString("addtime","");
		this.first_used_time = json.optString("first_used_time","");
		this.express_url = json.optString("express_url","");
	}

	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	/**
	 * array must be non-null. An element that is not an object or fails to parse is logged and
	 * still added as a partly or wholly default TicketDTO, so the result always has array.length()
	 * entries in array order.
	 */
	public static List<TicketDTO> initModeList(JSONArray array) {
		List<TicketDTO> list = new ArrayList<TicketDTO>();
		for (int i = 0; i < array.length(); i++) {
			TicketDTO temp = new TicketDTO();
			try {
				temp.ObjectToModel(array.getJSONObject(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
			list.add(temp);
		}
		return list;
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
	
	

	

	public String getOrder_no() {
		return order_no;
	}

	public String getNum() {
		return num;
	}

	public String getPre_price_y() {
		return pre_price_y;
	}

	public String getPrice_y() {
		return price_y;
	}

	public String getUremarks() {
		return uremarks;
	}

	public String getUname() {
		return uname;
	}

	public String getUmobile() {
		return umobile;
	}

	public String getUaddress() {
		return uaddress;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getFirst_used_time() {
		return first_used_time;
	}

	public String getExpress_url() {
		return express_url;
	}

}
