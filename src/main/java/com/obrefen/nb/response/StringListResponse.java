/*
 * Collects the elements of the response's data array as strings, in array order.
 */
package com.obrefen.nb.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringListResponse extends BaseResponse {
	private List<String> strings;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);

		strings = new ArrayList<String>();
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				String string = "";
				try {
					// getString returns non-string elements such as numbers as text.
					string = data.getString(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An element that cannot be read is kept as "", so the list length always equals
				// the array length.
				strings.add(string);
			}
		}
	}

	public List<String> getStrings() {
		return strings;
	}

	public void setStrings(List<String> strings) {
		this.strings = strings;
	}
}
