/*
 * Builds an event whose properties hold the page name, the event id, up to three arguments and any
 * extra map entries.
 */
package com.ut.a.api;

import com.ut.sdk.event.BaseEvent;
import com.ut.a.device.StringUtils;

import java.util.Map;

public class PageEvent extends BaseEvent {
	
	public PageEvent(String pageName, int eventId, String arg1, String arg2, String arg3, Map<String,String> args){
		super();
		if(!StringUtils.isEmpty(pageName)){
			super.setProperty("_field_page" , pageName);			
		}

		// The id is always stored, as its decimal string, while empty or null page and argument
		// strings are skipped.
		super.setProperty("_field_event_id" , ""+eventId);
		
		if(!StringUtils.isEmpty(arg1)){
			super.setProperty("_field_arg1" , arg1);
		}
		
		if(!StringUtils.isEmpty(arg2)){
			super.setProperty("_field_arg2" , arg2);
		}

		if(!StringUtils.isEmpty(arg3)){
			super.setProperty("_field_arg3" , arg3);
		}

		super.setProperties(args);
	}
	
}
