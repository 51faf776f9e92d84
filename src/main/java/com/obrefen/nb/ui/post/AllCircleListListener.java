/*
 * Handles the circle category list reply for AllCircleActivity. The JSON is parsed into a
 * CircleCategoryListResponse, and on code 200 its categories are appended to activity.categories
 * before the tabs are rebuilt.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleCategoryListResponse;

import org.json.JSONObject;

class AllCircleListListener implements Response.Listener<JSONObject> {
    final AllCircleActivity activity;

    AllCircleListListener(AllCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        CircleCategoryListResponse categoryResponse = new CircleCategoryListResponse();
        categoryResponse.parseJsonObject(response);
        // Only code 200 is handled, so any other code leaves the activity unchanged.
        switch (categoryResponse.getCode()) {
            case 200: {
                if (categoryResponse.getCategories() != null) {
                    activity.categories.addAll(categoryResponse.getCategories());
                }
                // This runs even when no categories came back, so the tabs show whatever the list
                // already holds.
                activity.updateTabs();
                break;
            }
        }
    }
}
