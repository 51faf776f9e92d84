/*
 * Builds a list of FeedDTO from the data array, one per element in order.
 */
package com.obrefen.nb.response;

import com.obrefen.nb.dtos.FeedDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedListResponse extends BaseResponse {
	private List<FeedDTO> feeds;

	@Override
	protected void onArrayResponse(JSONArray data) {
		super.onArrayResponse(data);
		
		feeds = new ArrayList<FeedDTO>();
		if (data != null){
			for (int i = 0; i < data.length(); i++){
				FeedDTO feed = new FeedDTO();
				try {
					feed.ObjectToModel(data.getJSONObject(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Added even after a mapping error, so the list length matches the array. The list
				// stays null if data was not an array.
				feeds.add(feed);
			}
		}
	}

	public List<FeedDTO> getFeeds() {
		return feeds;
	}

	public void setFeeds(List<FeedDTO> feeds) {
		this.feeds = feeds;
	}
}
