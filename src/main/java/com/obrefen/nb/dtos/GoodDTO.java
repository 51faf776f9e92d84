/*
 * Holds one product record parsed from a server JSON object and carries it between Android
 * components as a Parcelable. ObjectToModel fills every field from the JSON, builds the image
 * list, derives a display width and height from the first image's middle-size address, and stamps
 * loaded_time with the elapsed-realtime clock. writeToParcel and CREATOR.createFromParcel must
 * write and read the fields in exactly the same order, because a Parcel is read back by position.
 * The getters and setters expose the fields after parsing or unparcelling.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品DTO
 * 
 */
public class GoodDTO extends BaseDTO implements Serializable   {
	/**
	 * Fixed version for Java serialization, which the class also declares.
	 */
	static final long serialVersionUID = 1L;

	String goods_id;
	String name;
	String price;
	String url;
	String brief;
	/**
	 * Time strings default to "0", both here and when the JSON key is absent.
	 */
	String flash_buy_start_time = "0";
	String flash_buy_end_time = "0";
	String now_time = "0";
	long loaded_time; //读到now_time时的SystemClock.elapsedRealtime()
	String content;
	List<AttachInfoDTO> attachInfoDTOs;//列表图片信息，中、大图
	/**
	 * Stays -1 when the JSON has no is_digg key.
	 */
	int is_digg;//是否点赞
	private String image;//中图信息

	/**
	 * Width and height stay 0 if the JSON has no images array, since the image is then null and
	 * the size parse is skipped.
	 */
	private int width;
	private int height;
	private int digg_count;
	private int comment_count;
	String purchase_type; //购买方式
	String goods_sn; //产品code
	String type_name; //商品类型名称
	String price_rmb; //商品打算算法下的会员单价
	String price_market;//市场价
	String buy_url; //购买链接
	
	IconDTO icondto; //左上Icon

	public GoodDTO(){
	}
	
	/**
	 * Throws NumberFormatException when digg_count or comment_count is present but not an integer
	 * text; every other missing key falls back to a default.
	 */
	public void ObjectToModel(JSONObject json) throws Exception{
         
		 this.goods_id = json.optString("goods_id","");
		 this.name = json.optString("name","");
		 this.price = json.optString("price","");
		 this.price_market = json.optString("price_market","");
		 this.price_rmb = json.optString("price_rmb","");
		 this.url = json.optString("url","");
		 this.brief = json.optString("brief","");
		 this.is_digg = json.optInt("is_digg", -1);
	     this.type_name = json.optString("type_name","");
	     
	     JSONArray array = json.optJSONArray("images");
	     // Always replaced with a new list, so after parsing it is never null, even with no
	     // images.
	     attachInfoDTOs = new ArrayList<AttachInfoDTO>();  
	     // Only the first image supplies the middle-size address used for the size calculation
	     // below.
	     if(array != null && array.optJSONObject(0) != null)   
   	    	 this.image = array.optJSONObject(0).optString("attach_middle", "");//中图
	     if(array != null){
			for (int i = 0; i < array.length(); i++) {	
				AttachInfoDTO temp = new AttachInfoDTO();
				// A failed entry is still added as an unfilled AttachInfoDTO, so the list length
				// always matches the JSON array length.
				try {
					temp.ObjectToModel(array.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} 
				attachInfoDTOs.add(temp);
			 }  
	     }
	     
	    // For example, the address "a!300xauto?w=600&h=400" gives width 300 from the text between
	    // '!' and "xauto", a ratio of 600 by 400 from "w=" and "h=", and height 300 * 400 / 600 =
	    // 200.
	    try {
		    	if(image != null){
		    		int index = image.indexOf("!");
		    		int xauto_index = image.indexOf("xauto");
		    		int w_index = image.indexOf("w=");
		    		int h_index = image.indexOf("&h");
		    		int h_index1 = image.indexOf("h=");	    		
		    		this.width = Integer.parseInt(image.substring(index + 1, xauto_index));//图片服务器加水印小图
		    		int width1 = Integer.parseInt(image.substring(w_index + 2, h_index));//比例
		        	int height1 = Integer.parseInt(image.substring(h_index1 + 2, image.length()));
		        	this.height = width * height1 / width1;
		    	}
	     	} catch (Exception e) {//默认中图
	     		this.width = 550;
	     		this.height = 550;
	     }
	    
	    this.digg_count = Integer.parseInt(json.optString("digg_count", "0"));
	    this.comment_count = Integer.parseInt(json.optString("comment_count", "0"));
	    this.purchase_type = json.optString("purchase_type","");
	    this.goods_sn = json.optString("goods_sn","");
	    this.content = json.optString("content","");
		this.icondto = new IconDTO();
		// When label_info exists but has no icon_info, optJSONObject returns null and that null is
		// passed on as is.
		JSONObject label_info = json.optJSONObject("label_info");
		if(label_info != null){
			JSONObject icon_info = label_info.optJSONObject("icon_info");
			icondto.ObjectToModel(icon_info);
		}
		this.flash_buy_start_time = json.optString("flash_buy_start_time","0");
		this.flash_buy_end_time = json.optString("flash_buy_end_time","0");
		this.now_time = json.optString("now_time","0");
		// Taken after now_time is read, so it pairs the server's time with the local monotonic
		// clock at load.
		this.loaded_time = SystemClock.elapsedRealtime();
		this.buy_url = json.optString("buy_url","");
	} 

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			// Needs attachInfoDTOs to be non-null, as ObjectToModel or createFromParcel leaves it;
			// a GoodDTO built with the bare constructor and never parsed would fail here.
			dest.writeParcelableArray(attachInfoDTOs.toArray(new AttachInfoDTO[attachInfoDTOs.size()]), flags);
			dest.writeString(goods_id);
			dest.writeString(name);
			dest.writeString(price);
			dest.writeString(url);
			dest.writeString(brief);
			dest.writeInt(is_digg);
			dest.writeString(price_market);
			dest.writeString(price_rmb);						
			dest.writeString(image);
			dest.writeInt(width);
			dest.writeInt(height);
			dest.writeInt(digg_count);
			dest.writeInt(comment_count);
			dest.writeString(purchase_type);
			dest.writeString(goods_sn);
			dest.writeString(type_name);
			dest.writeString(buy_url);
			dest.writeString(content);
			// The fields below follow the icon; createFromParcel reads them in this same order.
			dest.writeParcelable(icondto, flags);
			dest.writeString(flash_buy_start_time);
			dest.writeString(flash_buy_end_time);
			dest.writeString(now_time);
			dest.writeLong(loaded_time);
	}

