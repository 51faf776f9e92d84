// Stand-in for Umeng push (not served by any registry here): a push message as the app reads it.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
	public String custom;
	public int builder_id;
	public String u;
	public Map<String, String> extra = new HashMap<String, String>();
}
