/*
 * Serializable envelope for a server reply. It holds an integer code where 0 means success, a
 * message, and a raw data string. Callers can parse the data on demand as a JSON object or array,
 * and a parse failure comes back as null.
 */
package com.obrefen.nb.utils.imageload;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerResult implements Serializable {
	
	private static final long serialVersionUID = 3419468930567989196L;
	/**
	 * 结果码 ：0 访问服务器成功    -1 访问服务器失败 
	 */
	private int code;

	/**
	 * 结果描述 
	 */
	private String message;

	/**
	 * 结果数据
	 */
	private String data;
	
	public ServerResult(){}
	//访问服务器的异常结果
	public ServerResult(boolean b){
		// The boolean argument is ignored; any call to this constructor marks a failed server
		// access.
		code = -1;
		message = "access server is fail!";
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	//结果集为json字符串对象
	public JSONObject getJsonObject(){
		if(data != null){
			// Logs the raw payload at error level before parsing.
			Log.e("originalData_上传头像", data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				return jsonObject;
			} catch (JSONException e) {
				e.printStackTrace();
				// Malformed JSON gives a printed stack trace and null, the same result as absent
				// data.
				return null;
			}
			
		}else{
			return null;
		}
	}
	
	//结果集为json字符串列表
	public JSONArray getJsonArray(){
			try {
				JSONArray array = new JSONArray(data);
				return array;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
	}
	
	public boolean isOk() {
		// Only code 0 counts as success; the default 0 left by the no-argument constructor also
		// passes.
		if (code == 0) {
			return true;
		}
		return false;
	}

}
