/*
 * Opens the detail screen for a tapped topic in the recommended list and logs the tap. The list
 * position minus 2 gives the topicList index, which is stored with scrollCount on the fragment.
 * The topic's type string picks one of four activities, each started for result with request code
 * 222 and the topic passed as a parcelable under "topicdto". An ArticleClick event then records
 * the title, the Recommended source and the last path segment of the icon URL.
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

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    
    final RecommendedFragment fragment;

    TopicItemClickListener(RecommendedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, 
            int position, long id) {
        // Fragment state is written on every tap, including taps on types that start no activity.
        fragment.scrollCount = 1;
        // List positions 0 and 1 are not topics: position 2 maps to topicList index 0, and a tap
        // at 0 or 1 would index -2 or -1.
        fragment.selectedIndex = position - 2;//根据Listview的index反算出topic的index
        if (fragment.topicList.get(fragment.selectedIndex).getType().equals("guide")) {
            Intent intent = new Intent(fragment.getActivity(), ArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", fragment.topicList.get(fragment.selectedIndex));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 222);
        } else if (fragment.topicList.get(fragment.selectedIndex).getType().equals("postimage")) {
            Intent intent = new Intent(fragment.getActivity(), ArticleActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", fragment.topicList.get(fragment.selectedIndex));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 222);
        } else if (fragment.topicList.get(fragment.selectedIndex).getType().equals("activity")) {
            Intent intent = new Intent(fragment.getActivity(), EventActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", fragment.topicList.get(fragment.selectedIndex));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 222);
        } else if (fragment.topicList.get(fragment.selectedIndex).getType().equals("comic")) {
            Intent intent = new Intent(fragment.getActivity(), ComicDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", fragment.topicList.get(fragment.selectedIndex));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 222);
        }
        // A type other than the four above starts nothing, but the event below is still logged.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", fragment.topicList.get(fragment.selectedIndex).getTitle());
        map.put("from", "Recommended");
        String url = fragment.topicList.get(fragment.selectedIndex).getIcon_url();
        if (url == null || url.equals("")) {
            map.put("type", "无");
        } else {
            if (url.contains("/"))url = url.substring(url.lastIndexOf("/")+1);
            map.put("type", url);
        }
        MobclickAgent.onEvent(fragment.getActivity(), "ArticleClick", map);
    }
}
