/*
 * Splits an object response into two lists: the "special" array becomes LabelDTO entries and the
 * "feed" array becomes TopicDTO entries. Each array is read in its own try block. A missing key
 * makes getJSONArray throw JSONException, which leaves only that list empty. Entries that
 * ObjectToModel fails on are still added.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.LabelDTO;
import com.obrefen.nb.dtos.TopicDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialParser extends BaseResponse {
	private List<LabelDTO> specials;
	private List<TopicDTO> feeds;

	@Override
	protected void onObjectResponse(JSONObject response) {
		super.onObjectResponse(response);
		// Both lists are replaced on every call, so results from two responses never mix.
		specials = new ArrayList<LabelDTO>();
		feeds = new ArrayList<TopicDTO>();
		try {
			JSONArray jspecials = response.getJSONArray("special");

			if (jspecials != null) {
				for (int i = 0; i < jspecials.length(); i++) {
					LabelDTO specialDTO = new LabelDTO();
					try {
						specialDTO.ObjectToModel(jspecials.getJSONObject(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
					specials.add(specialDTO);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONArray jfeeds = response.getJSONArray("feed");

			if (jfeeds != null) {
				for (int i = 0; i < jfeeds.length(); i++) {
					TopicDTO topicDTO = new TopicDTO();
					try {
						topicDTO.ObjectToModel(jfeeds.getJSONObject(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
					feeds.add(topicDTO);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<LabelDTO> getSpecials() {
		return specials;
	}

	public void setSpecials(List<LabelDTO> specials) {
		this.specials = specials;
	}

	public List<TopicDTO> getFeeds() {
		return feeds;
	}

	public void setFeeds(List<TopicDTO> feeds) {
		this.feeds = feeds;
	}

}
