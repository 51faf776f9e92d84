/*
 * Handles taps on the related-post rows of ArticleActivity. Each callback looks up the row's
 * PostDTO in activity.linkPosts by position, then opens the post, its author's home page or its
 * circle, or applies a power-up (digg) vote. The vote path edits the PostDTO's count strings in
 * place and redraws activity.hotAdapter, so the list shows the new numbers without reloading.
 */
package com.obrefen.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obrefen.nb.adapters.PostListAdapter2;
import com.obrefen.nb.dtos.LinkPostDTO;
import com.obrefen.nb.dtos.PostDTO;
import com.obrefen.nb.ui.post.CircleMainActivity;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.ui.post.PostDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class RelatedPostListener implements PostListAdapter2.OnItemActionListener {
    final ArticleActivity activity;

    RelatedPostListener(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("postDTO", activity.linkPosts.get(position).getPostdto());
        intent.putExtras(bundle);
        activity.startActivity(intent);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", "RelatedPost");
        // Records a Umeng "PostDetailClick" event tagged from=RelatedPost after the detail screen
        // has been started.
        MobclickAgent.onEvent(activity, "PostDetailClick", params);
    }

    @Override
    public void onUserClick(int position, View view) {
        Intent intent = new Intent(activity, HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfoDTO", activity.linkPosts.get(position).getPostdto().getPost_user_info());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCircleClick(int position, View view) {
        PostDTO post = activity.linkPosts.get(position).getPostdto();
        // A row without a PostDTO opens nothing.
        if (post != null) {
            Intent intent = new Intent(activity, CircleMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("circleInfoDTO", post.getCircleInfoDTO());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPower(int position, int digValue, View view) {
        PostDTO post = activity.linkPosts.get(position).getPostdto();
        if (post != null) {
            // Counts are stored as decimal strings, so each is parsed, incremented by one and
            // written back.
            int curUserDigg = Integer.parseInt(post.getCur_user_digg_count()) + 1;
            int digCount = Integer.parseInt(post.getDigg_count()) + 1;
            post.setCur_user_digg_count(curUserDigg + "");
            post.setDigg_count(digCount + "");
            int curUserDiggValue = Integer.parseInt(post.getCur_user_digg_count());
            int maxUserDiggValue = post.getUser_max_digg_count();
            // digValue indexes dialogHelper.energyValues, and the parsed entry is both the amount
            // sent and the amount added to the shown count. Example: current 2, max 3, energy
            // "10": current becomes 3, and since 3 ≤ 3, sendDigg(10, postId) runs and the shown
            // count grows by 10. The next tap makes current 4 and skips sendDigg, while still
            // adding 10 to the shown count.
            int addDiggValue = Integer.parseInt(activity.dialogHelper.energyValues[digValue]);
            if (curUserDiggValue <= maxUserDiggValue) {
                activity.dialogHelper.sendDigg(addDiggValue, post.getPost_id());
            }
            int showDigg = Integer.parseInt(post.getShow_digg_count()) + addDiggValue;
            post.setShow_digg_count(showDigg + "");
            activity.hotAdapter.notifyDataSetChanged();
        }
    }
}
