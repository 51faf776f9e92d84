/*
 * Applies one page of search results to SearchCheckMoreActivity. On code 200 it parses with
 * ForumHomeParser, shows the goods count and swaps the loading view for the results. When
 * needRefresh is set, it first empties the five result lists, then appends the new page to each
 * one. Every adapter is notified, and each section is shown only if its list is non-empty. Code
 * 2005 shows a no-more-data toast; other codes change nothing.
 */
package com.obrefen.nb.ui.main;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.ForumHomeParser;

import org.json.JSONObject;

class CheckMoreResponseListener implements Response.Listener {

	final SearchCheckMoreActivity activity;

	CheckMoreResponseListener(SearchCheckMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object arg0) {
		JSONObject response = (JSONObject) arg0;
		handleCheckMoreResponse(response);
	}

	public void handleCheckMoreResponse(JSONObject response) {
		ForumHomeParser parser = new ForumHomeParser();
		parser.parseJsonObject(response);
		switch (parser.getCode()) {
		case 200:
			// The goods count is kept in searchTypeIndex, and the title text reads it back from
			// there.
			activity.searchTypeIndex = parser.getGoodsCount();
			activity.productTitle.setText("共有" + activity.searchTypeIndex
					+ "个商品");

			activity.pullAllLayout.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.stopSearchTimer();
			activity.timeoutLayout.setVisibility(View.GONE);

			if (activity.circleList != null && activity.needRefresh) {
				activity.circleList.clear();
			}

			if (activity.userList != null && activity.needRefresh) {
				activity.userList.clear();
			}

			if (activity.topicList != null && activity.needRefresh) {
				activity.topicList.clear();
			}

			if (activity.goodList != null && activity.needRefresh) {
				activity.goodList.clear();
			}

			if (activity.postList != null && activity.needRefresh) {
				activity.postList.clear();
			}

			// Advancing page and clearing needRefresh after the optional clear means later
			// responses append to the lists instead of replacing them, until needRefresh is set
			// again.
			activity.page++;
			activity.needRefresh = false;
			activity.circleList.addAll(parser.getCircles());
			activity.userList.addAll(parser.getUsers());
			activity.topicList.addAll(parser.getTopics());
			activity.goodList.addAll(parser.getGoods());
			activity.postList.addAll(parser.getPosts());

			activity.circleAdapter.notifyDataSetChanged();
			activity.userAdapter.notifyDataSetChanged();
			activity.articleAdapter.notifyDataSetChanged();
			activity.productAdapter.notifyDataSetChanged();
			activity.postAdapter.notifyDataSetChanged();

			if (activity.circleList.size() > 0) {
				activity.circleLayout.setVisibility(View.VISIBLE);
			} else {
				activity.circleLayout.setVisibility(View.GONE);
			}

			if (activity.topicList.size() > 0) {
				activity.articleLayout.setVisibility(View.VISIBLE);
			} else {
				activity.articleLayout.setVisibility(View.GONE);
			}

			if (activity.userList.size() > 0) {
				activity.userLayout.setVisibility(View.VISIBLE);
			} else {
				activity.userLayout.setVisibility(View.GONE);
			}

			if (activity.goodList.size() > 0) {
				activity.productLayout.setVisibility(View.VISIBLE);
			} else {
				activity.productLayout.setVisibility(View.GONE);
			}

			// Posts have no section layout here; the footer and the post title are shown or hidden
			// in their place.
			if (activity.postList.size() > 0) {
				activity.footerView.setVisibility(View.VISIBLE);
				activity.postTitle.setVisibility(View.VISIBLE);
			} else {
				activity.footerView.setVisibility(View.GONE);
				activity.postTitle.setVisibility(View.GONE);
			}

			break;
		case 2005:
			// 没有更多
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
		}
	}
}
