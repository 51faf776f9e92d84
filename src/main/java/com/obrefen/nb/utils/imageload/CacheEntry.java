/*
 * Holds one serializable cache record: a key, a mode flag, a timestamp and a string payload that
 * callers parse on demand as a JSON object or array.
 */
package com.obrefen.nb.utils.imageload;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public static final int MODE_PLAIN = 0;
	public static final int MODE_JSON = 1;
	
	private int mode;
	private String key;
	private String jsonData;
	
	/**
	 * Set to 0 by the constructor, so it reads as 0 until setTimestamp is called.
	 */
	private long timestamp;
	
	public CacheEntry()
	{
		timestamp = 0;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	
	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String key)
	{
		this.key = key;
	}

	public String getJsonData()
	{
		return jsonData;
	}

	public void setJsonData(String jsonData)
	{
		this.jsonData = jsonData;
	}
	
	/**
	 * Parses a fresh JSONObject from jsonData on each call. It returns null when jsonData is null
	 * or is not valid object JSON, and prints the parse error.
	 */
	public JSONObject getJsonObject()
	{
		if (jsonData != null)
		{
			try
			{
				JSONObject json = new JSONObject(this.jsonData);
				return json;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	public JSONArray getJsonArray()
	{
		JSONArray json = null;
		try
		{
			json = new JSONArray(this.jsonData);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return json;
	}
	
	public boolean isJsonMode()
	{
		return mode == MODE_JSON;
	}
}
