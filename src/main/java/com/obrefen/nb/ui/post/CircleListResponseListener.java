/*
 * Handles a page of circles for CircleListFragment. The refresh and loading indicators stop before
 * parsing, so they end for any reply. On code 200 the list is cleared when firstLoad is set, new
 * circles are appended, page advances and the adapter is notified. Code 2005 shows a no-more-data
 * toast.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;

import org.json.JSONObject;

class CircleListResponseListener implements Response.Listener<JSONObject> {
    final CircleListFragment fragment;

    CircleListResponseListener(CircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        this.fragment.refreshList.onRefreshComplete();
        this.fragment.loadingLayout.setVisibility(View.GONE);
        this.fragment.stopTimer();
        CircleInfoListResponse listResponse = new CircleInfoListResponse();
        listResponse.parseJsonObject(response);
        switch (listResponse.getCode()) {
            case 200: {
                // firstLoad is set by refresh and retry, so only a restarted list gets cleared.
                if (this.fragment.circleList != null && this.fragment.firstLoad) {
                    this.fragment.circleList.clear();
                }
                if (listResponse.getCircles() != null) {
                    this.fragment.circleList.addAll(listResponse.getCircles());
                    // page advances only when circles arrived; for example it goes from 1 to 2
                    // after the first page.
                    this.fragment.page++;
                }
                if (this.fragment.circleList != null) {
                    this.fragment.circleList.size();
                }
                this.fragment.circleAdapter.notifyDataSetChanged();
                // Cleared after every 200 reply so that later pages append instead of replacing.
                this.fragment.firstLoad = false;
                break;
            }
            case 2005: { //暂时没更多数据
                // Skipped when the fragment is detached, since there is no context for the toast.
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
