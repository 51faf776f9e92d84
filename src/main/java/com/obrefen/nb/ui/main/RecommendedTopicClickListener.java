/*
 * Opens a detail screen for a tapped recommended topic and logs an analytics event for it. The
 * topic's type string chooses one of four activities, each started through the host activity with
 * the topic passed as a Parcelable. The click event names the topic and the last segment of its
 * icon URL.
 */
package com.obrefen.nb.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.app.ArticleActivity;
import com.obrefen.app.ArticleActivity2;
import com.obrefen.app.ComicDetailActivity;
import com.obrefen.app.EventActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class RecommendedTopicClickListener implements AdapterView.OnItemClickListener {
    final RecommendedFragment fragment;

    RecommendedTopicClickListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView <?> adapterview, View view, int i, long l) {
        // The index is stored on the fragment before dispatch, and the analytics code below reads
        // the topic through it.
        this.fragment.selectedIndex = i;
        // getType() is compared with equals, so a null type throws NullPointerException. A type
        // matching none of the four branches opens nothing but still logs the event.
        if (this.fragment.selectedTopicList.get(i).getType().equals("guide")) {
            Intent intent = new Intent(this.fragment.getActivity(), ArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", this.fragment.selectedTopicList.get(i));
            intent.putExtras(bundle);
            // Every branch uses request code 3434. Because the call goes through getActivity(),
            // the result goes to the host activity's onActivityResult, not the fragment's.
            this.fragment.getActivity().startActivityForResult(intent, 3434);
        } else if (this.fragment.selectedTopicList.get(i).getType().equals("postimage")) {
            Intent intent = new Intent(this.fragment.getActivity(), ArticleActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", this.fragment.selectedTopicList.get(i));
            intent.putExtras(bundle);
            this.fragment.getActivity().startActivityForResult(intent, 3434);
        }else if ( this.fragment.selectedTopicList.get(i).getType().equals("activity")) {
            Intent intent = new Intent(this.fragment.getActivity(), EventActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", this.fragment.selectedTopicList.get(i));
            intent.putExtras(bundle);
            this.fragment.getActivity().startActivityForResult(intent, 3434);
        }
        else if ( this.fragment.selectedTopicList.get(i).getType().equals("comic")) {
            Intent intent = new Intent(this.fragment.getActivity(), ComicDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", this.fragment.selectedTopicList.get(i));
            intent.putExtras(bundle);
            this.fragment.getActivity().startActivityForResult(intent, 3434);
        }

        HashMap <String, String> map = new HashMap <String, String>();
        map.put("name", this.fragment.selectedTopicList.get(this.fragment.selectedIndex).getTitle());
        map.put("from", "Recommended");
        String icon_url = this.fragment.selectedTopicList.get(this.fragment.selectedIndex).getIcon_url();
        // A missing or empty icon URL is recorded with a fixed placeholder type.
        if (icon_url == null || icon_url.equals(""))
            map.put("type", "无");
        else {
            // Only the text after the last slash is kept. For example, "a/b/c.png" gives "c.png",
            // and a trailing slash gives an empty type.
            if (icon_url.contains("/"))
                icon_url = icon_url.substring(1 + icon_url.lastIndexOf("/"));
            map.put("type", icon_url);
        }
        MobclickAgent.onEvent(this.fragment.getActivity(), "ArticleClick", map);
    }
}
