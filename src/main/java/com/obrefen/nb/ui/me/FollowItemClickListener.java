/*
 * Handles taps on rows of a follow or follower list: opens the tapped user's home page, then logs
 * an analytics click. The row position is shifted by one and stored in the fragment's mode field.
 * That field indexes the fragment's contacts list. The event's "from" value depends on the
 * fragment's list type and on whether the listed user is the signed-in user.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.post.HomePageActivity;
import com.obrefen.nb.utils.PreferenceStore;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
    final FollowFragment fragment;

    FollowItemClickListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //关注列表点击事件
        fragment.mode = position - 1;
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        // mode is position - 1, so list position 1 maps to contacts index 0. Only the uid is
        // copied into the DTO passed to the home page.
        userInfoDTO.setUid(fragment.contacts.get(fragment.mode).getUid());
        Intent intent = new Intent(fragment.getActivity(), HomePageActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("userInfoDTO", userInfoDTO);
        intent.putExtras(data);
        fragment.startActivity(intent);
        // Navigation has already started at this point. Any exception while reading the stored
        // user or logging is swallowed, so analytics can never undo the tap.
        try {

            UserInfoDTO currentUser = PreferenceStore.getUserInfo(fragment.getActivity());
            if (currentUser != null) {
                HashMap<String, String> paraMap = new HashMap<String, String>();
                // "followlist" versus any other type, crossed with own-profile versus another
                // user, gives four labels. For example, viewing your own follow list sends
                // "Followed".
                if (fragment.listType.equals("followlist")) {
                    if (fragment.userId.equals(currentUser.getUid())) {
                        paraMap.put("from", "Followed");
                    } else {
                        paraMap.put("from", "UserFollowed");
                    }
                } else {
                    if (fragment.userId.equals(currentUser.getUid())) {
                        paraMap.put("from", "Followers");
                    } else {
                        paraMap.put("from", "UserFollower");
                    }
                }

                MobclickAgent.onEvent(fragment.getActivity(), "UserPageClick", paraMap);
            }
        } catch (Exception ex) {

        }
    }
}
