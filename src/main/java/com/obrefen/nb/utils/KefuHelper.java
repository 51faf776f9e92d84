/*
 * Opens the customer-service chat. When no Easemob session exists, it first logs in with the
 * stored IM account. A missing account or a failed login shows a failure toast instead.
 */
package com.obrefen.nb.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.obrefen.app.R;
import com.obrefen.nb.dtos.UserInfoDTO;
import com.obrefen.nb.ui.me.ChatActivity;

/**
 * 联系客服：登录环信后打开与刷刷客服的会话（同设置页的“意见反馈”）
 */
public class KefuHelper {

	final Context context;
	/**
	 * The handler is bound to the main looper so openChat and the toast can be posted there from
	 * the login callbacks.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public KefuHelper(Context context) {
		this.context = context;
	}

	public void openCustomerService() {
		if (EMChat.getInstance().isLoggedIn()) {
			openChat();
			return;
		}
		UserInfoDTO userInfo = PreferenceStore.getUserInfo(context);
		// Both the IM user name and the password must be present and non-empty before a login is
		// tried.
		if (userInfo == null || userInfo.getIm_username() == null
				|| userInfo.getIm_username().equals("")
				|| userInfo.getIm_pass() == null || userInfo.getIm_pass().equals("")) {
			showFailure();
			return;
		}
		EMChatManager.getInstance().login(userInfo.getIm_username(),
				userInfo.getIm_pass(), new EMCallBack() {
					@Override
					public void onSuccess() {
						// Posting to the main looper means the activity is started there, whatever
						// thread the callback comes on.
						handler.post(new Runnable() {
							@Override
							public void run() {
								openChat();
							}
						});
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showFailure();
							}
						});
					}
				});
	}

	private void openChat() {
		Intent intent = new Intent(context, ChatActivity.class);
		// Fixed extras describe the chat peer for ChatActivity.
		intent.putExtra("imname", "shuashua");
		intent.putExtra("avatarUrl", "");
		intent.putExtra("nickname", "刷刷客服");
		intent.putExtra("EaseMobID", "kefu");
		context.startActivity(intent);
	}

	private void showFailure() {
		Toast.makeText(context, R.string.is_contact_customer_failure_seconed,
				Toast.LENGTH_SHORT).show();
	}
}
