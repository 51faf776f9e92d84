/*
 * Handles the JSON reply for a page of products. It ends the pull-to-refresh, hides the loading
 * views and stops the timer, then parses the body with GoodListResponse and acts on its code. Code
 * 200 merges goods into the static goodList and advances page. Code 2005 shows a toast. Any other
 * code updates the empty view and shows the server message. Toasts are skipped while the activity
 * is finishing.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.GoodListResponse;

import org.json.JSONObject;

class ProductListResponseListener implements Response.Listener<JSONObject> {
    final ProductListActivity activity;
    ProductListResponseListener(ProductListActivity activity) {this.activity = activity;}
    @Override
    public void onResponse(JSONObject response) {
        // The loading indicators are stopped before the switch so they go away whatever the code.
        activity.refreshListView.onRefreshComplete();
        GoodListResponse resp = new GoodListResponse();
        resp.parseJsonObject(response);
        int code = resp.getCode();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopTimer();
        activity.loadingCircle.setVisibility(View.GONE);
        switch (code) {
            case 200: {
                // Page 1 is a fresh load, so old items are dropped before adding; on page 3, for
                // example, the earlier items are kept and the new ones appended.
                if (ProductListActivity.goodList != null && activity.page == 1) {
                    ProductListActivity.goodList.clear();
                }
                if (resp.getGoods() !=null && ProductListActivity.goodList != null) {
                    ProductListActivity.goodList.addAll(resp.getGoods());
                    // page only advances after a successful append, so a reply with null goods
                    // requests the same page next time.
                    activity.page += 1;
                }
                activity.productAdapter.notifyDataSetChanged();
                // needReload asks for a scroll back to the top after the data changes; it is
                // cleared below once handled.
                if (activity.needReload) {
                    activity.refreshListView.getRefreshableView().setSelection(0);
                }
                // If the size check throws, the exception is swallowed and the empty view is left
                // as it was.
                try {
                    if (ProductListActivity.goodList.size() == 0) {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                activity.needReload = false;
                break;
            }
            case 2005: {
                if (activity.isFinishing()) {
                } else {
                    Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                if (ProductListActivity.goodList.size() == 0) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }
                if (activity.isFinishing()) {
                } else {
                    Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
