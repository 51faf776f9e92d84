/*
 * Holds one piece of post content, a text paragraph and an image link, and derives the image's
 * width and height from the w= and h= parameters in that link. Parsing tries a plain "&h"
 * separator, then the HTML-escaped "&amp;h" form, then falls back to 550 by 550. All four fields
 * are written to and read back from a Parcel in the same order.
 */
package com.obrefen.nb.dtos;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 帖子内容 DTO
 *
 */
public class PostContentDTO  extends BaseDTO implements Serializable   {
	static final long serialVersionUID = 1L;
	
	String p; //文本信息
	String img; //图片信息
	int width;//图片宽度
	int height;//图片高度
	
    public PostContentDTO(){
    	
    }   
    
    public void ObjectToModel(JSONObject json) throws Exception{
         
		 this.p = json.optString("p","");
		 this.img = json.optString("img", "");
		 
		  
		try {
			if(img != null){
				// With a plain "&h", the final width and height are the raw w= and h= numbers:
				// "…w=600&h=400" ends as 600 by 400, because the scaled values computed first are
				// overwritten.
				int w_index = img.indexOf("w=");
	    		int h_index = img.indexOf("&h");
	    		int h_index1 = img.indexOf("h=");
	    		int width = Integer.parseInt(img.substring(w_index + 2, h_index));//比例
	    		this.width = 500;
	        	int height = Integer.parseInt(img.substring(h_index1 + 2, img.length()));
	        	this.height = this.width * height / width;   
	        	this.width = Integer.parseInt(img.substring(w_index + 2, h_index));//比例
	        	this.height = Integer.parseInt(img.substring(h_index1 + 2, img.length()));
			}
		 } catch (Exception e) {//改用转义后的 &amp;h 再解析一次
				// Reached when "&h" is absent (indexOf gives -1 and substring throws), a number
				// fails to parse, or w=0 divides by zero. Here width is fixed at 500 and height is
				// scaled: "…w=600&amp;h=400" gives 500*400/600 = 333. An empty img fails both
				// attempts and ends as 550 by 550.
				try {
					if(img != null){
						int w_index = img.indexOf("w=");
			    		int h_index = img.indexOf("&amp;h");
			    		int h_index1 = img.indexOf("h=");
			    		int width = Integer.parseInt(img.substring(w_index + 2, h_index));//比例
			    		this.width = 500;
			        	int height = Integer.parseInt(img.substring(h_index1 + 2, img.length()));
			        	this.height = this.width * height / width;   
			        	
					}
				} catch (Exception e1) {//默认中图
		     		this.width = 550;
		     		this.height = 550;
				}
		 }
	}

	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(p);
		dest.writeString(img);
		dest.writeInt(width);
		dest.writeInt(height);				
	}
	
	/**
     * 持久化组件
     */
    public static final Parcelable.Creator<PostContentDTO> CREATOR
            = new Parcelable.Creator<PostContentDTO>() {
        public PostContentDTO createFromParcel(Parcel in) {
        	PostContentDTO temp = new PostContentDTO();
        	temp.p = in.readString();
        	temp.img = in.readString();
        	temp.width = in.readInt();
        	temp.height = in.readInt();						
    	    return temp;
        }

        public PostContentDTO[] newArray(int size) {
            return new PostContentDTO[size];
        }
    };

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}	
	
}
