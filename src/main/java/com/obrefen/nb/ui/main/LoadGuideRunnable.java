/*
 * Builds a paged request for guide-type recommended articles from the fragment's paging fields and
 * adds it to the shared Volley queue. Replies go to the fragment's guide and error listeners.
 */
package com.obrefen.nb.ui.main;

import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.volley.RequestFactory;
import com.obrefen.nb.volley.VolleyHelper;

import java.util.HashMap;
import java.util.Map;

class LoadGuideRunnable implements Runnable {
    final RecommendedFragment fragment;

    LoadGuideRunnable(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", fragment.pageIndex);
        params.put("count", fragment.pageSize);
        params.put("type", "guide");
        // Label ids are sent only when the user is not logged in.
        if (!PreferenceStore.isLoggedIn(fragment.getActivity())) {
            params.put("special_id", fragment.labelIds);
        }
        // Set before the request is queued, so it holds the requested page even if the request
        // later fails.
        fragment.lastLoadedPage = fragment.pageIndex;
        com.android.volley.toolbox.JsonObjectRequest request = RequestFactory.recommendedArticleRequest(params, fragment.guideResponseListener, fragment.errorResponseListener);
        VolleyHelper.getInstance(fragment.getActivity()).add(request);
    }
}
