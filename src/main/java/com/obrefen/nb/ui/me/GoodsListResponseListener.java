/*
 * Parses a goods list reply, hides the loading state and stops the timer, then updates the static
 * goodList shared through FavoriteGoodsFragment, the page counter and the empty view.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.GoodListResponse;

import org.json.JSONObject;

class GoodsListResponseListener implements Response.Listener<JSONObject>{

	final FavoriteGoodsFragment fragment;

	GoodsListResponseListener(FavoriteGoodsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleResponse(response);
	}

	public void handleResponse(JSONObject response){
		GoodListResponse listResponse = new GoodListResponse();
		listResponse.parseJsonObject(response);
		int responseCode = listResponse.getCode();
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.stopTimer();
		switch (responseCode) {
		case 200:
			if(FavoriteGoodsFragment.goodList != null){
				// Page 1 means a fresh load, so earlier entries are dropped before the new ones
				// are appended.
				if(fragment.page == 1){
					FavoriteGoodsFragment.goodList.clear();
				}
			}
			if (listResponse.getGoods() != null && FavoriteGoodsFragment.goodList != null) {
				FavoriteGoodsFragment.goodList.addAll(listResponse.getGoods());
				// The page advances only when goods arrive, so a reply without goods leaves the
				// next request on the same page.
				fragment.page++;
			}
			if(fragment.coverView != null){
				fragment.coverView.setVisibility(View.GONE);
			}
			// Exceptions from the empty view or the adapter are swallowed here.
			try {
				if(FavoriteGoodsFragment.goodList.size() == 0){
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}else{
					fragment.emptyLayout.setVisibility(View.GONE);
				}
				fragment.goodListAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}
			return;
		//没有更多
		case 2005:
			if(fragment.getActivity() != null){
				Toast.makeText(fragment.getActivity(), "没有更多数据",Toast.LENGTH_SHORT).show();
			}else{
				return;
			}
		default:
			break;
		}
		if(FavoriteGoodsFragment.goodList.size() == 0){
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}else{
			fragment.emptyLayout.setVisibility(View.GONE);
		}
	}

}
