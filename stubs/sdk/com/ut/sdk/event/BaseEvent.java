// Stand-in for UT analytics (Alibaba user tracking; not served by any registry here): an event's properties.
package com.ut.sdk.event;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent {

	private final Map<String, String> properties = new HashMap<String, String>();

	public void setProperty(String key, String value) {
		properties.put(key, value);
	}

	public void setProperties(Map<String, String> values) {
		if (values != null) {
			properties.putAll(values);
		}
	}
}
