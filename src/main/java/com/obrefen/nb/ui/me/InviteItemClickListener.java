/*
 * Item click handler for the invite share list. It fills ThirdPartyLoginUtil's static share fields
 * from the fragment's invite title and link and from the stored user's avatar, then shares to the
 * chosen platform.
 */
package com.obrefen.nb.ui.me;

import android.view.View;
import android.widget.AdapterView;

import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.utils.PreferenceStore;
import com.obrefen.nb.utils.ThirdPartyLoginUtil;

class InviteItemClickListener implements AdapterView.OnItemClickListener {
	final InviteFragment owner;
	InviteItemClickListener(InviteFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is shifted down by one before it is used as the platform index, so row
		// 1 becomes platform 0.
		position = position - 1;
		ThirdPartyLoginUtil.shareText = owner.inviteTitle;
		ThirdPartyLoginUtil.shareTargetUrl = "我的车牌号是" + owner.inviteLink + "，没时间解释了，快上车~";
		ThirdPartyLoginUtil.shareTitle = "快来和我一起攒鸡腿 换手办~";
		UserInfoDTO user = PreferenceStore.getUserInfo(owner.getActivity());
		// With no stored user, the share image keeps whatever URL it already held.
		if (user != null) {
			ThirdPartyLoginUtil.shareImage.setImageUrl(user.getAvatar_middle());
		}
		
		owner.loginUtil.shareToPlatform(position);
	}
}
