/*
 * Volley success callback for the rank list request. It hides the loading indicators and parses
 * the JSON with RankListParser. For rankType "2" it sets the title from the reply. On code 200 it
 * replaces the fragment's rank items with the parsed ranks and redraws the adapter; other codes
 * leave the list alone.
 */
package com.obrefen.nb.ui.post;

import android.view.View;

import com.android.volley.Response;
import com.obrefen.nb.response.RankListParser;

import org.json.JSONObject;

class FindRankResponseListener implements Response.Listener
{
    final FindRankMainFragment_v2 fragment;


    FindRankResponseListener(FindRankMainFragment_v2 fragment)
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
        // Loading is hidden before parsing, so it goes away whatever code comes back.
        fragment.loadingLayout.setVisibility(View.GONE);// 隐藏加载框
        fragment.stopLoading();// 隐藏滚动图
        RankListParser response = new RankListParser();
        response.parseJsonObject(json);
        int code = response.getCode();

        // The title is set before the code check, so it is set even when the code is not 200; any
        // exception while setting it is ignored.
        if (fragment.rankType.equals("2"))
        {
            try
            {
                fragment.titleText.setText(response.getTitle());
            }
            catch (Exception e)
            {
            }
        }
        
        switch (code)
        {
            case 200:
                // 先清空，然后再添加到列表
                if (fragment.rankItems != null)
                    fragment.rankItems.clear();
                // When ranks is null the list stays empty after the clear, and the adapter then
                // draws no rows.
                if (response.getRanks() != null)
                    fragment.rankItems.addAll(response.getRanks());

                // 提醒adapter更新列表
                fragment.rankAdapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }
}
