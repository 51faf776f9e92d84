/*
 * Handles the server reply to a favorite-articles page request for FavoriteArticleFragment. It
 * updates the fragment's views and the static article list that the fragment owns. It first ends
 * the refresh, hides the loading layout and stops the fragment's timer. Then it branches on the
 * response code: 200 merges the topics into the list, and 2005 means there are no more pages.
 * Every branch then sets the empty layout so it shows only when the list is empty during a reload.
 * Each view call is wrapped so that an exception from it is swallowed and the remaining steps
 * still run.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.TopicListResponse;

import org.json.JSONObject;

class FavoriteLoadListener implements Response.Listener<JSONObject>{

    final FavoriteArticleFragment fragment;

    FavoriteLoadListener(FavoriteArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject o) {
        handleFavoriteResponse(o);
    }

    public void handleFavoriteResponse(JSONObject object){
        try {
            fragment.refreshListView.onRefreshComplete();
        } catch (Exception e) {

        }
        TopicListResponse response = new TopicListResponse();
        response.parseJsonObject(object);
        int code = response.getCode();
        try {
            fragment.loadingLayout.setVisibility(View.GONE);
        }catch(Exception e){

        }
        fragment.stopTimer();
        switch (code) {
            case 200:
                // During a reload the shared list is cleared first, so the reply replaces its
                // content instead of appending to it.
                if (FavoriteArticleFragment.articleList != null && fragment.needsReload) {
                    FavoriteArticleFragment.articleList.clear();
                }
                if (response.getTopics() != null) {
                    FavoriteArticleFragment.articleList.addAll(response.getTopics());
                    fragment.page++;
                }
                // The empty view appears only when a reload returned nothing; an empty list
                // outside a reload keeps it hidden.
                if (FavoriteArticleFragment.articleList.size() == 0 && fragment.needsReload) {
                    try {
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                } else {
                    try{
                        fragment.emptyLayout.setVisibility(View.GONE);
                    }catch(Exception e){

                    }
                }
                try{
                    fragment.adapter.notifyDataSetChanged();
                }catch (Exception e){

                }
                // Returning here skips the trailing empty-view block, which would otherwise repeat
                // the check just made.
                fragment.needsReload = false;
                return;
            case 2005:
                // An empty list during a reload ends handling with the empty view shown and no
                // toast.
                if (FavoriteArticleFragment.articleList.size() == 0 && fragment.needsReload) {
                    try{
                        fragment.emptyLayout.setVisibility(View.VISIBLE);
                    }catch(Exception e){

                    }
                    return;
                }else{
                    try{
                        fragment.emptyLayout.setVisibility(View.GONE);
                    }catch(Exception e){

                    }
                }
                // The toast needs an attached activity for its context; with one, break leads to
                // the trailing block, otherwise handling ends here.
                if(fragment.getActivity()!=null){
                Toast.makeText(fragment.getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                break;
                }
                return;
            default:
        }
        // Reached after a 2005 toast or for any code other than 200 and 2005, and applies the same
        // empty-during-reload rule.
        if (FavoriteArticleFragment.articleList.size() == 0 && fragment.needsReload) {
            try{
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }catch(Exception e){

            }
        }else{
            try{
                fragment.emptyLayout.setVisibility(View.GONE);
            }catch(Exception e){

            }
        }
    }
}
