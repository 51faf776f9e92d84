/*
 * Handles one page of the comment list. It ends the refresh and loading states, parses the reply
 * and, on code 200, adds the page's comments and shows or hides the empty view.
 */
package com.obrefen.nb.ui.me;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.MyCommentListParser;

import org.json.JSONObject;

class MyCommentResponseListener implements Response.Listener<JSONObject> {
	final MyCommentActivity owner;
	MyCommentResponseListener(MyCommentActivity owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject result) {
		handleCommentList(result);
	}
	
	public void handleCommentList(JSONObject result) {
		owner.listView.onRefreshComplete();
		owner.loadingLayout.setVisibility(View.GONE);
		owner.stopRefreshTimer();
		
		try {
			MyCommentListParser list = new MyCommentListParser();
			list.parseJsonObject(result);
			switch (list.getCode()) {
			case 200:
				// On a first load or a refresh the old rows are dropped so the new page replaces
				// them; later pages are appended.
				if (owner.comments != null
						&& owner.firstLoad) {
					owner.comments.clear();
				}
				// page only advances when the reply carries a list, so a reply without one asks
				// for the same page again next time.
				if (list.getComments() != null) {
					owner.page++;
					owner.comments.addAll(list.getComments());
					owner.adapter.notifyDataSetChanged();
				}
				
				if (owner.comments.size() == 0) {
					owner.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					owner.emptyLayout.setVisibility(View.GONE);
				}
				owner.firstLoad = false;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
