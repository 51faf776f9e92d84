/*
 * Opens a member's home page when a row in the member list is tapped. It passes a user object that
 * carries only the member's uid.
 */
package com.obrefen.nb.ui.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.UserInfoDTO;

class MemberItemClickListener2 implements AdapterView.OnItemClickListener {

	final CircleMemberActivity activity;

	MemberItemClickListener2(CircleMemberActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 去个人页面
		activity.unusedIndex = position - 1;
		UserInfoDTO userInfo = new UserInfoDTO();
		String uid = activity.memberList.get(activity.unusedIndex).getUserInfoDTO().getUid();
		userInfo.setUid(uid);

		Intent intent2 = new Intent(activity, HomePageActivity.class);
		Bundle b2 = new Bundle();
		b2.putParcelable("userInfoDTO", userInfo);
		intent2.putExtras(b2);
		activity.startActivity(intent2);
	}
}
