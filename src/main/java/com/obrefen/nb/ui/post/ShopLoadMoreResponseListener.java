/*
 * Applies one page of the shop's goods list: it first ends the refresh gesture, hides the loading
 * views and stops the refresh timer, then on code 200 adds the page to the fragment's goods,
 * advances page and toggles the empty view; code 2005 shows a toast instead.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import com.android.volley.Response.Listener;
import com.obrefen.nb.response.GoodListResponse;

class ShopLoadMoreResponseListener implements Listener<JSONObject> {

    final ShopFragment fragment;

    ShopLoadMoreResponseListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        applyMoreItemsResponse(response);
    }

    public void applyMoreItemsResponse(JSONObject response) {
        fragment.pullRefreshList.onRefreshComplete();
        GoodListResponse result = new GoodListResponse();
        result.parseJsonObject(response);
        int code = result.getCode();
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.stopRefreshTimer();
        fragment.loadingCircle.setVisibility(View.GONE);

        switch (code) {
        case 200:
            // Page 1 means a fresh load, so the old goods are dropped before the first page is
            // added; later pages are appended.
            if (fragment.goods != null && fragment.page == 1) {
                fragment.goods.clear();
            }
            // page only advances when goods came back, so a successful load of page 1 sets page to
            // 2.
            if (result.getGoods() != null && fragment.goods != null) {
                fragment.goods.addAll(result.getGoods());
                fragment.page++;
            }
            fragment.goodsAdapter.notifyDataSetChanged();
            try {
                if (fragment.goods.size() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Cleared after a successful page; ShopPullRefreshListener sets it back to true.
            fragment.needsReload = false;
            break;

        case 2005:
            // no more items
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        // Other codes leave the goods list untouched and only set the empty view from what is
        // already loaded.
        default:
            if (fragment.goods.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
            }
            break;
        }
    }
}