    /**
     * 持久化组件
     */
    public static final Parcelable.Creator<GoodDTO> CREATOR
            = new Parcelable.Creator<GoodDTO>() {
        public GoodDTO createFromParcel(Parcel in) {
        	GoodDTO temp = new GoodDTO();
        	try {
    			// Reading stops at the first exception, which is ignored, so a partly filled
    			// GoodDTO can be returned.
    			Parcelable[] parcels = in.readParcelableArray(AttachInfoDTO.class.getClassLoader());
				if(parcels != null){
					// Copies the Parcelable array into a typed array; the resulting Arrays.asList
					// list is fixed-size, so adding to it throws UnsupportedOperationException.
					temp.attachInfoDTOs = Arrays.asList(Arrays.asList(parcels).toArray(new AttachInfoDTO[parcels.length]));
				}
				temp.goods_id = in.readString();
				temp.name = in.readString();
				temp.price = in.readString();
				temp.url = in.readString();
				temp.brief = in.readString();
				temp.is_digg = in.readInt();
				temp.price_market = in.readString();
				temp.price_rmb = in.readString();
				temp.image = in.readString();
				temp.width = in.readInt();
				temp.height = in.readInt();
				temp.digg_count = in.readInt();
				temp.comment_count = in.readInt();
				temp.purchase_type = in.readString();
				temp.goods_sn = in.readString();
				temp.type_name = in.readString();
				temp.buy_url = in.readString();
				temp.content = in.readString();
				temp.icondto = in.readParcelable(IconDTO.class.getClassLoader());
				temp.flash_buy_start_time = in.readString();
				temp.flash_buy_end_time = in.readString();
				temp.now_time = in.readString();
				// Restores the original stamp rather than taking a new one, so time elapsed since
				// loading still counts from the first parse.
				temp.loaded_time = in.readLong();
    		} catch (Exception e) {
			}
    	    return temp;
        }

        // Required by Parcelable.Creator for arrays of this type.
        public GoodDTO[] newArray(int size) {
            return new GoodDTO[size];
        }
    };

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public List<AttachInfoDTO> getAttachInfoDTOs() {
		// Returns the stored list itself, so changes the caller makes show up in this object.
		return attachInfoDTOs;
	}

	public void setAttachInfoDTOs(List<AttachInfoDTO> attachInfoDTOs) {
		this.attachInfoDTOs = attachInfoDTOs;
	}

	public int getIs_digg() {
		return is_digg;
	}

	public void setIs_digg(int is_digg) {
		this.is_digg = is_digg;
	}

	public int getWidth() {
		// Holds the width computed in ObjectToModel, 550 after a failed parse, or 0 when no image
		// was present.
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		// Holds the height scaled from the width by the address's h and w values.
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getDigg_count() {
		return digg_count;
	}

	public void setDigg_count(int digg_count) {
		this.digg_count = digg_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public String getPurchase_type() {
		return purchase_type;
	}

	public void setPurchase_type(String purchase_type) {
		this.purchase_type = purchase_type;
	}

	public String getGoods_sn() {
		return goods_sn;
	}

	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getPrice_market() {
		return price_market;
	}

	public void setPrice_market(String price_market) {
		this.price_market = price_market;
	}

	public IconDTO getIcondto() {
		return icondto;
	}

	public void setIcondto(IconDTO icondto) {
		this.icondto = icondto;
	}

	public String getFlash_buy_start_time() {
		return flash_buy_start_time;
	}

	public void setFlash_buy_start_time(String flash_buy_start_time) {
		this.flash_buy_start_time = flash_buy_start_time;
	}

	public String getFlash_buy_end_time() {
		return flash_buy_end_time;
	}

	public void setFlash_buy_end_time(String flash_buy_end_time) {
		this.flash_buy_end_time = flash_buy_end_time;
	}

	public String getPrice_rmb() {
		return price_rmb;
	}

	public void setPrice_rmb(String price_rmb) {
		this.price_rmb = price_rmb;
	}

	public String getBuy_url() {
		// Empty string when the JSON had no buy_url.
		return buy_url;
	}

	public String getNow_time() {
		// Server time text as received; "0" when absent.
		return now_time;
	}

	public void setNow_time(String now_time) {
		this.now_time = now_time;
	}

	public long getLoaded_time() {
		// Value from SystemClock.elapsedRealtime() at parse time, for comparing against the
		// current elapsed realtime.
		return loaded_time;
	}
	
	
}
