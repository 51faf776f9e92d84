/*
 * Item click handler for the favorites list: it stores the tapped index on the fragment, reads
 * that entry from the fragment's static articleList, opens a detail screen chosen by the entry's
 * type, and logs an ArticleClick analytics event. Every branch passes the entry as the "topicdto"
 * parcelable and starts the screen through the hosting activity with request code 555, so the
 * result comes back to that activity rather than to the fragment.
 */
package com.obrefen.nb.ui.me;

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

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

    final FavoriteArticleFragment fragment;

    FavoriteItemClickListener(FavoriteArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Row positions are one ahead of articleList indexes: tapping position 3 selects index 2.
        fragment.selectedPosition = position - 1;
        // The type picks the target: guide opens ArticleActivity, postimage opens
        // ArticleActivity2, activity opens EventActivity, and any other value falls through to
        // ComicDetailActivity.
        if (FavoriteArticleFragment.articleList.get(fragment.selectedPosition).getType().equals("guide")) {
            // 图文
            Intent intent = new Intent(fragment.getActivity(), ArticleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", FavoriteArticleFragment.articleList.get(fragment.selectedPosition));
            intent.putExtras(bundle);
            // This is started from the activity, not the fragment, so the 555 result is delivered
            // to the activity's onActivityResult.
            fragment.getActivity().startActivityForResult(intent, 555);
        } else  if (FavoriteArticleFragment.articleList.get(fragment.selectedPosition).getType().equals("postimage")) {
            // 帖子
            Intent intent = new Intent(fragment.getActivity(), ArticleActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", FavoriteArticleFragment.articleList.get(fragment.selectedPosition));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 555);
        } else if (FavoriteArticleFragment.articleList.get(fragment.selectedPosition).getType().equals("activity")) {
            // 活动
            Intent intent = new Intent(fragment.getActivity(), EventActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", FavoriteArticleFragment.articleList.get(fragment.selectedPosition));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 555);
        } else {
            // 漫画
            Intent intent = new Intent(fragment.getActivity(), ComicDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("topicdto", FavoriteArticleFragment.articleList.get(fragment.selectedPosition));
            intent.putExtras(bundle);
            fragment.getActivity().startActivityForResult(intent, 555);
        }
        // Event fields: name is the title, from is always Liked, and type is built from the icon
        // URL below.
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("name", FavoriteArticleFragment.articleList.get(fragment.selectedPosition).getTitle());//文章标题
        hashMap.put("from", "Liked");//来源
        String iconUrl = FavoriteArticleFragment.articleList.get(fragment.selectedPosition).getIcon_url();
        if(iconUrl==null||iconUrl.equals("")){
            hashMap.put("type", "无");//无图标地址时填“无”
        }else{
            if(iconUrl.contains("/")){
                // Only the text after the last slash is kept: img/icons/a.png gives a.png.
                hashMap.put("type", iconUrl.substring(iconUrl.lastIndexOf("/")+1));//取图标地址的文件名
            }else{
                hashMap.put("type", iconUrl);
            }
        }
        // This is logged after the detail screen has been started, under the ArticleClick event
        // id.
        MobclickAgent.onEvent(fragment.getActivity(), "ArticleClick", hashMap);
    }
}
