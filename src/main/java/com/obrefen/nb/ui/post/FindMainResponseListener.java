/*
 * Volley success callback for the find tab's category request. The refresh state ends first, then
 * the JSON is parsed into a CircleCategoryListResponse. On code 200 the fragment's category list
 * is replaced with the reply's categories, which are also saved to preferences, and the adapter is
 * redrawn. Any other code keeps the current list.
 */
package com.obrefen.nb.ui.post;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleCategoryListResponse;
import com.obrefen.nb.utils.PreferenceStore;

import org.json.JSONObject;

class FindMainResponseListener implements Response.Listener
{
    final FindMainFragment_v2 fragment;


    FindMainResponseListener(FindMainFragment_v2 fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Object response)
    {
        handleResponse((JSONObject)response);
    }


    public void handleResponse(JSONObject json)
    {
        // This runs before the code check, so the refresh header stops on any reply.
        if (fragment.circleList != null)
            fragment.circleList.onRefreshComplete();
        CircleCategoryListResponse response = new CircleCategoryListResponse();
        response.parseJsonObject(json);
        switch (response.getCode())
        {
            case 200:
                // The list is cleared even when the reply has no categories, so a 200 with null
                // categories leaves the list empty.
                if (fragment.categories != null)
                    fragment.categories.clear();
                if (response.getCategories() != null)
                {
                    // 数据存入缓存
                    PreferenceStore.saveObject(fragment.getActivity(), response.getCategories(),
                            "circle_category_findtab");
                    // The categories are saved to preferences under circle_category_findtab before
                    // the in-memory list is filled from the same list.
                    fragment.categories.addAll(response.getCategories());
                }

                fragment.categoryAdapter.getAdapterCache().clear();
                fragment.categoryAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }
}
