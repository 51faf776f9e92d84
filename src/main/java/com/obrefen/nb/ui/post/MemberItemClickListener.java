/*
 * Opens the tapped member's home page. The list position is mapped to an index in
 * activity.members, and a new UserInfoDTO holding only that member's uid is passed to
 * HomePageActivity under the key userInfoDTO.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.UserInfoDTO;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final ChickenPeopleActivity activity;

    MemberItemClickListener(ChickenPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
        // Positions run one ahead of members, so position 1 opens members.get(0).
        activity.selectedIndex = index - 1;
        UserInfoDTO userDto = new UserInfoDTO();
        userDto.setUid(activity.members.get(activity.selectedIndex).getUserInfoDTO().getUid());
        Intent intent = new Intent(activity
                , HomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("userInfoDTO", userDto);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
