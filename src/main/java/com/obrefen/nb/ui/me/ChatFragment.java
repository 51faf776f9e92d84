/*
 * Chat screen built on the EaseUI chat fragment that acts as its own listener. It stamps every
 * outgoing message with both sides' avatar, nickname and id. Tapping the other user's avatar opens
 * their home page. The remaining callbacks do nothing or return false or null, leaving the
 * library's default handling in place.
 */
package com.obrefen.nb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.post.HomePageActivity;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setUpView() {
		// Registers this fragment as the listener before the parent's own setup runs.
		setChatFragmentListener(this);
		super.setUpView();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// 如果有需求需要在消息的ext加入一些东西可以通过设置这个
		message.setAttribute("avatarUrl", userinfo.getAvatar_middle());
		// The plain keys describe the current user, taken from the inherited userinfo.
		message.setAttribute("nickname", userinfo.getUname());
		message.setAttribute("EaseMobID", userinfo.getUid());
		// The keys ending in Other carry the chat partner's details from the inherited avatarUrl,
		// nickname and to_uid fields.
		message.setAttribute("avatarUrlOther", avatarUrl);
		message.setAttribute("nicknameOther", nickname);
		message.setAttribute("EaseMobIDOther", to_uid);
	}

	@Override
	public void onEnterToChatDetails() {
	}

	@Override
	public void onAvatarClick(String username) {
		// Taps on the current user's own avatar are ignored. Any other avatar opens
		// HomePageActivity with a UserInfoDTO that carries only to_uid, not the tapped username.
		if (!EMChatManager.getInstance().getCurrentUser().equals(username)) {
			UserInfoDTO userInfoDTO = new UserInfoDTO();
			userInfoDTO.setUid(to_uid);
			Intent intent = new Intent(getActivity(), HomePageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("userInfoDTO", userInfoDTO);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		// 消息框点击事件，这里不做覆盖，如需覆盖，return true
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {
		// 消息框长按
	}

	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
		//可以实现自定义消息chatRow提供者，如果不实现，会使用默认SDK默认的。
		return null;
	}
}
