/*
 * Handles the Volley response for the discovered circles list by writing into
 * DiscoverCircleActivity's fields. It first ends the pull-to-refresh and hides both loading views,
 * then parses the JSON into a CircleInfoListResponse and branches on its code. Code 200 merges a
 * page, and 2005 means there is no more data. Any other code only resets the loading state.
 */
package com.obrefen.nb.ui.post;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.obrefen.nb.response.CircleInfoListResponse;

import org.json.JSONObject;

class DiscoverCircleResponseListener implements Response.Listener
{
    final DiscoverCircleActivity activity;


    DiscoverCircleResponseListener(DiscoverCircleActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onResponse(Object response)
    {
        // The raw response is cast to JSONObject, so this listener expects a JSON object body.
        handleResponse((JSONObject)response);
    }


    public void handleResponse(JSONObject json)
    {
        activity.pullRefreshList.onRefreshComplete();
        activity.loadingLayout.setVisibility(View.GONE);// 隐藏加载框
        activity.stopLoading();// 隐藏滚动图
        CircleInfoListResponse response = new CircleInfoListResponse();
        response.parseJsonObject(json);
        switch (response.getCode())
        {
            // 如果服务器返回数据正确
            case 200:
                // 先清空，然后再添加到列表
                if (activity.circles != null && activity.refreshing)
                    activity.circles.clear();
                // When refreshing, the list was cleared just before, so this page replaces the old
                // contents instead of being appended. currentPage only advances when circles came
                // back.
                if (response.getCircles() != null)
                {
                    activity.circles.addAll(response.getCircles());
                    // 页码自增
                    activity.currentPage++;
                }

                // 取到最后一条的圈子id
                if (activity.circles != null && activity.circles.size() > 0)
                {
                    int size = activity.circles.size();
                    // For example, a list ending in a circle with weiba id "17" sets sinceId to
                    // "17", the last loaded id.
                    activity.sinceId =
                            activity.circles.get(size - 1).getWeiba_id();
                }

                // 提醒adapter更新列表
                activity.circleAdapter.notifyDataSetChanged();
                // The refreshing flag is cleared only on success, after the page has been applied.
                activity.refreshing = false;
                break;

            case 2005:
                Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
                activity.footerView.setVisibility(View.VISIBLE);
                // If sinceId is still "0", no circle has been recorded, so the list is emptied and
                // the adapter is told to redraw.
                if (activity.sinceId.equals("0"))
                {
                    activity.circles.clear();
                    activity.circleAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
