/*
 * Replaces the fragment's chapter list with a fetched feed list and marks the saved reading
 * position. Nothing changes unless the code is 200 and at least one feed came back. Any exception
 * is caught and printed.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.dtos.FeedDTO;
import com.obrefen.nb.response.FeedListResponse;

import java.util.List;

import org.json.JSONObject;

class SerializeContentResponseListener implements
		Response.Listener {

	final SerializeContentFragment_v2 fragment;

	SerializeContentResponseListener(SerializeContentFragment_v2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);
	}

	public void handleResponse(JSONObject response) {
		try {
			FeedListResponse listResponse = new FeedListResponse();
			listResponse.parseJsonObject(response);
			if (listResponse.getCode() == 200
					&& listResponse.getFeeds() != null
					&& listResponse.getFeeds().size() > 0) {
				if(fragment.chapters != null){
					fragment.chapters.clear();
					List<FeedDTO> list = listResponse.getFeeds();
					// A saved index of -1 means no mark. Otherwise the index is mirrored from the
					// other end: with 10 feeds and a saved 2, newIndex is 10-2-1 = 7, and that
					// feed is flagged selected.
					int selectedIndex = fragment.getSavedPosition();
					if(selectedIndex !=-1){
						int newIndex=list.size()-selectedIndex-1;
						if(list.size()-1>=newIndex){
							list.get(newIndex).setSelected(true);;
						}
					}
					fragment.chapters.addAll(list);
					fragment.chapterAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
