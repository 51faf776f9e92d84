/*
 * Static helpers that build request parameter maps as mutable HashMaps from String keys to any
 * values: empty, holding one pair, or copied from another map.
 */
package com.obrefen.nb.utils.imageload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamBuilder {
	public static final String KEYWORD = "keyword";
	public static final String CARD_NUMBER = "cardnumber";

	public static Map<String, Object> createParams() {
		return new HashMap<String, Object>();
	}

	public static Map<String, Object> createSingleParam(String key, Object value) {
		Map params = createParams();
		params.put(key, value);
		return params;
	}

	/**
	 * Makes a shallow copy, so the new map holds the same value objects as src. A null src gives
	 * an empty map.
	 */
	public static Map<String, Object> copyParams(Map<String, Object> src) {
		Map params = createParams();
		if (src != null) {
			Iterator iterator = src.keySet().iterator();

			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				params.put(key, src.get(key));
			}
		}

		return params;
	}

	/**
	 * Returns the same empty HashMap as createParams. The Default variants below build on it, so
	 * any default entries added here would reach them too.
	 */
	public static Map<String, Object> createDefaultParams() {
		Map params = createParams();
		return params;
	}

	public static Map<String, Object> createDefaultSingleParam(String key, Object value) {
		Map params = createDefaultParams();
		params.put(key, value);
		return params;
	}

	public static Map<String, Object> copyDefaultParams(Map<String, Object> src) {
		Map params = createDefaultParams();
		if (src != null) {
			Iterator iterator = src.keySet().iterator();

			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				params.put(key, src.get(key));
			}
		}

		return params;
	}
}
